package com.dalrera.labox.data.localdata.daoentity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * What the guide's local store holds, the one row of TBL_GUIDE_LOADED_INFO: the day it was
 * cached, for which line-up, which days are loaded (one slot a day: 0 not loaded, 1 loading, else
 * the day as yyyyMMdd) and when the guide was last downloaded.
 */
@Keep
@Entity(tableName = "TBL_GUIDE_LOADED_INFO")
public class GuideLoadedInfo {

    @Keep @ColumnInfo(name = "cached_date") private String cachedDate;
    @Keep @PrimaryKey @NonNull @ColumnInfo(name = "lineup_id") private String cachedLineup;
    @Keep @ColumnInfo(name = "cached_days") private int[] cachedDays;
    @Keep @ColumnInfo(name = "last_guide_downloaded_timestamp") private long lastDownloadedGuideTimeStamp;

    @Keep
    public GuideLoadedInfo() {
    }

    @Keep public String getCachedDate() { return cachedDate; }
    @Keep public void setCachedDate(String cachedDate) { this.cachedDate = cachedDate; }
    @Keep public String getCachedLineup() { return cachedLineup; }
    @Keep public void setCachedLineup(String cachedLineup) { this.cachedLineup = cachedLineup; }
    @Keep public int[] getCachedDays() { return cachedDays; }
    @Keep public void setCachedDays(int[] cachedDays) { this.cachedDays = cachedDays; }
    @Keep public long getLastDownloadedGuideTimeStamp() { return lastDownloadedGuideTimeStamp; }
    @Keep public void setLastDownloadedGuideTimeStamp(long lastDownloadedGuideTimeStamp) { this.lastDownloadedGuideTimeStamp = lastDownloadedGuideTimeStamp; }
}
