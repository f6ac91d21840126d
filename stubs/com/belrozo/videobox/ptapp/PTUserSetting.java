// Stand-in for the engine's per-account meeting settings (what the account's admin set for
// scheduling: PMI, passcodes, join before host, waiting room, audio, encryption, templates, data
// centers). Kept in memory per user id; every flag is off until set. The signed-in account's passcode
// rules and templates are those of the meeting service's data (MeetingServer) until set.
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
      org.json.JSONObject account = templates.containsKey(userId) ? null : accountOf(userId);
      org.json.JSONArray list = account == null ? null : account.optJSONArray("templates");
      if (list == null) {
         return templates.get(userId);
      }
      java.util.List<MeetingInfoProtos.MeetingTemplate> items = new java.util.ArrayList<>();
      for (int i = 0; i < list.length(); i++) {
         org.json.JSONObject t = list.optJSONObject(i);
         items.add(new MeetingInfoProtos.MeetingTemplate(t.optString("id"), t.optString("name"), t.optInt("type")));
      }
      return new MeetingInfoProtos.arrMeetingTemplates(items);
   }

   /** The settings in the meeting service's data (MeetingServer) of the signed-in account, when it is this user. */
   private static org.json.JSONObject accountOf(String userId) {
      PTUserProfile me = PTApp.getInstance().getCurrentUserProfile();
      return me != null && me.getUserID().equals(userId) ? MeetingServer.getInstance().getAccount(me.getEmail()) : null;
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

   // The admin locked the countries allowed or denied to join.
   public boolean isLockAllowDenyJoinMeetingRegion(String userId) {
      return is("isLockAllowDenyJoinMeetingRegion", userId);
   }

   // The account may schedule end-to-end encrypted meetings.
   public boolean canScheduleE2eeMeeting(String userId) {
      return is("canScheduleE2eeMeeting", userId);
   }

   /** The web settings pages of the user's meeting templates, by template id. */
   private final java.util.HashMap<String, String> templateLinks = new java.util.HashMap<>();

   public synchronized String getMeetingTemplateLink(String templateId, String userId) {
      return templateLinks.get(templateId);
   }

   // For the schedule options (MeetingOptionView): more account flags, the
   // dial-in countries, tracking fields, region policy and the third-party audio text.
   public boolean alwaysTurnOnAttendeeVideoByDefault(String userId) { return is("alwaysTurnOnAttendeeVideoByDefault", userId); }
   public boolean alwaysTurnOnHostVideoByDefault(String userId) { return is("alwaysTurnOnHostVideoByDefault", userId); }
   public boolean isDefaultEnableCloudRecording(String userId) { return is("isDefaultEnableCloudRecording", userId); }
   public boolean isDefaultEnableRecording(String userId) { return is("isDefaultEnableRecording", userId); }
   public boolean isDisablePwdEmbedInJoinUrl(String userId) { return is("isDisablePwdEmbedInJoinUrl", userId); }
   public boolean isEnableAllowDenyJoinMeetingRegion(String userId) { return is("isEnableAllowDenyJoinMeetingRegion", userId); }
   public boolean isEnableAudioWatermark(String userId) { return is("isEnableAudioWatermark", userId); }
   public boolean isEnableCloudRecording(String userId) { return is("isEnableCloudRecording", userId); }
   public boolean isEnableLocalRecording(String userId) { return is("isEnableLocalRecording", userId); }
   public boolean isEnableUnmuteAll(String userId) { return is("isEnableUnmuteAll", userId); }
   public boolean isLockAudioWatermark(String userId) { return is("isLockAudioWatermark", userId); }
   public boolean isLockAutomaticRecording(String userId) { return is("isLockAutomaticRecording", userId); }
   public boolean isLockHostVideo(String userId) { return is("isLockHostVideo", userId); }
   public boolean isLockParticipants(String userId) { return is("isLockParticipants", userId); }
   public boolean isLockWaitingRoom(String userId) { return is("isLockWaitingRoom", userId); }
   public boolean isSupportRegionCustomization(String userId) { return is("isSupportRegionCustomization", userId); }
   public boolean isSupportUnmuteAll(String userId) { return is("isSupportUnmuteAll", userId); }
   public boolean isScheduleAudioBothDisabled(String userId) { return is("isScheduleAudioBothDisabled", userId); }

   private final Map<String, MeetingInfoProtos.AvailableDialinCountry> dialinCountries = new HashMap<>();
   private final Map<String, List<TrackingFieldInfo>> trackingFields = new HashMap<>();
   private final Map<String, MeetingInfoProtos.JoinMeetingRegionSetting> joinRegions = new HashMap<>();
   private final Map<String, String> telephoneInfo = new HashMap<>();

   public synchronized MeetingInfoProtos.AvailableDialinCountry getAvailableDiallinCountry(String userId) {
      return dialinCountries.get(userId);
   }

   public synchronized void setTrackingFields(String userId, List<TrackingFieldInfo> fields) {
      trackingFields.put(userId, new ArrayList<>(fields));
   }

   public synchronized int getTrackingFieldsCount(String userId) {
      List<TrackingFieldInfo> l = trackingFields.get(userId);
      return l == null ? 0 : l.size();
   }

   /** A copy of the account's field: the schedule screen sets its own value on it. */
   public synchronized TrackingFieldInfo getTrackingFieldAt(int index, String userId) {
      List<TrackingFieldInfo> l = trackingFields.get(userId);
      if (l == null || index < 0 || index >= l.size()) {
         return null;
      }
      TrackingFieldInfo f = l.get(index);
      TrackingFieldInfo copy = new TrackingFieldInfo(f.getTrackingField(), f.getTrackingValue(), f.isRequired(), f.getTrackingMtValue());
      copy.setTrackingId(f.getTrackingId());
      return copy;
   }

   public synchronized void setJoinMeetingRegions(String userId, MeetingInfoProtos.JoinMeetingRegionSetting setting) {
      joinRegions.put(userId, setting);
   }

   public synchronized MeetingInfoProtos.JoinMeetingRegionSetting getJoinMeetingRegions(String userId) {
      return joinRegions.get(userId);
   }

   public synchronized String getMyTelephoneInfo(String userId) {
      return telephoneInfo.get(userId);
   }

   /**
    * Drops the dial-in countries that the chosen data regions or the approve/block policy rule out:
    * with approve (type 0) only the approved countries stay, with block (other types) the blocked
    * ones go. Null when nothing would change.
    */
   public com.belrozo.videobox.confapp.meeting.DialinCountryForConflictItem updateDialinCountryForConflict(
         List<String> dataRegions, List<String> countries, int type, List<String> selected, List<String> all, String userId) {
      if (countries == null || countries.isEmpty() || type == -1) {
         return null;
      }
      List<String> keptAll = new ArrayList<>();
      for (String c : all) {
         boolean listed = countries.contains(c);
         if (type == 0 ? listed : !listed) {
            keptAll.add(c);
         }
      }
      List<String> keptSelected = new ArrayList<>();
      for (String c : selected) {
         if (keptAll.contains(c)) {
            keptSelected.add(c);
         }
      }
      boolean removed = keptAll.size() != all.size();
      if (!removed) {
         return null;
      }
      MeetingInfoProtos.AvailableDialinCountry result = new MeetingInfoProtos.AvailableDialinCountry(keptAll, keptSelected, "", false, false);
      return new com.belrozo.videobox.confapp.meeting.DialinCountryForConflictItem(result.toByteArray(), true);
   }

   // ---- The account's passcode rules as the web side sends them
   // ({"must": {"header", "rules": [{"index", "text", "pattern"}]}, "mustNot": {...}}) and the check of
   // a typed passcode against them: a "must" rule is met when its pattern is found, a "mustNot" one
   // when it is not.
   private final Map<String, String> passwordRules = new HashMap<>();

   public synchronized void setPasswordRules(String userId, String rulesJson) {
      passwordRules.put(userId, rulesJson);
   }

   public synchronized String getPasswordRules(String userId) {
      org.json.JSONObject account = passwordRules.containsKey(userId) ? null : accountOf(userId);
      org.json.JSONObject rules = account == null ? null : account.optJSONObject("passcodeRules");
      return rules != null ? rules.toString() : passwordRules.get(userId);
   }

   /** Rule index to "true" (met) or "false". */
   public synchronized Map<String, String> checkPassword(String userId, String password) {
      Map<String, String> result = new HashMap<>();
      String json = getPasswordRules(userId);
      if (json == null) {
         return result;
      }
      try {
         org.json.JSONObject root = new org.json.JSONObject(json);
         for (String section : new String[] {"must", "mustNot"}) {
            org.json.JSONObject part = root.optJSONObject(section);
            org.json.JSONArray rules = part == null ? null : part.optJSONArray("rules");
            for (int i = 0; rules != null && i < rules.length(); i++) {
               org.json.JSONObject rule = rules.getJSONObject(i);
               boolean found = java.util.regex.Pattern.compile(rule.optString("pattern", "$^")).matcher(password).find();
               result.put(rule.optString("index", String.valueOf(i)), String.valueOf(section.equals("must") == found));
            }
         }
      } catch (org.json.JSONException e) {
         result.clear();
      }
      return result;
   }
}
