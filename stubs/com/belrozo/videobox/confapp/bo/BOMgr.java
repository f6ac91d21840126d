// Stand-in for the native meeting engine (BOMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp.bo;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;

public class BOMgr {
   public final HashMap<String, Object> values = new HashMap<>();
   public boolean canBeAssignedHost(long a0, boolean a1) {
      // outside breakout rooms any participant of the meeting may become its host
      return (Boolean) values.getOrDefault("canBeAssignedHost", !isInBOMeeting());
   }
   public CmmMasterUserList getMasterConfUserList() {
      Object set = values.get("masterConfUserList");
      if (set != null) {
         return (CmmMasterUserList) set;
      }
      // outside breakout rooms the main meeting's users are the meeting's own
      CmmMasterUserList list = new CmmMasterUserList();
      list.users.addAll(com.belrozo.videobox.confapp.ConfMgr.getInstance().users.values());
      return list;
   }
   public boolean isInBOMeeting() {
      return (Boolean) values.getOrDefault("inBOMeeting", false);
   }
}
