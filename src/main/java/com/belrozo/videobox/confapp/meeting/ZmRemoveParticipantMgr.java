package com.belrozo.videobox.confapp.meeting;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.ChooseRemoveItem;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;

/** The participants the user may remove from the meeting: everyone in it but the user. */
public final class ZmRemoveParticipantMgr {
   private static final ZmRemoveParticipantMgr INSTANCE = new ZmRemoveParticipantMgr();

   private ZmRemoveParticipantMgr() {
   }

   public static ZmRemoveParticipantMgr getInstance() {
      return INSTANCE;
   }

   /** One row for each participant other than the user, in the meeting's order. */
   public List<ChooseRemoveItem> getOriUserList() {
      List<ChooseRemoveItem> result = new ArrayList<>();
      CmmUserList users = ConfMgr.getInstance().getUserList();
      if (users == null) {
         return result;
      }
      CmmUser myself = users.getMyself();
      for (int i = 0; i < users.getUserCount(); i++) {
         CmmUser user = users.getUserAt(i);
         if (user != null && (myself == null || user.getNodeId() != myself.getNodeId())) {
            result.add(new ChooseRemoveItem(user));
         }
      }
      return result;
   }
}
