package com.belrozo.videobox.ptapp;

import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import us.zoom.androidlib.app.ZMActivity;

/**
 * "Share screen" of the home screen's meeting bar: shares this device's screen to the paired room;
 * without one it first asks for the room's sharing key and pairs with the room that has it.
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
      EditText keyEdit = new EditText(activity);
      keyEdit.setHint(R.string.chatui_sharing_key_hint);
      new AlertDialog.Builder(activity)
            .setTitle(R.string.chatui_share_screen_title)
            .setView(keyEdit)
            .setNegativeButton(R.string.chatui_cancel, null)
            .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> {
               String key = keyEdit.getText().toString().trim();
               if (key.isEmpty()) {
                  return;
               }
               ZmZRMgr.getInstance().detectZoomRoomForZRC(null, key);
               ZmZRMgr.PairedRoomInfo room = ZmZRMgr.getInstance().getPairedZRInfo();
               if (room != null && key.equals(room.mSharingKey)) {
                  present(activity);
               } else {
                  Toast.makeText(activity, R.string.chatui_share_screen_no_room, Toast.LENGTH_LONG).show();
               }
            })
            .show();
   }

   private void present(ZMActivity activity) {
      if (PTAppDelegation.getInstance().startPresentToRoom()) {
         PTApp.getInstance().presentingToRoom = true;
         Toast.makeText(activity, R.string.chatui_share_screen_started, Toast.LENGTH_SHORT).show();
      }
   }
}
