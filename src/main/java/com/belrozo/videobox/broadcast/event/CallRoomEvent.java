/*
 * Carries a call-room event code, a long result and an active-meeting flag as an Android
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order (int, long,
 * byte), or CREATOR rebuilds an object with mismatched fields.
 */
package com.belrozo.videobox.broadcast.event;

import android.os.Parcel;
import android.os.Parcelable;

public final class CallRoomEvent implements Parcelable {

  public int event = 0;

  public long result = 0;

  public boolean isActiveMeeting = false;

  public CallRoomEvent(int event, long result, boolean isActiveMeeting) {
    this.event = event;
    this.result = result;
    this.isActiveMeeting = isActiveMeeting;
  }

  @Override
  public String toString() {
    return "ZmCallRoomEvent{" +
        "event=" + event +
        ", result=" + result +
        ", isActiveMeeting=" + isActiveMeeting +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.event);
    dest.writeLong(this.result);
    // The boolean is stored as one byte, 1 for true and 0 for false, and the read side treats any
    // nonzero byte as true.
    dest.writeByte(this.isActiveMeeting ? (byte) 1 : (byte) 0);
  }

  public CallRoomEvent(Parcel in) {
    this.event = in.readInt();
    this.result = in.readLong();
    this.isActiveMeeting = in.readByte() != 0;
  }

  public static final Creator<CallRoomEvent> CREATOR = new Creator<CallRoomEvent>() {
    @Override
    public CallRoomEvent createFromParcel(Parcel source) {
      return new CallRoomEvent(source);
    }

    @Override
    public CallRoomEvent[] newArray(int size) {
      return new CallRoomEvent[size];
    }
  };
}
