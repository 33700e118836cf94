/*
 * Tells whether an app package is installed, has a downloaded archive, or neither, and can launch
 * or install it. Two static lists act as caches: the installed-package list from PackageManager,
 * and the file names in yxzr/download on external storage. Each list is filled on first use and
 * rebuilt only by the update methods, so callers must refresh them after an install or download
 * before getPackageState can see the change.
 */
package com.ixvofen.vraiai.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InstallUtils {
	public static final int PACKAGE_STATE_NORMAL = 1;
	public static final int PACKAGE_STATE_DOWNLOADED = 2;
	public static final int PACKAGE_STATE_INSTALLED = 3;

	/**
	 * These caches are shared process-wide and stay null until the first lookup.
	 */
	private static List<PackageInfo> infos;
	private static List<String> apks;

	/**
	 * 获取手机已安装的app列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<PackageInfo> getPackageInfos(Context context) {

		if (null == infos) {
			// Flag 0 asks for basic package info only.
			infos = context.getPackageManager().getInstalledPackages(0);
		}

		return infos;
	}

	public static List<String> getInstalls(Context context) {
		if (null == apks) {
			updateInstalls(context);
		}

		return apks;
	}

	public static void updatePackageInfos(Context context) {
		infos = context.getPackageManager().getInstalledPackages(0);
	}

	public static void updateInstalls(Context context) {
		// A new list is built on each call, so names of deleted files drop out; a missing or
		// unreadable folder makes listFiles return null and leaves the list empty.
		apks = new ArrayList<String>();
		File dir = new File(Environment.getExternalStorageDirectory(),
				"yxzr/download");
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				LogUtils.d(f.getAbsolutePath());
				apks.add(f.getName());
			}
		}
	}

	public static boolean isPackageInstalled(Context cx, String packageName) {
		// This call only makes sure infos is filled; the loop then reads the field. packageName
		// must not be null, since equals is called on it.
		getPackageInfos(cx);
		for (PackageInfo info : infos) {
			if (packageName.equals(info.packageName)) {
				return true;
			}
		}

		return false;
	}

	public static boolean isPackageDownloaded(Context cx, String packageName) {
		getInstalls(cx);
		for (String s : apks) {
			LogUtils.d(s);
			// A download counts only when a file is named exactly packageName plus .apk, the same
			// name installApp opens.
			if (s.equals(packageName + ".apk")) {
				return true;
			}
		}

		return false;
	}

	public static void startApp(Context cx, String packageName) {
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageName);
		PackageManager pManager = cx.getPackageManager();
		List<ResolveInfo> resolveinfoList = pManager
				.queryIntentActivities(resolveIntent, 0);
		// no launcher activity: nothing to start
		ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null
				: resolveinfoList.iterator().next();
		if (resolveinfo != null) {
			// The first launcher activity found is the one started.
			String className = resolveinfo.activityInfo.name;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(packageName, className);
			intent.setComponent(cn);
			cx.startActivity(intent);
		}
	}

	public static void installApp(Context cx, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(new File(
						Environment.getExternalStorageDirectory(),
						"yxzr/download"), packageName + ".apk")),
				"application/vnd.android.package-archive");
		intent.setClassName("com.android.packageinstaller",
				"com.android.packageinstaller.PackageInstallerActivity");
		// Where that installer is not there, the system picks the one that views the archive.
		if (intent.resolveActivity(cx.getPackageManager()) == null) {
			intent.setComponent(null);
		}
		// This flag is needed when cx is not an Activity, because starting an activity from
		// another context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cx.startActivity(intent);
	}

	public static int getPackageState(Context cx, String packageName) {
		// Installed wins over downloaded: a package that has both an install and an archive
		// reports PACKAGE_STATE_INSTALLED.
		if (isPackageInstalled(cx, packageName))
			return PACKAGE_STATE_INSTALLED;

		if (isPackageDownloaded(cx, packageName))
			return PACKAGE_STATE_DOWNLOADED;

		return PACKAGE_STATE_NORMAL;
	}

}
