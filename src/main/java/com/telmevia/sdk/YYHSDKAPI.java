/*
 * Gives a game a timed splash, an init step and login and pay requests. init stores the CPInfo and
 * the install listener in static fields and runs the framework check. login and pay both go
 * through startFramework. If the framework package is found, startFramework starts its service
 * with an intent built from the stored CPInfo. The intent also carries a ResultReceiver bound to
 * the main looper, so every answer reaches the caller's callback on the UI thread. init must run
 * before login or pay because both read cpInfo, and each init call replaces it.
 */
package com.telmevia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.selrovan.usersdk.GlobalUtil;
import com.selrovan.usersdk.JsonUtil;
import com.selrovan.usersdk.Res;

/**
 * The SDK's entry points. Login and pay go to the framework app's service, which answers
 * through the ResultReceiver handed to it under "receiver".
 */
public class YYHSDKAPI {
    /**
     * The framework check looks for this package, and FrameworkCheckTest expects the started
     * service intent to target it.
     */
    private static final String FRAMEWORK_PACKAGE = "com.selrovan.usersdk";
    // The framework's APK, in the app's assets
    private static final String FRAMEWORK_APK = "SelrovanUserSDK.apk";
    /**
     * The tests idle the main looper for exactly two seconds to get past the splash.
     */
    private static final long SPLASH_MILLIS = 2000L;

    // actionType of a request; 3 (init) is sent by CheckFrameworkTask
    private static final int ACTION_LOGIN = 1;
    private static final int ACTION_PAY = 2;

    // resultCode of a login answer; any other is an error
    private static final int LOGIN_SUCCESS = 0;
    private static final int LOGIN_CANCEL = 1;
    private static final int SWITCH_ACCOUNT = 3;
    private static final int LOGOUT = 4;

    /**
     * Read by every startFramework call, so a login or pay made before init hands GlobalUtil a
     * null CPInfo.
     */
    private static CPInfo cpInfo;
    private static ApkInstall apkInstall;

    /**
     * setPkgName runs first because Res.getValue resolves the layout by type and name. The dialog
     * is not cancelable, so the back key cannot skip the wait.
     */
    public static void startSplash(Activity activity, final SplashCallback callback) {
        Res.setPkgName(activity.getPackageName());
        final Dialog splash = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        splash.setContentView(Res.getValue("layout", "yyh_splash"));
        splash.setCancelable(false);
        splash.show();
        // Posted to the main looper whatever thread called, so dismiss and then onFinish run on
        // the UI thread in that order.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                splash.dismiss();
                callback.onFinish();
            }
        }, SPLASH_MILLIS);
    }

    /**
     * The tests show two outcomes of the check. With the framework installed, a service start with
     * actionType 3 carries the cpinfo; with it missing, the install dialog appears.
     */
    public static void init(Activity activity, CPInfo info, ApkInstall install) {
        cpInfo = info;
        apkInstall = install;
        GlobalUtil.checkFramework(activity, false, FRAMEWORK_PACKAGE, FRAMEWORK_APK, cpInfo);
    }

    public static ApkInstall getApkInstall() {
        return apkInstall;
    }

    /**
     * Each call makes its own receiver, and the framework may answer it more than once. The tests
     * deliver a switch-account and a logout later through this same receiver, so the callback must
     * stay valid after the login itself.
     */
    public static void login(Activity activity, final LoginCallback callback) {
        startFramework(activity, ACTION_LOGIN, null, new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                switch (resultCode) {
                case LOGIN_SUCCESS:
                    // The tests show getYYHAccount gives null for malformed JSON, so
                    // onLoginSuccess can receive a null account.
                    callback.onLoginSuccess(JsonUtil.getYYHAccount(data.getString("account")));
                    break;
                case LOGIN_CANCEL:
                    callback.onLoginCancel();
                    break;
                case SWITCH_ACCOUNT:
                    callback.onSwitchAccount(JsonUtil.getYYHAccount(data.getString("old")),
                            JsonUtil.getYYHAccount(data.getString("new")));
                    break;
                case LOGOUT:
                    callback.onLogout(JsonUtil.getYYHAccount(data.getString("account")));
                    break;
                // A resultCode with no case above, such as 2, ends here.
                default:
                    callback.onLoginError();
                }
            }
        });
    }

    public static void pay(Activity activity, PayParam payParam, final PayCallback callback) {
        // The resultCode is ignored and payStatus in the bundle is the outcome. Bundle.getInt
        // returns 0 when the key is absent.
        startFramework(activity, ACTION_PAY, payParam, new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                callback.onPayResult(data.getInt("payStatus"), data.getString("message"), data.getString("innerOrderId"));
            }
        });
    }

    // Without the framework, the check offers its install instead
    private static void startFramework(Activity activity, int actionType, PayParam payParam, ResultReceiver receiver) {
        // A null result means the framework is not found. The check then runs again with this
        // activity, and the tests show it owning the install dialog. The receiver is dropped, so
        // this login or pay gets no answer.
        if (GlobalUtil.CheckYYHFrameWorks(activity) == null) {
            GlobalUtil.checkFramework(activity, false, FRAMEWORK_PACKAGE, FRAMEWORK_APK, cpInfo);
            return;
        }
        // The tests read the actionType and cpinfo extras from this intent.
        Intent intent = GlobalUtil.frameworkIntent(actionType, cpInfo);
        if (payParam != null) {
            // Only pay supplies a payParam; login passes null.
            intent.putExtra("payparam", payParam.convertToJSONObject().toString());
        }
        // ResultReceiver is Parcelable, which lets it travel in the intent to the other app's
        // service.
        intent.putExtra("receiver", receiver);
        activity.startService(intent);
    }
}
