/*
 * Gson and Parcelable model of one VOD title, built on the shared rail item so the same tile and
 * full info code can show it. Favourite and rental state come from two static id sets, which
 * setFavoriteIds and setActiveRentalIds replace from the list last fetched. isFavorite and
 * isInActiveRentals read those sets under the same class lock. getFullInfo extends the base bean
 * with the title's own fields, and parceling goes through a JSON string.
 */
package com.dalrera.labox.ondemand.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dalrera.labox.fullinfo.model.LinearMoreInfoBean;
import com.dalrera.labox.railsitem.model.RailsItemResponseEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A VOD title of the on demand catalog, favourites, rentals and full info answers. It is drawn as
 * a VOD rail tile. Whether it is a favourite or an active rental follows the lists last fetched
 * (see {@link #setFavoriteIds} and {@link #setActiveRentalIds}).
 */
@Keep
public class Title extends RailsItemResponseEntity implements Parcelable {

    /**
     * Shared by every Title instance and guarded by the Title.class lock, which keepIds takes by
     * being static synchronized and the readers take explicitly. Gson skips static fields, so
     * these sets never travel in JSON or parcels.
     */
    private static final Set<Integer> favoriteIds = new HashSet<>();
    private static final Set<Integer> activeRentalIds = new HashSet<>();

    @SerializedName("titleId") private int titleId;
    @SerializedName("streamable") private boolean streamable;
    @SerializedName("trickModes") private String trickModes;
    @SerializedName("assets") private List<Asset> assets;
    @SerializedName("subscription") private Subscription subscription;
    @SerializedName("streamLength") private int streamLength;
    @SerializedName("rating") private String rating;
    @SerializedName("shortDescription") private String shortDescription;
    @SerializedName("longDescription") private String longDescription;
    @SerializedName("showType") private String showType;
    @SerializedName("imdbId") private String imdbId;
    @SerializedName("imdbRating") private String imdbRating;
    @SerializedName("episodeNumber") private int episodeNumber;
    @SerializedName("seasonNumber") private int seasonNumber;
    @SerializedName("releaseYears") private int releaseYears;
    @SerializedName("genres") private List<String> genres;
    @SerializedName("flagCc") private int flagCc;
    @SerializedName("flagHd") private int flagHd;
    @SerializedName("flagNew") private int flagNew;
    @SerializedName("flagSap") private int flagSap;
    @SerializedName("price") private String priceFullInfo;
    @SerializedName("rentalPeriod") private int rentalPeriod;
    @SerializedName("searchTitleId") private int searchTitleId;
    @SerializedName("streamRuntime") private int streamRuntime;
    @SerializedName("offerEndDate") private String offerEndDate;

    /**
     * Gson uses this no-argument constructor, so a parsed title starts with type VOD and keeps it
     * unless the JSON carries its own "type".
     */
    public Title() {
        setType("VOD");
    }

    /** Keeps the ids of the given favourite titles (null or other items give none). */
    public static void setFavoriteIds(List titles) {
        keepIds(favoriteIds, titles);
    }

    /** Keeps the ids of the given rented titles (null or other items give none). */
    public static void setActiveRentalIds(List titles) {
        keepIds(activeRentalIds, titles);
    }

    /**
     * Replaces the whole set: it clears first, so a null or empty list leaves no ids. The raw List
     * may hold anything, only Title items count, and duplicate ids collapse. Example: [Title 5,
     * "x", Title 5] leaves {5}.
     */
    private static synchronized void keepIds(Set<Integer> ids, List titles) {
        ids.clear();
        if (titles != null) {
            for (Object o : titles) {
                if (o instanceof Title) {
                    ids.add(((Title) o).getTitleId());
                }
            }
        }
    }

    public int getTitleId() { return titleId; }
    public void setTitleId(int titleId) { this.titleId = titleId; }
    public boolean isStreamable() { return streamable; }
    public void setStreamable(boolean streamable) { this.streamable = streamable; }
    public String getTrickModes() { return trickModes; }
    public List<Asset> getAssets() { return assets; }
    public void setAssets(List<Asset> assets) { this.assets = assets; }
    public Subscription getSubscription() { return subscription; }
    public void setSubscription(Subscription subscription) { this.subscription = subscription; }
    public int getStreamLength() { return streamLength; }
    public String getRating() { return rating; }
    public String getShortDescription() { return shortDescription; }
    public String getLongDescription() { return longDescription; }
    public String getShowType() { return showType; }
    public String getImdbId() { return imdbId; }
    public String getImdbRating() { return imdbRating; }
    public int getEpisodeNumber() { return episodeNumber; }
    public int getSeasonNumber() { return seasonNumber; }
    public int getReleaseYears() { return releaseYears; }
    public List<String> getGenres() { return genres; }
    public int getFlagCc() { return flagCc; }
    public int getFlagHd() { return flagHd; }
    public int getFlagNew() { return flagNew; }
    public int getFlagSap() { return flagSap; }
    public String getPriceFullInfo() { return priceFullInfo; }
    public void setPriceFullInfo(String price) { this.priceFullInfo = price; }
    public int getRentalPeriod() { return rentalPeriod; }
    public void setRentalPeriod(int rentalPeriod) { this.rentalPeriod = rentalPeriod; }
    public int getSearchTitleId() { return searchTitleId; }
    /** Running time in seconds. */
    public int getStreamRuntime() { return streamRuntime; }
    /** End of the offer, ISO 8601 UTC. */
    public String getOfferEndDate() { return offerEndDate; }

    /** A favourite when the title is in the favourites last fetched, or marked so by the answer. */
    @Override
    public boolean isFavorite() {
        // Takes the same lock as keepIds, so a read never sees the set halfway through a clear and
        // refill. Example: an answer with favorite false still gives true when id 42 was in the
        // last favourites list.
        synchronized (Title.class) {
            return super.isFavorite() || favoriteIds.contains(titleId);
        }
    }

    public boolean isInActiveRentals() {
        synchronized (Title.class) {
            return activeRentalIds.contains(titleId);
        }
    }

    @Override
    public boolean isNew() {
        // Only flagNew exactly 1 marks the title new here; 0 or any other value falls back to the
        // base flag.
        return super.isNew() || flagNew == 1;
    }

    @Override
    public LinearMoreInfoBean getFullInfo() {
        // Starts from the base bean (program ids, times, flags) and overwrites the VOD fields;
        // moduleType becomes VOD whatever the base chose.
        LinearMoreInfoBean bean = super.getFullInfo();
        bean.setModuleType("VOD");
        bean.setTitleId(titleId);
        bean.setStreamable(streamable);
        // Uses isFavorite(), so the fetched favourite ids count here, unlike the base bean's raw
        // flag.
        bean.setFavourite(isFavorite());
        // A title without its own rating keeps the base tvRating.
        bean.setTvRating(rating != null ? rating : getTvRating());
        bean.setDescription(shortDescription);
        bean.setLongDescription(longDescription);
        bean.setShowType(showType);
        bean.setGenres(genres);
        bean.setAssets(assets);
        bean.setPrice(priceFullInfo);
        // A zero or negative streamLength keeps the duration the base bean already set.
        if (streamLength > 0) {
            bean.setDuration(streamLength);
        }
        return bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is written as one JSON string. Gson leaves out transient base fields
        // such as railsItemName and onDemand, so they come back unset.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Title> CREATOR = new Creator<Title>() {
        @Override
        public Title createFromParcel(Parcel in) {
            // Rebuilds the title from that string with Gson, which runs the no-argument
            // constructor before it fills the fields.
            return new Gson().fromJson(in.readString(), Title.class);
        }

        @Override
        public Title[] newArray(int size) {
            return new Title[size];
        }
    };
}
