/*
 * Carries an event code and a long value through a Parcel. The protected Parcel constructor must
 * read in the order writeToParcel writes, the int first and then the long, or CREATOR would fill
 * the fields wrongly.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An engine event with its value (a meeting number), handed to the meeting side's PT UI.
 */
public class CallErrorBroadcast implements Parcelable {
   public int event;
   public long content;

   public CallErrorBroadcast(int event, long content) {
      this.event = event;
      this.content = content;
   }

   protected CallErrorBroadcast(Parcel in) {
      event = in.readInt();
      // Reads second, matching the writeLong that follows writeInt below.
      content = in.readLong();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(event);
      dest.writeLong(content);
   }

   @Override
   public String toString() {
      // Shows both fields; event 5 with content 123 prints as CallErrorBroadcast{event=5,
      // content=123}.
      return "CallErrorBroadcast{event=" + event + ", content=" + content + "}";
   }

   public static final Creator<CallErrorBroadcast> CREATOR = new Creator<CallErrorBroadcast>() {
      @Override
      public CallErrorBroadcast createFromParcel(Parcel in) {
         return new CallErrorBroadcast(in);
      }

      @Override
      public CallErrorBroadcast[] newArray(int size) {
         return new CallErrorBroadcast[size];
      }
   };
}
