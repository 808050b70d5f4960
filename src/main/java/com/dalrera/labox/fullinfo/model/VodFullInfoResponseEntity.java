/*
 * Splits the on-demand full info reply into a status and a nested data object that holds the
 * titles list and the replay time. Each field is a plain holder that stays null when the reply
 * lacks it.
 */
package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

import com.dalrera.labox.data.entity.ResultStatus;
import com.dalrera.labox.ondemand.presentation.model.Title;

import java.util.List;

/**
 * The reply of the VOD full info request: the titles of one on-demand item and the time left to
 * watch it when rented.
 */
@Keep
public class VodFullInfoResponseEntity {

    private ResultStatus resultStatus;
    private VodFullInfoData data;

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public VodFullInfoData getData() {
        return data;
    }

    public void setData(VodFullInfoData data) {
        this.data = data;
    }

    @Keep
    public static class VodFullInfoData {
        /**
         * The getter returns this same list instance, so changes made through it affect this
         * object.
         */
        private List<Title> titles;
        private String vodReplayTime;

        public List<Title> getTitles() {
            return titles;
        }

        public void setTitles(List<Title> titles) {
            this.titles = titles;
        }

        /**
         * The replay time is kept as text; no time parsing happens here.
         */
        public String getVODReplayTime() {
            return vodReplayTime;
        }

        public void setVODReplayTime(String vodReplayTime) {
            this.vodReplayTime = vodReplayTime;
        }
    }
}
