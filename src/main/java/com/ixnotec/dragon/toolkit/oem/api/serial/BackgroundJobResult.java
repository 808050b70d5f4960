package com.ixnotec.dragon.toolkit.oem.api.serial;

/** Hands a background job's result to the job on the callback thread. */
final class BackgroundJobResult implements Runnable {

    private final SerialTaskRunner.BackgroundJob job;
    private final Object result;

    BackgroundJobResult(SerialTaskRunner.BackgroundJob job, Object result) {
        this.job = job;
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        job.onResult(result);
    }
}
