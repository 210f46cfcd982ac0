/*
 * Answers to one login request, including later switch-account and logout events on the same
 * receiver.
 */
package com.telmevia.sdk;

public interface LoginCallback {
    void onLoginSuccess(YYHAccount yyhAccount);

    void onSwitchAccount(YYHAccount oldYyhAccount, YYHAccount newYyhAccount);

    void onLoginCancel();

    void onLoginError();

    void onLogout(YYHAccount yyhAccount);
}
