/*
 * Carries one meeting number, a long, through a Parcel; writeToParcel and the Parcel constructor
 * use writeLong and readLong, and CREATOR rebuilds the object for the receiver.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The number of the meeting an event is about (an incoming call that was canceled).
 */
public class MeetingIdEvent implements Parcelable {
   public long meetingId;

   public MeetingIdEvent(long meetingId) {
      this.meetingId = meetingId;
   }

   protected MeetingIdEvent(Parcel in) {
      // Must be readLong to match writeLong below; reading it as an int would take only four of
      // the eight bytes and misalign anything read after it.
      meetingId = in.readLong();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeLong(meetingId);
   }

   @Override
   public String toString() {
      return "MeetingIdEvent{meetingId=" + meetingId + "}";
   }

   public static final Creator<MeetingIdEvent> CREATOR = new Creator<MeetingIdEvent>() {
      @Override
      public MeetingIdEvent createFromParcel(Parcel in) {
         return new MeetingIdEvent(in);
      }

      @Override
      public MeetingIdEvent[] newArray(int size) {
         return new MeetingIdEvent[size];
      }
   };
}
