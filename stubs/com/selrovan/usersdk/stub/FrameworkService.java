/*
 * Stand-in for the service-framework app (package com.selrovan.usersdk), a separate app on the
 * device that this project does not rebuild. It answers the SDK's START_PCM_PLAY_SERVICE intents
 * with the codes YYHSDKAPI reads: it keeps the cpinfo it is started with; login answers success
 * with the account a run or test signed in, else cancel; pay answers unpaid unless a test's own
 * call set it paid; logout and switchAccount answer the last login's receiver.
 * Robolectric runs neither services nor installers: install() and deliver() do the device's part.
 */
package com.selrovan.usersdk.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

public class FrameworkService extends Service {
    public static final String PACKAGE = "com.selrovan.usersdk";
    /** JSON of the account signed in to the framework; null: a login is cancelled. */
    public static String signedIn;
    public static boolean paid;
    public static String cpinfo;
    public static String payparam;
    private static ResultReceiver loginReceiver;

    /** The package installer's part: the framework is now on the device. */
    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The system's part: starts this service for each intent the app started, then runs the answers. */
    public static Intent deliver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent, last = null;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(FrameworkService.class, intent).create().startCommand(0, 1);
            last = intent;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return last;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        cpinfo = intent.getStringExtra("cpinfo");
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        Bundle data = new Bundle();
        switch (intent.getIntExtra("actionType", 0)) {
        case 1: // login
            loginReceiver = receiver;
            data.putString("account", signedIn);
            receiver.send(signedIn == null ? 1 : 0, data);
            break;
        case 2: // pay: 1 paid, 0 unpaid
            payparam = intent.getStringExtra("payparam");
            data.putInt("payStatus", paid ? 1 : 0);
            data.putString("message", paid ? "paid" : "unpaid");
            data.putString("innerOrderId", UUID.randomUUID().toString());
            receiver.send(0, data);
            break;
        }
        return START_NOT_STICKY;
    }

    public static void logout() {
        Bundle data = new Bundle();
        data.putString("account", signedIn);
        signedIn = null;
        loginReceiver.send(4, data);
    }

    public static void switchAccount(String account) {
        Bundle data = new Bundle();
        data.putString("old", signedIn);
        data.putString("new", account);
        signedIn = account;
        loginReceiver.send(3, data);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
