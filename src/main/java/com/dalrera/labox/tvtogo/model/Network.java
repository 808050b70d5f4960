/*
 * Gson model of one network entry: identity, URLs, callsign lists and a channel number. Besides
 * plain accessors, it derives how the network can be reached. isOpenApp is true when a deeplink,
 * store URL or search term is present, isOpenWebsite when a url is present, and isBrowse when
 * out-of-home authorized channels exist and the channel number is positive. These checks are
 * independent, so one network can pass several of them. getVodCallSign returns the first VOD
 * callsign or null.
 */
package com.dalrera.labox.tvtogo.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Network {

    @SerializedName("id")
    @Keep
    private int id;

    @SerializedName("name")
    @Keep
    private String name;

    @SerializedName("subscribed")
    @Keep
    private boolean subscribed;

    @SerializedName("url")
    @Keep
    private String url;

    @SerializedName("logoUrl")
    @Keep
    private String logoUrl;

    @SerializedName("recentlyVisitedLogoUrl")
    @Keep
    private String recentlyVisitedLogoUrl;

    /**
     * The list fields start null, so a key missing from the JSON leaves null rather than an empty
     * list; callers must check before use.
     */
    @SerializedName("liveCallsigns")
    @Keep
    private List<String> liveCallsigns = null;

    @SerializedName("vodCallsigns")
    @Keep
    private List<String> vodCallsigns = null;

    @SerializedName("storeUrl")
    @Keep
    private String storeUrl;

    @SerializedName("deeplinkUrl")
    @Keep
    private String deeplinkUrl;

    @SerializedName("searchTerm")
    @Keep
    private String searchTerm;

    /**
     * A missing key leaves 0, which isBrowse treats as having no channel.
     */
    @SerializedName("channelNumber")
    @Keep
    private int channelNumber;

    @SerializedName("oohAuthorizedChannels")
    @Keep
    private List<String> oohAuthorizedChannels = null;

    @Keep
    public int getChannelNumber() {
        return channelNumber;
    }
    @Keep
    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }
    @Keep
    public List<String> getVodCallsigns() {
        return vodCallsigns;
    }
    @Keep
    public void setVodCallsigns(List<String> vodCallsigns) {
        this.vodCallsigns = vodCallsigns;
    }
    @Keep
    public int getId() {
        return id;
    }
    @Keep
    public void setId(int id) {
        this.id = id;
    }
    @Keep
    public String getName() {
        return name;
    }
    @Keep
    public void setName(String name) {
        this.name = name;
    }
    @Keep
    public boolean getSubscribed() {
        return subscribed;
    }
    @Keep
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
    @Keep
    public String getUrl() {
        return url;
    }
    @Keep
    public void setUrl(String url) {
        this.url = url;
    }
    @Keep
    public String getLogoUrl() {
        return logoUrl;
    }
    @Keep
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    @Keep
    public String getRecentlyVisitedLogoUrl() {
        return recentlyVisitedLogoUrl;
    }
    @Keep
    public void setRecentlyVisitedLogoUrl(String recentlyVisitedLogoUrl) {
        this.recentlyVisitedLogoUrl = recentlyVisitedLogoUrl;
    }

    @Keep
    public List<String> getLiveCallsigns() {
        return liveCallsigns;
    }
    @Keep
    public void setLiveCallsigns(List<String> liveCallsigns) {
        this.liveCallsigns = liveCallsigns;
    }
    @Keep
    public String getStoreUrl() {
        return storeUrl;
    }
    @Keep
    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }
    @Keep
    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }
    @Keep
    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }
    @Keep
    public String getSearchTerm() {
        return searchTerm;
    }
    @Keep
    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }
    @Keep
    public List<String> getOohAuthorizedChannels() {
        return oohAuthorizedChannels;
    }
    @Keep
    public void setOohAuthorizedChannels(List<String> oohAuthorizedChannels) {
        this.oohAuthorizedChannels = oohAuthorizedChannels;
    }
    /**
     * Returns the first entry, for example "A" from ["A", "B"]; it returns null for a null or
     * empty list.
     */
    @Keep
    public String getVodCallSign( ) {
        if (vodCallsigns != null && vodCallsigns.size() > 0)
            return vodCallsigns.get(0);
        return null;

    }
    /**
     * True when any one of the three app fields is non-null; for example, only storeUrl set is
     * enough. An empty string still counts as present.
     */
    @Keep
    public boolean isOpenApp( ) {
        return (deeplinkUrl != null ||
                storeUrl != null ||
                searchTerm != null);


    }
    @Keep
    public boolean isOpenWebsite( ) {
        return (url != null);
    }
    @Keep
    public boolean isBrowse( ) {
        // All three conditions must hold; for example, channels ["X"] with channelNumber 0 gives
        // false.
        return (oohAuthorizedChannels != null && oohAuthorizedChannels.size() > 0 && getChannelNo() > 0 );
    }
    /**
     * Returns the same value as getChannelNumber.
     */
    @Keep
    public int  getChannelNo()
    {
        return channelNumber;
    }
}
