package com.dalrera.labox.home.model;

import androidx.annotation.Keep;

import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of the trending videos service: {"items":[{"videoId","title","imageUrl"}...]}. */
@Keep
public class YouTubeResponseEntity {

    @SerializedName("items") private List<Item> items;

    public List<Item> getItems() { return items; }

    /**
     * One trending video, drawn as a YOUTUBE rail tile. Its precedence is the video id, which
     * the home screen appends to the app or website URL when the tile is tapped.
     */
    @Keep
    public static class Item extends RailsItemResponseEntity {
        @SerializedName("videoId") private String videoId;

        public Item() {
            setType("YOUTUBE");
        }

        public String getVideoId() { return videoId; }

        @Override
        public String getPrecedence() { return videoId; }
    }
}
