/*
 * Holds one caller ID notification as read by Gson, with each field filled from the JSON key named
 * in its SerializedName annotation and exposed through a getter and setter. All values, including
 * timestamp, are kept as strings with no parsing or checks, and a key absent from the JSON leaves
 * its field null.
 */
package com.dalrera.labox.global.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CallerIdEntity {

  /**
   * Fields are package-private, so classes in this package can reach them without the accessors;
   * Gson maps them through the annotation either way.
   */
  @SerializedName("contentType")
  @Keep
  String contentType;
  @Keep
  public String getContentType() {
    return contentType;
  }
  @Keep
  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  @SerializedName("notificationType")
  @Keep
  String notificationType;
  @Keep
  public String getNotificationType() {
    return notificationType;
  }
  @Keep
  public void setNotificationType(String notificationType) {
    this.notificationType = notificationType;
  }

  @SerializedName("callerIdNumber")
  @Keep
  String callerIdNumber;
  @Keep
  public String getCallerIdNumber() {
    return callerIdNumber;
  }
  @Keep
  public void setCallerIdNumber(String callerIdNumber) {
    this.callerIdNumber = callerIdNumber;
  }

  @SerializedName("callerIdName")
  @Keep
  String callerIdName;
  @Keep
  public String getCallerIdName() {
    return callerIdName;
  }
  @Keep
  public void setCallerIdName(String callerIdName) {
    this.callerIdName = callerIdName;
  }

  /**
   * The timestamp stays as the raw string from the payload, and any conversion to a time is left
   * to callers.
   */
  @SerializedName("timestamp")
  @Keep
  String timestamp;
  @Keep
  public String getTimestamp() {
    return timestamp;
  }
  @Keep
  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  @SerializedName("homeId")
  @Keep
  String homeId;
  @Keep
  public String getHomeId() {
    return homeId;
  }
  @Keep
  public void setHomeId(String homeId) {
    this.homeId = homeId;
  }

}
