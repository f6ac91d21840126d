// Stand-in for the engine's per-account meeting settings (what the account's admin set for
// scheduling: PMI, passcodes, join before host, waiting room, audio, encryption, templates, data
// centers). Kept in memory per user id; every flag is off until set.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PTUserSetting {
   private final Map<String, Set<String>> flags = new HashMap<>();
   private final Map<String, List<CustomDCInfo>> customDC = new HashMap<>();
   private final Map<String, PTAppProtos.LoginMeetingAuthProtoList> auths = new HashMap<>();
   private final Map<String, MeetingInfoProtos.arrMeetingTemplates> templates = new HashMap<>();

   /** Turns a setting (named as its query, like "isDisablePMI") on or off for the user. */
   public synchronized void set(String name, String userId, boolean on) {
      Set<String> s = flags.get(userId);
      if (s == null) {
         s = new HashSet<>();
         flags.put(userId, s);
      }
      if (on) {
         s.add(name);
      } else {
         s.remove(name);
      }
   }

   private synchronized boolean is(String name, String userId) {
      Set<String> s = flags.get(userId);
      return s != null && s.contains(name);
   }

   public synchronized void setUncheckedCustomDC(String userId, List<CustomDCInfo> list) {
      customDC.put(userId, new ArrayList<>(list));
   }

   public synchronized List<CustomDCInfo> getUncheckedCustomDC(String userId) {
      List<CustomDCInfo> l = customDC.get(userId);
      return l == null ? new ArrayList<>() : new ArrayList<>(l);
   }

   public synchronized void setMeetingAuths(String userId, PTAppProtos.LoginMeetingAuthProtoList list) {
      auths.put(userId, list);
   }

   public synchronized PTAppProtos.LoginMeetingAuthProtoList getMeetingAuths(String userId) {
      return auths.get(userId);
   }

   public synchronized void setMeetingTemplates(String userId, MeetingInfoProtos.arrMeetingTemplates list) {
      templates.put(userId, list);
   }

   public synchronized MeetingInfoProtos.arrMeetingTemplates getMeetingTemplates(String userId) {
      return templates.get(userId);
   }

   public boolean alwaysEnableJoinBeforeHostByDefault(String userId) { return is("alwaysEnableJoinBeforeHostByDefault", userId); }
   public boolean alwaysUse3rdPartyAsDefaultAudio(String userId) { return is("alwaysUse3rdPartyAsDefaultAudio", userId); }
   public boolean alwaysUseBothAsDefaultAudio(String userId) { return is("alwaysUseBothAsDefaultAudio", userId); }
   public boolean alwaysUseTelephonyAsDefaultAudio(String userId) { return is("alwaysUseTelephonyAsDefaultAudio", userId); }
   public boolean alwaysUseVoipOnlyAsDefaultAudio(String userId) { return is("alwaysUseVoipOnlyAsDefaultAudio", userId); }
   public boolean hasSelfTelephony(String userId) { return is("hasSelfTelephony", userId); }
   public boolean isDefaultEnableOnlyAuthUsersCanJoin(String userId) { return is("isDefaultEnableOnlyAuthUsersCanJoin", userId); }
   public boolean isDefaultScheduleUsePMI(String userId) { return is("isDefaultScheduleUsePMI", userId); }
   public boolean isDisablePMI(String userId) { return is("isDisablePMI", userId); }
   public boolean isDisablePSTN(String userId) { return is("isDisablePSTN", userId); }
   public boolean isEnableE2eeMeeting(String userId) { return is("isEnableE2eeMeeting", userId); }
   public boolean isEnableForcePMIJBHWithPassword(String userId) { return is("isEnableForcePMIJBHWithPassword", userId); }
   public boolean isEnablePMIRequirePassword(String userId) { return is("isEnablePMIRequirePassword", userId); }
   public boolean isEnableRequirePassword(String userId) { return is("isEnableRequirePassword", userId); }
   public boolean isEnableWaitingRoom(String userId) { return is("isEnableWaitingRoom", userId); }
   public boolean isEnableWaitingRoomNewLogic(String userId) { return is("isEnableWaitingRoomNewLogic", userId); }
   public boolean isLockAudioType(String userId) { return is("isLockAudioType", userId); }
   public boolean isLockE2eeMeeting(String userId) { return is("isLockE2eeMeeting", userId); }
   public boolean isLockJoinBeforeHost(String userId) { return is("isLockJoinBeforeHost", userId); }
   public boolean isLockOnlyAuthUsersCanJoin(String userId) { return is("isLockOnlyAuthUsersCanJoin", userId); }
   public boolean isLockPMIRequirePassword(String userId) { return is("isLockPMIRequirePassword", userId); }
   public boolean isLockScheduleRequirePassword(String userId) { return is("isLockScheduleRequirePassword", userId); }
   public boolean isSupportE2eeMeeting(String userId) { return is("isSupportE2eeMeeting", userId); }
   public boolean isSupportFeatureRequirePassword(String userId) { return is("isSupportFeatureRequirePassword", userId); }

   // Added by the chat-input part: the admin locked the countries allowed or denied to join.
   public boolean isLockAllowDenyJoinMeetingRegion(String userId) {
      return is("isLockAllowDenyJoinMeetingRegion", userId);
   }

   // Added by the chat-input part: the account may schedule end-to-end encrypted meetings.
   public boolean canScheduleE2eeMeeting(String userId) {
      return is("canScheduleE2eeMeeting", userId);
   }

   /** The web settings pages of the user's meeting templates, by template id (added by the meeting part). */
   private final java.util.HashMap<String, String> templateLinks = new java.util.HashMap<>();

   public synchronized void setMeetingTemplateLink(String templateId, String link) {
      templateLinks.put(templateId, link);
   }

   public synchronized String getMeetingTemplateLink(String templateId, String userId) {
      return templateLinks.get(templateId);
   }
}
