/*
 * Checks on a background thread whether the package given at construction is installed, then acts
 * on the UI thread. If it is, the framework service is started with an intent built from the
 * CPInfo, and an install prompt that is still open is taken to mean the framework was just
 * installed, so the prompt is closed and the install-success callback runs. If not, the shared
 * prompt in GlobalUtil is shown for this activity and given an InstallClickListener, whose install
 * task later runs this check again.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;

import com.telmevia.sdk.CPInfo;
import com.telmevia.sdk.YYHSDKAPI;

/**
 * 检查应用汇框架是否已安装，已安装则启动服务，否则弹出安装提示框
 */
final class CheckFrameworkTask extends AsyncTask<Object, Object, Object> {
    private final String apkFileName;
    private final CPInfo cpInfo;
    private final String packageName;
    private final Activity activity;

    CheckFrameworkTask(Activity activity, String packageName, CPInfo cpInfo, String apkFileName) {
        this.activity = activity;
        this.packageName = packageName;
        this.cpInfo = cpInfo;
        this.apkFileName = apkFileName;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.isInstalled();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast relies on doInBackground returning the Boolean from isInstalled, which is only
        // ever true or false, so unboxing below cannot meet null.
        Boolean isInstalled = (Boolean) result;
        GlobalUtil.dismissDialog();
        if (isInstalled) {
            this.activity.startService(GlobalUtil.frameworkIntent(3, this.cpInfo));

            android.util.Log.i("yyh_framework_check", "已安装");
            // 安装提示框还在时，框架是刚装好的
            if (GlobalUtil.mInstallSelrovanDialog != null) {
                try {
                    GlobalUtil.mInstallSelrovanDialog.dismiss(); // 其Activity已销毁时会抛出异常
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GlobalUtil.mInstallSelrovanDialog = null;
                YYHSDKAPI.getApkInstall().InstallApkSuccess();
            }
        }
        // 如果未安装则弹出安装提示框
        else {
            // 提示框属于别的Activity时，为当前Activity新建一个
            if (GlobalUtil.mInstallSelrovanDialog == null || GlobalUtil.mInstallSelrovanDialog.getOwnerActivity() != this.activity) {
                GlobalUtil.mInstallSelrovanDialog = new InstallSelrovanDialog(this.activity);
                GlobalUtil.mInstallSelrovanDialog.setOwnerActivity(this.activity);
            }

            // When the activity is null or finishing, the method returns before a listener is
            // attached, leaving the dialog created but not shown.
            if (this.activity != null && !this.activity.isFinishing()) {
                try {
                    if (!GlobalUtil.mInstallSelrovanDialog.isShowing()) {
                        GlobalUtil.mInstallSelrovanDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return;
            }
            // The listener is attached after show() because InstallSelrovanDialog only looks up
            // its button in onCreate, which the first show triggers.
            GlobalUtil.mInstallSelrovanDialog.setInstallListener(new InstallClickListener(this, this.activity,
                    this.packageName, this.apkFileName, this.cpInfo));
        }
    }

    /**
     * Any package the package manager finds counts as installed; no version is checked.
     */
    private Boolean isInstalled() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);

        } catch (NameNotFoundException e) {

            e.printStackTrace();
            return false;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

}
