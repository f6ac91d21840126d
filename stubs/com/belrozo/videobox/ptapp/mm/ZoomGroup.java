// Stand-in for the chat engine's group (channel) object (IM): name, owner, admins, members and
// properties of one group, kept in memory by the chat engine stand-in.
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one group in memory. Its members and admins are lists of jids, which the messenger
 * resolves to contacts on each lookup. The owner starts as the only admin. The property starts
 * public or not as given, multi-user, with history visible to new members. Permission checks look
 * for the contact from the messenger's getMyself in these lists.
 */
public class ZoomGroup {
   private final ZoomMessenger messenger;
   private final String groupId;
   private String groupName;
   private String groupDesc = "";
   private final String owner;
   private final List<String> admins = new ArrayList<>();
   private final List<String> members = new ArrayList<>();
   private IMProtos.zGroupProperty property;

   ZoomGroup(ZoomMessenger messenger, String groupId, String groupName, String owner, boolean isPublic) {
      this.messenger = messenger;
      this.groupId = groupId;
      this.groupName = groupName == null ? "" : groupName;
      this.owner = owner;
      this.admins.add(owner);
      this.property = IMProtos.zGroupProperty.newBuilder().setIsPublic(isPublic).setIsMuc(true)
            .setIsNewMemberCanSeeMessageHistory(true).build();
   }

   public String getGroupID() {
      return groupId;
   }

   public String getGroupName() {
      return groupName;
   }

   void setGroupName(String groupName) {
      this.groupName = groupName == null ? "" : groupName;
   }

   public String getGroupDesc() {
      return groupDesc;
   }

   void setGroupDesc(String groupDesc) {
      this.groupDesc = groupDesc == null ? "" : groupDesc;
   }

   /** The name, or the members' names joined when the group has none. */
   public String getGroupDisplayName(Context context) {
      if (!groupName.isEmpty()) {
         return groupName;
      }
      StringBuilder sb = new StringBuilder();
      for (String jid : members) {
         ZoomBuddy b = messenger.getBuddyWithJID(jid);
         if (b == null) {
            continue;
         }
         if (sb.length() > 0) {
            sb.append(", ");
         }
         sb.append(b.getScreenName());
      }
      return sb.toString();
   }

   public String getGroupOwner() {
      return owner;
   }

   public List<String> getGroupAdmins() {
      return new ArrayList<>(admins);
   }

   List<String> members() {
      return members;
   }

   public int getBuddyCount() {
      return members.size();
   }

   public ZoomBuddy getBuddyAt(int index) {
      if (index < 0 || index >= members.size()) {
         return null;
      }
      return messenger.getBuddyWithJID(members.get(index));
   }

   /** Members whose name or e-mail holds the filter (all for an empty filter), at most max of them. */
   public List<String> getGroupMembersByFilter(String filter, int max) {
      List<String> out = new ArrayList<>();
      String f = filter == null ? "" : filter.toLowerCase();
      for (String jid : members) {
         if (out.size() >= max) {
            break;
         }
         ZoomBuddy b = messenger.getBuddyWithJID(jid);
         if (f.isEmpty() || (b != null && (b.getScreenName().toLowerCase().contains(f) || b.getEmail().toLowerCase().contains(f)))) {
            out.add(jid);
         }
      }
      return out;
   }

   public List<String> getE2EOnLineMembers() {
      return new ArrayList<>();
   }

   public boolean amIInGroup() {
      ZoomBuddy me = messenger.getMyself();
      return me != null && members.contains(me.getJid());
   }

   public boolean amIAnnouncer() {
      ZoomBuddy me = messenger.getMyself();
      return me != null && (property.getAnnounceType() == 0 || property.getAnnouncersList().contains(me.getJid())
            || admins.contains(me.getJid()));
   }

   /** Owners and admins may change the group. */
   public boolean isGroupOperatorable() {
      ZoomBuddy me = messenger.getMyself();
      return me != null && admins.contains(me.getJid());
   }

   public boolean isRoom() {
      return property.getIsPublic() || property.getIsMuc();
   }

   public boolean isBroadcast() {
      return property.getAnnounceType() != 0;
   }

   public boolean isForceE2EGroup() {
      return false;
   }

   public IMProtos.zGroupProperty getGroupProperty() {
      return property;
   }

   void setGroupProperty(IMProtos.zGroupProperty property) {
      this.property = property;
   }

   public void refreshAdminVcard() {
   }

   // The group's setting that lets its members pin messages.
   public boolean membersCanPin = true;
}
