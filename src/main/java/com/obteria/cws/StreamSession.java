// The session the DRM engine stand-in (MediaEngine) opens: only the members MediaStream calls.
package com.obteria.cws;

class StreamSession {
    private final long handle;
    private final String renderData;

    StreamSession(long handle, String renderData) {
        this.handle = handle;
        this.renderData = renderData;
    }

    long getHandle() {
        return handle;
    }

    /** What the player renders: the stream's own URL. */
    String getRenderData() {
        return renderData;
    }
}
