// Stand-in for the native engine's main entry (the client application object): state in memory only.
package com.belrozo.videobox.ptapp;

public class PTApp {

   private static final PTApp INSTANCE = new PTApp();

   public static PTApp getInstance() {
      return INSTANCE;
   }
   // Chat engine (IM) accessors, added by the chat-input part.
   public com.belrozo.videobox.ptapp.mm.ZoomMessenger getZoomMessenger() {
      return com.belrozo.videobox.ptapp.mm.ZoomMessenger.getInstance();
   }

   public boolean hasZoomMessenger() {
      return true;
   }

   public com.belrozo.videobox.ptapp.mm.MMFileContentMgr getZoomFileContentMgr() {
      return getZoomMessenger().getZoomFileContentMgr();
   }

   public com.belrozo.videobox.ptapp.mm.NotificationSettingMgr getNotificationSettingMgr() {
      return getZoomMessenger().getNotificationSettingMgr();
   }

   public com.belrozo.videobox.ptapp.mm.SearchMgr getSearchMgr() {
      return getZoomMessenger().getSearchMgr();
   }
}
