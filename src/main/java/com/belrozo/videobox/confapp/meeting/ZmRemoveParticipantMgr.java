package com.belrozo.videobox.confapp.meeting;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.chat.ui.ChooseRemoveItem;
import app.chat.ui.ParticipantListAdapter2;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;

/**
 * The participants the user may remove from the meeting: everyone in it but the user; the ones
 * chosen in the remove picker (RemoveParticipantFragment), removed together.
 */
public final class ZmRemoveParticipantMgr {
   private static final ZmRemoveParticipantMgr INSTANCE = new ZmRemoveParticipantMgr();

   private ZmRemoveParticipantMgr() {
   }

   public static ZmRemoveParticipantMgr getInstance() {
      return INSTANCE;
   }

   /** Everyone in the meeting but the user, in the meeting's order. */
   public static List<CmmUser> getOtherUsers() {
      List<CmmUser> result = new ArrayList<>();
      CmmUserList users = ConfMgr.getInstance().getUserList();
      if (users == null) {
         return result;
      }
      CmmUser myself = users.getMyself();
      for (int i = 0; i < users.getUserCount(); i++) {
         CmmUser user = users.getUserAt(i);
         if (user != null && (myself == null || user.getNodeId() != myself.getNodeId())) {
            result.add(user);
         }
      }
      return result;
   }

   /** One row for each participant other than the user, in the meeting's order. */
   public List<ChooseRemoveItem> getOriUserList() {
      List<ChooseRemoveItem> result = new ArrayList<>();
      for (CmmUser user : getOtherUsers()) {
         ChooseRemoveItem item = new ChooseRemoveItem(user);
         item.selected = chosenUsers.contains(user.getNodeId());
         result.add(item);
      }
      return result;
   }

   private final Set<Long> chosenUsers = new LinkedHashSet<>();
   private ParticipantListAdapter2 adapter;

   /** The picker's list while it is shown (null after). */
   public void setAdapter(ParticipantListAdapter2 adapter) {
      this.adapter = adapter;
   }

   /** Chooses or unchooses the participant; returns how many are chosen now. */
   public int onClickUser(ChooseRemoveItem item) {
      CmmUser user = item.getCmmUser();
      if (user != null) {
         long id = user.getNodeId();
         item.selected = chosenUsers.add(id) || !chosenUsers.remove(id);
      }
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
      return chosenUsers.size();
   }

   public Set<Long> getChosenUsersSet() {
      return chosenUsers;
   }

   /** Only the host or a co-host may remove participants. */
   public boolean canRemoveUser() {
      CmmUser myself = ConfMgr.getInstance().getMyself();
      return myself != null && myself.isHostCoHost();
   }

   /** Removes every chosen participant still in the meeting. */
   public void removeChoosenUsers() {
      if (!canRemoveUser()) {
         return;
      }
      for (Long id : chosenUsers) {
         ConfMgr.getInstance().handleUserCmd(32, id);
      }
   }

   public void cleanUp() {
      chosenUsers.clear();
   }
}
