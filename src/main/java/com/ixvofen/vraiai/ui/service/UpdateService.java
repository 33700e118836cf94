/*
 * Downloads an APK for a requested version, checks that its signing certificates match those of
 * the running app, and then opens the package installer on it. onStartCommand sets up the shared
 * fields and passes the version extra to update. From there the xUtils download callback drives
 * each step: onStart posts an ongoing notification, onLoading updates its percent, and onSuccess
 * or onFailure replace it with a final notification and stop the service. Every notification
 * reuses one Notification object and the id 768, so each one replaces the one before.
 */
package com.ixvofen.vraiai.ui.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.http.base.BaseHttpHelper;
import com.ixvofen.vraiai.presenter.DownLoaderPresenter;
import com.ixvofen.vraiai.ui.widget.YToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class UpdateService extends Service {
    /**
     * Extra key under which callers pass the version string that update splices into the download
     * and local file names.
     */
    public static final String DOWNLOADER_VERSION = "downloader_version";
    private static Map<String, DownLoaderPresenter.DownLoaderUIInterface> uis;
    private NotificationManager updateNotificationManager = null;
    private Notification notification;
    /**
     * Makes onStart post the start notification only once per service instance; nothing in this
     * class sets it back to false.
     */
    private boolean isRunning = false;
    private BaseHttpHelper httpHelper;
    /**
     * Fraction from 0 to 1 last shown in the notification; onLoading redraws only when progress
     * moves more than 0.01 past it, which is roughly one notify call per percent.
     */
    private float lastProgress = 0;

    /**
     * Only started use is supported; any bind attempt throws.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Fields are created lazily because each start command reuses the same instance. After a
     * sticky restart the intent is null, so no download begins. The service stops itself once a
     * download ends.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (uis == null) {
            uis = new HashMap<>();
        }
        if (httpHelper == null) {
            httpHelper = new BaseHttpHelper();
        }
        if (updateNotificationManager == null) {
            updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        if (notification == null) {
            notification = new Notification();
        }
        if (intent != null) {
            update(intent.getStringExtra(DOWNLOADER_VERSION));
        }
        return START_STICKY;
    }

    /**
     * The same version always maps to the same local path under the external storage directory, so
     * a repeated request targets the same file.
     */
    private void update(String version) {
        String url = "http://api.app.sample-host.example/uploadfile/APP/com.ixvofen.vraiai." + version + ".apk";
        final File file = new File(Environment.getExternalStorageDirectory(), "yxzr/download");
        final String path = new File(file, "com.ixvofen.vraiai." + version + ".apk").getAbsolutePath();
        // The autoResume argument is true, so a partial file at path can be continued; autoRename
        // is false, so the file keeps the name at path, which onSuccess re-reads.
        httpHelper.httpUtils.download(url, path, true, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The file is rebuilt from path instead of being read from responseInfo, so this
                // branch also works when onFailure calls it with null.
                File dowfile = new File(path);
                // A file whose signatures don't match the installed app is deleted and reported
                // the same way as a network failure.
                if (!hasAppSignature(dowfile.getAbsolutePath())) {
                    dowfile.delete();
                    YToast.showToast(UpdateService.this, "下载失败，请检查网络连接", Toast.LENGTH_LONG);
                    notification.setLatestEventInfo(UpdateService.this, "下载失败", "下载失败", null);
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    updateNotificationManager.notify(768, notification);
                    stopSelf();
                    return;
                }
                String notext = "下载完成";
                Intent openPictureIntent = new Intent(Intent.ACTION_VIEW);
                openPictureIntent.setDataAndType(Uri.fromFile(dowfile), "application/vnd.android.package-archive");
                openPictureIntent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");
                // Where that installer is not there, the system picks the one that views the archive.
                if (openPictureIntent.resolveActivity(getPackageManager()) == null) {
                    openPictureIntent.setComponent(null);
                }
                openPictureIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so
                // tapping the notification opens this file.
                PendingIntent contentIntent = PendingIntent.getActivity(UpdateService.this, 0, openPictureIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                // The installer opens at once; the notification keeps a way back to it if the user
                // leaves.
                startActivity(openPictureIntent);
                notification.setLatestEventInfo(UpdateService.this, notext, "下载完成", contentIntent);
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                updateNotificationManager.notify(768, notification);
                stopSelf();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // xUtils gives this message when a resumed download finds the file already
                // complete, so it is treated as success and still goes through the signature
                // check.
                if ("maybe the file has downloaded completely".equals(s)) {
                    onSuccess(null);
                }else {
                    YToast.showToast(UpdateService.this, "下载失败，请检查网络连接", Toast.LENGTH_LONG);
                    notification.setLatestEventInfo(UpdateService.this, "下载失败", "下载失败", null);
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    updateNotificationManager.notify(768, notification);
                    stopSelf();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // A total of 0 means the length is unknown and is skipped to avoid dividing by
                // zero. Example: current 300 and total 1000 give 0.3; starting from lastProgress
                // 0.25, the notification shows 30%.
                if (total != 0) {
                    float thisProgress = (float) current / total;
                    if (thisProgress - lastProgress > 0.01) {
                        String notext = "更新中";
                        notification.setLatestEventInfo(UpdateService.this, notext, (int) (thisProgress * 100) + "%", null);
                        updateNotificationManager.notify(768, notification);
                        lastProgress = thisProgress;
                    }
                }
            }

            @Override
            public void onStart() {
                if (!isRunning) {// 判断是否已经启动
                    String notext = "开始更新";
                    String text = "开始更新";
                    notification.icon = R.drawable.ic_launcher;
                    notification.tickerText = text;
                    notification.setLatestEventInfo(UpdateService.this, notext, text, null);
                    // The in-progress notification can't be swiped away; the final notifications
                    // switch to FLAG_AUTO_CANCEL.
                    notification.flags = Notification.FLAG_NO_CLEAR;
                    updateNotificationManager.notify(768, notification);
                    isRunning = true;
                }
            }
        });
    }

    /**
     * Compares the archive's certificates with the installed app's as sets, so order does not
     * matter. Missing archive info, empty signature arrays or a failed lookup all return false,
     * and the caller then deletes the file.
     */
    private boolean hasAppSignature(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
