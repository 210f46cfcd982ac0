/*
 * Prints a message to standard output when an APK install reports success.
 */
package com.telmevia.sdk;

final class ApkInstallListener implements ApkInstall {
    ApkInstallListener(YYHTestMain ytm) {
    }

    @Override
    public final void InstallApkSuccess() {
        System.out.println("服务框架安装成功-------------");
    }
}
