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

   // ---- The host's breakout rooms: the rooms open now, by id ("bo1", ...), as the service's data gives them ----
   public final LinkedHashMap<String, org.json.JSONObject> rooms = new LinkedHashMap<>();

   /** The room the host assigned me to, or null. */
   public String getAssignedBid() {
      return (String) values.get("assignedBid");
   }

   /** The room's name, or null for a room that is not open. */
   public String getBONameByBid(String bid) {
      org.json.JSONObject room = bid == null ? null : rooms.get(bid);
      return room == null ? null : room.optString("name");
   }

   /** I join the room: refused when it is closed or full ("capacity"); the engine moves me into it. */
   public boolean joinBO(String bid) {
      org.json.JSONObject room = bid == null ? null : rooms.get(bid);
      if (room == null || isInBOMeeting() || room.optJSONArray("people").length() >= room.optInt("capacity", Integer.MAX_VALUE)) {
         return false;
      }
      values.put("inBOMeeting", true);
      com.belrozo.videobox.confapp.ConfMgr.getInstance().switchSession(room.optJSONArray("people"));
      return true;
   }
}
