/*
 * Adapts a BackgroundTask to a Callable: it marks the task as started, lowers the thread to
 * background priority, runs doInBackground with the stored parameters and posts its result.
 */
package com.a.a.task;

import android.os.Process;

class WorkerCallable<Params, Result> extends Worker<Params, Result> {
    final BackgroundTask<Params, ?, Result> mTask;

    WorkerCallable(BackgroundTask<Params, ?, Result> task) {
        this.mTask = task;
    }

    @Override
    public Result call() {
        mTask.mTaskInvoked.set(true);

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        return mTask.postResult(mTask.doInBackground(mParams));
    }
}
