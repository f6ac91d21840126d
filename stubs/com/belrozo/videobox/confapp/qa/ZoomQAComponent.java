// Stand-in for the native meeting engine (ZoomQAComponent): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp.qa;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

/**
 * Keeps questions and webinar attendees in in-memory lists. Buddy lookups search the attendees
 * first and only then fall back to the values map. addQuestion rejects null or blank text, and a
 * user can upvote a question once. Answering a question marks it as answered. Attendees get node
 * ids counting up from 100000, with a JID built from that id. setZoomQAUI ignores its argument.
 */
public class ZoomQAComponent {
   public final HashMap<String, Object> values = new HashMap<>();
   public ZoomQABuddy getBuddyByID(String a0) {
      for (ZoomQABuddy attendee : attendees) {
         if (a0 != null && a0.equals(attendee.getJID())) {
            return attendee;
         }
      }
      return (ZoomQABuddy) values.get("buddyByID");
   }
   public ZoomQABuddy getBuddyByNodeID(long a0) {
      for (ZoomQABuddy attendee : attendees) {
         if (attendee.getNodeID() == a0) {
            return attendee;
         }
      }
      return (ZoomQABuddy) values.get("buddyByNodeID");
   }
   public String getMyJID() {
      Object v = values.get("myJID");
      return v == null ? null : (String) v;
   }
   public String getUserNameByJID(String a0) {
      for (CmmUser user : ConfMgr.getInstance().users.values()) {
         if (user.getUserGUID().equals(a0)) {
            return user.getScreenName();
         }
      }
      return null;
   }
   public boolean isJIDMyself(String a0) {
      return a0 != null && a0.equals(getMyJID());
   }
   public boolean isWebinarAttendee() {
      return (Boolean) values.getOrDefault("webinarAttendee", false);
   }
   public void setZoomQAUI(ZoomQAUI a0) {
   }

   public final ArrayList<ZoomQAQuestion> questions = new ArrayList<>();

   public int getQuestionCount() {
      return questions.size();
   }
   public ZoomQAQuestion getQuestionAt(int index) {
      return index >= 0 && index < questions.size() ? questions.get(index) : null;
   }
   /** Asks a question in the meeting's Q&A; it is in the list afterwards. */
   public ZoomQAQuestion addQuestion(String text, boolean anonymous) {
      if (text == null || text.trim().isEmpty()) {
         return null;
      }
      ZoomQAQuestion question = new ZoomQAQuestion();
      question.values.put("text", text);
      question.values.put("anonymous", anonymous);
      question.values.put("senderJID", getMyJID());
      question.values.put("timeStamp", System.currentTimeMillis());
      questions.add(question);
      return question;
   }
   public boolean upvoteQuestion(ZoomQAQuestion question) {
      if (question.isMySelfUpvoted()) {
         return false;
      }
      question.values.put("mySelfUpvoted", true);
      question.values.put("upvoteNum", question.getUpvoteNum() + 1);
      return true;
   }
   public ZoomQAAnswer answerQuestion(ZoomQAQuestion question, String text, boolean isPrivate) {
      ZoomQAAnswer answer = new ZoomQAAnswer();
      answer.values.put("text", text);
      answer.values.put("private", isPrivate);
      answer.values.put("senderJID", getMyJID());
      answer.values.put("timeStamp", System.currentTimeMillis());
      question.answers.add(answer);
      question.values.put("markedAsAnswered", true);
      return answer;
   }

   /** The webinar's attendees (view-only users, not in the meeting's user list). */
   public final ArrayList<ZoomQABuddy> attendees = new ArrayList<>();
   private long nextAttendeeNode = 100000;

   /** An attendee joins the webinar. */
   public ZoomQABuddy addAttendee(String name) {
      ZoomQABuddy buddy = new ZoomQABuddy();
      long node = nextAttendeeNode++;
      buddy.values.put("name", name);
      buddy.values.put("nodeID", node);
      buddy.values.put("jID", "attendee" + node + "@conf");
      attendees.add(buddy);
      return buddy;
   }

   public int getAttendeeCount() {
      return attendees.size();
   }

   public ZoomQABuddy getAttendeeAt(int index) {
      return attendees.get(index);
   }

   /** The host removes an attendee from the webinar. */
   public boolean expelAttendee(String jid) {
      for (ZoomQABuddy attendee : attendees) {
         if (jid != null && jid.equals(attendee.getJID())) {
            attendees.remove(attendee);
            return true;
         }
      }
      return false;
   }
}
