/*
 * Runs downloads from a started service and shows their progress as system notifications, passing
 * each event on to a UI callback registered for the same URL. onStartCommand reads a
 * VRResourceInfo from the EXTRA_DOWNLOAD extra. It hands that info to a DownLoaderPresenter with a
 * new DownLoaderServiceCallBack keyed by the file URL. Screens register through the static bindUI,
 * and the callback looks the URL up in the shared uis map on each event, dropping the entry after
 * success or failure. Each download's notifications use the id resourceId + 768, so its updates
 * replace one another. Success is also posted on EventBus.
 */
package com.ixvofen.vraiai.ui.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.VRResourceInfo;
import com.ixvofen.vraiai.entities.withdb.DownloadInfo;
import com.ixvofen.vraiai.presenter.DownLoaderPresenter;
import com.ixvofen.vraiai.ui.activities.DownloaderListActivity;
import com.ixvofen.vraiai.ui.widget.YToast;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 下载Service服务
 */
public class DownLoaderService extends Service {

    public static final String DOWNLOADER_URL = "downloader_url";

    public static final String DOWNLOADER_ID = "downloader_id";

    /**
     * Static so that bindUI can register callbacks before the service has started. There is one
     * map for all downloads, keyed by URL, so binding the same URL again replaces the earlier
     * callback.
     */
    private static Map<String, DownLoaderPresenter.DownLoaderUIInterface> uis = null;

    private DownLoaderPresenter downLoaderPresenter;

    /**
     * Fetched on the first onStartCommand; the callbacks use it for every notify and cancel.
     */
    private NotificationManager updateNotificationManager = null;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; a bind request throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The map may already exist if bindUI ran before the service started, so it is only
        // created when missing.
        if(uis == null){
            uis = new HashMap<>();
        }
        if(downLoaderPresenter == null) {
            downLoaderPresenter = new DownLoaderPresenter();
        }
        if(updateNotificationManager == null){
            updateNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // A START_STICKY service can be restarted by the system with a null intent; in that case
        // nothing new is downloaded.
        if(intent != null) {
            final VRResourceInfo info = (VRResourceInfo) intent.getSerializableExtra("EXTRA_DOWNLOAD");
            // The callback is keyed by info.getDownfile(), so a screen must pass the same string
            // to bindUI to receive events.
            downLoaderPresenter.downLoad(info,
                    new DownLoaderServiceCallBack(info.getDownfile()));
        }
        // START_STICKY asks the system to recreate the service after it is killed, without
        // redelivering the last intent.
        return Service.START_STICKY;
    }

    public static void bindUI(String url, DownLoaderPresenter.DownLoaderUIInterface ui) {
        if(uis == null){
            uis = new HashMap<>();
        }
        uis.put(url,ui);
    }

    /**
     * One instance per download. It reuses a single Notification object across all events,
     * changing its text and posting it again under the same id.
     */
    private class DownLoaderServiceCallBack implements DownLoaderPresenter.DownLoaderUIInterface{

        private String url;
        private Notification notification;
        /**
         * The fraction from 0 to 1 shown last, used to limit updates and to fill in the text on
         * resume.
         */
        private float lastProgress = 0;
        /**
         * Makes onStart build the starting notification only once per callback, even if the
         * presenter reports start more than once.
         */
        private boolean isRunning = false;
        /**
         * Saved by onStart and onLoading, because onPause and onResume get no info argument and
         * need the name and resource id.
         */
        private DownloadInfo info;

        public DownLoaderServiceCallBack(String url){
            this.url = url;
            this.notification = new Notification();
            new Date().getTime();
        }

        @Override
        public void onFailure(DownloadInfo info) {
            // With no info there is no name or id, so only a toast is shown; no callback is
            // forwarded and no notification is posted.
            if(info == null) {
                YToast.showToast(DownLoaderService.this, "未知的下载错误",Toast.LENGTH_LONG);
            }else {
                YToast.showToast(DownLoaderService.this, "下载失败，请检查网络连接",Toast.LENGTH_LONG);
                DownLoaderPresenter.DownLoaderUIInterface ui = uis.get(url);
                if (ui != null) {
                    ui.onFailure(info);
                    // The callback is removed after failure, so a screen has to call bindUI again
                    // to follow a retry.
                    uis.remove(url);
                }

                String notext = info.getName();
                Intent notifyIntent = new Intent(DownLoaderService.this, DownloaderListActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(DownLoaderService.this,
                        0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                notification.setLatestEventInfo(DownLoaderService.this,
                        notext,"下载失败", pendingIntent);

                // For example, resource id 5 gives notification id 5 + 768 = 773, the same id used
                // by every other event for this download.
                updateNotificationManager.notify(info.getResourceId() + 256 * 3, notification);
            }
        }

        @Override
        public void onSuccess(DownloadInfo info, String path) {
            LogUtils.d("onServiceSuccess");
            DownLoaderPresenter.DownLoaderUIInterface ui = uis.get(url);
            if (ui!=null) {
                ui.onSuccess(info, path);
                uis.remove(url);
            }

            String notext = info.getName();
            notification.setLatestEventInfo(DownLoaderService.this, notext,
                    "下载完成",
                    null);
            // Plain assignment replaces any other flags; auto-cancel dismisses the notification
            // when the user taps it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            updateNotificationManager.notify(info.getResourceId() + 256 * 3, notification);

            // Subscribers get only the resource id of the finished download.
            EventBus.getDefault().post(new DownloaderSuccessEvent(info.getResourceId()));
        }

        @Override
        public void onLoading(DownloadInfo info, long total, long current, boolean isUploading) {
            this.info = info;
            DownLoaderPresenter.DownLoaderUIInterface ui = uis.get(url);
            if (ui!=null) {
                ui.onLoading(info, total, current, isUploading);
            }
            LogUtils.d("Total: " + total + " - Current:" + current);
            // A total of 0 means the size is unknown. The float division would give NaN or
            // infinity, so no notification is posted.
            if (total != 0) {
                float thisProgress = (float)current / total;
                // Refresh the notification only after at least 1% more progress
                if((thisProgress - lastProgress) > 0.01) {
                    // The counts are written into the info object only when the notification is
                    // updated, not on every progress event.
                    info.setCurrent(current);
                    info.setTotal(total);

                    String notext = info.getName();
                    Intent notifyIntent = new Intent(DownLoaderService.this, DownloaderListActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(DownLoaderService.this,
                            0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    notification.setLatestEventInfo(DownLoaderService.this, notext,
                            (int) (thisProgress * 100) + "%",
                            pendingIntent);

                    updateNotificationManager.notify(info.getResourceId() + 256 * 3, notification);
                    lastProgress = thisProgress;
                }
            }
        }

        @Override
        public void onStart(DownloadInfo info) {
            LogUtils.d("onServiceStart");
            DownLoaderPresenter.DownLoaderUIInterface ui = uis.get(url);
            if (ui!=null) {
                ui.onStart(info);
            }
            if(!isRunning) {
                this.info = info;
                notification.icon = R.drawable.ic_launcher;
                String notext = info.getName();
                String text = info.getName() + " - 开始下载";
                // The ticker text is set here; the later pause and resume updates reuse this same
                // notification object.
                notification.tickerText = text;

                Intent notifyIntent = new Intent(DownLoaderService.this, DownloaderListActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(DownLoaderService.this,
                        0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                notification.setLatestEventInfo(DownLoaderService.this,
                        notext, text, pendingIntent);

                updateNotificationManager.notify(info.getResourceId() + 256 * 3, notification);

                isRunning = true;
            }
        }

        @Override
        public void onCancel(DownloadInfo info) {
            LogUtils.d("onServiceCancel");
            DownLoaderPresenter.DownLoaderUIInterface ui = uis.get(url);
            if (ui!=null) {
                ui.onCancel(info);
            }
            // The notification is removed, but the UI callback stays in uis, unlike after success
            // or failure.
            updateNotificationManager.cancel(info.getResourceId() + 256 * 3);
        }

        @Override
        public void onPause() {
            LogUtils.d("onServicePause");
            DownLoaderPresenter.DownLoaderUIInterface ui = uis.get(url);
            if (ui!=null) {
                ui.onPause();
            }
            notification.icon = R.drawable.ic_launcher;
            // Depends on the info saved by an earlier onStart or onLoading.
            String notext = info.getName();
            String text = info.getName() + " - 暂停";
            notification.tickerText = text;

            Intent notifyIntent = new Intent(DownLoaderService.this,  DownloaderListActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(DownLoaderService.this,
                    0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            notification.setLatestEventInfo(DownLoaderService.this,
                    notext, text, pendingIntent);
            updateNotificationManager.notify(info.getResourceId() + 256 * 3, notification);
        }

        @Override
        public void onResume() {
            LogUtils.d("onServiceResume");
            DownLoaderPresenter.DownLoaderUIInterface ui = uis.get(url);
            if (ui!=null) {
                ui.onResume();
            }
            notification.icon = R.drawable.ic_launcher;
            String notext = info.getName();
            String text = info.getName() + " - 下载中";
            Intent notifyIntent = new Intent(DownLoaderService.this, DownloaderListActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(DownLoaderService.this,
                    0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            notification.setLatestEventInfo(DownLoaderService.this,
                    notext, (int)(lastProgress * 100) + "%", pendingIntent);
            updateNotificationManager.notify(info.getResourceId() + 256 * 3, notification);
        }
    }

    /**
     * Posted on the default EventBus when a download succeeds; id is the resource id from the
     * DownloadInfo.
     */
    public static class DownloaderSuccessEvent{
        public int id;
        public DownloaderSuccessEvent(int id){
            this.id = id;
        }
    }
}
