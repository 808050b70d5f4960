/*
 * Gson model for an offset object with totalSeconds, an id string and a nested RulesBean;
 * StartOverBeginBean uses it as its offset. The accessors only pass values through.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
@SuppressWarnings("unused")
public class OffsetBean {

    /**
     * Constructor.
     */
    @Keep
    public OffsetBean() {
    }

    @SuppressWarnings("unused")
    @Keep
    public Integer getTotalSeconds() {
        return totalSeconds;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setTotalSeconds(Integer totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    @SuppressWarnings("unused")
    @Keep
    public RulesBean getRules() {
        return rules;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setRules(RulesBean rules) {
        this.rules = rules;
    }

    @SuppressWarnings("unused")
    @Keep
    public String getId() {
        return id;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setId(String id) {
        this.id = id;
    }

    @SerializedName("totalSeconds")
    @Keep
    private Integer totalSeconds;

    @SerializedName("rules")
    @Keep
    private RulesBean rules;

    /**
     * id and totalSeconds are separate fields, and nothing here keeps them consistent.
     */
    @SerializedName("id")
    @Keep
    private String id;
}
