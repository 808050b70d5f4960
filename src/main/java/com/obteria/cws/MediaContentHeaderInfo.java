package com.obteria.cws;

/** The content header of a stream URL, as MediaStream.getContentHeaderInfo returns it. */
public class MediaContentHeaderInfo {
    private final String url;

    MediaContentHeaderInfo(String url) {
        this.url = url;
    }
}
