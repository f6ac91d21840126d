// Stand-in for the chat engine's group member synchronizer: the members of a group the messenger
// knows are "in the database"; a sync asked for an unknown group is recorded, nothing is fetched.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSynchronizer {
   /** Group ids whose members a sync was asked for, in order. */
   public final List<String> syncRequests = new ArrayList<>();

   /** Whether the group's members can be read locally (the messenger knows the group). */
   public boolean needReadGroupMemberFromDB(String groupId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger != null && groupId != null && messenger.getGroupById(groupId) != null;
   }

   public void safeSyncGroupMemberFromXmpp(String groupId) {
      syncRequests.add(groupId);
   }
}
