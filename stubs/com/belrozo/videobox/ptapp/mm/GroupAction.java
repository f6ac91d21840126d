// Stand-in for the chat engine's group-action record (IM): what the chat engine stand-in did to a
// group, passed to ZoomMessengerUI listeners in onGroupAction.
package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.List;

public class GroupAction {
   public static final int ACTION_MAKE_GROUP = 0;
   public static final int ACTION_MODIFY_NAME = 1;
   public static final int ACTION_DELETE_GROUP = 2;
   public static final int ACTION_ADD_BUDDIES = 3;
   public static final int ACTION_REMOVE_BUDDY = 4;
   public static final int ACTION_QUIT_GROUP = 5;
   public static final int ACTION_MODIFY_PROPERTY = 6;

   private final int actionType;
   private final String groupId;
   private final String actionOwnerId;
   private final List<String> buddies;
   private final boolean meInBuddies;
   private int maxAllowed;
   private int groupDescAction;

   public GroupAction(int actionType, String groupId, String actionOwnerId, List<String> buddies, boolean meInBuddies) {
      this.actionType = actionType;
      this.groupId = groupId;
      this.actionOwnerId = actionOwnerId;
      this.buddies = buddies == null ? new ArrayList<String>() : new ArrayList<>(buddies);
      this.meInBuddies = meInBuddies;
   }

   public int getActionType() {
      return actionType;
   }

   public String getGroupId() {
      return groupId;
   }

   public String getActionOwnerId() {
      return actionOwnerId;
   }

   public List<String> getBuddies() {
      return buddies;
   }

   public boolean isMeInBuddies() {
      return meInBuddies;
   }

   public int getMaxAllowed() {
      return maxAllowed;
   }

   void setMaxAllowed(int maxAllowed) {
      this.maxAllowed = maxAllowed;
   }

   public int getGroupDescAction() {
      return groupDescAction;
   }
}
