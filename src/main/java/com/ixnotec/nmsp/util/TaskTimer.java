package com.ixnotec.nmsp.util;

/** Timed work of the transport layer. */
public final class TaskTimer {

    private TaskTimer() {
    }

    /** Work to run once its delay has passed. */
    public interface Task extends Runnable {
    }
}
