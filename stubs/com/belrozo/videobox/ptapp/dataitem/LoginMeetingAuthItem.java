// Stand-in for the engine's data item of one way to require sign-in for a meeting (an
// authentication profile of the account), as the schedule screens edit it.
package com.belrozo.videobox.ptapp.dataitem;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.io.Serializable;

public class LoginMeetingAuthItem implements Serializable {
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
}
