package app.chat.ui2;

/**
 * A group (or channel) entry of a member picker (MemberSelectAdapter): its name, the group, whether
 * it is checked and whether its chat is end-to-end encrypted.
 */
public class MemberPresenceItem extends MemberItem {
   public ContactGroup mmZoomGroup;
   public boolean isE2E;

   public MemberPresenceItem() {
   }

   /** The entry of a chat group. */
   public MemberPresenceItem(com.belrozo.videobox.ptapp.mm.ZoomGroup group) {
      mmZoomGroup = ContactGroup.fromZoomGroup(group);
      itemId = group.getGroupID();
      buddyJid = group.getGroupID();
      screenName = group.getGroupName();
      sortKey = screenName;
      isE2E = group.isForceE2EGroup();
   }
}
