/*
 * Gson model for a zone object with the string keys id and rules; StartOverBeginBean nests it as
 * its zone.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
@SuppressWarnings("unused")
public class ZoneBean {

    /**
     * Constructor.
     */
    @Keep
    public ZoneBean() {
    }

    @SuppressWarnings("unused")
    @Keep
    public String getRules() {
        return rules;
    }

    @SuppressWarnings("unused")
    @Keep
    public void setRules(String rules) {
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

    /**
     * rules is a plain string here, while OffsetBean holds its rules as a nested RulesBean. A JSON
     * object sent under this key therefore fails to parse.
     */
    @SerializedName("rules")
    @Keep
    private String rules;

    @SerializedName("id")
    @Keep
    private String id;
}
