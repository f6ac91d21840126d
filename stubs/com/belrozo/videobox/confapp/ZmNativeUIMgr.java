// Stand-in for the native meeting engine (ZmNativeUIMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class ZmNativeUIMgr {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public void fillAttentionModeWhitelist(int a0, int a1) {
      calls.add("fillAttentionModeWhitelist");
   }
   private static ZmNativeUIMgr instance;
   public static synchronized ZmNativeUIMgr getInstance() {
      if (instance == null) instance = new ZmNativeUIMgr();
      return instance;
   }
   public ArrayList<CmmUser> getOrderedUsersForGalleryView(boolean a0, boolean a1, HashSet<Long> a2) {
      return (ArrayList<CmmUser>) values.get("orderedUsersForGalleryView");
   }
   public Object getOrderedUsersForSpolightedView() {
      Object v = values.get("orderedUsersForSpolightedView");
      return v == null ? null : (Object) v;
   }
}
