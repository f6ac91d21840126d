// Stand-in for the native meeting engine (ZoomQAQuestion): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp.qa;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

/**
 * Reads its properties from the values map, with null, 0 or false when a key is not set. Answers
 * live in the answers list, and an index out of range gives null.
 */
public class ZoomQAQuestion {
   public final HashMap<String, Object> values = new HashMap<>();
   public ZoomQAAnswer getAnswerAt(int a0) {
      return a0 >= 0 && a0 < answers.size() ? answers.get(a0) : null;
   }
   public int getAnswerCount() {
      return answers.size();
   }
   public int getLiveAnsweringCount() {
      Object v = values.get("liveAnsweringCount");
      return v == null ? 0 : (Integer) v;
   }
   public String getSenderJID() {
      Object v = values.get("senderJID");
      return v == null ? null : (String) v;
   }
   public String getText() {
      Object v = values.get("text");
      return v == null ? null : (String) v;
   }
   public long getTimeStamp() {
      Object v = values.get("timeStamp");
      return v == null ? 0L : (Long) v;
   }
   public int getUpvoteNum() {
      Object v = values.get("upvoteNum");
      return v == null ? 0 : (Integer) v;
   }
   public boolean hasLiveAnswers() {
      return (Boolean) values.getOrDefault("hasLiveAnswers", false);
   }
   public boolean hasTextAnswers() {
      return (Boolean) values.getOrDefault("hasTextAnswers", false);
   }
   public boolean isAnonymous() {
      return (Boolean) values.getOrDefault("anonymous", false);
   }
   public boolean isMarkedAsAnswered() {
      return (Boolean) values.getOrDefault("markedAsAnswered", false);
   }
   public boolean isMarkedAsDismissed() {
      return (Boolean) values.getOrDefault("markedAsDismissed", false);
   }
   public boolean isMySelfUpvoted() {
      return (Boolean) values.getOrDefault("mySelfUpvoted", false);
   }

   public final ArrayList<ZoomQAAnswer> answers = new ArrayList<>();
}
