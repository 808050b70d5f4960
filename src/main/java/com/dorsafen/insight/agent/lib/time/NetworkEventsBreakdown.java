/*
 * Groups request timing intervals by request type into three optional details objects: licence,
 * manifest and segment. Each one holds its intervals and a running total duration. A details
 * object is created on the first interval of its type, so a type that was never added stays null.
 * isEmpty() is true only when all three are null or hold no intervals, and clear() sets all three
 * back to null.
 */
package com.dorsafen.insight.agent.lib.time;

import androidx.annotation.Keep;

import com.dorsafen.insight.agent.api.AbstractJsonEntity;
import com.dorsafen.insight.agent.api.enums.RequestType;
import com.dorsafen.insight.agent.lib.TimestampInterval;

import java.util.ArrayList;
import java.util.List;

@Keep
public class NetworkEventsBreakdown extends AbstractJsonEntity {

    @Keep
    private NetworkEventsBreakdownDetails licence;

    @Keep
    private NetworkEventsBreakdownDetails manifest;

    @Keep
    private NetworkEventsBreakdownDetails segment;


    @Keep
    public NetworkEventsBreakdown() {
    }

    @Keep
    public void add(RequestType requestType, TimestampInterval timestampInterval) {
        // A null requestType throws NullPointerException here. Any RequestType other than these
        // three is dropped without notice.
        if (requestType.equals(RequestType.LICENCE)) {
            if (this.licence == null) {
                this.licence = new NetworkEventsBreakdownDetails();
            }
            this.licence.addTimestampInterval(timestampInterval);
        }
        else if(requestType.equals(RequestType.MANIFEST)){
            if (this.manifest == null) {
                this.manifest = new NetworkEventsBreakdownDetails();
            }
            this.manifest.addTimestampInterval(timestampInterval);
        }
        else if(requestType.equals(RequestType.SEGMENT)){
            if (this.segment == null) {
                this.segment = new NetworkEventsBreakdownDetails();
            }
            this.segment.addTimestampInterval(timestampInterval);
        }
    }

    @Keep
    public boolean isEmpty() {
        return (this.licence == null || this.licence.isEmpty()) &&
            (this.manifest == null || this.manifest.isEmpty()) &&
            (this.segment == null || this.segment.isEmpty());
    }

    @Keep
    public void clear(){
        this.licence = null;
        this.manifest = null;
        this.segment = null;
    }

    @Keep
    private class NetworkEventsBreakdownDetails extends AbstractJsonEntity{

        @Keep
        private Long totalDuration;
        @Keep
        private List timestamps;

        @Keep
        private NetworkEventsBreakdownDetails(){
            // The total starts at zero so that the first interval's length can be added to it.
            totalDuration = 0L;
        }

        @Keep
        public void addTimestampInterval(TimestampInterval interval){
            // The list is created on first use, so an instance that has never had an interval
            // added reports itself as empty.
            if(this.timestamps == null){
                this.timestamps = new ArrayList();
            }
            timestamps.add(interval);

            updateTotalDuration(interval);
        }

        @Keep
        public boolean isEmpty() {
            return timestamps == null || timestamps.isEmpty();
        }

        @Keep
        private void updateTotalDuration(TimestampInterval interval) {
            // Each interval adds (completed − started) to the total. For example, an interval from
            // 1000 to 1350 adds 350. Overlapping intervals are added separately, so the total can
            // be larger than the wall-clock span.
            this.totalDuration += interval.getLoadCompletedTimeStamp() - interval.getLoadStartedTimestamp();
        }
    }

}
