// Stand-in for the engine's data item of one way to require sign-in for a meeting (an
// authentication profile of the account), as the schedule screens edit it.
package com.belrozo.videobox.ptapp.dataitem;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.io.Serializable;

public class LoginMeetingAuthItem implements Serializable, android.os.Parcelable {
   private String authId;
   private String authName;
   private int authType;
   private String authDomain;
   private boolean uiSelect;

   public LoginMeetingAuthItem(PTAppProtos.LoginMeetingAuthProto proto) {
      authId = proto.getId();
      authName = proto.getName();
      authType = proto.getType();
      authDomain = proto.getDomain();
   }

   public String getAuthId() { return authId; }
   public String getAuthName() { return authName; }
   public int getAuthType() { return authType; }
   public String getAuthDomain() { return authDomain; }
   public void setAuthDomain(String domain) { authDomain = domain; }
   public boolean isUiSelect() { return uiSelect; }
   public void setUiSelect(boolean select) { uiSelect = select; }

   /** Forgets what the user typed (the allowed domains). */
   public void clearData() {
      authDomain = "";
   }

   // The schedule options make one from a meeting's own auth proto and
   // keep the list in the saved state.
   public LoginMeetingAuthItem(com.belrozo.videobox.ptapp.MeetingInfoProtos.AuthProto proto) {
      authId = proto.getAuthId();
      authName = proto.getAuthName();
      authDomain = proto.getAuthDomain();
   }

   protected LoginMeetingAuthItem(android.os.Parcel in) {
      authId = in.readString();
      authName = in.readString();
      authType = in.readInt();
      authDomain = in.readString();
      uiSelect = in.readInt() != 0;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(android.os.Parcel dest, int flags) {
      dest.writeString(authId);
      dest.writeString(authName);
      dest.writeInt(authType);
      dest.writeString(authDomain);
      dest.writeInt(uiSelect ? 1 : 0);
   }

   public static final Creator<LoginMeetingAuthItem> CREATOR = new Creator<LoginMeetingAuthItem>() {
      @Override
      public LoginMeetingAuthItem createFromParcel(android.os.Parcel in) {
         return new LoginMeetingAuthItem(in);
      }

      @Override
      public LoginMeetingAuthItem[] newArray(int size) {
         return new LoginMeetingAuthItem[size];
      }
   };
}
