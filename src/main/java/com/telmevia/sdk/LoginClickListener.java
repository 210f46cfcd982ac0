/*
 * Starts the SDK login whenever its view is clicked, passing the shared activity and a newly
 * created login callback.
 */
package com.telmevia.sdk;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    private YYHTestMain main;

    LoginClickListener(YYHTestMain ytm) {
        this.main = ytm;
    }

    public final void onClick(View v) {
        YYHSDKAPI.login(this.main.activity, this.main.createLoginCallback());
    }
}
