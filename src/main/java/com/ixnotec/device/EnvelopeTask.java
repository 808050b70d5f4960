package com.ixnotec.device;

/** Hands a posted message to its callback on the scheduler thread. */
final class EnvelopeTask implements Runnable {

    private final ThreadScheduler.Envelope envelope;

    EnvelopeTask(ThreadScheduler.Envelope envelope) {
        this.envelope = envelope;
    }

    @Override
    public void run() {
        if (envelope.callback != null) envelope.callback.handleMessage(envelope.payload, envelope.sourceThread);
    }
}
