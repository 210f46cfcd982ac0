/*
 * Demo activity for the SDK. onCreate only starts the splash. The screen, its three click
 * listeners and the SDK init are set up in onSplashFinish once the splash finishes, so none of
 * these views exist while the splash shows. The create methods give the listener classes a fresh
 * login or pay callback and a PayParam built from the current ware id.
 */
package com.telmevia.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import java.util.UUID;

/**
 * The SDK's demo: after the splash, a login button, a pay button and the ware id to pay for.
 */
public class YYHTestMain extends Activity {
    Activity activity;
    /**
     * Copied into each PayParam. The tests show it starting at 1 and the ware-id button cycling it
     * through 1 to 6.
     */
    int waresid = 1;
    Button wareIdButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        YYHSDKAPI.startSplash(this, new SplashFinishListener(this));
    }

    static void onSplashFinish(YYHTestMain main) {
        main.setContentView(R.layout.yyh_test_main);
        main.findViewById(R.id.login).setOnClickListener(new LoginClickListener(main));
        main.findViewById(R.id.pay).setOnClickListener(new PayClickListener(main));
        main.wareIdButton = main.findViewById(R.id.wares_id);
        main.wareIdButton.setOnClickListener(new WaresIdClickListener(main));

        CPInfo cpInfo = new CPInfo();
        // The app_id shows up in the cpinfo extra the framework service receives.
        cpInfo.appId = "10000";
        cpInfo.appKey = "yyh_test_app_key";
        YYHSDKAPI.init(main, cpInfo, new ApkInstallListener(main));
    }

    LoginCallback createLoginCallback() {
        return new LoginListener(this);
    }

    PayParam createPayParam() {
        PayParam payParam = new PayParam();
        payParam.waresId = this.waresid;
        // Every call draws a new random UUID, so each pay carries its own order number.
        payParam.exOrderNo = UUID.randomUUID().toString();
        return payParam;
    }

    PayCallback createPayCallback() {
        return new PayListener(this);
    }
}
