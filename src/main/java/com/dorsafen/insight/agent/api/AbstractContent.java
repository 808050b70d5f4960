/*
 * Holds the content fields that every content kind carries. AbstractJsonEntity walks super
 * classes, so these private fields appear in each subclass's JSON with no code of their own.
 */
package com.dorsafen.insight.agent.api;

import androidx.annotation.Keep;

import java.util.List;

/** Fields that live and on-demand content share. */
@Keep
public abstract class AbstractContent extends AbstractJsonEntity implements ContentInformation {
    @Keep
    private ContentType contentType;
    @Keep
    private List tags;
    @Keep
    private List customLabels;
    @Keep
    private Long duration;
    @Keep
    private String contentUrl;
    @Keep
    private Integer ageRating;

    /**
     * Values are stored as given; any null one is simply left out of the JSON.
     */
    protected AbstractContent(ContentType contentType, List tags, List customLabels, Long duration, String contentUrl, Integer ageRating) {
        this.contentType = contentType;
        this.tags = tags;
        this.customLabels = customLabels;
        this.duration = duration;
        this.contentUrl = contentUrl;
        this.ageRating = ageRating;
    }

    /**
     * May be null when the constructor got null.
     */
    @Override
    public ContentType getContentType() {
        return contentType;
    }
}
