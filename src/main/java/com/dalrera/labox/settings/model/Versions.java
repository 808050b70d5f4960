/*
 * Holds one release name and its list of Feature entries; the list starts empty and setFeatures
 * replaces it with the given list object itself, so later changes to that list show through
 * getFeatures.
 */
package com.dalrera.labox.settings.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * One release of What's New: its name and its features.
 */
@Keep
public class Versions {
    @Keep
    private String releases;
    @Keep
    private List<Feature> features = new ArrayList<>();

    @Keep
    public String getReleases() {
        return releases;
    }

    @Keep
    public void setReleases(String releases) {
        this.releases = releases;
    }

    @Keep
    public List<Feature> getFeatures() {
        return features;
    }

    @Keep
    public void setFeatures(List<Feature> features) {
        this.features = features;
    }
}
