package com.dalrera.labox.home.model;

import androidx.annotation.Keep;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the continue watching service: {"data":{"continueWatching":[...]}, "error_description"}.
 * Each entry is a recording or a title that the user started.
 */
@Keep
public class ContinueWatchingResponseEntity {

    @SerializedName("data") private Data data;
    @SerializedName("error_description") private String error_description;

    public Data getData() { return data; }
    public String getError_description() { return error_description; }

    @Keep
    public static class Data {
        @SerializedName("continueWatching") private List<ContinueWatching> continueWatching;

        public List<ContinueWatching> getContinueWatching() { return continueWatching; }
    }

    /** One started item; types is "Recording" or "Title". */
    @Keep
    public static class ContinueWatching extends RailsItemResponseEntity {
        @SerializedName("types") private String types;
        /** A started title's id: full info loads a VOD title by it. */
        @SerializedName("titleId") private int titleId;

        public String getTypes() { return types; }
        public void setTypes(String types) { this.types = types; }

        @Override
        public LinearMoreInfoBean getFullInfo() {
            LinearMoreInfoBean bean = super.getFullInfo();
            bean.setTitleId(titleId);
            return bean;
        }
    }
}
