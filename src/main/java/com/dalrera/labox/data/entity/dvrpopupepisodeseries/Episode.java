/*
 * Gson maps one JSON episode entry onto this object: the keys keep_episode, start and stop each
 * fill a nested object holding a display text and an enable flag, and any key absent from the JSON
 * leaves that field null.
 */
package com.dalrera.labox.data.entity.dvrpopupepisodeseries;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Episode {
    @SerializedName("keep_episode")
    @Keep
    private KeepEpisode keep_episode;
    @SerializedName("start")
    @Keep
    private StartItem start;
    @SerializedName("stop")
    @Keep
    private StopItem stop;

    @Keep
    public Episode() {

    }

    @Keep
    public KeepEpisode getKeep_episode() {
        // Returns the stored reference as is; it is null when the JSON had no keep_episode key.
        return keep_episode;
    }

    @Keep
    public void setKeep_episode(KeepEpisode keep_episode) {
        this.keep_episode = keep_episode;
    }

    @Keep
    public StartItem getStart() {
        return start;
    }

    @Keep
    public void setStart(StartItem start) {
        this.start = start;
    }

    @Keep
    public StopItem getStop() {
        return stop;
    }

    @Keep
    public void setStop(StopItem stop) {
        this.stop = stop;
    }
}
