/*
 * Gson-mapped holder for one channel's "callsign" key; its getter returns an empty string when
 * that key is absent or null.
 */
package com.dalrera.labox.settings.task.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LRqFavoriteChannel {

	@SerializedName("callsign")	@Keep	String callsign;
	
	@Keep
	public LRqFavoriteChannel() { }
	
	@Keep
	public String getCallSign() { 
		if(callsign!=null)
			return callsign;
		else
			return "";
	}
	
}
