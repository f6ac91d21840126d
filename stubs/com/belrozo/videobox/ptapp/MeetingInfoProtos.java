// Stand-in for the engine's protobuf messages about scheduled meetings (meeting items, alternative
// hosts, tracking fields, dial-in countries): plain value classes built in memory.
package com.belrozo.videobox.ptapp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MeetingInfoProtos {
   private MeetingInfoProtos() {
   }

   /** A scheduled or instant meeting as the engine knows it. */
   public static final class MeetingInfoProto {
      public enum MeetingType { SCHEDULE, RECURRING, REPEAT, PMI }

      String id = "";
      long meetingNumber;
      String password = "";
      String topic = "";
      long startTime;
      int duration;
      MeetingType type = MeetingType.SCHEDULE;
      String timeZoneId = "";
      String hostID = "";
      String meetingHostID = "";
      String meetingHostName = "";
      long pmi;
      boolean usePmiAsMeetingID, canJoinBeforeHost, hostVideoOff, attendeeVideoOff, voipOff, telephonyOff;
      boolean isSelfTelephonyOn, pstnOnlyUseTelephone, pstnPhoneNumberNotMatchCallout, pstnUseOwnPhoneNumber;
      boolean isEnableAllowDenyJoinMeetingRegion, isCnMeeting, isEnableAudioWatermark, isEnableAutoRecordingCloud;
      boolean isEnableAutoRecordingLocal, isEnableAutoRecordingMtgLevelFirst, isEnableRegionCustomization;
      boolean isEnableUnmuteAll, isSupportWaitingRoom;
      int supportCallOutType;
      String otherTeleConfInfo = "";
      String authId = "";
      String joinMeetingUrlForInvite = "";
      String webinarRegUrl = "";
      AuthProto authProto;
      AvailableDialinCountry availableDialinCountry;
      JoinMeetingRegionPolicy joinMeetingRegionPolicy;
      final List<CountryCode> calloutCountryCodes = new ArrayList<>();
      final List<CountryCode> callinCountryCodes = new ArrayList<>();
      final List<CountryCode> enhancedCallinCountryCodes = new ArrayList<>();
      final List<AlterHost> alterHost = new ArrayList<>();
      final List<TrackingInfo> arrTrackingFields = new ArrayList<>();
      final List<String> additionalDCRegions = new ArrayList<>();
      String customMeetingId = "";

      /** The meeting's own link name (vanity id), "" when it has none. */
      public String getCustomMeetingId() { return customMeetingId; }

      public static Builder newBuilder() {
         return new Builder(new MeetingInfoProto());
      }

      public static Builder newBuilder(MeetingInfoProto from) {
         return from.toBuilder();
      }

      public Builder toBuilder() {
         MeetingInfoProto c = copy();
         return new Builder(c);
      }

      private MeetingInfoProto copy() {
         MeetingInfoProto c = new MeetingInfoProto();
         c.customMeetingId = customMeetingId;
         c.id = id; c.meetingNumber = meetingNumber; c.password = password; c.topic = topic; c.startTime = startTime;
         c.duration = duration; c.type = type; c.timeZoneId = timeZoneId; c.hostID = hostID;
         c.meetingHostID = meetingHostID; c.meetingHostName = meetingHostName; c.pmi = pmi;
         c.usePmiAsMeetingID = usePmiAsMeetingID; c.canJoinBeforeHost = canJoinBeforeHost; c.hostVideoOff = hostVideoOff;
         c.attendeeVideoOff = attendeeVideoOff; c.voipOff = voipOff; c.telephonyOff = telephonyOff;
         c.isSelfTelephonyOn = isSelfTelephonyOn; c.pstnOnlyUseTelephone = pstnOnlyUseTelephone;
         c.pstnPhoneNumberNotMatchCallout = pstnPhoneNumberNotMatchCallout; c.pstnUseOwnPhoneNumber = pstnUseOwnPhoneNumber;
         c.isEnableAllowDenyJoinMeetingRegion = isEnableAllowDenyJoinMeetingRegion; c.isCnMeeting = isCnMeeting;
         c.isEnableAudioWatermark = isEnableAudioWatermark; c.isEnableAutoRecordingCloud = isEnableAutoRecordingCloud;
         c.isEnableAutoRecordingLocal = isEnableAutoRecordingLocal;
         c.isEnableAutoRecordingMtgLevelFirst = isEnableAutoRecordingMtgLevelFirst;
         c.isEnableRegionCustomization = isEnableRegionCustomization; c.isEnableUnmuteAll = isEnableUnmuteAll;
         c.isSupportWaitingRoom = isSupportWaitingRoom; c.supportCallOutType = supportCallOutType;
         c.otherTeleConfInfo = otherTeleConfInfo; c.authId = authId; c.joinMeetingUrlForInvite = joinMeetingUrlForInvite;
         c.webinarRegUrl = webinarRegUrl; c.authProto = authProto; c.availableDialinCountry = availableDialinCountry;
         c.joinMeetingRegionPolicy = joinMeetingRegionPolicy;
         c.calloutCountryCodes.addAll(calloutCountryCodes); c.callinCountryCodes.addAll(callinCountryCodes);
         c.enhancedCallinCountryCodes.addAll(enhancedCallinCountryCodes); c.alterHost.addAll(alterHost);
         c.arrTrackingFields.addAll(arrTrackingFields); c.additionalDCRegions.addAll(additionalDCRegions);
         c.isEnableWaitingRoom = isEnableWaitingRoom; c.isOnlySignJoin = isOnlySignJoin; c.isE2EMeeting = isE2EMeeting;
         c.isEnablePassword = isEnablePassword;
         c.templateId = templateId;
         return c;
      }

      public String getId() { return id; }
      public long getMeetingNumber() { return meetingNumber; }
      public String getPassword() { return password; }
      public String getTopic() { return topic; }
      public long getStartTime() { return startTime; }
      public int getDuration() { return duration; }
      public MeetingType getType() { return type; }
      public String getTimeZoneId() { return timeZoneId; }
      public String getHostID() { return hostID; }
      public String getMeetingHostID() { return meetingHostID; }
      public String getMeetingHostName() { return meetingHostName; }
      public long getPmi() { return pmi; }
      public boolean getUsePmiAsMeetingID() { return usePmiAsMeetingID; }
      public boolean getCanJoinBeforeHost() { return canJoinBeforeHost; }
      public boolean getHostVideoOff() { return hostVideoOff; }
      public boolean getAttendeeVideoOff() { return attendeeVideoOff; }
      public boolean getVoipOff() { return voipOff; }
      public boolean getTelephonyOff() { return telephonyOff; }
      public boolean getIsSelfTelephonyOn() { return isSelfTelephonyOn; }
      public boolean getPstnOnlyUseTelephone() { return pstnOnlyUseTelephone; }
      public boolean getPstnPhoneNumberNotMatchCallout() { return pstnPhoneNumberNotMatchCallout; }
      public boolean getPstnUseOwnPhoneNumber() { return pstnUseOwnPhoneNumber; }
      public boolean getIsEnableAllowDenyJoinMeetingRegion() { return isEnableAllowDenyJoinMeetingRegion; }
      public int getSupportCallOutType() { return supportCallOutType; }
      public String getAuthId() { return authId; }
      /**
       * Gives null while the field is unset, as do getAvailableDialinCountry and
       * getJoinMeetingRegionPolicy below, unlike a generated protobuf getter, which gives the
       * message's default instance instead of null.
       */
      public AuthProto getAuthProto() { return authProto; }
      public AvailableDialinCountry getAvailableDialinCountry() { return availableDialinCountry; }
      public JoinMeetingRegionPolicy getJoinMeetingRegionPolicy() { return joinMeetingRegionPolicy; }
      public String getJoinMeetingUrlForInvite() { return joinMeetingUrlForInvite; }
      public String getWebinarRegUrl() { return webinarRegUrl; }
      public int getCalloutCountryCodesCount() { return calloutCountryCodes.size(); }
      /**
       * These list getters hand out the message's own mutable lists, so a caller's change reaches
       * this message; generated protobuf repeated-field getters return unmodifiable lists.
       */
      public List<CountryCode> getCallinCountryCodesList() { return callinCountryCodes; }
      public List<CountryCode> getEnhancedCallinCountryCodesList() { return enhancedCallinCountryCodes; }
      public List<AlterHost> getAlterHostList() { return alterHost; }
      public List<TrackingInfo> getArrTrackingFieldsList() { return arrTrackingFields; }
      public List<String> getAdditionalDCRegionsList() { return additionalDCRegions; }
      // Schedule options: the flags the option screen reads back, and
      // waiting room, only signed-in users, end-to-end encryption and the passcode on (required).
      boolean isEnableWaitingRoom, isOnlySignJoin, isE2EMeeting, isEnablePassword;
      String templateId = "";
      public String getTemplateId() { return templateId; }
      public boolean getIsCnMeeting() { return isCnMeeting; }
      public boolean getIsEnableUnmuteAll() { return isEnableUnmuteAll; }
      public boolean getIsEnableAudioWatermark() { return isEnableAudioWatermark; }
      public boolean getIsEnableAutoRecordingCloud() { return isEnableAutoRecordingCloud; }
      public boolean getIsEnableAutoRecordingLocal() { return isEnableAutoRecordingLocal; }
      public boolean getIsSupportWaitingRoom() { return isSupportWaitingRoom; }
      public boolean getIsEnableWaitingRoom() { return isEnableWaitingRoom; }
      public boolean getIsOnlySignJoin() { return isOnlySignJoin; }
      public boolean getIsE2EMeeting() { return isE2EMeeting; }
      public boolean getIsEnablePassword() { return isEnablePassword; }

      public static final class Builder {
         private final MeetingInfoProto m;

         Builder(MeetingInfoProto m) { this.m = m; }

         /**
          * Each build returns a fresh copy, so later setter calls on this builder do not change
          * messages already built, but the copied lists still share their element objects.
          */
         public MeetingInfoProto build() { return m.copy(); }
         public Builder setId(String v) { m.id = v; return this; }
         public Builder setMeetingNumber(long v) { m.meetingNumber = v; return this; }
         public Builder setJoinMeetingUrlForInvite(String v) { m.joinMeetingUrlForInvite = v; return this; }
         public Builder setPassword(String v) { m.password = v; return this; }
         public Builder setTopic(String v) { m.topic = v; return this; }
         public Builder setStartTime(long v) { m.startTime = v; return this; }
         public Builder setTimeZoneId(String v) { m.timeZoneId = v; return this; }
         public Builder setWebinarRegUrl(String v) { m.webinarRegUrl = v; return this; }
         public Builder setDuration(int v) { m.duration = v; return this; }
         public Builder setType(MeetingType v) { m.type = v; return this; }
         public Builder setPmi(long v) { m.pmi = v; return this; }
         public Builder setCanJoinBeforeHost(boolean v) { m.canJoinBeforeHost = v; return this; }
         public Builder setHostVideoOff(boolean v) { m.hostVideoOff = v; return this; }
         public Builder setAttendeeVideoOff(boolean v) { m.attendeeVideoOff = v; return this; }
         public Builder setVoipOff(boolean v) { m.voipOff = v; return this; }
         public Builder setTelephonyOff(boolean v) { m.telephonyOff = v; return this; }
         public Builder setIsSelfTelephonyOn(boolean v) { m.isSelfTelephonyOn = v; return this; }
         public Builder setIsEnableAllowDenyJoinMeetingRegion(boolean v) { m.isEnableAllowDenyJoinMeetingRegion = v; return this; }
         public Builder setIsCnMeeting(boolean v) { m.isCnMeeting = v; return this; }
         public Builder setIsEnableAudioWatermark(boolean v) { m.isEnableAudioWatermark = v; return this; }
         public Builder setIsEnableAutoRecordingCloud(boolean v) { m.isEnableAutoRecordingCloud = v; return this; }
         public Builder setIsEnableAutoRecordingLocal(boolean v) { m.isEnableAutoRecordingLocal = v; return this; }
         public Builder setIsEnableAutoRecordingMtgLevelFirst(boolean v) { m.isEnableAutoRecordingMtgLevelFirst = v; return this; }
         public Builder setIsEnableRegionCustomization(boolean v) { m.isEnableRegionCustomization = v; return this; }
         public Builder setIsEnableUnmuteAll(boolean v) { m.isEnableUnmuteAll = v; return this; }
         public Builder setIsSupportWaitingRoom(boolean v) { m.isSupportWaitingRoom = v; return this; }
         public Builder setOtherTeleConfInfo(String v) { m.otherTeleConfInfo = v; return this; }
         public Builder setAvailableDialinCountry(AvailableDialinCountry v) { m.availableDialinCountry = v; return this; }
         public Builder setJoinMeetingRegionPolicy(JoinMeetingRegionPolicy v) { m.joinMeetingRegionPolicy = v; return this; }
         public Builder addAllAdditionalDCRegions(Iterable<String> v) { for (String s : v) m.additionalDCRegions.add(s); return this; }
         public Builder addAllAlterHost(Iterable<AlterHost> v) { for (AlterHost h : v) m.alterHost.add(h); return this; }
         public Builder addAllArrTrackingFields(Iterable<TrackingInfo> v) { for (TrackingInfo t : v) m.arrTrackingFields.add(t); return this; }
         public Builder setIsEnableWaitingRoom(boolean v) { m.isEnableWaitingRoom = v; return this; }
         public Builder setIsOnlySignJoin(boolean v) { m.isOnlySignJoin = v; return this; }
         public Builder setIsE2EMeeting(boolean v) { m.isE2EMeeting = v; return this; }
         public Builder setIsEnablePassword(boolean v) { m.isEnablePassword = v; return this; }
         public Builder setMeetingHostID(String v) { m.meetingHostID = v; return this; }
         public Builder setUsePmiAsMeetingID(boolean v) { m.usePmiAsMeetingID = v; return this; }
         public Builder setTemplateId(String v) { m.templateId = v; return this; }
         /**
          * Takes null and then clears authId to "", whereas a generated protobuf builder setter
          * throws NullPointerException on null; the other setters here likewise store null as
          * given.
          */
         public Builder setAuthProto(AuthProto v) { m.authProto = v; m.authId = v == null ? "" : v.getAuthId(); return this; }
         /** Call-out to a phone (the auto call-my-phone check). */
         public Builder setSupportCallOutType(int v) { m.supportCallOutType = v; return this; }
         public Builder addCalloutCountryCodes(CountryCode v) { m.calloutCountryCodes.add(v); return this; }
         /** The host's name and the call-in numbers of a meeting the service knows (MeetingServer). */
         public Builder setMeetingHostName(String v) { m.meetingHostName = v; return this; }
         public Builder addCallinCountryCodes(CountryCode v) { m.callinCountryCodes.add(v); return this; }
      }
   }

   /** An alternative host of a meeting. */
   public static final class AlterHost {
      String email = "", firstName = "", lastName = "", hostID = "";
      long pmi;

      public static Builder newBuilder() { return new Builder(); }
      public String getEmail() { return email; }
      public String getFirstName() { return firstName; }
      public String getLastName() { return lastName; }
      public String getHostID() { return hostID; }
      public long getPmi() { return pmi; }
      /** The picture of the host; "" when none. */
      String picUrl = "";
      public String getPicUrl() { return picUrl; }

      public static final class Builder {
         private final AlterHost h = new AlterHost();

         public Builder setEmail(String v) { h.email = v; return this; }
         public Builder setFirstName(String v) { h.firstName = v; return this; }
         public Builder setLastName(String v) { h.lastName = v; return this; }
         public Builder setHostID(String v) { h.hostID = v; return this; }
         public Builder setPmi(long v) { h.pmi = v; return this; }
         public Builder setPicUrl(String v) { h.picUrl = v; return this; }
         public AlterHost build() {
            AlterHost c = new AlterHost();
            c.email = h.email; c.firstName = h.firstName; c.lastName = h.lastName; c.hostID = h.hostID; c.pmi = h.pmi;
            c.picUrl = h.picUrl;
            return c;
         }
      }
   }

   /** A tracking field set on a meeting. */
   public static final class TrackingInfo {
      String trackingField = "", trackingId = "", trackingValue = "", mtValue = "";
      boolean required;

      public static Builder newBuilder() { return new Builder(); }
      public String getTrackingField() { return trackingField; }
      public String getTrackingId() { return trackingId; }
      public String getTrackingValue() { return trackingValue; }
      public String getMtValue() { return mtValue; }
      public boolean getRequired() { return required; }

      public static final class Builder {
         private final TrackingInfo t = new TrackingInfo();

         public Builder setTrackingField(String v) { t.trackingField = v; return this; }
         public Builder setTrackingId(String v) { t.trackingId = v; return this; }
         public Builder setTrackingValue(String v) { t.trackingValue = v; return this; }
         public Builder setMtValue(String v) { t.mtValue = v; return this; }
         public Builder setRequired(boolean v) { t.required = v; return this; }
         public TrackingInfo build() {
            TrackingInfo c = new TrackingInfo();
            c.trackingField = t.trackingField; c.trackingId = t.trackingId; c.trackingValue = t.trackingValue;
            c.mtValue = t.mtValue; c.required = t.required;
            return c;
         }
      }
   }

   /** A dial-in or call-out country: id, name, calling code and number. */
   public static final class CountryCode {
      private final String id, name, code, number;

      public CountryCode(String id, String name, String code, String number) {
         this.id = id; this.name = name; this.code = code; this.number = number;
      }

      public String getId() { return id; }
      public String getName() { return name; }
      public String getCode() { return code; }
      public String getNumber() { return number; }
      /** The number as shown (chat-input helper B). */
      public String getDisplaynumber() { return number; }
   }

   /** The dial-in countries offered for a meeting, with a byte form for intents. */
   public static final class AvailableDialinCountry {
      private final List<String> allCountries = new ArrayList<>();
      private final List<String> selectedCountries = new ArrayList<>();
      private final String hash;
      private final boolean includedTollfree;
      private final boolean enableShowIncludeTollfree;

      public AvailableDialinCountry(List<String> all, List<String> selected, String hash, boolean includedTollfree,
            boolean enableShowIncludeTollfree) {
         allCountries.addAll(all);
         selectedCountries.addAll(selected);
         this.hash = hash;
         this.includedTollfree = includedTollfree;
         this.enableShowIncludeTollfree = enableShowIncludeTollfree;
      }

      public List<String> getAllCountriesList() { return allCountries; }
      public List<String> getSelectedCountriesList() { return selectedCountries; }
      public String getHash() { return hash; }
      public boolean getIncludedTollfree() { return includedTollfree; }
      public boolean getEnableShowIncludeTollfree() { return enableShowIncludeTollfree; }

      /**
       * Writes a plain DataOutputStream layout (a count and modified-UTF-8 strings for each list,
       * then the hash and two booleans), not protobuf wire format as a generated message's
       * toByteArray does, so these bytes can only be read back by this stub's parseFrom.
       */
      public byte[] toByteArray() {
         try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            writeList(out, allCountries);
            writeList(out, selectedCountries);
            out.writeUTF(hash == null ? "" : hash);
            out.writeBoolean(includedTollfree);
            out.writeBoolean(enableShowIncludeTollfree);
            out.flush();
            return bytes.toByteArray();
         } catch (IOException e) {
            throw new IllegalStateException(e);
         }
      }

      /**
       * Reads only the layout toByteArray writes, not protobuf wire format; any read error, such
       * as data that ends early, is rethrown as InvalidProtocolBufferException, and bytes left
       * after the last boolean are ignored.
       */
      public static AvailableDialinCountry parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
         if (data == null) {
            throw new com.google.protobuf.InvalidProtocolBufferException("no data");
         }
         try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            List<String> all = readList(in);
            List<String> selected = readList(in);
            String hash = in.readUTF();
            boolean tollfree = in.readBoolean();
            boolean show = in.readBoolean();
            return new AvailableDialinCountry(all, selected, hash, tollfree, show);
         } catch (IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
         }
      }

      private static void writeList(DataOutputStream out, List<String> list) throws IOException {
         out.writeInt(list.size());
         for (String s : list) {
            out.writeUTF(s);
         }
      }

      private static List<String> readList(DataInputStream in) throws IOException {
         int n = in.readInt();
         List<String> list = new ArrayList<>();
         for (int i = 0; i < n; i++) {
            list.add(in.readUTF());
         }
         return list;
      }
   }

   /** A sign-in restriction of a meeting ("only signed-in users of these domains"). */
   public static final class AuthProto {
      private final String authId;
      private final String authName;
      private final String authDomain;

      public AuthProto(String authId, String authName, String authDomain) {
         this.authId = authId; this.authName = authName; this.authDomain = authDomain;
      }

      public String getAuthId() { return authId; }
      public String getAuthName() { return authName; }
      public String getAuthDomain() { return authDomain; }
   }

   /** Which regions may join a meeting. */
   public static final class JoinMeetingRegionPolicy {
      private final int regionType;
      private final List<String> vregionCodes = new ArrayList<>();

      public JoinMeetingRegionPolicy(int regionType, List<String> regionCodes) {
         this.regionType = regionType;
         vregionCodes.addAll(regionCodes);
      }

      public int getRegionType() { return regionType; }
      public List<String> getVregionCodesList() { return vregionCodes; }
   }

   /** The account's region setting: all region codes, the default and the chosen policy. */
   public static final class JoinMeetingRegionSetting {
      private final String defaultRegionCode;
      private final JoinMeetingRegionPolicy seletedRegionPolicy;
      private final List<String> vtotalRegionCodes = new ArrayList<>();

      public JoinMeetingRegionSetting(String defaultRegionCode, JoinMeetingRegionPolicy policy, List<String> all) {
         this.defaultRegionCode = defaultRegionCode;
         this.seletedRegionPolicy = policy;
         vtotalRegionCodes.addAll(all);
      }

      public String getDefaultRegionCode() { return defaultRegionCode; }
      public JoinMeetingRegionPolicy getSeletedRegionPolicy() { return seletedRegionPolicy; }
      public List<String> getVtotalRegionCodesList() { return vtotalRegionCodes; }
   }

   /** The parts of a meeting link. */
   public static final class MeetingURLInfo {
      private final String meetingNumber, meetingPassword, personalName;

      public MeetingURLInfo(String meetingNumber, String meetingPassword, String personalName) {
         this.meetingNumber = meetingNumber; this.meetingPassword = meetingPassword; this.personalName = personalName;
      }

      public String getMeetingNumber() { return meetingNumber; }
      public String getMeetingPassword() { return meetingPassword; }
      public String getPersonalName() { return personalName; }
   }

   /** A meeting template of the account. */
   public static final class MeetingTemplate {
      private final String templateId, templateName;
      private final int templateType;

      public MeetingTemplate(String templateId, String templateName, int templateType) {
         this.templateId = templateId; this.templateName = templateName; this.templateType = templateType;
      }

      public String getTemplateId() { return templateId; }
      public String getTemplateName() { return templateName; }
      public int getTemplateType() { return templateType; }
   }

   /** The account's meeting templates. */
   public static final class arrMeetingTemplates {
      private final List<MeetingTemplate> templates = new ArrayList<>();

      public arrMeetingTemplates(List<MeetingTemplate> templates) {
         this.templates.addAll(templates);
      }

      public MeetingTemplate getMeetingTemplate(int index) { return templates.get(index); }
      public int getMeetingTemplateCount() { return templates.size(); }
   }

   /** A phone number of the user for call-me audio: country id, calling code and number. */
   public static final class UserPhoneInfo {
      private final String countryId, countryCode, phoneNumber;

      public UserPhoneInfo(String countryId, String countryCode, String phoneNumber) {
         this.countryId = countryId; this.countryCode = countryCode; this.phoneNumber = phoneNumber;
      }

      public String getCountryId() { return countryId; }
      public String getCountryCode() { return countryCode; }
      public String getPhoneNumber() { return phoneNumber; }
   }

   /** The user's phone numbers as the meeting engine hands them over. */
   public static final class UserPhoneInfoList {
      private final List<UserPhoneInfo> userPhoneInfos = new ArrayList<>();

      public UserPhoneInfoList(List<UserPhoneInfo> infos) {
         userPhoneInfos.addAll(infos);
      }

      public List<UserPhoneInfo> getUserPhoneInfosList() { return userPhoneInfos; }
   }
}
