/*
 * Puts the bundled APK on external storage, opens the system installer for it, then waits and
 * rechecks the framework, all on a worker thread. An existing copy in the shared directory is
 * reused only when it matches the asset byte for byte; otherwise the asset is copied again.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.telmevia.sdk.CPInfo;

import java.io.File;

/**
 * 该类用于安装应用汇框架APK
 */
final class InstallApkTask extends AsyncTask<Object, Object, Object> {

	private final String apkFileName;
	private final Activity activity;
	private final String packageName;
	private final CPInfo cpInfo;

	InstallApkTask(String apkFileName, Activity activity, String packageName, CPInfo cpInfo) {
		this.apkFileName = apkFileName;
		this.activity = activity;
		this.packageName = packageName;
		this.cpInfo = cpInfo;
	}

	private Void installApk() {
		String directory = GlobalUtil.getShareDir();
		File file = new File(directory + this.apkFileName);
		boolean fileIsExist;
		// 1. 如果文件已经存在且与应用内的一致，直接安装
		if (file.exists() && GlobalUtil.isSameAsAsset(this.activity, this.apkFileName, file)) {
			fileIsExist = true;
		}
		// 2. 否则尝试从应用内拷贝至私有目录
		else {
			fileIsExist = GlobalUtil.copyApkFromAssets(this.activity, this.apkFileName, directory + this.apkFileName);
		}

		// 3. 安装Apk
		if (fileIsExist) {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + directory + this.apkFileName),
					"application/vnd.android.package-archive");
			this.activity.startActivity(intent);
		}

		// 4. 检查安装状态
		try {
			// The 30 second wait and the recheck run whether or not the installer was opened; if
			// the package is still missing, the prompt is shown again.
			Thread.sleep(30000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		/* 检查框架 */
		GlobalUtil.checkFramework(this.activity, true, this.packageName, apkFileName, cpInfo);
		return null;

	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.installApk();
	}
}
