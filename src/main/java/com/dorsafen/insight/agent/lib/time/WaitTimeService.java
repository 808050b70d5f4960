package com.dorsafen.insight.agent.lib.time;

/** How long the collector waits before its n-th retry: doubling from one second, at most a minute. */
public class WaitTimeService {
    private static WaitTimeService impl = new WaitTimeService();

    public static WaitTimeService getWaitTimeImpl() {
        return impl;
    }

    public long getWaitTime(int retryCount) {
        int shift = Math.max(0, Math.min(retryCount, 6));
        return Math.min(1000L << shift, 60000L);
    }
}
