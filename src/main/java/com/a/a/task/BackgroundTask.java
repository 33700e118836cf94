/*
 * Runs a one-shot piece of work off the caller's thread and reports back through one static
 * handler shared by every task. executeOnExecutor runs onPreExecute, stores the parameters on the
 * worker and hands the future to the executor. The worker then calls doInBackground and posts the
 * result as message 1, while publishProgress posts updates as message 2. The cancelled flag is set
 * before the future is cancelled, and finish reads it to choose between onPostExecute and the
 * cancel callbacks.
 */
package com.a.a.task;

import android.os.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {

    private static final InternalHandler sHandler = new InternalHandler();

    public static final Executor DEFAULT_EXECUTOR = new DefaultExecutor();

    /**
     * Read once when executeOnExecutor runs, so a listener set afterwards does not reach a task
     * that has already started.
     */
    private TaskListener mListener;

    private volatile boolean mExecuted = false;

    private final AtomicBoolean mCancelled = new AtomicBoolean();

    /**
     * The worker sets this as soon as call() starts; it is package-visible so WorkerCallable can
     * write it.
     */
    final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    private final Worker<Params, Result> mWorker;
    private final FutureTask<Result> mFuture;

    public BackgroundTask() {
        mWorker = new WorkerCallable<Params, Result>(this);

        mFuture = new BackgroundFuture<Result>(this, mWorker);
    }

    public void setListener(TaskListener listener) {
        this.mListener = listener;
    }

    /**
     * Posts only when call() never started, so a task whose worker already posted its own result
     * does not post a second time.
     */
    void postResultIfNotCancelled(Result result) {
        if (!mTaskInvoked.get()) {
            this.postResult(result);
        }
    }

    Result postResult(Result result) {
        // what 1: deliver the result on the handler's thread
        Message message = sHandler.obtainMessage(1, new TaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }


    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelledWithResult(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    protected abstract Result doInBackground(Params... params);

    public final boolean isCancelled() {
        return this.mCancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    public void cancel() {
        this.cancel(true);
    }

    /**
     * A task runs at most once: a second call throws, even if the first run was cancelled, because
     * the flag is never cleared.
     */
    public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        if (mExecuted)
            throw new IllegalStateException("Cannot execute task: the task is already executed.");

        mExecuted = true;

        onPreExecute();

        mWorker.mParams = params;
        executor.execute(new TaskRunnable(mListener, mFuture));

        return this;
    }

    /**
     * Updates are dropped once cancel has been called.
     */
    protected final void publishProgress(Progress... values) {
        if (!this.isCancelled()) {
            // what 2: deliver a progress update on the handler's thread
            sHandler.obtainMessage(2, new TaskResult<Progress>(this, values)).sendToTarget();
        }
    }

    final void finish(Result result) {
        if (isCancelled()) {
            onCancelledWithResult(result);
        } else {
            onPostExecute(result);
        }
    }
}
