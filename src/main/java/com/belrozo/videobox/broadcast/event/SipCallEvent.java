/*
 * Pairs an integer call status with a call id string and parcels them as an int followed by a
 * string. The Parcel constructor mirrors that order so CREATOR can restore the event.
 */
package com.belrozo.videobox.broadcast.event;

import android.os.Parcel;
import android.os.Parcelable;

public final class SipCallEvent implements Parcelable {

  public int status = 0;

  public String callId = null;

  public SipCallEvent(int status, String callId) {
    this.status = status;
    this.callId = callId;
  }

  @Override
  public String toString() {
    return "ZmSipCallEvent{" +
        "status=" + status +
        ", callId='" + callId + '\'' +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.status);
    dest.writeString(this.callId);
  }

  public SipCallEvent(Parcel in) {
    this.status = in.readInt();
    // A null callId written by writeString is read back as null, so receivers still have to check
    // it.
    this.callId = in.readString();
  }

  public static final Parcelable.Creator<SipCallEvent> CREATOR = new Parcelable.Creator<SipCallEvent>() {
    @Override
    public SipCallEvent createFromParcel(Parcel source) {
      return new SipCallEvent(source);
    }

    @Override
    public SipCallEvent[] newArray(int size) {
      return new SipCallEvent[size];
    }
  };
}
