package com.belrozo.videobox.ptapp;

import android.widget.Toast;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import us.zoom.androidlib.app.ZMActivity;

/**
 * "Share screen" of the home screen's meeting bar: shares this device's screen to the paired room;
 * without one it opens the share-to-room screen (a room's meeting ID or sharing code, SearchInputHandler).
 */
public final class ShareScreenDialogHelper {
   private static final ShareScreenDialogHelper INSTANCE = new ShareScreenDialogHelper();

   public static ShareScreenDialogHelper getInstance() {
      return INSTANCE;
   }

   public void showShareScreen(ZMActivity activity, boolean fromChat) {
      if (activity == null) {
         return;
      }
      if (ZmZRMgr.getInstance().hasPairedZRInfo()) {
         present(activity);
         return;
      }
      com.belrozo.videobox.SimpleActivity.show(activity, app.chat.input.SearchInputHandler.class.getName(), null, 0);
   }

   private void present(ZMActivity activity) {
      if (PTAppDelegation.getInstance().startPresentToRoom()) {
         PTApp.getInstance().presentingToRoom = true;
         Toast.makeText(activity, R.string.chatui_share_screen_started, Toast.LENGTH_SHORT).show();
      }
   }
}
