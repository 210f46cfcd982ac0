/*
 * Static helpers shared across the SDK: one loading dialog and one install prompt held in static
 * fields, toasts and a debug log file gated by Log.LOG_SWITCH, lookup of and a service intent for
 * the framework package, copying and comparing the bundled APK with a copy on external storage,
 * and a device UUID cached in memory and in default shared preferences. checkFramework starts the
 * install flow by showing the loading dialog and running CheckFrameworkTask, which later calls
 * dismissDialog and reads or replaces mInstallSelrovanDialog.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.telmevia.sdk.CPInfo;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public class GlobalUtil {
	/**
	 * Only one loading dialog is tracked; showDialog dismisses the current one before replacing
	 * it.
	 */
	private static LoadingDialog progressDialog;
	/**
	 * Created, shown and reset to null by CheckFrameworkTask; a non-null value when the framework
	 * is found installed means an install prompt was waiting.
	 */
	public static InstallSelrovanDialog mInstallSelrovanDialog;

	/**
	 * The trailing space separates the timestamp from the logged text.
	 */
	private static String dateFormat = "yyyy-MM-dd HH:mm:ss ";

	private static String cachedUuid;

	public static void showToast(Context cxt, String msg) {
		Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showDebugToast(Context cxt, String msg) {
		if (Log.LOG_SWITCH) {
			Toast.makeText(cxt, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showDialog(String msg, Context context) {
		if (context == null) {
			return;
		}
		dismissDialog();
		progressDialog = new LoadingDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public static void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public static void writeToDebugFile(String log) {
		if (Log.LOG_SWITCH == false) {
			return;
		}
		// Each call appends one timestamped line by seeking to the current end of the file; IO
		// failures are only printed.
		String logFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/game_sdk.txt";
		File file = new File(logFilePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try (RandomAccessFile randomFile = new RandomAccessFile(file, "rw")) {
			long fileLength = randomFile.length();
			randomFile.seek(fileLength);
			StringBuilder sb = new StringBuilder();
			sb.append(DateFormat.format(dateFormat, System.currentTimeMillis()));
			sb.append(log);
			sb.append("\n");
			randomFile.write(sb.toString().getBytes("utf-8"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取应用汇框架的安装信息
	 * 
	 * @return 已安装返回PackageInfo，未安装返回null
	 */
	public static PackageInfo CheckYYHFrameWorks(Activity activity) {
		try {

			// Looks up the fixed framework package rather than a caller-given name;
			// NameNotFoundException turns into a null return.
			return activity.getPackageManager().getPackageInfo("com.selrovan.usersdk", 0);

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 启动应用汇框架服务的Intent
	 */
	public static Intent frameworkIntent(int actionType, CPInfo cpInfo) {
		Intent intent = new Intent();
		JSONObject json = cpInfo.convertToJSONObject();
		intent.setAction("android.intent.action.START_PCM_PLAY_SERVICE");
		intent.putExtra("actionType", actionType);
		intent.putExtra("cpinfo", json.toString());
		// setPackage makes the intent explicit for the framework package; actionType is passed
		// through unchanged.
		intent.setPackage("com.selrovan.usersdk");
		return intent;
	}

	// 检查框架
	public static void checkFramework(final Activity activity, boolean isForce, String packageName, String apkFileName, CPInfo cpInfo) {

		// InstallApkTask passes true for its recheck, so that recheck shows no loading dialog.
		if (!isForce) {
			showDialog("应用汇服务框架检查", activity);
		}

		CheckFrameworkTask checkFrameworkTask = new CheckFrameworkTask(activity, packageName, cpInfo, apkFileName);

		// execute() uses AsyncTask's default serial executor.
		checkFrameworkTask.execute();

	}

	/**
	 * 从assets里拷贝APK文件至sd卡的SDK私有目录下
	 */
	public static boolean copyApkFromAssets(Context context, String filename, String dstPath) {
		boolean result = false;
		try (InputStream is = context.getAssets().open(filename)) {
			File file = new File(dstPath);
			// createNewFile does nothing for an existing file; FileOutputStream then truncates it,
			// so an old copy is overwritten.
			file.createNewFile();
			try (FileOutputStream fos = new FileOutputStream(file)) {
				byte[] temp = new byte[1024];
				int i = 0;
				while ((i = is.read(temp)) > 0) {
					fos.write(temp, 0, i);
				}
			}
			// Reached only after the whole asset is written, so a missing asset or unwritable path
			// leaves the result false.
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * sd卡上的APK文件是否与assets里的一致
	 */
	public static boolean isSameAsAsset(Context context, String filename, File file) {
		try (InputStream asset = new BufferedInputStream(context.getAssets().open(filename));
				InputStream copy = new BufferedInputStream(new FileInputStream(file))) {
			int a, b;
			do {
				a = asset.read();
				b = copy.read();
			} while (a == b && a != -1);
			return a == b;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取SD卡上的共享目录，不存在时创建
	 */
	public static String getShareDir() {
		File dest = new File(Environment.getExternalStorageDirectory().getPath() + "/.sys_prefer/");
		if (!dest.exists()) {
			dest.mkdirs();
		}
		// The returned path ends with a slash so a file name can be appended directly; the mkdirs
		// result is not checked.
		return dest.getAbsolutePath() + "/";
	}

	/**
	 * 获取本机的UUID，首次调用时生成并保存
	 */
	public static String getUUIDString(Context context) {
		// 检查内存缓存
		if (cachedUuid != null) {
			return cachedUuid;
		}

		// 检查本地缓存
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The UUID lives under the key uuid in the default preferences, so it survives restarts.
		String uuidStr = prefs.getString("uuid", null);

		if (uuidStr != null) {
			cachedUuid = uuidStr;
			return uuidStr;
		} else {
			// 生成UUID
			UUID uuid = UUID.randomUUID();

			// 写入本地缓存
			Editor editor = prefs.edit();
			editor.putString("uuid", uuid.toString());
			// commit writes synchronously, so the value is stored before it is returned.
			editor.commit();

			// 写入内存缓存
			cachedUuid = uuid.toString();

			return uuid.toString();
		}

	}

}
