/*
 * Pairs a FAQ label with its address for Gson, which maps the JSON keys faqText and faqURL onto
 * the fields.
 */
package com.dalrera.labox.global.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FaqUrlListEntity {

  @SerializedName("faqText")
  @Keep
  private String faqText;
  /**
   * Gson goes by this key and not by the getFaqUrl and setFaqUrl names, so renaming the accessors
   * does not change the JSON.
   */
  @SerializedName("faqURL")
  @Keep
  private String faqURL;

  @Keep
  public String getFaqText() {
    return faqText;
  }

  @Keep
  public void setFaqText(String faqText) {
    this.faqText = faqText;
  }

  @Keep
  public String getFaqUrl() {
    return faqURL;
  }

  @Keep
  public void setFaqUrl(String faqURL) {
    this.faqURL = faqURL;
  }
}
