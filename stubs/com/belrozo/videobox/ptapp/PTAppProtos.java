// Stand-in for the engine's protobuf messages of the client application (sign-in, workspaces):
// plain value classes built in memory, with the getters and the byte form that callers use.
package com.belrozo.videobox.ptapp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Values here come from public constructors or public fields, and several getters (such as
 * getSsoVanityURL, getUserName, getUrl, the CmmSIPLine and CountryCodePT getters) return whatever
 * was passed, null included; unlike generated protobuf messages, whose getters give "" for an
 * unset string field and never null.
 */
public final class PTAppProtos {
   private PTAppProtos() {
   }

   /** Why a web sign-in sent the user back to the sign-in screen. */
   public static final class WebLaunchedToLoginParam {
      private final String ssoVanityURL;
      private final int snsType;

      public WebLaunchedToLoginParam(String ssoVanityURL, int snsType) {
         this.ssoVanityURL = ssoVanityURL;
         this.snsType = snsType;
      }

      public String getSsoVanityURL() {
         return ssoVanityURL;
      }

      public int getSnsType() {
         return snsType;
      }
   }

   /** The account kept from the last sign-in. */
   public static final class ZoomAccount {
      private final String userName;

      public ZoomAccount(String userName) {
         this.userName = userName;
      }

      public String getUserName() {
         return userName;
      }
   }

   /** A sign-in domain (workspace). */
   public static final class ZoomWorkSpace {
      private final String url;
      private final boolean active;
      private final boolean isDefault;

      public ZoomWorkSpace(String url, boolean active, boolean isDefault) {
         this.url = url;
         this.active = active;
         this.isDefault = isDefault;
      }

      public String getUrl() {
         return url;
      }

      /** The company label of an SSO address ("acme" of "acme.example.com"); "" for a bare domain. */
      public String getPrefix() {
         return url.split("\\.").length > 2 ? url.substring(0, url.indexOf('.')) : "";
      }

      /** The rest after the prefix, with its dot: ".example.com". */
      public String getPostfix() {
         return url.substring(getPrefix().length() == 0 ? 0 : url.indexOf('.')).replaceFirst("^(?!\\.)", ".");
      }

      public boolean getBActive() {
         return active;
      }

      public boolean getBDefault() {
         return isDefault;
      }

      /** 0 = the default one, which cannot be removed; 1 = one that the user may remove. */
      public int getType() {
         return isDefault ? 0 : 1;
      }
   }

   /** What a sign-in waiting for a second factor offers. */
   public static final class MultiFactorAuth {
      private final boolean authAppSet;
      private final boolean smsSet;
      private final boolean phoneSet;
      private final boolean recoveryCodeSet;
      private final String mfaPhoneNumber;
      private final String userMFAToken;

      public MultiFactorAuth(boolean authAppSet, boolean smsSet, boolean phoneSet, boolean recoveryCodeSet,
            String mfaPhoneNumber, String userMFAToken) {
         this.authAppSet = authAppSet;
         this.smsSet = smsSet;
         this.phoneSet = phoneSet;
         this.recoveryCodeSet = recoveryCodeSet;
         this.mfaPhoneNumber = mfaPhoneNumber == null ? "" : mfaPhoneNumber;
         this.userMFAToken = userMFAToken == null ? "" : userMFAToken;
      }

      /**
       * Always false in this stub, since no constructor argument sets it; a generated message
       * returns the parsed field.
       */
      public boolean getIsFirstTimeMFA() {
         return false;
      }

      /**
       * Always "" in this stub whatever the account has; a generated message returns the parsed
       * field.
       */
      public String getFirstMFALink() {
         return "";
      }

      public boolean getAuthAppSet() {
         return authAppSet;
      }

      public boolean getSmsSet() {
         return smsSet;
      }

      public boolean getPhoneSet() {
         return phoneSet;
      }

      public boolean getRecoveryCodeSet() {
         return recoveryCodeSet;
      }

      public String getMfaPhoneNumber() {
         return mfaPhoneNumber;
      }

      public String getUserMFAToken() {
         return userMFAToken;
      }

      /**
       * Writes DataOutputStream fields (booleans, then modified-UTF strings), not the protobuf
       * wire format, so these bytes, like those of every toByteArray here, read back only through
       * this stub's parseFrom. writeUTF also fails with UTFDataFormatException, wrapped as
       * IllegalStateException, on a string over 65535 encoded bytes, which protobuf accepts.
       */
      public byte[] toByteArray() {
         try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeBoolean(authAppSet);
            out.writeBoolean(smsSet);
            out.writeBoolean(phoneSet);
            out.writeBoolean(recoveryCodeSet);
            out.writeUTF(mfaPhoneNumber);
            out.writeUTF(userMFAToken);
            out.flush();
            return bytes.toByteArray();
         } catch (IOException e) {
            throw new IllegalStateException(e);
         }
      }

      /**
       * Declares IOException, not InvalidProtocolBufferException, and throws it for null data, and
       * an EOFException for empty or short input. A generated parseFrom gives NullPointerException
       * on null and an all-default message for zero bytes; the other parseFrom methods here also
       * fail on zero bytes.
       */
      public static MultiFactorAuth parseFrom(byte[] data) throws IOException {
         if (data == null) {
            throw new IOException("no data");
         }
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         return new MultiFactorAuth(in.readBoolean(), in.readBoolean(), in.readBoolean(), in.readBoolean(),
               in.readUTF(), in.readUTF());
      }
   }

   /** A phone line of the user: its owner, region, permissions and whether it is shared. */
   public static final class CmmSIPLine {
      public String id;
      public String userId;
      public String ownerName;
      public String ownerNumber;
      public int countryCode;
      public String countryName;
      public String areaCode;
      public int permission;
      public boolean shared;
      public boolean canPickUpCall;
      public boolean canPlaceCall;

      public String getID() { return id; }
      public String getUserID() { return userId; }
      public String getOwnerName() { return ownerName; }
      public String getOwnerNumber() { return ownerNumber; }
      public int getCountryCode() { return countryCode; }
      public String getCountryName() { return countryName; }
      public String getAreaCode() { return areaCode; }
      public int getPermission() { return permission; }
      public boolean getIsShared() { return shared; }
      public boolean getCanPickUpCall() { return canPickUpCall; }
      public boolean getCanPlaceCall() { return canPlaceCall; }
   }

   /** A meeting call into this user: who calls, which meeting, and the group it comes from. */
   public static final class InvitationItem {
      private long meetingNumber;
      private String meetingId = "";
      private String password = "";
      private String fromUserScreenName = "";
      private String senderJID = "";
      private String callerPhoneNumber = "";
      private String groupID = "";
      private String groupName = "";
      private int groupmembercount;

      public long getMeetingNumber() { return meetingNumber; }
      public String getMeetingId() { return meetingId; }
      public String getPassword() { return password; }
      public String getFromUserScreenName() { return fromUserScreenName; }
      public String getSenderJID() { return senderJID; }
      public String getCallerPhoneNumber() { return callerPhoneNumber; }
      public String getGroupID() { return groupID; }
      public String getGroupName() { return groupName; }
      public int getGroupmembercount() { return groupmembercount; }

      public static Builder newBuilder() {
         return new Builder();
      }

      public static Builder newBuilder(InvitationItem prototype) {
         Builder b = new Builder();
         b.copyFrom(prototype);
         return b;
      }

      public byte[] toByteArray() {
         try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
            out.writeLong(meetingNumber);
            out.writeUTF(meetingId);
            out.writeUTF(password);
            out.writeUTF(fromUserScreenName);
            out.writeUTF(senderJID);
            out.writeUTF(callerPhoneNumber);
            out.writeUTF(groupID);
            out.writeUTF(groupName);
            out.writeInt(groupmembercount);
            return bytes.toByteArray();
         } catch (IOException e) {
            throw new IllegalStateException(e);
         }
      }

      public static InvitationItem parseFrom(byte[] data) throws IOException {
         if (data == null) {
            throw new IOException("no data");
         }
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         InvitationItem m = new InvitationItem();
         m.meetingNumber = in.readLong();
         m.meetingId = in.readUTF();
         m.password = in.readUTF();
         m.fromUserScreenName = in.readUTF();
         m.senderJID = in.readUTF();
         m.callerPhoneNumber = in.readUTF();
         m.groupID = in.readUTF();
         m.groupName = in.readUTF();
         m.groupmembercount = in.readInt();
         return m;
      }

      public static final class Builder {
         private final InvitationItem m = new InvitationItem();

         void copyFrom(InvitationItem p) {
            m.meetingNumber = p.meetingNumber;
            m.meetingId = p.meetingId;
            m.password = p.password;
            m.fromUserScreenName = p.fromUserScreenName;
            m.senderJID = p.senderJID;
            m.callerPhoneNumber = p.callerPhoneNumber;
            m.groupID = p.groupID;
            m.groupName = p.groupName;
            m.groupmembercount = p.groupmembercount;
         }

         /**
          * This builder has no setters for senderJID, callerPhoneNumber or groupmembercount, so a
          * built item keeps "" and 0 there unless newBuilder copied them from a prototype. Its
          * setters also take null, which toByteArray later meets as a NullPointerException from
          * writeUTF; a generated builder throws NullPointerException at the setter.
          */
         public Builder setMeetingNumber(long v) { m.meetingNumber = v; return this; }
         public Builder setMeetingId(String v) { m.meetingId = v; return this; }
         public Builder setPassword(String v) { m.password = v; return this; }
         public Builder setFromUserScreenName(String v) { m.fromUserScreenName = v; return this; }
         public Builder setGroupID(String v) { m.groupID = v; return this; }
         public Builder setGroupName(String v) { m.groupName = v; return this; }

         public InvitationItem build() {
            Builder b = new Builder();
            b.copyFrom(m);
            return b.m;
         }
      }
   }

   /** One feature option bit of the phone account. */
   public static final class CmmPBXFeatureOptionBit {
      private final long bit;

      public CmmPBXFeatureOptionBit(long bit) {
         this.bit = bit;
      }

      public long getBit() {
         return bit;
      }
   }

   /** A buddy whose number matched a searched number, and how (1 and 5 direct, 2-4 other numbers). */
   public static final class NumberMatchedBuddyItem {
      private final String jid;
      private final int matchedType;

      public NumberMatchedBuddyItem(String jid, int matchedType) {
         this.jid = jid;
         this.matchedType = matchedType;
      }

      public String getJid() { return jid; }
      public int getMatchedType() { return matchedType; }
   }

   public static final class NumberMatchedBuddyItemList {
      private final java.util.List<NumberMatchedBuddyItem> items;

      public NumberMatchedBuddyItemList(java.util.List<NumberMatchedBuddyItem> items) {
         this.items = items;
      }

      public int getItemListCount() { return items.size(); }
      public NumberMatchedBuddyItem getItemList(int i) { return items.get(i); }
   }

   /** One sign-in requirement profile of the account: id, name, type and allowed domains. */
   public static final class LoginMeetingAuthProto {
      private final String id;
      private final String name;
      private final int type;
      private final String domain;

      public LoginMeetingAuthProto(String id, String name, int type, String domain) {
         this.id = id;
         this.name = name;
         this.type = type;
         this.domain = domain;
      }

      public String getId() { return id; }
      public String getName() { return name; }
      public int getType() { return type; }
      public String getDomain() { return domain; }
   }

   public static final class LoginMeetingAuthProtoList {
      private final java.util.List<LoginMeetingAuthProto> auths;

      public LoginMeetingAuthProtoList(java.util.List<LoginMeetingAuthProto> auths) {
         this.auths = auths;
      }

      /**
       * Hands back the caller's own list, so changes on either side show through. The same holds
       * for getCallinCountryCodesList, getUsersList, getContactsList and getLineList, while
       * getRingtoneListList gives the internal copy, still changeable. Generated repeated-field
       * getters return an unmodifiable list.
       */
      public java.util.List<LoginMeetingAuthProto> getMeetingAuthsList() { return auths; }
   }

   // The account's call-in countries (CallMeNumberFragment).
   /** A call-in country: ISO id, name, calling code ("+44"), its dial-in number and the call type. */
   public static final class CountryCodePT {
      private final String id;
      private final String name;
      private final String code;
      private final String number;
      private final String displaynumber;
      private final String calltype;

      public CountryCodePT(String id, String name, String code, String number, String displaynumber, String calltype) {
         this.id = id;
         this.name = name;
         this.code = code;
         this.number = number;
         this.displaynumber = displaynumber;
         this.calltype = calltype;
      }

      public String getId() { return id; }
      public String getName() { return name; }
      public String getCode() { return code; }
      public String getNumber() { return number; }
      public String getDisplaynumber() { return displaynumber; }
      public String getCalltype() { return calltype; }
   }

   public static final class CountryCodelistProto {
      private final java.util.List<CountryCodePT> codes;

      public CountryCodelistProto(java.util.List<CountryCodePT> codes) {
         this.codes = codes;
      }

      public java.util.List<CountryCodePT> getCallinCountryCodesList() { return codes; }
   }

   // The engine's ringtones (RingtoneSelectFragment), with their byte form.
   public static final class RingtoneDataProto {
      private final String id;
      private final String displayName;
      private final String path;

      public RingtoneDataProto(String id, String displayName, String path) {
         this.id = id == null ? "" : id;
         this.displayName = displayName == null ? "" : displayName;
         this.path = path == null ? "" : path;
      }

      public String getId() { return id; }
      public String getDisplayName() { return displayName; }
      public String getPath() { return path; }
   }

   public static final class RingtoneDataProtoList {
      private final java.util.List<RingtoneDataProto> list;

      public RingtoneDataProtoList(java.util.List<RingtoneDataProto> list) {
         this.list = new java.util.ArrayList<>(list);
      }

      public int getRingtoneListCount() { return list.size(); }
      public java.util.List<RingtoneDataProto> getRingtoneListList() { return list; }

      public byte[] toByteArray() {
         try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(list.size());
            for (RingtoneDataProto r : list) {
               out.writeUTF(r.getId());
               out.writeUTF(r.getDisplayName());
               out.writeUTF(r.getPath());
            }
            return bytes.toByteArray();
         } catch (IOException e) {
            throw new IllegalStateException(e);
         }
      }

      public static RingtoneDataProtoList parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
         try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int n = in.readInt();
            java.util.List<RingtoneDataProto> list = new java.util.ArrayList<>();
            for (int i = 0; i < n; i++) {
               list.add(new RingtoneDataProto(in.readUTF(), in.readUTF(), in.readUTF()));
            }
            return new RingtoneDataProtoList(list);
         } catch (IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(e);
         }
      }
   }
   /** A phone user whose lines this user sees: id, chat id, name and lines. */
   public static final class CmmSIPUser {
      private final String id;
      private final String jid;
      private final String userName;
      private final java.util.List<CmmSIPLine> lines;

      public CmmSIPUser(String id, String jid, String userName, java.util.List<CmmSIPLine> lines) {
         this.id = id;
         this.jid = jid == null ? "" : jid;
         this.userName = userName == null ? "" : userName;
         this.lines = lines == null ? new java.util.ArrayList<CmmSIPLine>() : lines;
      }

      public String getID() { return id; }
      public String getJid() { return jid; }
      public String getUserName() { return userName; }
      public java.util.List<CmmSIPLine> getLineList() { return lines; }
      public int getLineCount() { return lines.size(); }

      /**
       * Writes only id, userId, ownerName, ownerNumber and the three flags of each line. After
       * toByteArray and parseFrom, countryCode, countryName, areaCode and permission come back as
       * 0 or null, whereas a protobuf round trip keeps every set field. A null user id is not
       * replaced by "" as jid and userName are, so writeUTF throws NullPointerException on it.
       */
      void write(DataOutputStream out) throws IOException {
         out.writeUTF(id);
         out.writeUTF(jid);
         out.writeUTF(userName);
         out.writeInt(lines.size());
         for (CmmSIPLine line : lines) {
            out.writeUTF(line.id == null ? "" : line.id);
            out.writeUTF(line.userId == null ? "" : line.userId);
            out.writeUTF(line.ownerName == null ? "" : line.ownerName);
            out.writeUTF(line.ownerNumber == null ? "" : line.ownerNumber);
            out.writeBoolean(line.shared);
            out.writeBoolean(line.canPickUpCall);
            out.writeBoolean(line.canPlaceCall);
         }
      }

      static CmmSIPUser read(DataInputStream in) throws IOException {
         String id = in.readUTF();
         String jid = in.readUTF();
         String userName = in.readUTF();
         int count = in.readInt();
         java.util.List<CmmSIPLine> lines = new java.util.ArrayList<>();
         for (int i = 0; i < count; i++) {
            CmmSIPLine line = new CmmSIPLine();
            line.id = in.readUTF();
            line.userId = in.readUTF();
            line.ownerName = in.readUTF();
            line.ownerNumber = in.readUTF();
            line.shared = in.readBoolean();
            line.canPickUpCall = in.readBoolean();
            line.canPlaceCall = in.readBoolean();
            lines.add(line);
         }
         return new CmmSIPUser(id, jid, userName, lines);
      }

      public byte[] toByteArray() {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         try (DataOutputStream out = new DataOutputStream(bytes)) {
            write(out);
         } catch (IOException e) {
            throw new IllegalStateException(e);
         }
         return bytes.toByteArray();
      }

      public static CmmSIPUser parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
         try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            return read(in);
         } catch (IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
         }
      }
   }

   /** The users sharing lines with this user. */
   public static final class CmmSIPUsers {
      private final java.util.List<CmmSIPUser> users;

      public CmmSIPUsers(java.util.List<CmmSIPUser> users) {
         this.users = users;
      }

      public java.util.List<CmmSIPUser> getUsersList() { return users; }
      public int getUsersCount() { return users.size(); }

      public byte[] toByteArray() {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(users.size());
            for (CmmSIPUser user : users) {
               user.write(out);
            }
         } catch (IOException e) {
            throw new IllegalStateException(e);
         }
         return bytes.toByteArray();
      }

      public static CmmSIPUsers parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
         try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            int count = in.readInt();
            java.util.List<CmmSIPUser> users = new java.util.ArrayList<>();
            for (int i = 0; i < count; i++) {
               users.add(CmmSIPUser.read(in));
            }
            return new CmmSIPUsers(users);
         } catch (IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
         }
      }
   }

   /** A call on a shared line as the line manager reports it. */
   public static final class CmmSIPLineCallItem {
      public String lineCallId;
      public String lineId;
      public String userId;
      public String peerName;
      public String peerNumber;
      public String ownerName;
      public String ownerNumber;
      public int status;
      public int previousStatus;
      public boolean belongsToMe;
      public String relatedLocalCallId = "";
      public boolean mergedMember;
      public boolean mergedHost;
      public String anotherMergedLineCallId = "";
      public long durationTime;
      public long slgMonitorPermission;
      public String traceId = "";
      public int peerAttestLevel;
      public boolean e2eEncrypted;

      public String getLineCallID() { return lineCallId; }
      public String getLineID() { return lineId; }
      public String getUserID() { return userId; }
      public String getPeerName() { return peerName; }
      public String getPeerNumber() { return peerNumber; }
      public String getOwnerName() { return ownerName; }
      public String getOwnerNumber() { return ownerNumber; }
      public int getStatus() { return status; }
      public int getPreviousStatus() { return previousStatus; }
      public boolean getIsItBelongToMe() { return belongsToMe; }
      public String getRelatedLocalCallID() { return relatedLocalCallId; }
      public boolean getIsMergedLineCallMember() { return mergedMember; }
      public boolean getIsMergedLineCallHost() { return mergedHost; }
      public String getAnotherMergedLineCallItemID() { return anotherMergedLineCallId; }
      public long getDurationTime() { return durationTime; }
      public long getSLGMonitorPermission() { return slgMonitorPermission; }
      public String getTraceID() { return traceId; }
      public int getPeerAttestLevel() { return peerAttestLevel; }
      public boolean getIsE2EEncrypted() { return e2eEncrypted; }
   }

   /** A party of a call besides this user and the far end (a merged or added caller). */
   public static final class CmmSIPCallRemoteMemberProto {
      private final String displayName;
      private final String number;
      private final int attestLevel;

      public CmmSIPCallRemoteMemberProto(String displayName, String number, int attestLevel) {
         this.displayName = displayName == null ? "" : displayName;
         this.number = number == null ? "" : number;
         this.attestLevel = attestLevel;
      }

      public String getDisplayName() { return displayName; }
      public String getNumber() { return number; }
      public int getAttestLevel() { return attestLevel; }
   }

   /** One party of a PBX SMS conversation: chat id, phone number, name. */
   public static final class PBXMessageContact {
      private final String jid;
      private final String phoneNumber;
      private final String displayName;

      public PBXMessageContact(String jid, String phoneNumber, String displayName) {
         this.jid = jid == null ? "" : jid;
         this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
         this.displayName = displayName == null ? "" : displayName;
      }

      public String getJid() { return jid; }
      public String getPhoneNumber() { return phoneNumber; }
      public String getDisplayName() { return displayName; }

      void write(DataOutputStream out) throws IOException {
         out.writeUTF(jid);
         out.writeUTF(phoneNumber);
         out.writeUTF(displayName);
      }

      static PBXMessageContact read(DataInputStream in) throws IOException {
         return new PBXMessageContact(in.readUTF(), in.readUTF(), in.readUTF());
      }

      public byte[] toByteArray() {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         try (DataOutputStream out = new DataOutputStream(bytes)) {
            write(out);
         } catch (IOException e) {
            throw new IllegalStateException(e);
         }
         return bytes.toByteArray();
      }

      public static PBXMessageContact parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
         try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            return read(in);
         } catch (IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
         }
      }
   }

   /** The other parties of a PBX SMS conversation. */
   public static final class PBXMessageContactList {
      private final java.util.List<PBXMessageContact> contacts;

      public PBXMessageContactList(java.util.List<PBXMessageContact> contacts) {
         this.contacts = contacts == null ? new java.util.ArrayList<PBXMessageContact>() : contacts;
      }

      public java.util.List<PBXMessageContact> getContactsList() { return contacts; }
      public int getContactsCount() { return contacts.size(); }

      public byte[] toByteArray() {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(contacts.size());
            for (PBXMessageContact c : contacts) {
               c.write(out);
            }
         } catch (IOException e) {
            throw new IllegalStateException(e);
         }
         return bytes.toByteArray();
      }

      public static PBXMessageContactList parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
         try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            int count = in.readInt();
            java.util.List<PBXMessageContact> list = new java.util.ArrayList<>();
            for (int i = 0; i < count; i++) {
               list.add(PBXMessageContact.read(in));
            }
            return new PBXMessageContactList(list);
         } catch (IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
         }
      }
   }

   /** The plan capacities of the signed-in user (chat-input helper B). */
   public static final class UserLicenseProto {
      private final int meetingCapacity;
      private final int webinarCapacity;

      public UserLicenseProto(int meetingCapacity, int webinarCapacity) {
         this.meetingCapacity = meetingCapacity;
         this.webinarCapacity = webinarCapacity;
      }

      public int getMeetingCapacity() {
         return meetingCapacity;
      }

      public int getWebinarCapacity() {
         return webinarCapacity;
      }
   }

   // Added for PtUtils: a calendar event the engine synced (its meeting number or personal link, its
   // start and end in milliseconds as text, and the meeting's direct join and view links).
   public static final class GoogCalendarEvent {
      private final long meetNo;
      private final String personalLink;
      private final String startTime;
      private final String endTime;
      private final String strEventDirectMeetingJoinUrl;
      private final String strEventDirectMeetingViewUrl;

      public GoogCalendarEvent(long meetNo, String personalLink, String startTime, String endTime,
            String strEventDirectMeetingJoinUrl, String strEventDirectMeetingViewUrl) {
         this.meetNo = meetNo;
         this.personalLink = personalLink == null ? "" : personalLink;
         this.startTime = startTime == null ? "" : startTime;
         this.endTime = endTime == null ? "" : endTime;
         this.strEventDirectMeetingJoinUrl = strEventDirectMeetingJoinUrl == null ? "" : strEventDirectMeetingJoinUrl;
         this.strEventDirectMeetingViewUrl = strEventDirectMeetingViewUrl == null ? "" : strEventDirectMeetingViewUrl;
      }

      public long getMeetNo() { return meetNo; }
      public String getPersonalLink() { return personalLink; }
      public String getStartTime() { return startTime; }
      public String getEndTime() { return endTime; }
      public String getStrEventDirectMeetingJoinUrl() { return strEventDirectMeetingJoinUrl; }
      public String getStrEventDirectMeetingViewUrl() { return strEventDirectMeetingViewUrl; }
   }

   public static final class GoogCalendarEventList {
      private final java.util.List<GoogCalendarEvent> events;

      public GoogCalendarEventList(java.util.List<GoogCalendarEvent> events) {
         this.events = new java.util.ArrayList<>(events);
      }

      public int getGoogCalendarEventCount() { return events.size(); }
      public GoogCalendarEvent getGoogCalendarEvent(int i) { return events.get(i); }
   }
}
