package app.chat.ui2;

import com.belrozo.videobox.ptapp.mm.ZoomGroup;

/** A group chat or channel as the contact and search lists show it. */
public class GroupItem {
   private String groupId;
   private String name;
   private boolean room;

   /** The item of a chat group; null for no group. */
   public static GroupItem fromZoomGroup(ZoomGroup group) {
      if (group == null) {
         return null;
      }
      GroupItem item = new GroupItem();
      item.groupId = group.getGroupID();
      item.name = group.getGroupName();
      item.room = group.isRoom();
      item.announcement = group.isBroadcast();
      item.e2e = group.isForceE2EGroup();
      item.memberCount = group.getBuddyCount();
      item.description = group.getGroupDesc();
      StringBuilder names = new StringBuilder();
      for (int i = 0; i < item.memberCount; i++) {
         com.belrozo.videobox.ptapp.mm.ZoomBuddy buddy = group.getBuddyAt(i);
         if (buddy != null && buddy.getScreenName() != null && !buddy.getScreenName().isEmpty()) {
            names.append(names.length() == 0 ? "" : ", ").append(buddy.getScreenName());
         }
      }
      item.memberNames = names.toString();
      return item;
   }

   public String getGroupId() {
      return groupId;
   }

   /** The group's name (what the lists sort by). */
   public String getName() {
      return name;
   }

   /** Whether the group is a channel (not a group chat). */
   public boolean isRoom() {
      return room;
   }

   // The search lists' group row, ContactsSearchAdapter: whether the
   // group is an announcement channel or end-to-end encrypted, its member count, its description,
   // and the text shown when it has none (its members' names).
   private boolean announcement;
   private boolean e2e;
   private int memberCount;
   private String description;
   private String memberNames;

   public boolean isAnnouncement() {
      return announcement;
   }

   public boolean isE2E() {
      return e2e;
   }

   public String getGroupName() {
      return name;
   }

   public int getMemberCount() {
      return memberCount;
   }

   public boolean hasDescription() {
      return !android.text.TextUtils.isEmpty(description) || !android.text.TextUtils.isEmpty(memberNames);
   }

   public String getDescriptionText() {
      return description;
   }

   public String getDefaultDescriptionText() {
      return memberNames;
   }
}
