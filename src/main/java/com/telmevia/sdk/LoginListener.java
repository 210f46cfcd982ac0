/*
 * Handles login events for YYHTestMain: an account switch logs the old and new user names, logout
 * logs the user name, and a cancelled login shows a short toast on the main activity, while
 * success and error take no action.
 */
package com.telmevia.sdk;

import android.widget.Toast;

import com.selrovan.usersdk.Log;

final class LoginListener implements LoginCallback {
    private YYHTestMain main;

    LoginListener(YYHTestMain ytm) {
        this.main = ytm;
    }

    @Override
    public final void onLoginSuccess(YYHAccount yyhAccount) {
    }

    @Override
    public final void onSwitchAccount(YYHAccount oldYyhAccount, YYHAccount newYyhAccount) {
        Log.d(oldYyhAccount.userName, newYyhAccount.userName);
    }

    @Override
    public final void onLoginCancel() {
        Toast.makeText(this.main.activity, "登录取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onLoginError() {
    }

    @Override
    public final void onLogout(YYHAccount yyhAccount) {
        Log.d(yyhAccount.userName);
    }
}
