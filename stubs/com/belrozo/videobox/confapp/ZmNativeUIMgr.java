// Stand-in for the native meeting engine (ZmNativeUIMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class ZmNativeUIMgr {
   public void fillAttentionModeWhitelist(int a0, int a1) {
   }
   private static ZmNativeUIMgr instance;
   public static synchronized ZmNativeUIMgr getInstance() {
      if (instance == null) instance = new ZmNativeUIMgr();
      return instance;
   }
   /** The meeting's users in gallery order (join order), leaving out those shown in the immersive scene. */
   public ArrayList<CmmUser> getOrderedUsersForGalleryView(boolean a0, boolean a1, HashSet<Long> a2) {
      ArrayList<CmmUser> list = new ArrayList<>();
      for (CmmUser user : ConfMgr.getInstance().users.values()) {
         if (a2 == null || !a2.contains(user.getNodeId())) {
            list.add(user);
         }
      }
      return list;
   }
   /** Users the host spotlighted: no call here spotlights a user, so none. */
   public ArrayList<CmmUser> getOrderedUsersForSpolightedView() {
      return new ArrayList<>();
   }
}
