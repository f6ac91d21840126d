package app.chat.ui2;

import com.belrozo.videobox.ptapp.mm.ZoomGroup;

/** A group chat or channel as the contacts' groups list shows it: name, members, muted, hidden. */
public class ContactGroup {
   private String groupId;
   private String groupName;
   private int memberCount;
   private boolean room;
   private boolean muted;
   private boolean hidden;

   /** The row of a chat group; null for no group. */
   public static ContactGroup fromZoomGroup(ZoomGroup group) {
      if (group == null) {
         return null;
      }
      ContactGroup item = new ContactGroup();
      item.groupId = group.getGroupID();
      item.groupName = group.getGroupName();
      item.memberCount = group.getBuddyCount();
      item.room = group.isRoom();
      item.hidden = !group.amIInGroup();
      return item;
   }

   public String getGroupId() {
      return groupId;
   }

   public String getGroupName() {
      return groupName;
   }

   /** What the list sorts by: the name. */
   public String getSortKey() {
      return groupName == null ? "" : groupName;
   }

   public int getMemberCount() {
      return memberCount;
   }

   /** Whether the group is a channel (not a group chat). */
   public boolean isRoom() {
      return room;
   }

   public boolean isMuted() {
      return muted;
   }

   public void setMuted(boolean muted) {
      this.muted = muted;
   }

   /** A group the user is not in any more is not listed. */
   public boolean isHidden() {
      return hidden;
   }
}
