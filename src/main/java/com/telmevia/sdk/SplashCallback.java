/*
 * Called after the splash dialog is dismissed, two seconds after it shows.
 */
package com.telmevia.sdk;

public interface SplashCallback {
    void onFinish();
}
