/*
 * Gson model of a release's what's-new promotion, built through the no-argument constructor. It is
 * Serializable, as its feature pages are, so the promotion and its pages can be written with Java
 * serialization.
 */
package com.dalrera.labox.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The what's-new promotion of a release, as the config sends it. */
@Keep
public class WhatsNewPromo implements java.io.Serializable {

    @SerializedName("whatsnew_release_version")
    @Keep
    private String whatsnewReleaseVersion;

    @SerializedName("whatsnew_features")
    @Keep
    private ArrayList<WhatsNewFeaturePromo> whatsNewFeatures;

    @Keep
    public WhatsNewPromo() {
    }

    @Keep
    public String getWhatsnewReleaseVersion() {
        return whatsnewReleaseVersion;
    }

    @Keep
    public ArrayList<WhatsNewFeaturePromo> getWhatsNewFeatures() {
        // Returns the list Gson built as it is; it is null when the config has no
        // whatsnew_features key.
        return whatsNewFeatures;
    }
}
