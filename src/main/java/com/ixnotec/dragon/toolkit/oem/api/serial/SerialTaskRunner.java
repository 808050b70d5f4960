package com.ixnotec.dragon.toolkit.oem.api.serial;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.oem.api.Factory;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.impl.BackgroundAsyncTask;

import java.util.LinkedList;

/**
 * A class that processes tasks serially (one at a time) on a background thread.
 */
@Keep
public final class SerialTaskRunner {

    @Keep
    private final Object runLock = new Object();
    @Keep
    private final LinkedList pendingJobs = new LinkedList();
    @Keep
    private QueueDrainTask currentTask;
    @Keep
    private final Object queueLock = new Object();

    @Keep
    public SerialTaskRunner() {
    }

    /**
     * Enqueue a Runnable to the background thread.
     * <p>
     *  This method is thread-safe.
     * </p>
     *
     * @param r 		        A Runnable to run on the background thread.
     */
    @Keep
    public final void enqueue(Runnable r) {
        synchronized (queueLock) {
            pendingJobs.add(r);
            if (currentTask == null) {
                //no drain is running, so start a new drain
                currentTask = new QueueDrainTask();
                currentTask.execute(new Void[]{null});
            }
        }
    }

    /**
     * Enqueue a background job on the serial task runner
     * <p>
     *  This method is thread-safe. The job is computed on the background thread and its result is posted to the
     *  handler of the calling thread.
     * </p>
     *
     * @param job 		        A background job.
     */
    @Keep
    public final void enqueue(final BackgroundJob job) {
        final NMTHandler handler = Factory.createNMTHandler();
        synchronized (queueLock) {
            pendingJobs.add(new Runnable() {
                @Override
                @Keep
                public final void run() {
                    final Object result = job.compute();
                    handler.post(new BackgroundJobResult(job, result));
                }
            });
            if (currentTask == null) {
                currentTask = new QueueDrainTask();
                currentTask.execute(new Void[]{null});
            }
        }
    }

    /**
     * Cancel all pending tasks, and stop processing any further tasks.
     * It is thread-safe.
     */
    @Keep
    public final void cancelAll() {
        synchronized (queueLock) {
            pendingJobs.clear();
            if (currentTask != null) {
                currentTask.cancel(false);
                currentTask = null;
            }
        }
    }

    @Keep
    private final class QueueDrainTask extends BackgroundAsyncTask {
        @Keep
        private QueueDrainTask() {
        }

        @Keep
        private Void drain() {
            while (true) {
                Runnable task = null;
                synchronized (queueLock) {
                    if (this != currentTask) {
                        //we're not current anymore - canceled
                        Logger.warn(SerialTaskRunner.this, "Task is not current, aborting");
                        return null;
                    }
                    if (pendingJobs.isEmpty()) {
                        //we no longer have any tasks to do
                        currentTask = null;
                        return null;
                    } else {
                        //remove the next job
                        task = (Runnable) pendingJobs.removeFirst();
                    }
                }
                if (isCancelled()) {
                    Logger.warn(SerialTaskRunner.this, "Task is canceled, aborting");
                    return null;
                }
                synchronized (runLock) {
                    try {
                        task.run();
                    } catch (RuntimeException e) {
                        Logger.warn(SerialTaskRunner.this, "Task threw an exception: " + e);
                    }
				}
            }
        }

        @Override
        @Keep
        protected final Object doInBackground(Object[] params) {
            return drain();
        }
    }

    /**
     * A job for the SerialTaskRunner to perform on the background thread and then return the results to the callback
     * thread.
     *
     * @param <ResultType> The result type of this background job
     */
    @Keep
    public static abstract class BackgroundJob<ResultType> {
        @Keep
        public BackgroundJob() {
        }

        /**
         * This method will be invoked on the background thread when the job is run.  The result of the job is sent
         * to the {@link SerialTaskRunner.BackgroundJob#onResult(Object)} method.
         *
         * @return the job result, or <code>null</code> if no result is to be returned.
         */
        @Keep
        public abstract ResultType compute();

        /**
         * This method will be invoked on the callback thread when the job is complete.
         *
         * @param result the result returned by the job, or <code>null</code> if no result is available.
         */
        @Keep
        public abstract void onResult(ResultType result);
    }
}
