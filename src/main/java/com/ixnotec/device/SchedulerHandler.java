package com.ixnotec.device;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The handler of a ThreadScheduler's thread. Work posted before the thread's looper is ready
 * (init()) waits and is posted then, in order.
 */
final class SchedulerHandler {

    private Handler handler;
    private final List<Object[]> waiting = new ArrayList<>();

    /** Called on the scheduler thread once its looper is prepared. */
    synchronized void init() {
        handler = new Handler(Looper.myLooper());
        for (Object[] w : waiting) handler.postDelayed((Runnable) w[0], (Long) w[1]);
        waiting.clear();
    }

    void post(Runnable r) {
        postDelayed(r, 0);
    }

    synchronized void postDelayed(Runnable r, long delay) {
        if (handler == null) {
            waiting.add(new Object[]{r, delay});
        } else {
            handler.postDelayed(r, delay);
        }
    }

    synchronized void cancel(Runnable r) {
        if (handler != null) handler.removeCallbacks(r);
        waiting.removeIf(w -> w[0] == r);
    }
}
