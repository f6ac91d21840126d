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
}
