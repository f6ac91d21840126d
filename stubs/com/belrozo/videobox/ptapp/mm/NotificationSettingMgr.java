// Stand-in for the chat engine's notification settings (IM): keywords, always-notify contacts,
// do-not-disturb and snooze, and per-channel settings, kept in memory.
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.NotificationSettingUI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotificationSettingMgr {
   private final List<String> keywords = new ArrayList<>();
   private final List<String> persons = new ArrayList<>();
   private final Map<String, Integer> mucSettings = new LinkedHashMap<>();
   private DndSetting dnd = new DndSetting();
   private long snoozeFrom;
   private long snoozeTo;
   private int snoozeMinutes;

   public List<String> getKeywordSetting() {
      return new ArrayList<>(keywords);
   }

   /** Adds the first list's keywords and removes the second's. */
   public boolean applyKeyword(List<String> add, List<String> remove) {
      if (add != null) {
         for (String k : add) {
            if (!keywords.contains(k)) {
               keywords.add(k);
            }
         }
      }
      if (remove != null) {
         keywords.removeAll(remove);
      }
      NotificationSettingUI.getInstance().keywordSettingUpdated();
      return true;
   }

   public List<String> getPersonSetting() {
      return new ArrayList<>(persons);
   }

   /** Adds the first list's contacts to the always-notify list and removes the second's. */
   public boolean applyPersonSetting(List<String> add, List<String> remove) {
      if (add != null) {
         for (String p : add) {
            if (!persons.contains(p)) {
               persons.add(p);
            }
         }
      }
      if (remove != null) {
         persons.removeAll(remove);
      }
      NotificationSettingUI.getInstance().personSettingUpdated();
      return true;
   }

   public DndSetting getDndSettings() {
      return dnd.copy();
   }

   public boolean applyDndSettings(DndSetting setting) {
      if (setting == null) {
         return false;
      }
      dnd = setting.copy();
      return true;
   }

   public boolean applySnoozeSettings(int minutes, long from, long to) {
      snoozeMinutes = minutes;
      snoozeFrom = from;
      snoozeTo = to;
      return true;
   }

   /** The snooze end time, or 0 when not snoozed. */
   public long getSnoozeEndTime() {
      return snoozeMinutes == 0 ? 0 : snoozeTo;
   }

   public void setMUCSetting(String sessionId, int type) {
      mucSettings.put(sessionId, type);
   }

   public IMProtos.MUCNotifySettings getMUCSettings() {
      IMProtos.MUCNotifySettings.Builder b = IMProtos.MUCNotifySettings.newBuilder();
      for (Map.Entry<String, Integer> e : mucSettings.entrySet()) {
         b.addItems(IMProtos.MUCNotifySettingItem.newBuilder().setSessionId(e.getKey()).setType(e.getValue()).build());
      }
      return b.build();
   }

   public boolean resetMUCSettings(List<String> sessionIds) {
      for (String id : sessionIds) {
         mucSettings.remove(id);
      }
      return true;
   }

   /** Type 3 is "nothing" for a channel. */
   public boolean isMutedSession(String sessionId) {
      Integer t = mucSettings.get(sessionId);
      return t != null && t == 3;
   }

   public boolean keepAllUnreadChannelOnTop() {
      return false;
   }

   public static class DndSetting {
      private boolean enabled;
      private Calendar end;

      public boolean isEnable() {
         return enabled;
      }

      public void setEnable(boolean enabled) {
         this.enabled = enabled;
      }

      public Calendar getEnd() {
         return end;
      }

      public void setEnd(Calendar end) {
         this.end = end;
      }

      DndSetting copy() {
         DndSetting d = new DndSetting();
         d.enabled = enabled;
         d.end = end == null ? null : (Calendar) end.clone();
         return d;
      }
   }
}
