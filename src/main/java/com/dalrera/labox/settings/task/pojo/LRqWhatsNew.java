/*
 * Gson-mapped pair of "release" and "viewedids" strings; unlike the other settings holders, its
 * getters return null when a key is missing.
 */
package com.dalrera.labox.settings.task.pojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LRqWhatsNew {
	@SerializedName("release")						@Keep	private String release;
	@SerializedName("viewedids")						@Keep	private String viewedids;
	@Keep
	public LRqWhatsNew() { }
	@Keep
	public String getRelease(){return release;}
	@Keep
	public String getViewedids(){return viewedids;}
}
