/*
 * Gson model of the recommendation answer; callers reach its programs through
 * getPayload().getPrograms().
 */
package com.dalrera.labox.ondemand.presentation.model;

import androidx.annotation.Keep;

import com.dalrera.labox.global.search.model.ProgramEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the recommendation service: {"payload":{"programs":[...]}}. */
@Keep
public class RecommendationEntity {

    @SerializedName("payload") private Payload payload;

    public Payload getPayload() { return payload; }

    @Keep
    public static class Payload {
        /**
         * Null when the answer has no "programs" key, just as getPayload() is null without
         * "payload", so both steps need a null check.
         */
        @SerializedName("programs") private List<ProgramEntity> programs;

        public List<ProgramEntity> getPrograms() { return programs; }
    }
}
