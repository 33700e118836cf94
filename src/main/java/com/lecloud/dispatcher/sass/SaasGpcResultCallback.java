/*
 * Turns the JSON reply of a SaaS GPC request into a map of Video entries keyed by vtype and into
 * fields on a MediaInfo, then reports the outcome to a WorkerListener. onSuccess checks the reply
 * code first. A timestamp error stores the server timestamp in LetvSign and asks the
 * TimeStampRetry to send the request again, using a static counter to limit the retries. Any other
 * non-zero code fails with 153. Code 0 walks data, videoinfo, userinfo and playerinfo, fills the
 * map through gpcParseJson and the cover settings through getGpcCoverInfo, and then calls
 * onWorkSuccess. onFail maps Volley error types to the codes 150 to 152.
 */
package com.lecloud.dispatcher.sass;

import android.text.TextUtils;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.dispatcher.callback.controller.WorkerListener;
import com.lecloud.dispatcher.event.DispacherError;
import com.lecloud.dispatcher.event.DispatcherEvent;
import com.lecloud.dispatcher.gpc.LetvSign;
import com.lecloud.dispatcher.play.entity.Video;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.entity.CoverConfig;
import com.lecloud.entity.WaterConfig;
import com.lecloud.leutils.LeLog;
import com.lecloud.volley.AuthFailureError;
import com.lecloud.volley.NotFoundError;
import com.lecloud.volley.TimeoutError;
import com.lecloud.volley.VolleyError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaasGpcResultCallback implements BaseCallback<JSONObject> {

    /**
     * Reply code that onSuccess treats as retryable rather than as an outright failure.
     */
    public static final int TIMESTEMP_ERROR = 10071;
    private static final String TAG = "SaasGpcResultCallback";
    /**
     * Limit on resends: at counts 0, 1 and 2 a retry is sent, so the fourth timestamp error in a
     * row (count 3) fails with 153.
     */
    private static final int TIMESTAMPRETRYTIME = 3;
    private WorkerListener workerCallback;
    /**
     * Filled by gpcParseJson with one entry per media item, in server order. A later item with the
     * same vtype replaces the value of the earlier one.
     */
    private LinkedHashMap<String, Video> mVideoMap;
    private MediaInfo dispacherResult;
    private TimeStampRetry timeRetry;
    /**
     * Static, so this timestamp retry count is shared by the instances that the retries of one
     * request create; it starts again at 0 once a request ends.
     */
    private static int retryCount = 0;

    /**
     * timeRetry may be null; a timestamp error then only raises the counter and sends nothing
     * again.
     */
    public SaasGpcResultCallback(MediaInfo dispacherResult, WorkerListener callback, TimeStampRetry timeRetry) {
        this.dispacherResult = dispacherResult;
        this.workerCallback = callback;
        this.timeRetry = timeRetry;
        mVideoMap = new LinkedHashMap<String, Video>();
    }

    @Override
    public void onSuccess(ResultJson<JSONObject> response) {
        // A null response and null data both fail with code 154 before any field is read.
        if (response == null) {
            LeLog.ePrint(TAG, "gpc 鉴权失败  response为空");
            workerCallback.onWorkFail(new DispacherError(154, "gpc 鉴权失败  response为空"));
            return;
        }
        JSONObject object = response.getData();
        if (object == null) {
            LeLog.ePrint(TAG, "gpc 鉴权失败  结果为空");
            workerCallback.onWorkFail(new DispacherError(154, "gpc 鉴权失败  response为空"));
            return;
        }
        int code = object.optInt("code", -1);
        String message = object.optString("message");
        if (code == TIMESTEMP_ERROR) {
            // The assignment inside the log text stores the server timestamp in the static
            // LetvSign.mServerTimestemp, so removing this log call would also drop that store.
            LeLog.ePrint(TAG, "Location timestemp error,retry request gpc!" + (LetvSign.mServerTimestemp = object.optString("timestamp")));
            // Reaching the limit resets the counter so the next request starts at 0, then reports
            // failure with the server code and message.
            if (retryCount >= TIMESTAMPRETRYTIME) {
                retryCount = 0;
                LeLog.ePrint(TAG, "GPC 鉴权失败 [request] code:" + code + ",msg:" + message);
                workerCallback.onWorkFail(new DispacherError(153, String.valueOf(code), message));
                return;
            } else {
                if (timeRetry != null) {
                    timeRetry.onTimeStampRetry();
                }
                retryCount = retryCount + 1;
                // Returns without notifying workerCallback, because the final result arrives
                // through the callback of the resent request.
                return;
            }
        }
        // Any other reply ends the retries of this request.
        retryCount = 0;
        // optInt defaults to -1, so a reply without a "code" key fails here with 153.
        if (code != 0) {
            LeLog.ePrint(TAG, "GPC 鉴权失败 [request] code:" + code + ",msg:" + message);
            workerCallback.onWorkFail(new DispacherError(153, String.valueOf(code), message));
            return;
        } else {
            JSONObject videodata = object.optJSONObject("data");
            LeLog.dPrint(TAG, "videodata json:\n" + videodata);
            String dat = "data";
            // Both "data" and "videoinfo" must be present. If either is missing, the request fails
            // with 153 and neither success nor parsing happens.
            if (!object.has(dat)) {
                LeLog.ePrint(TAG, "GPC 返回的json不合法 没有包含key:" + dat);
                workerCallback.onWorkFail(new DispacherError(153, "GPC 返回的json不合法"));
                return;
            }
            JSONObject videoinfo = videodata.optJSONObject("videoinfo");
            String vid_json = "videoinfo";
            if (!videodata.has(vid_json)) {
                LeLog.ePrint(TAG, "GPC 返回的json不合法 没有包含 " + vid_json);
                workerCallback.onWorkFail(new DispacherError(153, "GPC 返回的json不合法"));
                return;
            }

            String ark = videoinfo.optString("ark");
            workerCallback.setArkId(ark);
            // Only the value 1 allows download; a missing or other value gives false.
            int isDownload = videoinfo.optInt("isdownload");
            boolean canBeDownload = isDownload == 1;
            dispacherResult.setCanBeDownload(canBeDownload);

            // 解析视频基本信息
            String videoId = videoinfo.optString("vid");
            String duration = videoinfo.optString("duration");
            dispacherResult.setVideoId(videoId);
            dispacherResult.setDuration(duration);

            JSONObject user = videodata.optJSONObject("userinfo");
            String userId = user.optString("userid");
            dispacherResult.setUserId(userId);

            JSONArray medialist = videoinfo.optJSONArray("medialist");
            // 设置是否是DRM视频
            boolean isdrm = 1 == videoinfo.optInt("isdrm");
            gpcParseJson(medialist, isdrm);

            //解析视频标题
            String title = videoinfo.optString("name");
            dispacherResult.setVideoTitle(title);
            //解析logo和水印
            JSONObject playerInfo = videodata.optJSONObject("playerinfo");
            getGpcCoverInfo(playerInfo, dispacherResult);
        }
        // Reached only for code 0 with data and videoinfo present. The map is empty when medialist
        // is missing.
        if (workerCallback != null) {
            workerCallback.onWorkSuccess(mVideoMap);
        }
    }

    @Override
    public void onFail(VolleyError error) {
        int errorCode;
        // Mapping is checked in order: TimeoutError gives 151, NotFoundError gives 150,
        // AuthFailureError gives 152, and anything else gives 150. The Volley error is attached
        // for its HTTP code.
        LeLog.ePrint(TAG, "gpc 鉴权失败:\n " + DispatcherEvent.parseVolleyError(error), error);
        if (error instanceof TimeoutError) {
            errorCode = 151;
        } else if (error instanceof NotFoundError) {
            errorCode = 150;
        } else if (error instanceof AuthFailureError) {
            errorCode = 152;
        } else {
            errorCode = 150;
        }
        DispacherError dispacherError = new DispacherError(errorCode);
        dispacherError.setHttpCode(error);
        workerCallback.onWorkFail(dispacherError);
    }


    /**
     * For each media item, urllist entry 0 becomes the main URL and entry 1 the first backup;
     * later entries are ignored. An item that is not an object or has no urllist throws
     * JSONException, which is printed, and only that item is skipped.
     */
    private void gpcParseJson(JSONArray medialist, boolean isdrm) {
        if (medialist == null) {
            return;
        }
        JSONObject media;
        JSONArray url_list;
        for (int i = 0; i < medialist.length(); i++) {
            try {
                media = medialist.getJSONObject(i);
                url_list = media.getJSONArray("urllist");
                Video video = new Video();
                for (int j = 0; j < url_list.length(); j++) {
                    JSONObject urlitem = url_list.getJSONObject(j);
                    String url = urlitem.optString("url");
                    if (j == 0) {
                        video.setMain_url(url);
                    } else if (j == 1) {
                        video.setBackup_url_1(url);
                    }
                }
                video.setVwidth(media.optInt("vwidth"));
                video.setVheight(media.optInt("vheight"));
                video.setGbr(media.optString("gbr"));
                video.setVtype(media.optString("vtype"));
                video.setDefinition(media.optString("definition"));
                video.setSaasDrm(isdrm);
                mVideoMap.put(video.getVtype(), video);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when playerInfo is null. The logo is set only when "pic" is non-empty.
     * Watermarks keep only entries with a non-empty "url", an empty link and their "position"
     * value (the logo uses "pos"). An empty watermark list is still set.
     */
    private void getGpcCoverInfo(JSONObject playerInfo, MediaInfo dispacherResult) {
        if (playerInfo != null) {
            CoverConfig coverConfig = new CoverConfig();
            // 解析logo
            JSONObject logo = playerInfo.optJSONObject("logo");
            String picUrl = logo.optString("pic");
            if (!TextUtils.isEmpty(picUrl)) {
                WaterConfig waterConfig = new WaterConfig(picUrl, logo.optString("url"), logo.optString("pos"));
                coverConfig.setLogoConfig(waterConfig);
            }
            // 解析水印
            JSONArray watermark = playerInfo.optJSONArray("watermark");
            List<WaterConfig> waterMarks = new ArrayList<WaterConfig>();
            for (int i = 0; i < watermark.length(); i++) {
                JSONObject waterObject = watermark.optJSONObject(i);
                String url = waterObject.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    WaterConfig config = new WaterConfig(url, "", waterObject.optString("position"));
                    waterMarks.add(config);
                }
            }
            coverConfig.setWaterMarks(waterMarks);
            dispacherResult.setCoverConfig(coverConfig);
        }
    }

    /**
     * Called once per timestamp error below the limit; implementations resend the GPC request with
     * this same callback.
     */
    public interface TimeStampRetry {
        void onTimeStampRetry();
    }

}
