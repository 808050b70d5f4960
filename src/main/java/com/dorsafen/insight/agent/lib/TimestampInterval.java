/*
 * A load's start and completion times, written by reflection under the keys loadStartedTimestamp
 * and loadCompletedTimeStamp, with the capital S kept.
 */
package com.dorsafen.insight.agent.lib;

import androidx.annotation.Keep;

import com.dorsafen.insight.agent.api.AbstractJsonEntity;

/** When a load started and when it completed, in milliseconds. */
@Keep
public class TimestampInterval extends AbstractJsonEntity {
    @Keep private final Long loadStartedTimestamp;
    @Keep private final Long loadCompletedTimeStamp;

    /**
     * No order between the two values is checked; Session only passes intervals whose times are
     * both non-null.
     */
    @Keep
    public TimestampInterval(Long loadStartedTimestamp, Long loadCompletedTimeStamp) {
        this.loadStartedTimestamp = loadStartedTimestamp;
        this.loadCompletedTimeStamp = loadCompletedTimeStamp;
    }

    @Keep
    public Long getLoadStartedTimestamp() {
        return loadStartedTimestamp;
    }

    @Keep
    public Long getLoadCompletedTimeStamp() {
        return loadCompletedTimeStamp;
    }
}
