// Stand-in for the chat engine's group member synchronizer: the members of a group the messenger
// knows are "in the database"; nothing is fetched.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.PTApp;

public class GroupMemberSynchronizer {
   /** Whether the group's members can be read locally (the messenger knows the group). */
   public boolean needReadGroupMemberFromDB(String groupId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      return messenger != null && groupId != null && messenger.getGroupById(groupId) != null;
   }

   public void safeSyncGroupMemberFromXmpp(String groupId) {
   }
}
