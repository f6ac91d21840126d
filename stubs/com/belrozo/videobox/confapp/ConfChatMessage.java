// Stand-in for the native meeting engine (ConfChatMessage): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class ConfChatMessage {
   public final HashMap<String, Object> values = new HashMap<>();
   public int getMsgType() {
      Object v = values.get("msgType");
      return v == null ? 0 : (Integer) v;
   }
   public String getReceiverDisplayName() {
      Object v = values.get("receiverDisplayName");
      return v == null ? null : (String) v;
   }
   public long getReceiverID() {
      Object v = values.get("receiverID");
      return v == null ? 0L : (Long) v;
   }
   public String getSenderDisplayName() {
      Object v = values.get("senderDisplayName");
      return v == null ? null : (String) v;
   }

   public String getMsgID() {
      return (String) values.get("msgID");
   }
   public long getSenderID() {
      Object v = values.get("senderID");
      return v == null ? 0L : (Long) v;
   }
   public String getContent() {
      return (String) values.get("content");
   }
}
