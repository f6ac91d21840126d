/*
 * Packs an integer event code with an opaque byte payload into a Parcelable. writeToParcel writes
 * the int and then the array, and the Parcel constructor reads them back in that order for
 * CREATOR.
 */
package com.belrozo.videobox.broadcast.event;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class CommonEventParam implements Parcelable {
  public int event = 0;

  public byte[] content = null;

  public CommonEventParam(int event, byte[] content) {
    this.event = event;
    this.content = content;
  }

  @Override
  public String toString() {
    return "ZmPtCommonEventParam{" +
        "event=" + event +
        ", content=" + Arrays.toString(content) +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.event);
    // writeByteArray records the length ahead of the bytes, so a null content comes back from
    // createByteArray as null rather than as an empty array.
    dest.writeByteArray(this.content);
  }

  public CommonEventParam(Parcel in) {
    this.event = in.readInt();
    this.content = in.createByteArray();
  }

  public static final Parcelable.Creator<CommonEventParam> CREATOR = new Parcelable.Creator<CommonEventParam>() {
    @Override
    public CommonEventParam createFromParcel(Parcel source) {
      return new CommonEventParam(source);
    }

    @Override
    public CommonEventParam[] newArray(int size) {
      return new CommonEventParam[size];
    }
  };
}
