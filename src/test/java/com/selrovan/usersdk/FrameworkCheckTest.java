/*
 * Robolectric tests of the framework check that init runs once the splash is over. With the
 * framework installed, the check's loading dialog shows and closes again. A service intent with
 * actionType 3 and the cpinfo is then started, and no install dialog appears. With the framework
 * missing, the install button copies the asset into the shared folder, starts the package
 * installer on it and then runs the check again. A missing asset starts no installer but still
 * runs the check again.
 */
package com.selrovan.usersdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selrovan.usersdk.stub.FrameworkService;
import com.telmevia.sdk.CPInfo;
import com.telmevia.sdk.R;
import com.telmevia.sdk.YYHTestMainTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FrameworkCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void installedFrameworkIsStartedWithTheCpInfo() throws Exception {
        YYHTestMainTest.start(true);
        // get() throws if no LoadingDialog was ever shown, so this line also asserts that one was.
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof LoadingDialog).findFirst().get();
        assertEquals("应用汇服务框架检查", ((TextView) loading.findViewById(R.id.yyh_dialog_msg)).getText().toString());
        // Already closed because the check's task ran inline through the executor that open
        // overrides.
        assertFalse(loading.isShowing());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.selrovan.usersdk", started.getPackage());
        assertEquals(3, started.getIntExtra("actionType", 0));
        assertTrue(started.getStringExtra("cpinfo").contains("\"app_id\":\"10000\""));
        assertNull(GlobalUtil.mInstallSelrovanDialog);
    }

    @Test
    public void missingFrameworkIsInstalledFromTheAssets() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captured so the success message printed on the install path can be checked.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            YYHTestMainTest.start(false);
            InstallSelrovanDialog dialog = GlobalUtil.mInstallSelrovanDialog;
            assertTrue(dialog.isShowing());
            // No service may start until the framework is installed.
            assertNull(shadowOf(app).getNextStartedService());

            File apk = new File(GlobalUtil.getShareDir(), "SelrovanUserSDK.apk");
            // The one-byte file already at the target lets assertArrayEquals later prove that the
            // asset copy overwrites it.
            Files.write(apk.toPath(), new byte[] {1}); // another app's file in the shared folder
            FrameworkService.install(); // the user accepts the installer
            Thread.currentThread().interrupt(); // ends InstallApkTask's 30 s wait at once
            dialog.findViewById(R.id.tv_btn_install_selrovan).performClick();
            // Runs the results that the install task posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();

            Intent installer = shadowOf(app).getNextStartedActivity();
            assertEquals("file://" + GlobalUtil.getShareDir() + "SelrovanUserSDK.apk", installer.getData().toString());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            assertArrayEquals(app.getAssets().open("SelrovanUserSDK.apk").readAllBytes(), Files.readAllBytes(apk.toPath()));
            // After the install, the check runs again and starts the framework with actionType 3.
            assertEquals(3, shadowOf(app).getNextStartedService().getIntExtra("actionType", 0));
            assertFalse(dialog.isShowing());
            assertTrue(printed.toString("UTF-8").contains("服务框架安装成功"));
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void missingAssetStartsNoInstallerButRechecks() {
        Activity main = YYHTestMainTest.start(true);
        // Clears init's own service start so the next one comes from the task.
        shadowOf(app).clearStartedServices();
        Thread.currentThread().interrupt();
        new InstallApkTask("missing.apk", main, "com.selrovan.usersdk", new CPInfo()).execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The missing asset leaves no file behind in the shared folder.
        assertFalse(new File(GlobalUtil.getShareDir(), "missing.apk").exists());
        assertEquals(3, shadowOf(app).getNextStartedService().getIntExtra("actionType", 0));
    }
}
