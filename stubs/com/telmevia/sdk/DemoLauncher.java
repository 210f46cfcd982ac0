/*
 * Starts the demo under Robolectric, doing the device's part: installs the framework stand-in's
 * package, opens the launcher activity of the manifest as Android's launcher would, lets the
 * splash finish, and prints what the screen shows. Run: mvn -B -q test -Dtest=DemoLauncher
 */
package com.telmevia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrovan.usersdk.stub.FrameworkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {
    @Test
    public void start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FrameworkService.install();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();
        Dialog splash = ShadowDialog.getLatestDialog();
        System.out.println("Started " + start.getSimpleName() + "; splash showing: " + splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("Splash showing: " + splash.isShowing() + "; the screen:");
        print(activity.findViewById(android.R.id.content));
        Intent started = FrameworkService.deliver();
        System.out.println("Framework service started: actionType " + started.getIntExtra("actionType", 0)
                + ", cpinfo " + FrameworkService.cpinfo);
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
