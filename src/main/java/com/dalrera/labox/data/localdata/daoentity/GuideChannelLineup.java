/*
 * Room entity for one guide channel that also works as a parental-block list entry through
 * BlockPojo. Its stored columns are plain fields. The airings the guide shows live in curAirings,
 * which downloadCurAirings fills from the local store through GuideDataHelper and resetCurAirings
 * clears. A caller that wants to hear about an asynchronous load must set the listener first,
 * because the listener is read only when the main-thread callback runs.
 */
package com.dalrera.labox.data.localdata.daoentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dalrera.labox.data.GuideDataHelper;
import com.dalrera.labox.settings.model.BlockPojo;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One channel of the guide's line-up, a row of TBL_CHANNEL_LINEUP (columns tribune_id, call_sign,
 * position, is_favorite, is_recordable, is_interactive, is_music, is_ppv, is_streamable,
 * is_authorized, is_ooh_streamable, is_inh_streamable, is_dvr_ooh_streamable). As an entry of the
 * parental channel block list it shows its call sign and number, and "enabled" means blocked.
 */
@Keep
@Entity(tableName = "TBL_CHANNEL_LINEUP")
public class GuideChannelLineup extends BlockPojo {

    /** Told when the airings of a channel have been loaded from the local store. */
    @Keep
    public interface AiringsDownloadListener {
        /**
         * Receives the wall-clock time in whole seconds since the epoch, cast to int and taken on
         * the main thread when the callback runs.
         */
        @Keep
        void onAiringsAvailable(Integer currentTimeInSec);
    }

    /**
     * Shared by every channel instance: queued loads run one at a time, in submission order, on
     * one background thread, and never in parallel.
     */
    @Keep
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    @Keep @ColumnInfo(name = "tribune_id") private long tribuneId;
    @Keep @ColumnInfo(name = "call_sign") private String callsign;
    /**
     * The position is the primary key, so the table holds one row per channel position.
     */
    @Keep @PrimaryKey @ColumnInfo(name = "position") private int channelPosition;
    @Keep @ColumnInfo(name = "is_favorite") private boolean isFavourite;
    @Keep @ColumnInfo(name = "is_recordable") private boolean isRecordable;
    @Keep @ColumnInfo(name = "is_interactive") private boolean isInteractive;
    @Keep @ColumnInfo(name = "is_music") private boolean isMusic;
    @Keep @ColumnInfo(name = "is_ppv") private boolean isPPV;
    @Keep @ColumnInfo(name = "is_streamable") private boolean isStreamable;
    @Keep @ColumnInfo(name = "is_authorized") private boolean isAuthorized;
    @Keep @ColumnInfo(name = "is_ooh_streamable") private boolean isOohStreamable;
    @Keep @ColumnInfo(name = "is_inh_streamable") private boolean inHomeStreamable;
    /**
     * Unlike the other flags, this one is stored as a String, not a boolean.
     */
    @Keep @ColumnInfo(name = "is_dvr_ooh_streamable") private String isDVROOHStreamable;
    /** The channel's airings now on screen; null until loaded, cleared to be loaded again. */
    @Keep @Ignore private transient volatile List<GuideProgramAirings> curAirings;
    /**
     * Room ignores it and it is transient. Set it before calling downloadCurAirings with notify,
     * and reset it when the listener goes away so that no stale callback fires.
     */
    @Keep @Ignore private transient AiringsDownloadListener airingsListener;

    @Keep
    public GuideChannelLineup() {
    }

    @Keep public long getTribuneId() { return tribuneId; }
    @Keep public void setTribuneId(long tribuneId) { this.tribuneId = tribuneId; }
    @Keep public String getCallsign() { return callsign; }
    /**
     * Also sets the BlockPojo title, so the block list shows the call sign. Room fills private
     * fields through their setters, so rows read back from the table get the title too.
     */
    @Keep public void setCallsign(String callsign) { this.callsign = callsign; setTitle(callsign); }
    @Keep public int getChannelPosition() { return channelPosition; }
    /**
     * Copies the position into the block list's channel number as text, e.g. 205 becomes "205".
     */
    @Keep public void setChannelPosition(int channelPosition) { this.channelPosition = channelPosition; setChannelNumber(String.valueOf(channelPosition)); }
    @Keep public boolean getIsFavourite() { return isFavourite; }
    @Keep public void setIsFavourite(boolean isFavourite) { this.isFavourite = isFavourite; }
    @Keep public boolean getIsRecordable() { return isRecordable; }
    @Keep public void setIsRecordable(boolean isRecordable) { this.isRecordable = isRecordable; }
    @Keep public boolean getIsInteractive() { return isInteractive; }
    @Keep public void setIsInteractive(boolean isInteractive) { this.isInteractive = isInteractive; }
    @Keep public boolean getIsMusic() { return isMusic; }
    @Keep public void setIsMusic(boolean isMusic) { this.isMusic = isMusic; }
    @Keep public boolean getIsPPV() { return isPPV; }
    @Keep public void setIsPPV(boolean isPPV) { this.isPPV = isPPV; }
    @Keep public boolean getIsStreamable() { return isStreamable; }
    @Keep public void setIsStreamable(boolean isStreamable) { this.isStreamable = isStreamable; }
    @Keep public boolean getIsAuthorized() { return isAuthorized; }
    @Keep public void setIsAuthorized(boolean isAuthorized) { this.isAuthorized = isAuthorized; }
    @Keep public boolean getIsOohStreamable() { return isOohStreamable; }
    @Keep public void setIsOohStreamable(boolean isOohStreamable) { this.isOohStreamable = isOohStreamable; }
    @Keep public boolean getInHomeStreamable() { return inHomeStreamable; }
    @Keep public void setInHomeStreamable(boolean inHomeStreamable) { this.inHomeStreamable = inHomeStreamable; }
    @Keep public String getIsDVROOHStreamable() { return isDVROOHStreamable; }
    @Keep public void setIsDVROOHStreamable(String isDVROOHStreamable) { this.isDVROOHStreamable = isDVROOHStreamable; }
    @Keep public List<GuideProgramAirings> getCurAirings() { return curAirings; }
    /**
     * getCurAirings returns null until the next downloadCurAirings fills the list again.
     */
    @Keep public void resetCurAirings() { curAirings = null; }
    @Keep public void setAiringsListener(AiringsDownloadListener listener) { this.airingsListener = listener; }
    @Keep public void resetAiringsListener() { this.airingsListener = null; }

    /**
     * Loads the channel's airings of the guide's loaded time window from the local store. With
     * notify the load runs off the main thread and the listener is told on the main thread; without
     * it the load runs now, on the caller's thread.
     */
    @Keep
    private static GuideDataHelper helper(Context appContext) {
        // Uses the existing GuideDataHelper singleton. Only when none exists yet and the context
        // is the Application does it create one from that context.
        GuideDataHelper helper = GuideDataHelper.getInstance();
        if (helper == null && appContext instanceof android.app.Application) {
            helper = GuideDataHelper.getInstance((android.app.Application) appContext);
        }
        return helper;
    }

    @Keep
    @SuppressWarnings("unchecked")
    public void downloadCurAirings(Context context, boolean notify, int position) {
        // The queued background work holds the Application context rather than the passed context,
        // so the pending load keeps no Activity alive.
        final Context appContext = context.getApplicationContext();
        if (!notify) {
            // Synchronous path: the caller's thread blocks for the query, and no listener is told.
            curAirings = helper(appContext)._queryGuideChannelLineup_AiringsWithTime(appContext, channelPosition);
            return;
        }
        LOADER.execute(() -> {
            // Written on the loader thread. Because curAirings is volatile, the main thread sees
            // the new list when the callback reads it.
            curAirings = helper(appContext)._queryGuideChannelLineup_AiringsWithTime(appContext, channelPosition);
            new Handler(Looper.getMainLooper()).post(() -> {
                // Read at delivery time on the main thread, so a listener reset after the load was
                // queued gets no call.
                AiringsDownloadListener listener = airingsListener;
                if (listener != null) {
                    listener.onAiringsAvailable((int) (System.currentTimeMillis() / 1000));
                }
            });
        });
    }
}
