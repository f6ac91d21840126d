// Stand-in for the native meeting engine (CmmConfAppMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;
import com.belrozo.videobox.confapp.CmmConfAppMgr.ConfAppItemHelper;

public class CmmConfAppMgr {
   public final HashMap<String, Object> values = new HashMap<>();
   /** A person using a conference app: name, and the avatar shown for it. */
   public static class UserInfo {
      private final String displayName;

      public UserInfo(String displayName) {
         this.displayName = displayName;
      }

      public String getDisplayName() {
         return displayName;
      }

      public com.belrozo.videobox.view.AvatarView.a getAvatarParamsBuilder() {
         return new com.belrozo.videobox.view.AvatarView.a().a(displayName, displayName);
      }
   }

   /** One conference app with real-time access: the app, its users, its icon, and whether its learn-more link is being fetched. */
   public static class ConfAppItemHelper {
      private final ConfAppProtos.ConfAppItem item;
      private final List<UserInfo> users = new ArrayList<>();
      private String iconLocalPath;
      private boolean loadingLearnMoreLink;

      public ConfAppItemHelper(ConfAppProtos.ConfAppItem item, List<UserInfo> users) {
         this.item = item;
         if (users != null) {
            this.users.addAll(users);
         }
      }

      public ConfAppProtos.ConfAppItem getConfAppItem() {
         return item;
      }

      public List<UserInfo> getUserInfos() {
         return users;
      }

      /** Who uses the app: one user's name, or the number of users. */
      public String getUsedByInfo() {
         if (users.size() == 1) {
            return users.get(0).getDisplayName();
         }
         return users.size() + " participants";
      }

      /** The user list is worth showing only with more than one user. */
      public boolean needShowUserList() {
         return users.size() > 1;
      }

      public boolean isLoadingLearnMoreLink() {
         return loadingLearnMoreLink;
      }

      public void setLoadingLearnMoreLink(boolean loading) {
         loadingLearnMoreLink = loading;
      }

      public void setIconLocalPath(String path) {
         iconLocalPath = path;
      }

      public com.belrozo.videobox.view.AvatarView.a getAvatarParamsBuilder() {
         com.belrozo.videobox.view.AvatarView.a params = new com.belrozo.videobox.view.AvatarView.a().a(item.getName(), item.getId());
         params.c = iconLocalPath;
         return params;
      }
   }
   public String getConfAppDescriptionSummary() {
      Object v = values.get("confAppDescriptionSummary");
      return v == null ? null : (String) v;
   }
   public String getConfAppDescriptionTitle() {
      Object v = values.get("confAppDescriptionTitle");
      return v == null ? null : (String) v;
   }
   public List<ConfAppItemHelper> getConfAppItemHelpers(boolean a0) {
      return (List<ConfAppItemHelper>) values.get("confAppItemHelpers");
   }
   public boolean isConfAppListUpdated() {
      return (Boolean) values.getOrDefault("confAppListUpdated", false);
   }
   public boolean isTipShowed() {
      return (Boolean) values.getOrDefault("tipShowed", false);
   }
   // The in-memory app list is always ready to be read.
   public static boolean prepareForAnalysis(boolean a0) {
      return true;
   }
   public boolean requestConfAppList() {
      return (Boolean) values.getOrDefault("requestConfAppList", false);
   }
   public void setTipShowed(boolean a0) {
      values.put("tipShowed", a0);
   }

   // The learn-more links asked for.
   public final List<String> learnMoreRequests = new ArrayList<>();

   public boolean requestConfAppLearnMoreLink(String appId) {
      learnMoreRequests.add(appId);
      return true;
   }
}
