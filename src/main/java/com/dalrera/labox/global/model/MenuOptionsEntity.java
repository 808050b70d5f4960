/*
 * Describes one menu entry as read by Gson: the option key, menu title, page title, subtitle and
 * visibility. Each is mapped from the JSON key of the same name and exposed through plain getters
 * and setters.
 */
package com.dalrera.labox.global.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class MenuOptionsEntity {

  /**
   * The annotations repeat the field names, so a field that is renamed still maps to its JSON key.
   */
  @SerializedName("menu_option")
  @Keep
  private String menu_option;
  @SerializedName("menu_title")
  @Keep
  private String menu_title;
  @SerializedName("page_title")
  @Keep
  private String page_title;
  @SerializedName("subtitle")
  @Keep
  private String subtitle;
  /**
   * Visibility is held as a string rather than a boolean, so callers compare text values, and a
   * missing key leaves it null.
   */
  @SerializedName("visible")
  @Keep
  private String visible;

  @Keep
  public String getMenu_option() {
    return menu_option;
  }

  @Keep
  public void setMenu_option(String menu_option) {
    this.menu_option = menu_option;
  }

  @Keep
  public String getMenu_title() {
    return menu_title;
  }

  @Keep
  public void setMenu_title(String menu_title) {
    this.menu_title = menu_title;
  }

  @Keep
  public String getPage_title() {
    return page_title;
  }

  @Keep
  public void setPage_title(String page_title) {
    this.page_title = page_title;
  }

  @Keep
  public String getSubtitle() {
    return subtitle;
  }

  @Keep
  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  @Keep
  public String getVisible() {
    return visible;
  }

  @Keep
  public void setVisible(String visible) {
    this.visible = visible;
  }
}
