// The DRM client's engine callbacks: the engine stand-in (MediaEngine) takes them; only the members MediaStream calls.
package com.obteria.cws;

class OpenStreamListener {
    final MediaStream stream;

    OpenStreamListener(MediaStream stream) {
        this.stream = stream;
    }
}
