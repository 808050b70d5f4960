/*
 * Holds descriptive data about the content being played and turns it into a JSON object. Every
 * accessor and toJSON synchronize on the instance, so fields written on one thread are seen
 * consistently on another. toJSON reads through the synchronized getters, which re-enter the same
 * lock. AgentUtil.getContent reads these getters to build a VOD or live content record.
 */
package dorsafen.insight.agent.utils;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dorsafen.otv.sdk.OTVLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ContentInfoHolder implements IJSONSerializable {
    /**
     * Raw list of genres, null until setGenre is called; toJSON writes null as an empty array.
     */
    @Keep
    private List mGenreList;

    @Keep
    private String mContentId = "";

    @Keep
    private String mChannelId = "";

    @Keep
    private String mChannelName = "";

    @Keep
    private String mEventId = "";

    @Keep
    private String mEventName = "";

    @Keep
    private String mUri = "";

    @Keep
    private String mType = "";

    @Keep
    private String mName = "";

    @Keep
    private String mContentName = "";

    @Keep
    private String mGenre;

    @Keep
    private String mSubtitleLanguage = "";

    @Keep
    private String mAudioLanguage = "";

    @Keep
    private Boolean mScrambled = false;

    /**
     * Stored as an unmodifiable view of the caller's list, so later changes made through the
     * caller's own reference still show here.
     */
    @Keep
    private List mBitrates;

    /**
     * Cast to long by AgentUtil when it builds content records.
     */
    @Keep
    private int mDuration = 0;

    @Keep
    private int mFramesPerSecondNominal = 0;

    @Keep
    public ContentInfoHolder() {}

    @Keep
    public synchronized void setContentId(String id) {
        mContentId = id;
    }

    @Keep
    public synchronized void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    @Keep
    public synchronized void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    @Keep
    public synchronized void setEventId(String eventId) {
        this.mEventId = eventId;
    }

    @Keep
    public synchronized void setEventName(String eventName) {
        this.mEventName = eventName;
    }

    @Keep
    public synchronized void setUri(String uri) {
        this.mUri = uri;
    }

    @Keep
    public synchronized void setType(String type) {
        this.mType = type;
    }

    @Keep
    public synchronized void setContentName(String contentName) {
        this.mContentName = contentName;
    }

    @Deprecated
    @Keep
    public synchronized void setGenre(String genre) {
        this.mGenre = genre;
        // The single genre is copied into a one-element list that replaces any earlier list;
        // passing null clears both fields.
        this.mGenreList = genre != null ? new ArrayList(Collections.singletonList(genre)) : null;
    }

    @Keep
    public synchronized void setScrambled(Boolean scrambled) {
        this.mScrambled = scrambled;
    }

    @Keep
    public synchronized void setBitrates(List bitrates) {
        // Read-only wrapping blocks changes made through this holder; null is kept as null rather
        // than becoming an empty list.
        this.mBitrates = bitrates != null ? Collections.unmodifiableList(bitrates) : null;
    }

    @Keep
    public synchronized void setDuration(int duration) {
        this.mDuration = duration;
    }

    @Keep
    public synchronized String getContentId() {
        return mContentId;
    }

    @Keep
    public synchronized String getChannelId() {
        return mChannelId;
    }

    @Keep
    public synchronized String getChannelName() {
        return mChannelName;
    }

    @Keep
    public synchronized String getEventId() {
        return mEventId;
    }

    @Keep
    public synchronized String getEventName() {
        return mEventName;
    }

    @Keep
    public synchronized String getUri() {
        return mUri;
    }

    @Keep
    public synchronized String getType() {
        return mType;
    }

    @Keep
    public synchronized String getContentName() {
        return mContentName;
    }

    @Keep
    public synchronized List getGenreList() {
        return mGenreList;
    }

    @Keep
    public synchronized Boolean getScrambled() {
        return mScrambled;
    }

    @Keep
    public synchronized List getBitrates() {
        // Each call returns a fresh read-only wrapper over the stored view, so callers cannot add
        // or remove entries through it.
        return mBitrates != null ? Collections.unmodifiableList(mBitrates) : null;
    }

    @Keep
    public synchronized int getDuration() {
        return mDuration;
    }

    @Keep
    public synchronized String getAudioLanguage() {
        return mAudioLanguage;
    }

    @Keep
    public synchronized int getFramesPerSecondNominal() {
        return mFramesPerSecondNominal;
    }

    @Keep
    public synchronized void setSubtitleLanguage(String language) {
        this.mSubtitleLanguage = language;
    }

    @Keep
    public synchronized String getSubtitleLanguage() {
        return mSubtitleLanguage;
    }

    @Override
    @Keep
    public synchronized JSONObject toJSON() {
        // Null string or Boolean fields are passed to put, which in org.json removes the key, so
        // such fields are absent from the output rather than written as null.
        JSONObject data = new JSONObject();

        try {
            data.put("uri", getUri());
            data.put("type", getType());
            data.put("contentName", getContentName());
            // The "name" key carries the content name, the same value as "contentName".
            data.put("name", getContentName());
            data.put("audioLanguage", getAudioLanguage());
            data.put("subtitleLanguage", getSubtitleLanguage());
            data.put("scrambled", getScrambled());
            data.put("contentId", getContentId());
            data.put("channelId", getChannelId());
            data.put("channelName", getChannelName());
            data.put("eventId", getEventId());
            data.put("eventName", getEventName());

            List bitrates = getBitrates();
            // Null lists become empty JSON arrays, so "bitrates" and "genre" are present whenever
            // building succeeds.
            if ( bitrates == null ) {
                bitrates = new ArrayList();
            }
            JSONArray bitratesJSON = new JSONArray(bitrates);
            data.put("bitrates", bitratesJSON);

            List genres = getGenreList();
            if (genres == null ) {
                genres = new ArrayList();
            }
            JSONArray genresJSON = new JSONArray(genres);
            data.put("genre", genresJSON);

            data.put("duration", getDuration());
            data.put("framesPerSecondNominal", getFramesPerSecondNominal());

        } catch (JSONException e) {
            // A JSONException is logged and the partly filled object is still returned, holding
            // whatever keys were added before the failure.
            OTVLog.e("ContentInfoHolder", "Error whilst building json content information: " + e.getMessage());
        }

        return data;
    }

}
