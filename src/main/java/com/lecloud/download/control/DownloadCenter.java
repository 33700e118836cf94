/*
 * Singleton that starts video downloads. downloadVideo first checks the download manager's record
 * for the video and the set of pending requests. It then runs a DownloadVodWorker whose callbacks
 * decide permission, pick a stream URL, decode it and resolve it through getDownloadUrl before
 * registering the task. A videoUnique stays in mDownloadRequestSet from the start of a new request
 * until the worker errors, refuses download, finds no URL or the task is registered, and repeat
 * calls during that time are rejected. canBeDownload has to run before getVideoInfo, because
 * getVideoInfo does nothing unless download was set to true.
 */
package com.lecloud.download.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.lecloud.common.entity.VideoRateType;
import com.lecloud.dispatcher.play.entity.Video;
import com.lecloud.download.control.worker.DownloadVodWorker;
import com.lecloud.download.info.LeDownloadInfo;
import com.lecloud.download.observer.LeDownloadObserver;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.leutils.LeLog;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DownloadCenter extends BaseDownloadCenter {

    private final String TAG = "DownloadCenter";

    /**
     * Created once, with the Context of the first getInstances call.
     */
    private static DownloadCenter sInstance;

    private DownloadCenter(Context context) {
        mContext = context;
        mDownloadMgr = LeDownloadService
                .getDownloadManager(mContext);
        allowShowMsg(true);
        jsProxy = new JavaJsProxy(null);
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances; the Context of later
     * calls is ignored.
     */
    public synchronized static DownloadCenter getInstances(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadCenter(context);
        }
        return sInstance;
    }

    @Override
    public void downloadVideo(String checkCode, String userUnique, String videoUnique) {
        downloadVideo(checkCode, userUnique, videoUnique, null);
    }

    /**
     * A non-null videoRate becomes the preferred rate that getVideoInfo tries first when choosing
     * a stream.
     */
    public void downloadVideo(String checkCode, final String userUnique, final String videoUnique, String videoRate) {
        if (videoRate != null) {
            setDownloadRateText(videoRate);
        }
        // 首先判断是否已经在下载中
        LeDownloadInfo downloadInfo = mDownloadMgr.findDownloadInfo(videoUnique);
        if (downloadInfo == null) {
            // An empty videoUnique gets the same "already downloading" toast as a duplicate
            // request and starts nothing.
            if (TextUtils.isEmpty(videoUnique) || mDownloadRequestSet.contains(videoUnique)) {
                DownloadToastUtil.getInstances(mContext).showToast("**该视频已经在下载任务中**");
                LeLog.d(TAG, "This task is exsited in waiting queue.");
                return;
            }
            addDownloadRequestSet(videoUnique);
        } else if (downloadInfo != null) {
            String fileName = downloadInfo.getFileName();
            // States 0 and 1 count as in progress, 2 resumes the stored task, and 3 is already
            // finished; each of these returns. State 4 cancels the old record with true and, like
            // any other state, goes on to request the video again.
            switch (downloadInfo.getDownloadState()) {
                case 0:
                case 1:
                    DownloadToastUtil.getInstances(mContext).showToast(fileName + " 已经在下载任务中");
                    LeLog.dPrint(TAG, "This task is exsited in downloading queue.");
                    return;
                case 2:
                    mDownloadMgr.resumeDownload(downloadInfo);
                    LeLog.dPrint(TAG, "downloadVideo resume last download task");
                    return;
                case 3:
                    DownloadToastUtil.getInstances(mContext).showToast(fileName + " 已经下载完成");
                    return;
                case 4:
                    mDownloadMgr.cancelDownload(downloadInfo, true);
                    break;
                default:
                    break;
            }
        }
        new DownloadVodWorker(mContext, new DownloadVodWorker.DownloadVodCallback() {

            // Stays false until canBeDownload reports permission, which gates all work in
            // getVideoInfo.
            private boolean download = false;

            @Override
            public void onError() {
                removeDownloadRequestSet(videoUnique);
            }

            @Override
            public void canBeDownload(boolean download) {
                this.download = download;
                if (!download) {
                    LeLog.ePrint(TAG, "This vedio is not allow Download!");
                    List<LeDownloadObserver> downloadObserver = mDownloadMgr.getDownloadObserver();
                    if (downloadObserver != null) {
                        for (LeDownloadObserver observer : downloadObserver) {
                            observer.onDownloadMsg("该视频您没有下载权限");
                        }
                    }
                    removeDownloadRequestSet(videoUnique);
                }
            }

            @Override
            public void getVideoInfo(LinkedHashMap<String, Video> videoInfos, final String fileName) {
                if (download) {
                    if (mDownloadListener != null) {
                        mDownloadListener.onGetVideoInfo(videoInfos);
                    }

                    String url = null;
                    // Fallback order: preferred rate first, then STANDARD, then the first key in
                    // map order. Each step runs only while the URL so far is null or empty.
                    if (videoInfos.get(getDownloadRateText()) != null) {
                        url = videoInfos.get(getDownloadRateText()).getMain_url();
                    }
                    if (TextUtils.isEmpty(url)) {
                        if (videoInfos.get(VideoRateType.STANDARD.getValue()) != null) {
                            url = videoInfos.get(VideoRateType.STANDARD.getValue()).getMain_url();
                        }
                        if (TextUtils.isEmpty(url)) {
                            Iterator<String> iterator = videoInfos.keySet().iterator();
                            if (iterator.hasNext()) {
                                url = videoInfos
                                        .get(iterator.next()).getMain_url();
                            }
                        }
                    }
                    // Without a usable URL, the pending entry is removed and nothing is
                    // downloaded.
                    if (TextUtils.isEmpty(url)) {
                        removeDownloadRequestSet(videoUnique);
                        return;
                    }
                    // The chosen main URL is Base64 text. It is decoded as UTF-8 and
                    // "&format=2&expect=3" is appended before resolving the real address.
                    byte[] downloadByte = Base64.decode(url, Base64.DEFAULT);
                    String downloadUrl = new String(downloadByte, Charset.forName("UTF-8"));
                    String requestUrl = downloadUrl + "&format=2&expect=3";
                    LeLog.d(TAG, "gpc parse url:" + downloadUrl);
                    getDownloadUrl(requestUrl, new DownloadCallback() {

                        @Override
                        public void onDownloadUrlSuccess(String realUrl) {
                            // An empty fileName falls back to the current time in milliseconds
                            // plus ".mp4", and Uri.encode escapes the name before it is joined to
                            // the save path.
                            String fileNameStr = Uri.encode(TextUtils.isEmpty(fileName) ? System.currentTimeMillis() + ".mp4" : fileName);

                            StringBuilder sb = new StringBuilder(mDownloadSavePath + fileNameStr);
                            long exsitLength = isExsitDownloadFile(sb);

                            // If a file with non-zero length already exists at the path, it is
                            // recorded in the database with that length. Otherwise a new download
                            // writes to the path plus ".temp". The pending entry is removed only
                            // after either branch has run.
                            if (exsitLength != 0) {
                                LeLog.d(TAG, "The vide file is exsited,synchronized DB.");
                                LeDownloadService.getDownloadManager(
                                        mContext).exsitDownloadFileUpdateDB(
                                        userUnique, videoUnique, realUrl, sb.toString(), fileName, exsitLength);
                            } else {
                                sb.append(".temp");
                                LeDownloadService
                                        .getDownloadManager(mContext)
                                        .addDownload(userUnique, videoUnique,
                                                realUrl, sb.toString(), fileName);
                            }
                            // 移除队列
                            removeDownloadRequestSet(videoUnique);
                        }
                    }, userUnique, videoUnique);
                }
            }

        }, jsProxy).playVideo(userUnique, videoUnique, checkCode, "", "");
    }

}
