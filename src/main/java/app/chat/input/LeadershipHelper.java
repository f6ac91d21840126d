package app.chat.input;

import android.content.Context;

import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import app.chat.ui.ChooseListAdapter;
import app.chat.ui.ChooseMergeItem;

/**
 * Merges a phone caller with a participant who has video but no audio. Role 1: the given user is
 * the phone caller, pick the video participant; role 2: the given user has no audio, pick the
 * phone caller, from ChooseListAdapter's rows. The pick binds the two (ConfMgr.bindTelephoneUser).
 */
public final class LeadershipHelper {
   public static final int ROLE_PHONE_USER = 1;

   private LeadershipHelper() {
   }

   public static void setLeadershipRole(Context context, int role, long userId) {
      ConfMgr confMgr = ConfMgr.getInstance();
      CmmUserList userList = confMgr.getUserList();
      if (context == null || userList == null || confMgr.getUserById(userId) == null) {
         return;
      }
      ChooseListAdapter adapter = new ChooseListAdapter(context, role == ROLE_PHONE_USER ? 1 : 2);
      adapter.reload();
      if (adapter.getCount() == 0) {
         return;
      }
      new androidx.appcompat.app.AlertDialog.Builder(context)
            .setTitle(role == ROLE_PHONE_USER ? R.string.zm_title_merge_video_meetdlg : R.string.zm_title_merge_audio_meetdlg)
            .setAdapter(adapter, (dialog, which) -> bind(role, userId, ((ChooseMergeItem) adapter.getItem(which)).getCmmUser().getNodeId()))
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .show();
   }

   public static void bind(int role, long userId, long otherId) {
      if (role == ROLE_PHONE_USER) {
         ConfMgr.getInstance().bindTelephoneUser(userId, otherId);
      } else {
         ConfMgr.getInstance().bindTelephoneUser(otherId, userId);
      }
   }
}
