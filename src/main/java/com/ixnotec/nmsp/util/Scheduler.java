package com.ixnotec.nmsp.util;

/** The thread the transport layer's work runs on: delayed tasks and messages between threads. */
public interface Scheduler {

    /** Receives a message posted with post(). */
    interface Callback {
        void handleMessage(Object payload, Object sourceThread);
    }

    Object[] getCurrentThreads();

    Object getCurrentThread();

    void postDelayed(TaskTimer.Task task, long delay);

    boolean cancel(TaskTimer.Task task);

    void post(Object payload, Callback callback, Object sourceThread, Object targetThread);

    void quit();
}
