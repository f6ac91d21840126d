// Stand-in for the native meeting engine (CmmUserList): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class CmmUserList extends app.conf.audio.ConfInstComponent {
   public CmmUserList(int confinstType) {
      super(confinstType);
   }

   @Override
   public String getTag() {
      return "CmmUserList";
   }
   public final HashMap<String, Object> values = new HashMap<>();
   public CmmUser getHostUser() {
      for (CmmUser user : ConfMgr.getInstance().users.values()) {
         if (user.isHost()) {
            return user;
         }
      }
      return null;
   }
   public CmmUser getLeftUserByUniqueUserId(long a0) {
      return (CmmUser) values.get("leftUserByUniqueUserId");
   }
   public CmmUser getMyself() {
      return ConfMgr.getInstance().getMyself();
   }
   public int getNDIBroadcastingUserCount() {
      Object v = values.get("nDIBroadcastingUserCount");
      return v == null ? 0 : (Integer) v;
   }
   /** The users in the meeting with video but no audio. */
   public List<CmmUser> getNoAudioClientUsers() {
      List<CmmUser> list = new ArrayList<>();
      for (CmmUser user : ConfMgr.getInstance().users.values()) {
         if (user.isNoAudioClientUser()) {
            list.add(user);
         }
      }
      return list;
   }
   /** The other user of a one-to-one meeting: the first user who is not me. */
   public CmmUser getPeerUser(boolean a0, boolean a1) {
      for (CmmUser user : ConfMgr.getInstance().users.values()) {
         if (user != getMyself()) {
            return user;
         }
      }
      return null;
   }
   /** The users in the meeting by phone only. */
   public List<CmmUser> getPureCallInUsers() {
      List<CmmUser> list = new ArrayList<>();
      for (CmmUser user : ConfMgr.getInstance().users.values()) {
         if (user.isPureCallInUser()) {
            list.add(user);
         }
      }
      return list;
   }
   public int getSilentModeUserCount() {
      Object v = values.get("silentModeUserCount");
      return v == null ? 0 : (Integer) v;
   }
   public CmmUser getUserAt(int a0) {
      List<CmmUser> list = panelists();
      return a0 >= 0 && a0 < list.size() ? list.get(a0) : null;
   }
   /** The meeting's users less a webinar's view-only attendees, who are in its Q&A attendee list. */
   private static List<CmmUser> panelists() {
      List<CmmUser> list = new ArrayList<>();
      for (CmmUser user : ConfMgr.getInstance().users.values()) {
         if (!user.isViewOnlyUser()) {
            list.add(user);
         }
      }
      return list;
   }
   public CmmUser getUserByUniqueUserId(long a0) {
      for (CmmUser user : ConfMgr.getInstance().users.values()) {
         if (user.getUniqueUserID() == a0) {
            return user;
         }
      }
      return null;
   }
   public int getUserCount() {
      return panelists().size();
   }
   public boolean hasNoAudioClientUser() {
      return !getNoAudioClientUsers().isEmpty();
   }
   public boolean hasPureCallInUser() {
      return !getPureCallInUsers().isEmpty();
   }
}
