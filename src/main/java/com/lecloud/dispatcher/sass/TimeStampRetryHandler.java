/*
 * Resends the SaaS GPC request after a timestamp error, using the worker's user, video and payer
 * settings, and passes the worker's gpcCallback so the reply goes through the same timestamp
 * counting again.
 */
package com.lecloud.dispatcher.sass;

import com.lecloud.leutils.LeLog;

class TimeStampRetryHandler implements SaasGpcResultCallback.TimeStampRetry {
    private final SaasVodPlayWorker worker;

    TimeStampRetryHandler(SaasVodPlayWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onTimeStampRetry() {
        LeLog.dPrint("SaasVodPlayWorker", "[TimeStampErrorRetry]");
        SaasGpcHelper.gpcRequestNew(worker.context, worker.jsProxy,
                worker.mConfig.getUserUnique(),
                worker.mConfig.getVideoUnique(), worker.mConfig.getPayerName(), worker.gpcCallback);

    }
}
