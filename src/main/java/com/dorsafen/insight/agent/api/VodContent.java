/*
 * Describes a video-on-demand item. The superclass gets the shared content fields with the type
 * fixed to ContentType.VOD, and this class adds a content id and a name.
 */
package com.dorsafen.insight.agent.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class VodContent extends AbstractContent {

    @Keep
    private String contentId;

    @Keep
    private String contentName;

    @Keep
    public VodContent(String contentId, String contentName, List tags, List customLabels, String contentUrl, Long duration, Integer ageRating) {
        // The order differs from this constructor's parameters. The superclass takes duration
        // before contentUrl.
        super(ContentType.VOD, tags, customLabels, duration, contentUrl, ageRating);
        this.contentId = contentId;
        this.contentName = contentName;
    }

    @Keep
    public String getContentId() {
        return this.contentId;
    }
}
