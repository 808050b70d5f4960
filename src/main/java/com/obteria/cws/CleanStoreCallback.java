// The DRM client's engine callbacks: the engine stand-in (MediaEngine) takes them; only the members MediaStream calls.
package com.obteria.cws;

class CleanStoreCallback {
    final MediaStream stream;
    final MediaStreamObserver observer;
    final MediaStream owner;

    CleanStoreCallback(MediaStream stream, MediaStreamObserver observer, MediaStream owner) {
        this.stream = stream;
        this.observer = observer;
        this.owner = owner;
    }
}
