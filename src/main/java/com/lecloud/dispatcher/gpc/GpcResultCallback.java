/*
 * Turns the reply to a GPC authorisation request into video entries, or into a failure sent to the
 * WorkerListener. A reply with code 10071 stores the server timestamp in LetvSign and asks the
 * TimeStampRetry listener to retry, up to a limit kept in a static counter; any other non-zero
 * code fails. For code 0 the reply is walked through data, video_info and user_info to fill the
 * MediaInfo and the worker's ark id. Each quality block under media becomes a Video in an
 * insertion-ordered map that is passed to onWorkSuccess. Transport errors arrive in onFail and are
 * mapped to error codes by their Volley type.
 */
package com.lecloud.dispatcher.gpc;

import com.google.gson.Gson;
import com.lecloud.base.net.BaseCallback;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.dispatcher.callback.controller.WorkerListener;
import com.lecloud.dispatcher.event.DispacherError;
import com.lecloud.dispatcher.event.DispatcherEvent;
import com.lecloud.dispatcher.play.entity.Video;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.leutils.LeLog;
import com.lecloud.volley.AuthFailureError;
import com.lecloud.volley.NotFoundError;
import com.lecloud.volley.TimeoutError;
import com.lecloud.volley.VolleyError;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * gpc鉴权的回调类
 */
public class GpcResultCallback implements BaseCallback<JSONObject> {

    private static final String TAG = "GpcResultCallback";

    public static final int TIMESTEMP_ERROR = 10071;

    /**
     * Retries allowed before failing: with the count starting at 0, the first three replies with
     * code 10071 each trigger a retry and the fourth one fails.
     */
    private static final int TIMESTAMPRETRYTIME = 3;

    private MediaInfo dispacherResult;

    private WorkerListener workerCallback;

    private TimeStampRetry timeRetry;

    /**
     * This is static, so the count is shared by the instances that the retries of one request
     * create; it starts again at 0 once a request ends.
     */
    private static int retryCount = 0;

    /**
     * Keyed by each Video's vtype and kept in insertion order, so entries follow the low, high,
     * super, yuanhua parsing order.
     */
    private LinkedHashMap<String, Video> mVideoMap;

    public GpcResultCallback(MediaInfo mediaInfo, WorkerListener workerCallback, TimeStampRetry timeRetry) {
        this.dispacherResult = mediaInfo;
        this.workerCallback = workerCallback;
        this.timeRetry = timeRetry;
        mVideoMap = new LinkedHashMap<String, Video>();
    }

    @Override
    public void onSuccess(ResultJson<JSONObject> response) {
        if (response != null) {
            JSONObject data = response.getData();
            boolean exist;
            if (data != null) {
                // A missing or unparsable code reads as -1, which is neither 10071 nor 0, so such
                // a reply ends in the failure branch below with "-1" as its error code.
                int code = data.optInt("code", -1);
                String msg = data.optString("message");
                if (code != -1 && code == TIMESTEMP_ERROR) {
                    String message;
                    // Stored before the limit is checked, so the server timestamp is updated even
                    // on the reply that ends in failure.
                    LetvSign.mServerTimestemp = data.optString("timestamp");
                    message = "本地时间戳和服务器匹配失败,接下来会重新请求GPC" + LetvSign.mServerTimestemp;
                    LeLog.ePrint(TAG, message);
                    // Reaching the limit resets the count and reports error 153 with the raw code
                    // and message instead of retrying again.
                    if (retryCount >= TIMESTAMPRETRYTIME) {
                        retryCount = 0;
                        LeLog.ePrint(TAG, "GPC 鉴权失败 [request] code:" + code + ",msg:" + msg);
                        DispacherError error = new DispacherError(153, String.valueOf(code), msg);
                        workerCallback.onWorkFail(error);
                    } else {
                        // Without a retry listener the count still grows, but this class sends
                        // nothing again.
                        if (timeRetry != null) {
                            timeRetry.onTimeStampRetry();
                        }
                        retryCount += 1;
                    }
                } else {
                    // Any other reply ends the retries of this request.
                    retryCount = 0;
                    if (code != 0) { //鉴权失败
                        LeLog.ePrint(TAG, "GPC 鉴权失败 [request] code:" + code + ",msg:" + msg);
                        DispacherError error = new DispacherError(153, String.valueOf(code), msg);
                        workerCallback.onWorkFail(error);
                    } else {
                        // 开始解析视频
                        JSONObject dataObject = data.optJSONObject("data");

                        // data json.
                        LeLog.dPrint(TAG, "GPC返回的key为data的json数据:\n" + String.valueOf(dataObject));
                        // A reply with code 0 but no data key is reported as malformed and is not
                        // parsed further.
                        exist = data.has("data");
                        if (!exist) { // 判断 data 是不是存在 data这个键值
                            LeLog.ePrint(TAG, "GPC 返回的json不合法 没有包含key:data");
                            DispacherError error = new DispacherError(153, "GPC 返回的json不合法");
                            workerCallback.onWorkFail(error);
                            return;
                        }
                        // 判断 video_info 解析是否存在
                        JSONObject videoInfo = dataObject.optJSONObject("video_info");
                        if (!dataObject.has("video_info")) {
                            LeLog.ePrint(TAG, "GPC 返回的json不合法 没有包含 video_info");
                            DispacherError error = new DispacherError(153, "GPC 返回的json不合法");
                            workerCallback.onWorkFail(error);
                            return;
                        }
                        // 如果判断 isdownload=1 表示可以下载
                        // 如果   isdownload=0  表示不可以下载
                        boolean isDownLoad = videoInfo.optInt("isdownload") == 1;

                        dispacherResult.setCanBeDownload(isDownLoad);

                        String video_id = videoInfo.optString("video_id");
                        String user_id = videoInfo.optString("user_id");
                        String video_duration = videoInfo.optString("video_duration");

                        dispacherResult.setUserId(user_id);
                        dispacherResult.setVideoId(video_id);
                        dispacherResult.setDuration(video_duration);

                        JSONObject userInfo = dataObject.optJSONObject("user_info");
                        String ark = userInfo.optString("ark");
                        // The ark value goes to the listener, not into the MediaInfo.
                        workerCallback.setArkId(ark);

                        // 这里要解析 video_info 下开始的4种清晰度数据
                        Gson gson = new Gson();

                        JSONObject media = videoInfo.optJSONObject("media");

                        // 处理low
                        JSONObject low = media.optJSONObject("low");
                        // Each quality block is optional; gpcParseJson skips absent ones, so the
                        // map may hold fewer than four entries.
                        gpcParseJson(gson, low);

                        // 处理高清
                        JSONObject high = media.optJSONObject("high");
                        gpcParseJson(gson, high);

                        // 处理超清
                        JSONObject superC = media.optJSONObject("super");
                        gpcParseJson(gson, superC);

                        // 原画数据
                        JSONObject yuanhua = media.optJSONObject("yuanhua");
                        gpcParseJson(gson, yuanhua);

                        String video_name = videoInfo.optString("video_name");
                        dispacherResult.setVideoTitle(video_name);

                        // Called last, after every MediaInfo field and all quality entries are
                        // set.
                        if (workerCallback != null)
                            workerCallback.onWorkSuccess(mVideoMap);


                    }
                }
            } else {
                // A null data object fails with 154 and no message, unlike the parse failures
                // above, which use 153.
                LeLog.ePrint(TAG, "gpc 鉴权失败  结果为空");
                DispacherError error = new DispacherError(154);
                workerCallback.onWorkFail(error);
            }
        } else {
            LeLog.ePrint(TAG, "gpc 鉴权失败  response为空");
            DispacherError error = new DispacherError(154);
            workerCallback.onWorkFail(error);
        }
    }

    @Override
    public void onFail(VolleyError error) {
        LeLog.ePrint(TAG, "请求gpc 鉴权失败:\n " + DispatcherEvent.parseVolleyError(error), error);
        int errorCode;
        // A timeout maps to 151 and an authentication failure to 152; not-found and every other
        // Volley error map to 150.
        if (error instanceof TimeoutError) {
            errorCode = 151;
        } else if (error instanceof NotFoundError) {
            errorCode = 150;
        } else if (error instanceof AuthFailureError) {
            errorCode = 152;
        } else {
            errorCode = 150;
        }
        // 将 错误结果分发出去
        DispacherError dispacherError = new DispacherError(errorCode, "请求gpc鉴权失败");
        // The Volley error itself goes to the DispacherError along with the mapped code.
        dispacherError.setHttpCode(error);
        workerCallback.onWorkFail(dispacherError);
    }

    /**
     * 解析gpc返回的json
     */
    private void gpcParseJson(Gson gson, JSONObject json) {
        // A null block means that quality is absent, so it is skipped.
        if (json != null) {
            JSONObject playUrl = json.optJSONObject("play_url");
            String definition = json.optString("definition");
            // The play_url object passes through its string form so Gson can map it onto Video;
            // the definition comes from the enclosing block.
            Video video = gson.fromJson(playUrl.toString(), Video.class);

            video.setDefinition(definition);

            // If two blocks share a vtype, only the later Video is kept, at the position where the
            // first one was inserted.
            mVideoMap.put(video.getVtype(), video);
        }
    }

    public interface TimeStampRetry {
        void onTimeStampRetry();
    }
}
