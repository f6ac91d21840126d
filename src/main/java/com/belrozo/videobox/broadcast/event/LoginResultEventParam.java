/*
 * Holds the outcome of a login, a success flag plus two optional strings, as a Parcelable.
 * writeToParcel emits byte, string, string and the Parcel constructor reads the same sequence, so
 * adding a field means changing both in step.
 */
package com.belrozo.videobox.broadcast.event;

import android.os.Parcel;
import android.os.Parcelable;

public final class LoginResultEventParam implements Parcelable {

  public boolean isLoginSuccess = false;

  public String urlAction = null;

  public String screenName = null;

  public LoginResultEventParam(boolean isLoginSuccess, String urlAction, String screenName) {
    this.isLoginSuccess = isLoginSuccess;
    this.urlAction = urlAction;
    this.screenName = screenName;
  }

  @Override
  public String toString() {
    return "ZmPtLoginResultEventParam{" +
        "isLoginSuccess=" + isLoginSuccess +
        ", urlAction='" + urlAction + '\'' +
        ", screenName='" + screenName + '\'' +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The flag travels as one byte, 1 or 0, and reading checks for nonzero.
    dest.writeByte(this.isLoginSuccess ? (byte) 1 : (byte) 0);
    // Parcel strings keep null distinct from empty, so a missing urlAction or screenName is still
    // null after the round trip.
    dest.writeString(this.urlAction);
    dest.writeString(this.screenName);
  }

  public LoginResultEventParam(Parcel in) {
    this.isLoginSuccess = in.readByte() != 0;
    this.urlAction = in.readString();
    this.screenName = in.readString();
  }

  public static final Parcelable.Creator<LoginResultEventParam> CREATOR = new Parcelable.Creator<LoginResultEventParam>() {
    @Override
    public LoginResultEventParam createFromParcel(Parcel source) {
      return new LoginResultEventParam(source);
    }

    @Override
    public LoginResultEventParam[] newArray(int size) {
      return new LoginResultEventParam[size];
    }
  };
}
