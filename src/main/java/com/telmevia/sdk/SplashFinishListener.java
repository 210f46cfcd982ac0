/*
 * Passes the end of the splash screen to YYHTestMain's static handler, along with the instance it
 * was built with.
 */
package com.telmevia.sdk;

final class SplashFinishListener implements SplashCallback {
    private YYHTestMain main;

    SplashFinishListener(YYHTestMain ytm) {
        this.main = ytm;
    }

    @Override
    public final void onFinish() {
        YYHTestMain.onSplashFinish(this.main);
    }
}
