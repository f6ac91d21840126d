// Stand-in for the native engine's chat (IM) helper: the chat side is signed on while the account is
// signed in and the chat engine's connection is up.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class IMHelper {
   public boolean isIMSignedOn() {
      ZoomMessenger messenger = ZoomMessenger.getInstance();
      return AccountServer.getInstance().isSignedIn() && messenger != null && messenger.isConnectionGood();
   }
}
