// Stand-in for the engine's profile of the signed-in user: made from the account that the account
// service stand-in (AccountServer) signed in; names (the user name too) are the saved ones, else they come from the address.
package com.belrozo.videobox.ptapp;

public class PTUserProfile {
   private final String email;

   public PTUserProfile(String email) {
      this.email = email;
   }

   public String getEmail() {
      return email;
   }

   /** The account's name: the display name saved (Settings > Names), else the address's user part. */
   public String getUserName() {
      String[] saved = AccountServer.getInstance().getNames(email);
      return saved != null && !saved[2].isEmpty() ? saved[2] : email.substring(0, email.indexOf('@'));
   }

   /** Only social sign-ins have a nickname; an address sign-in has none. */
   public String getOauthNickname() {
      return "";
   }

   public String getUserID() {
      return Integer.toHexString(email.hashCode());
   }

   // ---- names: the names saved with the account, else an address "first.last@host" gives them

   public String getFirstName() {
      String[] saved = AccountServer.getInstance().getNames(email);
      if (saved != null) {
         return saved[0];
      }
      String user = getUserName();
      int dot = user.indexOf('.');
      return dot < 0 ? user : user.substring(0, dot);
   }

   public String getLastName() {
      String[] saved = AccountServer.getInstance().getNames(email);
      if (saved != null) {
         return saved[1];
      }
      String user = getUserName();
      int dot = user.indexOf('.');
      return dot < 0 ? "" : user.substring(dot + 1);
   }

   /** The display name is set by the company's single sign-on (never for an address sign-in). */
   public boolean isDisplayNameSamlMappingEnabled() {
      return false;
   }

   private long roomMeetingId;
   private boolean joinMeetingByTicket;

   /** The user's personal meeting room number; 0 until the account service set one. */
   public long getRoomMeetingID() {
      return roomMeetingId;
   }

   public boolean isJoinMeetingByTicketEnable() {
      return joinMeetingByTicket;
   }

   // The call-in countries of the account's audio plan (AccountServer).
   public PTAppProtos.CountryCodelistProto getCallinCountryCodes() {
      return new PTAppProtos.CountryCodelistProto(AccountServer.getInstance().getCallinCountryCodes(getEmail()));
   }

   /** The plan's capacities as the account service holds them (chat-input helper B); null without a plan. */
   public PTAppProtos.UserLicenseProto getUserLicense() {
      int[] l = AccountServer.getInstance().getLicense(email);
      return l == null ? null : new PTAppProtos.UserLicenseProto(l[0], l[1]);
   }

   // Added for PtUtils: the account service stand-in keeps no calendar settings, so the calendar is
   // off and no calendar account is configured.
   public boolean isEnableZoomCalendar() {
      return false;
   }

   public boolean hasCalendarAccountConfigured() {
      return false;
   }
}
