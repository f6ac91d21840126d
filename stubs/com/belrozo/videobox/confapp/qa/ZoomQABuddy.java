// Stand-in for the native meeting engine (ZoomQABuddy): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp.qa;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;
import com.belrozo.videobox.confapp.ConfMgr;

/**
 * Reads each property from the values map under its own key; a key that is not set gives null, 0
 * or false.
 */
public class ZoomQABuddy {
   public final HashMap<String, Object> values = new HashMap<>();
   public String getJID() {
      Object v = values.get("jID");
      return v == null ? null : (String) v;
   }
   public String getName() {
      Object v = values.get("name");
      return v == null ? null : (String) v;
   }
   public long getNodeID() {
      Object v = values.get("nodeID");
      return v == null ? 0L : (Long) v;
   }
   public int getRaiseHandStatus() {
      Object v = values.get("raiseHandStatus");
      return v == null ? 0 : (Integer) v;
   }
   public long getRaiseHandTimestamp() {
      Object v = values.get("raiseHandTimestamp");
      return v == null ? 0L : (Long) v;
   }
   public int getRole() {
      Object v = values.get("role");
      return v == null ? 0 : (Integer) v;
   }
   public int getSkinTone() {
      Object v = values.get("skinTone");
      return v == null ? 0 : (Integer) v;
   }
   public String getUnencryptedInfo() {
      Object v = values.get("unencryptedInfo");
      return v == null ? null : (String) v;
   }
   public boolean isAttendeeCanTalk() {
      return (Boolean) values.getOrDefault("attendeeCanTalk", false);
   }
   public boolean isGuest() {
      return (Boolean) values.getOrDefault("guest", false);
   }
}
