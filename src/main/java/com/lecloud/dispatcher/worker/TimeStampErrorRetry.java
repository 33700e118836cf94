/*
 * Resends the VodPlayWorker GPC request after a timestamp error, rebuilding it from the worker's
 * user key, user, video, payer and check code. Each resend gets a fresh parameter map holding only
 * playid "0", and the reply goes to the worker's gpcCallback so it is checked again.
 */
package com.lecloud.dispatcher.worker;

import com.lecloud.dispatcher.gpc.GpcHelper;
import com.lecloud.dispatcher.gpc.GpcResultCallback;
import com.lecloud.leutils.LeLog;

import java.util.HashMap;
import java.util.Map;

class TimeStampErrorRetry implements GpcResultCallback.TimeStampRetry {
    private final VodPlayWorker worker;

    TimeStampErrorRetry(VodPlayWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onTimeStampRetry() {
        LeLog.dPrint("VodPlayWorker", "[TimeStampErrorRetry]");
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("playid", "0");
        GpcHelper.gpcRequestNew(worker.context, worker.jsProxy, worker.mConfig.getUserKey(),
                worker.mConfig.getUserUnique(), worker.mConfig.getVideoUnique(),
                worker.mConfig.getPayerName(), worker.mConfig.getCheckCode(), requestMap,
                worker.gpcCallback);

    }
}
