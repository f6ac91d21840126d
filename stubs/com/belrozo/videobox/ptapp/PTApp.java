// Stand-in for the native engine's main entry (the client application object): state in memory only.
package com.belrozo.videobox.ptapp;

public class PTApp {

   private static final PTApp INSTANCE = new PTApp();

   public static PTApp getInstance() {
      return INSTANCE;
   }

   /** The phone (SIP/PBX) engine. */
   public com.belrozo.videobox.sip.server.ISIPCallAPI getSipCallAPI() {
      return com.belrozo.videobox.sip.server.ISIPCallAPI.getInstance();
   }

   /** The phone engine's number formatter. */
   public com.belrozo.videobox.sip.server.ZMPhoneNumberHelper getZMPhoneNumberHelper() {
      return com.belrozo.videobox.sip.server.ZMPhoneNumberHelper.getInstance();
   }
}
