// Stand-in for the chat engine's contact sync cache (ZMBuddySyncInstance): it answers contacts by
// jid from the messenger's buddies in memory and lists the user's own (personal) contact groups.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

public class ZMBuddySyncInstance {
   /** ZoomBuddyGroup type of a contact group the user made. */
   public static final int GROUP_TYPE_PERSONAL = 500;
   private static ZMBuddySyncInstance instance;

   public static synchronized ZMBuddySyncInstance getInsatance() {
      if (instance == null) {
         instance = new ZMBuddySyncInstance();
      }
      return instance;
   }

   /** The contact with this jid as the messenger knows it now, or null. */
   public IMAddrBookItem getBuddyByJid(String jid) {
      ZoomBuddy buddy = ZoomMessenger.getInstance().getBuddyWithJID(jid);
      return IMAddrBookItem.h(buddy);
   }

   public IMAddrBookItem onAddBuddyByJid(String jid) {
      return getBuddyByJid(jid);
   }

   /** The user's own contact groups. */
   public List<ZoomBuddyGroup> getPersonalGroups() {
      List<ZoomBuddyGroup> groups = new ArrayList<>();
      ZoomBuddyGroup group = ZoomMessenger.getInstance().getBuddyGroupByType(GROUP_TYPE_PERSONAL);
      if (group != null) {
         groups.add(group);
      }
      return groups;
   }

   /** As getBuddyByJid(jid); the flag (also subscribe to the contact's presence) changes nothing here. */
   public IMAddrBookItem getBuddyByJid(String jid, boolean subscribePresence) {
      return getBuddyByJid(jid);
   }

   /** The jids of the members of a contact group (by its id), empty for a group the messenger does not know. */
   public java.util.Set<String> getBuddiesInBuddyGroup(String groupId) {
      java.util.Set<String> jids = new java.util.LinkedHashSet<>();
      ZoomBuddyGroup group = ZoomMessenger.getInstance().getBuddyGroupByXMPPId(groupId);
      for (int i = 0; group != null && i < group.getBuddyCount(); i++) {
         jids.add(group.getBuddyAt(i).getJid());
      }
      return jids;
   }
}
