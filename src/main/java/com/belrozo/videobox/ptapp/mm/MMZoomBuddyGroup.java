package com.belrozo.videobox.ptapp.mm;

/**
 * A contact group as the contacts directory shows it: taken from the engine's ZoomBuddyGroup, or
 * made by the directory for its own sections (starred, phone contacts...), whose name and member
 * count it sets.
 */
public class MMZoomBuddyGroup {
   /** Group types of the company directory. */
   public static final int TYPE_COMPANY = 1;
   public static final int TYPE_COMPANY_SUB = 2;
   /** The group of the company's room systems. */
   public static final int TYPE_ROOMS = 3;

   private String id;
   private String xmppGroupId;
   private String name;
   private int type = -1;
   private int buddyCount;

   public static MMZoomBuddyGroup fromZoomBuddyGroup(ZoomBuddyGroup group) {
      MMZoomBuddyGroup result = new MMZoomBuddyGroup();
      result.id = group.getXmppGroupID();
      result.xmppGroupId = group.getXmppGroupID();
      result.name = group.getName();
      result.type = group.getType();
      result.buddyCount = group.getBuddyCount();
      return result;
   }

   public String getId() {
      return id;
   }

   public String getXmppGroupID() {
      return xmppGroupId;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public int getType() {
      return type;
   }

   public int getBuddyCount() {
      return buddyCount;
   }

   public void setBuddyCount(int count) {
      buddyCount = count;
   }

   /** Whether the group belongs to the company directory. */
   public boolean isInCompanyContacts() {
      return type == TYPE_COMPANY || type == TYPE_COMPANY_SUB;
   }

   public boolean isZoomRoomGroup() {
      return type == TYPE_ROOMS;
   }
}
