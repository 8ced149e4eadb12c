/*
 * Static helpers for an installer package file on disk: renaming it in place, checking that it
 * exists and is non-empty, launching the system installer for it, and deleting it. installApk uses
 * isApkValid as its gate and shows a toast instead of launching when the check fails.
 */
package com.torbelor.zwy.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torbelor.android.R;

import java.io.File;

/**
 * apk文件操作工具类
 */
public final class ApkFileUtils {

	public final static String tag = ApkFileUtils.class.getSimpleName();


	/**
	 * 文件重命名
	 *
	 * @param oldName 旧文件路径
	 * @param newName 新文件名
	 * @return 返回重命名后的文件路径，失败返回null
	 */
	public static String renameFile(String oldName, String newName) {
		String resultName = null;
		if (!TextUtils.isEmpty(oldName)) {
			File oldFile = new File(oldName);
			if (oldFile.exists()) {
				//重命名
				String parentPath = oldFile.getParent();
				// The new name is joined to the old file's parent directory, so newName must be a
				// bare file name; e.g. "/sdcard/a.tmp" with "b.apk" gives "/sdcard/b.apk".
				File newFile = new File(parentPath + File.separator + newName);
				//如果重命名的文件已经存在，则删除
				if (newFile.exists()) {
					// An existing target is removed first so renameTo can take its place; the
					// delete result is not checked, and the target stays deleted even if the
					// rename then fails.
					newFile.delete();
				}
				// null comes back for an empty path, a missing source file or a refused rename.
				if (oldFile.renameTo(newFile)) {
					resultName = parentPath + File.separator + newName;
				}
			}
		}
		return resultName;
	}

	/**
	 * 安装apk文件
	 */
	public static void installApk(Context context, String apkfile) {
		if (!isApkValid(apkfile)) {
			ToastUtils.showToast(context, context.getString(R.string.apk_not_exists));
			return;
		}
		//安装软件
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the launch work when the context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(apkfile)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * apk文件是否有效
	 */
	public static boolean isApkValid(String apkPath) {
		boolean result = false;
		if (TextUtils.isEmpty(apkPath)) {
			LogUtils.logError(tag, "apk路径为空 !");
		} else {
			File installFile = new File(apkPath);
			if (!installFile.exists()) {
				LogUtils.logError(tag, "apk安装文件不存在!");
			} else if (installFile.length() > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 删除文件
	 *
	 * @param filePath 文件路径
	 */
	public static void deleteFile(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();  // 删除文件
			}
		}
	}

}
