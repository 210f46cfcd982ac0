/*
 * Handles clicks on the install prompt's button: each click starts a new InstallApkTask with the
 * stored activity, package, file name and CPInfo, on THREAD_POOL_EXECUTOR, which keeps its 30
 * second sleep off AsyncTask's default serial queue, where CheckFrameworkTask runs.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;

import com.telmevia.sdk.CPInfo;

/**
 * 安装框架按钮的事件监听器。 当用户点击界面上的安装应用汇框架提示框时，会安装应用汇框架
 */
final class InstallClickListener implements OnClickListener {
	private final String packageName;
	private final Activity activity;
	private final String apkFileName;
	private final CPInfo cpInfo;

	InstallClickListener(CheckFrameworkTask task, Activity activity, String packageName, String apkFileName,
			CPInfo cpInfo) {
		this.activity = activity;
		this.packageName = packageName;
		this.apkFileName = apkFileName;
		this.cpInfo = cpInfo;
	}

	public final void onClick(View view) {
		InstallApkTask installApkTask = new InstallApkTask(this.apkFileName, this.activity, this.packageName, cpInfo);
		installApkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
