package com.belrozo.videobox.view.sip;

/** A phone number to call and the name shown for it. */
public class SipContactInfo {
   public final String number;
   public final String displayName;

   public SipContactInfo(String number, String displayName) {
      this.number = number;
      this.displayName = displayName;
   }
}
