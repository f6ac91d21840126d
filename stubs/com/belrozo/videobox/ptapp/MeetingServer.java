// Stand-in for the meeting web service: the meetings it knows by number (topic, else named after its host, host, passcode, kind,
// people already in and those of them on an unencrypted phone or web connection, call-in numbers,
// call-out, personal link, a webinar's panelists' accounts, a real-name check's verification page) and the accounts' settings (plan, call-in countries,
// passcode rules, templates, recording notice, leave-and-assign-host, ringtones, web page addresses), read from
// meeting_server.json next to this file, plus the latest app version; meetings started here are kept
// in memory; a schedule whose passcode is on but empty, or breaks its account's passcode rules, is refused (3402).
// Nothing goes over a network.
// Its data also holds the rooms a screen is presented to (one may take no shares), an account's meeting running elsewhere,
// full cloud storage, pronouns and free plan's minutes, and a meeting that is archived; a meeting's host account
// ("hostEmail") and alternative hosts ("altHosts") have it listed at their sign-in, the host's personal meeting ("personal") as such;
// an account's meetings are kept from its sign-out to its next sign-in.
package com.belrozo.videobox.ptapp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MeetingServer {
   /** The engine's join error for a number no meeting has (PtUtils.getCallFailureMessage: "does not exist"). */
   public static final int MEETING_NOT_EXIST = 8;
   /** The passcode given is not the meeting's. */
   public static final int WRONG_PASSCODE = -1;

   private static MeetingServer instance;

   private final JSONObject data;
   private final Map<Long, JSONObject> meetings = new HashMap<>();

   public static synchronized MeetingServer getInstance() {
      if (instance == null) {
         instance = new MeetingServer();
      }
      return instance;
   }

   private MeetingServer() {
      try (InputStream in = MeetingServer.class.getResourceAsStream("meeting_server.json")) {
         if (in == null) {
            throw new IllegalStateException("meeting_server.json is missing");
         }
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] buf = new byte[4096];
         for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
         }
         data = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
         JSONArray list = data.getJSONArray("meetings");
         for (int i = 0; i < list.length(); i++) {
            meetings.put(list.getJSONObject(i).getLong("number"), list.getJSONObject(i));
         }
      } catch (IOException | JSONException e) {
         throw new IllegalStateException("Cannot read meeting_server.json", e);
      }
   }

   /** The meeting with this number, or null when the service knows none. */
   public synchronized JSONObject getMeeting(long number) {
      JSONObject meeting = meetings.get(number);
      MeetingInfoProtos.MeetingInfoProto scheduled = meeting != null ? null : MeetingHelper.getInstance().getMeetingItemByNumber(number);
      String host = PTApp.getInstance().getMyName();
      for (Map.Entry<String, List<MeetingInfoProtos.MeetingInfoProto>> account : kept.entrySet()) {
         for (MeetingInfoProtos.MeetingInfoProto m : account.getValue()) {
            if (meeting == null && scheduled == null && m.getMeetingNumber() == number) {
               scheduled = m; // one that a signed-out account scheduled, it their host
               host = new PTUserProfile(account.getKey()).getUserName();
            }
         }
      }
      if (scheduled != null) {
         // a meeting the user scheduled is one of the service's, the user its host
         meeting = createMeeting(number, scheduled.getTopic(), host);
         try {
            meeting.put("passcode", scheduled.getPassword() == null ? "" : scheduled.getPassword())
                  .put("hostId", scheduled.getMeetingHostID());
         } catch (JSONException e) {
            throw new IllegalStateException(e);
         }
      }
      return meeting;
   }

   /** The meetings whose personal link has this name (its link's last part), as the engine lists them for the pick. */
   public synchronized List<com.belrozo.videobox.confapp.ConfAppProtos.VanityURLInfo> getPersonalLinks(String name) {
      List<com.belrozo.videobox.confapp.ConfAppProtos.VanityURLInfo> links = new ArrayList<>();
      JSONArray list = data.optJSONArray("meetings");
      for (int i = 0; list != null && i < list.length(); i++) {
         String url = list.optJSONObject(i).optString("personalLink");
         if (!url.isEmpty() && url.substring(url.lastIndexOf('/') + 1).equalsIgnoreCase(name)) {
            com.belrozo.videobox.confapp.ConfAppProtos.VanityURLInfo link = new com.belrozo.videobox.confapp.ConfAppProtos.VanityURLInfo();
            link.values.put("vanityURL", url);
            link.values.put("meetingNO", list.optJSONObject(i).optLong("number"));
            link.values.put("sameAccount", list.optJSONObject(i).optBoolean("sameAccount"));
            links.add(link);
         }
      }
      return links;
   }

   /** 0 when the meeting can be joined with this passcode, else MEETING_NOT_EXIST or WRONG_PASSCODE. */
   public synchronized int checkJoin(long number, String passcode) {
      JSONObject meeting = getMeeting(number);
      if (meeting == null) {
         return MEETING_NOT_EXIST;
      }
      String expected = meeting.optString("passcode");
      return expected.isEmpty() || expected.equals(passcode) ? 0 : WRONG_PASSCODE;
   }

   /** Whether the signed-in user is the host the service knows for this meeting (one scheduled for the user, or its data's host account). */
   public synchronized boolean isMyMeeting(long number) {
      JSONObject meeting = getMeeting(number);
      PTUserProfile me = PTApp.getInstance().getCurrentUserProfile();
      return meeting != null && me != null && (meeting.optString("hostId").equals(me.getUserID())
            || meeting.optString("hostEmail").equalsIgnoreCase(AccountServer.getInstance().getSignedInEmail()));
   }

   /**
    * At a sign-in, the engine's meeting list gets the account's meetings of the data: those it hosts and those whose
    * host made it an alternative host; such a host is one the host filter offers.
    */
   public synchronized void listMeetingsOf(String email) {
      for (MeetingInfoProtos.MeetingInfoProto scheduled : kept.getOrDefault(email, new ArrayList<>())) {
         MeetingHelper.getInstance().addMeeting(scheduled); // what it scheduled, as it left them
      }
      kept.remove(email);
      for (JSONObject meeting : meetings.values()) {
         boolean mine = meeting.optString("hostEmail").equalsIgnoreCase(email);
         JSONArray alt = meeting.optJSONArray("altHosts");
         if (!mine && (alt == null || !alt.toString().toLowerCase(java.util.Locale.ROOT).contains('"' + email.toLowerCase(java.util.Locale.ROOT) + '"'))) {
            continue;
         }
         String hostId = new PTUserProfile(meeting.optString("hostEmail")).getUserID();
         MeetingHelper.getInstance().addMeeting(meetingItem(meeting).toBuilder().setMeetingHostID(hostId)
               .setType(meeting.optBoolean("personal") ? MeetingInfoProtos.MeetingInfoProto.MeetingType.PMI : MeetingInfoProtos.MeetingInfoProto.MeetingType.SCHEDULE).build());
         String[] name = meeting.optString("host").split(" ", 2);
         boolean offered = mine;
         for (MeetingInfoProtos.AlterHost host : PTApp.getInstance().altHosts) {
            offered |= host.getHostID().equals(hostId);
         }
         if (!offered) {
            PTApp.getInstance().altHosts.add(MeetingInfoProtos.AlterHost.newBuilder().setFirstName(name[0])
                  .setLastName(name.length > 1 ? name[1] : "").setHostID(hostId).build());
         }
      }
   }

   /** The meetings of each signed-out account, by address, as it left them. */
   final Map<String, List<MeetingInfoProtos.MeetingInfoProto>> kept = new HashMap<>();

   /** At a sign-out the service keeps the account's meetings, and the engine's list and hosts are emptied for the next account. */
   public synchronized void keepMeetingsOf(String email) {
      kept.put(email, MeetingHelper.getInstance().getMeetings());
      kept.get(email).forEach(m -> MeetingHelper.getInstance().deleteMeeting(m.getMeetingNumber()));
      MeetingHelper.getInstance().setFilterPerson(null);
      PTApp.getInstance().altHosts.clear();
   }

   /**
    * 0 when the service keeps this meeting, else the schedule's error: 3402, its passcode is on but empty
    * or breaks a passcode rule of its host's account.
    */
   public int checkSchedule(MeetingInfoProtos.MeetingInfoProto meeting) {
      String passcode = meeting.getPassword() == null ? "" : meeting.getPassword();
      if (passcode.isEmpty()) {
         return meeting.getIsEnablePassword() ? 3402 : 0;
      }
      return PTApp.getInstance().getUserSetting().checkPassword(meeting.getMeetingHostID(), passcode).containsValue("false") ? 3402 : 0;
   }

   /** A meeting started now under this number, the signed-in user (or the name given) its host. */
   public synchronized JSONObject createMeeting(long number, String topic, String hostName) {
      try {
         JSONObject meeting = new JSONObject().put("number", number).put("host", hostName == null ? "" : hostName);
         if (topic != null && !topic.isEmpty()) {
            meeting.put("topic", topic);
         }
         meetings.put(number, meeting);
         return meeting;
      } catch (JSONException e) {
         throw new IllegalStateException(e);
      }
   }

   /** The service's web domain: the one the SDK configured, else the data's. */
   public String getWebDomain() {
      String domain = PTApp.getInstance().getZoomDomain();
      return domain == null ? data.optString("webDomain") : domain;
   }

   /** The meeting's item as the engine hands it out: number, topic, host, passcode, invite link, call-in and call-out. */
   public MeetingInfoProtos.MeetingInfoProto meetingItem(JSONObject meeting) {
      long number = meeting.optLong("number");
      String link = "https://" + getWebDomain()
            + ("webinar".equals(meeting.optString("kind")) ? "/w/" : "/j/") + number;
      // a meeting the user scheduled keeps its own options
      MeetingInfoProtos.MeetingInfoProto scheduled = MeetingHelper.getInstance().getMeetingItemByNumber(number);
      if (scheduled != null) {
         return scheduled.toBuilder().setId(String.valueOf(number)).setMeetingHostName(meeting.optString("host"))
               .setJoinMeetingUrlForInvite(scheduled.getJoinMeetingUrlForInvite() == null || scheduled.getJoinMeetingUrlForInvite().isEmpty()
                     ? link : scheduled.getJoinMeetingUrlForInvite()).build();
      }
      MeetingInfoProtos.MeetingInfoProto.Builder b = MeetingInfoProtos.MeetingInfoProto.newBuilder()
            .setMeetingNumber(number).setId(String.valueOf(number)).setTopic(meeting.optString("topic", meeting.optString("host") + "'s meeting"))
            .setMeetingHostName(meeting.optString("host")).setPassword(meeting.optString("passcode"))
            .setJoinMeetingUrlForInvite(link)
            .setIsE2EMeeting("e2ee".equals(meeting.optString("kind")))
            .setIsEnableWaitingRoom("waitingRoom".equals(meeting.optString("kind")))
            .setSupportCallOutType(meeting.optBoolean("callOut") ? 1 : 0);
      if (meeting.optBoolean("registration")) {
         // its registration page on the service's site
         b.setWebinarRegUrl("https://" + getWebDomain() + "/meeting/register/" + number);
      }
      JSONArray callIn = meeting.optJSONArray("callIn");
      for (int i = 0; callIn != null && i < callIn.length(); i++) {
         JSONObject c = callIn.optJSONObject(i);
         MeetingInfoProtos.CountryCode code = new MeetingInfoProtos.CountryCode(c.optString("id"), c.optString("name"),
               c.optString("code"), c.optString("number"));
         b.addCallinCountryCodes(code);
         if (meeting.optBoolean("callOut")) {
            b.addCalloutCountryCodes(code);
         }
      }
      return b.build();
   }

   /** The settings of the account with this address; an address the data does not list has those of "*". */
   public JSONObject getAccount(String email) {
      JSONArray list = data.optJSONArray("accounts");
      JSONObject other = null;
      for (int i = 0; list != null && i < list.length(); i++) {
         String listed = list.optJSONObject(i).optString("email");
         if (listed.equalsIgnoreCase(email)) {
            return list.optJSONObject(i);
         }
         if (listed.equals("*")) {
            other = list.optJSONObject(i);
         }
      }
      return other;
   }

   /** The signed-in account's settings, null while no one is signed in. */
   public JSONObject currentAccount() {
      String email = AccountServer.getInstance().getSignedInEmail();
      return email == null ? null : getAccount(email);
   }

   /** The terms (html) that a meeting asks one who joins by its link to agree to first; null when it asks none. */
   public String getJoinAgreement(long number) {
      JSONObject meeting = getMeeting(number);
      return meeting == null || meeting.optString("agreement").isEmpty() ? null : meeting.optString("agreement");
   }

   /** The newest app version the service offers, as "major.minor.patch". */
   public String getLatestVersion() {
      return data.optString("latestVersion");
   }

   // ---- Sign-in
   /** The certificate of a host whose certificate does not verify, as the data lists it; null for any other. */
   public JSONObject getUntrustedCert(String host) {
      JSONObject certs = data.optJSONObject("untrustedCerts");
      return certs == null ? null : certs.optJSONObject(host);
   }

   // ---- What the host and the meeting server do ----
   private final java.util.Set<String> endedElsewhere = new java.util.HashSet<>();

   /** Whether the signed-in account runs a meeting on another device ("meetingRunning") that has not been ended from here. */
   public synchronized boolean runsMeetingElsewhere() {
      JSONObject account = currentAccount();
      return account != null && account.optBoolean("meetingRunning") && !endedElsewhere.contains(account.optString("email"));
   }

   /** Ends the signed-in account's meeting on another device. */
   public synchronized void endMeetingElsewhere() {
      JSONObject account = currentAccount();
      if (account != null) {
         endedElsewhere.add(account.optString("email"));
      }
   }

   /** The room of the data ("rooms") with this meeting number or sharing code, or null. */
   public synchronized JSONObject getRoom(long number, String code) {
      JSONArray rooms = data.optJSONArray("rooms");
      for (int i = 0; rooms != null && i < rooms.length(); i++) {
         JSONObject room = rooms.optJSONObject(i);
         if ((number > 0 && room.optLong("number") == number) || (code != null && !code.isEmpty() && code.equals(room.optString("code")))) {
            return room;
         }
      }
      return null;
   }

   /** The host of a meeting of the data calls me into it: the call rings (IncomingCallManager); false for a number it does not know. */
   public boolean hostCallsMeInto(long number) {
      JSONObject meeting = getMeeting(number);
      if (meeting == null) {
         return false;
      }
      IncomingCallManager.getInstance().onIncomingCall(number, meeting.optString("host"));
      return true;
   }
}
