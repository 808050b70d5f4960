/*
 * Gson-mapped container for a user's settings payload, with every value kept as a plain string.
 * Each field is filled by reflection from the JSON key named in its @SerializedName. Each getter
 * turns a missing or null value into an empty string, so readers never need null checks but also
 * cannot tell an absent key from one sent empty.
 */
package com.dalrera.labox.settings.task.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LRqSettings {
	
	/**
	 * Key matching is exact and case-sensitive, so the mixed casing below ("CC",
	 * "RecentlyVisitedNetworks", lowercase "reminderpreference") must match the payload as written
	 * or the field stays null.
	 */
	@SerializedName("firstName")					@Keep	private String firstName;
	@SerializedName("lastName")						@Keep	private String lastName;
	@SerializedName("avatar")						@Keep	private String avatar;
	@SerializedName("CC")							@Keep	private String CC;
	@SerializedName("SAP")							@Keep	private String SAP;
	@SerializedName("CID")							@Keep	private String CID;
	/**
	 * Delivered as a single string; nothing in this class parses its contents.
	 */
	@SerializedName("favoriteChannels")				@Keep	private String favoriteChannels;
	@SerializedName("recentlyViewed")				@Keep	private String recentlyViewed;
	@SerializedName("reminderpreference")				@Keep	private String reminderpreference;
	@SerializedName("RecentlyVisitedNetworks")				@Keep	private String RecentlyVisitedNetworks;
	@SerializedName("recordingpreference_series_options_values")				@Keep	private String recordingpreference_series_options_values;
	@SerializedName("recordingpreference_episode_options_values")				@Keep	private String recordingpreference_episode_options_values;
	@SerializedName("whatsnew")						@Keep	private String whatsnew;


	/**
	 * The no-argument constructor lets Gson create the object; there are no setters, so fields are
	 * set only by deserialization.
	 */
	@Keep
	public LRqSettings() { }
	
	@Keep
	public String getFirstName() { 
		if(firstName != null)
			return firstName; 
		else 
			return ""; 
	}
	
	@Keep
	public String getLastName() { 
		if(lastName != null)
			return lastName; 
		else 
			return ""; 
	}
	
	@Keep
	public String getAvatar() { 
		if(avatar != null)
			return avatar; 
		else 
			return ""; 
	}
	
	@Keep
	public String getCC() { 
		if(CC != null)
			return CC; 
		else 
			return ""; 
	}
	
	@Keep
	public String getSAP() { 
		if(SAP != null)
			return SAP; 
		else 
			return ""; 
	}
	
	@Keep
	public String getCID() { 
		if(CID != null)
			return CID; 
		else 
			return ""; 
	}
	
	@Keep
	public String getFavoriteChannels() { 
		if(favoriteChannels != null)
			return favoriteChannels; 
		else 
			return ""; 
	}
	
	@Keep
	public String getRecentlyViewed() { 
		if(recentlyViewed != null)
			return recentlyViewed; 
		else 
			return "";
	}
	@Keep
	public String getReminderpreference(){
		if(reminderpreference != null)
			return reminderpreference;
		else
			return "";
	}
	@Keep
	public String getRecentlyVisitedNetworks(){
		if(RecentlyVisitedNetworks != null)
			return RecentlyVisitedNetworks;
		else
			return "";
	}
	@Keep
	public String getRecPrefSeriesOptionsValues(){
		if(recordingpreference_series_options_values != null)
			return recordingpreference_series_options_values;
		else
			return "";
	}
	@Keep
	public String getRecPrefEpisodeOptionsValues(){
		if(recordingpreference_episode_options_values != null)
			return recordingpreference_episode_options_values;
		else
			return "";
	}
	@Keep
	public String getWhatsNew() {
		if(whatsnew != null)
			return whatsnew;
		else
			return "";
	}

}
