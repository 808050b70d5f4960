package com.dalrera.labox.global.search.model.keywordresponse;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of a keyword search: the programs of this page, the query string of the next page
 * (null on the last) and, for voice searches, the sentence to speak back.
 */
@Keep
public class Payload {

    @SerializedName("programs") private List<Program> programs = new ArrayList<>();
    @SerializedName("moreResults") private String moreResults;
    @SerializedName("smartResponse") private String smartResponse;

    public Payload() {
    }

    public List<Program> getPrograms() { return programs; }
    public void setPrograms(List<Program> programs) { this.programs = programs; }
    public String getMoreResults() { return moreResults; }
    public String getSmartResponse() { return smartResponse; }
}
