/*
 * Carries a pairing box name and a boolean status, which Gson maps from the keys pairBoxName and
 * status.
 */
package com.dalrera.labox.global.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class MenuPairingBoxEntity {

  @SerializedName("pairBoxName")
  @Keep
  private String pairBoxName;
  /**
   * This is a primitive boolean, so a JSON payload without status reads as false rather than null.
   */
  @SerializedName("status")
  @Keep
  private boolean status;

  @Keep
  public void setPairBoxName(String pairBoxName) {
    this.pairBoxName = pairBoxName;
  }

  @Keep
  public void setStatus(boolean status) {
    this.status = status;
  }

  @Keep
  public String getPairBoxName() {
    return pairBoxName;
  }

  @Keep
  public boolean getStatus() {
    return status;
  }
}
