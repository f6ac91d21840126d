package app.chat.input;

import android.content.Context;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.quicksearch.AlertDialogBuilder;

/**
 * Merges a phone caller with a participant who has video but no audio. Role 1: the given user is
 * the phone caller, pick the video participant; role 2: the given user has no audio, pick the
 * phone caller. The pick binds the two (ConfMgr.bindTelephoneUser).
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
      List<CmmUser> candidates = candidates(role, userId);
      if (candidates.isEmpty()) {
         return;
      }
      CharSequence[] names = new CharSequence[candidates.size()];
      for (int i = 0; i < names.length; i++) {
         names[i] = candidates.get(i).getScreenName();
      }
      new androidx.appcompat.app.AlertDialog.Builder(context)
            .setTitle(role == ROLE_PHONE_USER ? R.string.zm_title_merge_video_meetdlg : R.string.zm_title_merge_audio_meetdlg)
            .setItems(names, (dialog, which) -> bind(role, userId, candidates.get(which).getNodeId()))
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .show();
   }

   /** The participants the given user can be merged with. */
   public static List<CmmUser> candidates(int role, long userId) {
      List<CmmUser> result = new ArrayList<>();
      CmmUserList userList = ConfMgr.getInstance().getUserList();
      for (int i = 0; userList != null && i < userList.getUserCount(); i++) {
         CmmUser user = userList.getUserAt(i);
         if (user == null || user.getNodeId() == userId) {
            continue;
         }
         if (role == ROLE_PHONE_USER ? user.isNoAudioClientUser() : user.isPureCallInUser()) {
            result.add(user);
         }
      }
      return result;
   }

   public static void bind(int role, long userId, long otherId) {
      if (role == ROLE_PHONE_USER) {
         ConfMgr.getInstance().bindTelephoneUser(userId, otherId);
      } else {
         ConfMgr.getInstance().bindTelephoneUser(otherId, userId);
      }
   }
}
