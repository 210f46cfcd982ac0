/*
 * Listener that YYHSDKAPI.init stores and getApkInstall hands back.
 */
package com.telmevia.sdk;

public interface ApkInstall {
    void InstallApkSuccess();
}
