// Stand-in for the phone engine's protobuf messages (generated code in the native SDK): plain
// immutable values with builders, only the messages and fields the app reads.
package com.belrozo.videobox.ptapp;

/**
 * Holds the phone messages as plain Java values with hand-written builders instead of generated
 * protobuf classes; the toByteArray and parseFrom pairs use newline-joined UTF-8 text or
 * DataOutputStream fields rather than the protobuf wire format, so their bytes only round-trip
 * through this stub's own parseFrom.
 */
public final class PhoneProtos {
   private PhoneProtos() {}

   /** Emergency (E911) data of a call. */
   public static final class CmmSIPCallEmergencyInfo {
      private final int emAddrType;
      private final String emAddr;
      private final int emSafetyTeamCallType;
      private final String emNationalNumber;
      private final String emNumber;
      private final long emBegintime;
      private final int emCallStatus;

      private CmmSIPCallEmergencyInfo(Builder b) {
         emAddrType = b.emAddrType;
         emAddr = b.emAddr;
         emSafetyTeamCallType = b.emSafetyTeamCallType;
         emNationalNumber = b.emNationalNumber;
         emNumber = b.emNumber;
         emBegintime = b.emBegintime;
         emCallStatus = b.emCallStatus;
      }

      public int getEmAddrType() { return emAddrType; }
      public String getEmAddr() { return emAddr; }
      public int getEmSafetyTeamCallType() { return emSafetyTeamCallType; }
      public String getEmNationalNumber() { return emNationalNumber; }
      public String getEmNumber() { return emNumber; }
      /**
       * Unlike a generated message, which has a getter for each field, this stub keeps
       * emCallStatus but offers no getEmCallStatus.
       */
      public long getEmBegintime() { return emBegintime; }

      public static Builder newBuilder() { return new Builder(); }

      public static final class Builder {
         private int emAddrType;
         private String emAddr = "";
         private int emSafetyTeamCallType;
         private String emNationalNumber = "";
         private String emNumber = "";
         private long emBegintime;
         private int emCallStatus;

         public Builder setEmAddrType(int v) { emAddrType = v; return this; }
         /**
          * String setters in these builders store null as given, where generated protobuf setters
          * throw NullPointerException; the null then comes back from the getter.
          */
         public Builder setEmAddr(String v) { emAddr = v; return this; }
         public Builder setEmSafetyTeamCallType(int v) { emSafetyTeamCallType = v; return this; }
         public Builder setEmNationalNumber(String v) { emNationalNumber = v; return this; }
         public Builder setEmNumber(String v) { emNumber = v; return this; }
         public Builder setEmBegintime(long v) { emBegintime = v; return this; }
         public Builder setEmCallStatus(int v) { emCallStatus = v; return this; }
         public CmmSIPCallEmergencyInfo build() { return new CmmSIPCallEmergencyInfo(this); }
      }
   }

   /** Monitoring of a call by a supervisor: the monitor id, the role (1 listen, 2 whisper,
    *  3 barge, 4 take over) and how it began (3 = from a line call). */
   public static final class CmmSIPCallMonitorInfoProto {
      private final String monitorId;
      private final int monitorType;
      private final int initType;

      private CmmSIPCallMonitorInfoProto(Builder b) {
         monitorId = b.monitorId;
         monitorType = b.monitorType;
         initType = b.initType;
      }

      public String getMonitorId() { return monitorId; }
      public int getMonitorType() { return monitorType; }
      public int getInitType() { return initType; }

      public static Builder newBuilder() { return new Builder(); }

      public static final class Builder {
         private String monitorId = "";
         private int monitorType;
         private int initType;

         public Builder setMonitorId(String v) { monitorId = v; return this; }
         public Builder setMonitorType(int v) { monitorType = v; return this; }
         public Builder setInitType(int v) { initType = v; return this; }
         public CmmSIPCallMonitorInfoProto build() { return new CmmSIPCallMonitorInfoProto(this); }
      }
   }

   /** A request to monitor a call, by monitor id or by line call id, in a role. */
   public static final class CmmMonitorRequestDataProto {
      private final int type;
      private final String monitorId;
      private final String lineCallId;

      private CmmMonitorRequestDataProto(int type, String monitorId, String lineCallId) {
         this.type = type;
         this.monitorId = monitorId;
         this.lineCallId = lineCallId;
      }

      public int getType() { return type; }
      public String getMonitorId() { return monitorId; }
      public String getLineCallId() { return lineCallId; }

      /**
       * A monitor id or line call id that contains a newline splits into extra parts, so parseFrom
       * misreads it; protobuf's length-delimited strings have no such limit.
       */
      public byte[] toByteArray() {
         return (type + "\n" + monitorId + "\n" + lineCallId).getBytes(java.nio.charset.StandardCharsets.UTF_8);
      }

      /**
       * Malformed input throws NumberFormatException or ArrayIndexOutOfBoundsException here, not
       * the InvalidProtocolBufferException that a generated parseFrom declares.
       */
      public static CmmMonitorRequestDataProto parseFrom(byte[] bytes) {
         String[] parts = new String(bytes, java.nio.charset.StandardCharsets.UTF_8).split("\n", -1);
         return new CmmMonitorRequestDataProto(Integer.parseInt(parts[0]), parts[1], parts[2]);
      }

      public static Builder newBuilder() { return new Builder(); }

      public static final class Builder {
         private int type;
         private String monitorId = "";
         private String lineCallId = "";

         public Builder setType(int v) { type = v; return this; }
         public Builder setMonitorId(String v) { monitorId = v; return this; }
         public Builder setLineCallId(String v) { lineCallId = v; return this; }
         public CmmMonitorRequestDataProto build() { return new CmmMonitorRequestDataProto(type, monitorId, lineCallId); }
      }
   }

   /** Monitoring of one of this user's calls by someone else: the role and the supervisor. */
   public static final class CmmSIPCallRemoteMonitorInfoProto {
      private final int monitorType;
      private final String supervisorName;
      private final String supervisorNumber;

      public CmmSIPCallRemoteMonitorInfoProto(int monitorType, String supervisorName, String supervisorNumber) {
         this.monitorType = monitorType;
         this.supervisorName = supervisorName;
         this.supervisorNumber = supervisorNumber;
      }

      public int getMonitorType() { return monitorType; }
      public String getSupervisorName() { return supervisorName; }
      public String getSupervisorNumber() { return supervisorNumber; }
   }

   /** The result of checking a call's end-to-end encryption: code, text, security code. */
   public static final class CmmSIPCallE2EEResultProto {
      private final int retCode;
      private final String desc;
      private final String securityCode;

      public CmmSIPCallE2EEResultProto(int retCode, String desc, String securityCode) {
         this.retCode = retCode;
         this.desc = desc;
         this.securityCode = securityCode;
      }

      public int getRetCode() { return retCode; }
      public String getDesc() { return desc; }
      public String getSecurityCode() { return securityCode; }
   }

   /** One call queue the user belongs to, and whether calls from it reach the user. */
   public static final class CmmPBXCallQueueConfig {
      private final String userCallQueueId;
      private final String callQueueName;
      private boolean enable;

      public CmmPBXCallQueueConfig(String userCallQueueId, String callQueueName, boolean enable) {
         this.userCallQueueId = userCallQueueId;
         this.callQueueName = callQueueName;
         this.enable = enable;
      }

      public String getUserCallQueueId() { return userCallQueueId; }
      public String getCallQueueName() { return callQueueName; }
      public boolean getEnable() { return enable; }
      /**
       * Messages here can change after construction through this setter; generated protobuf
       * messages are immutable and change only through a builder.
       */
      public void setEnable(boolean enable) { this.enable = enable; }
   }

   /** A call-queue or shared extension that owns a PBX SMS conversation. */
   public static final class PBXExtension {
      private final String id;
      private final String jid;
      private final String name;
      private final String number;
      private final int level;

      public PBXExtension(String id, String jid, String name, String number, int level) {
         this.id = id == null ? "" : id;
         this.jid = jid == null ? "" : jid;
         this.name = name == null ? "" : name;
         this.number = number == null ? "" : number;
         this.level = level;
      }

      public String getId() { return id; }
      public String getJid() { return jid; }
      public String getName() { return name; }
      public String getNumber() { return number; }
      public int getLevel() { return level; }

      public byte[] toByteArray() {
         java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
         try (java.io.DataOutputStream out = new java.io.DataOutputStream(bytes)) {
            // writeUTF fails for a string over 65535 encoded bytes, which surfaces as
            // IllegalStateException; protobuf strings have no such limit.
            out.writeUTF(id);
            out.writeUTF(jid);
            out.writeUTF(name);
            out.writeUTF(number);
            out.writeInt(level);
         } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
         }
         return bytes.toByteArray();
      }

      public static PBXExtension parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
         try (java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(data))) {
            return new PBXExtension(in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF(), in.readInt());
         } catch (java.io.IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
         }
      }
   }

   /** Who of an extension's members holds a PBX SMS conversation, and until when. */
   public static final class PBXSessionEngaged {
      private final PBXExtension extension;
      private final long expirationTime;

      public PBXSessionEngaged(PBXExtension extension, long expirationTime) {
         this.extension = extension;
         this.expirationTime = expirationTime;
      }

      public PBXExtension getExtension() { return extension; }
      public long getExpirationTime() { return expirationTime; }
   }

   /** A direct number (caller ID) of an extension. */
   public static final class SipCallerIDProto {
      private final String number;
      private final String name;
      // How the number is shown and what kind of number it is.
      private String displayNumber;
      private boolean isTypeBlock;
      private boolean isDefaultNumber;
      private boolean isTypePrimaryExtension;
      private boolean isTypeShared;
      private boolean hasIncomingCapability = true;
      private boolean hasOutgoingCapability = true;
      private boolean isTollFree;

      public SipCallerIDProto(String number, String name) {
         this.number = number == null ? "" : number;
         this.name = name == null ? "" : name;
         this.displayNumber = this.number;
      }

      public String getNumber() { return number; }
      public String getName() { return name; }
      public String getDisplayNumber() { return displayNumber; }
      public boolean getIsTypeBlock() { return isTypeBlock; }
      public boolean getIsDefaultNumber() { return isDefaultNumber; }
      public boolean getIsTypePrimaryExtension() { return isTypePrimaryExtension; }
      public boolean getIsTypeShared() { return isTypeShared; }
      public boolean getHasIncomingCapability() { return hasIncomingCapability; }
      public boolean getHasOutgoingCapability() { return hasOutgoingCapability; }
      public boolean getIsTollFree() { return isTollFree; }

      public static Builder newBuilder() { return new Builder(); }

      public static final class Builder {
         private String number = "";
         private String name = "";
         private String displayNumber;
         private boolean isTypeBlock;
         private boolean isDefaultNumber;
         private boolean isTypePrimaryExtension;
         private boolean isTypeShared;
         private boolean hasIncomingCapability = true;
         private boolean hasOutgoingCapability = true;
         private boolean isTollFree;

         public Builder setNumber(String v) { number = v; return this; }
         public Builder setName(String v) { name = v; return this; }
         public Builder setDisplayNumber(String v) { displayNumber = v; return this; }
         public Builder setIsTypeBlock(boolean v) { isTypeBlock = v; return this; }
         public Builder setIsDefaultNumber(boolean v) { isDefaultNumber = v; return this; }
         public Builder setIsTypePrimaryExtension(boolean v) { isTypePrimaryExtension = v; return this; }
         public Builder setIsTypeShared(boolean v) { isTypeShared = v; return this; }
         /**
          * The builder has no setHasIncomingCapability, so every built caller ID has incoming
          * capability true, unlike a generated builder with a setter per field.
          */
         public Builder setHasOutgoingCapability(boolean v) { hasOutgoingCapability = v; return this; }
         public Builder setIsTollFree(boolean v) { isTollFree = v; return this; }

         public SipCallerIDProto build() {
            SipCallerIDProto p = new SipCallerIDProto(number, name);
            if (displayNumber != null) {
               p.displayNumber = displayNumber;
            }
            p.isTypeBlock = isTypeBlock;
            p.isDefaultNumber = isDefaultNumber;
            p.isTypePrimaryExtension = isTypePrimaryExtension;
            p.isTypeShared = isTypeShared;
            p.hasIncomingCapability = hasIncomingCapability;
            p.hasOutgoingCapability = hasOutgoingCapability;
            p.isTollFree = isTollFree;
            return p;
         }
      }
   }

   /** The direct numbers of an extension, in their byte form. */
   public static final class SipCallerIDProtoList {
      private final java.util.List<SipCallerIDProto> callerIds;

      public SipCallerIDProtoList(java.util.List<SipCallerIDProto> callerIds) {
         this.callerIds = callerIds == null ? new java.util.ArrayList<SipCallerIDProto>() : callerIds;
      }

      public java.util.List<SipCallerIDProto> getCallerIdListList() { return callerIds; }

      public byte[] toByteArray() {
         java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
         try (java.io.DataOutputStream out = new java.io.DataOutputStream(bytes)) {
            out.writeInt(callerIds.size());
            for (SipCallerIDProto id : callerIds) {
               // Only number and name are written, so the type flags, capabilities and display
               // number are lost; parseFrom rebuilds each entry with defaults and displayNumber
               // equal to number, where protobuf would keep every field.
               out.writeUTF(id.number);
               out.writeUTF(id.name);
            }
         } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
         }
         return bytes.toByteArray();
      }

      public static SipCallerIDProtoList parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
         try (java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(data))) {
            int count = in.readInt();
            java.util.List<SipCallerIDProto> list = new java.util.ArrayList<>();
            for (int i = 0; i < count; i++) {
               list.add(new SipCallerIDProto(in.readUTF(), in.readUTF()));
            }
            return new SipCallerIDProtoList(list);
         } catch (java.io.IOException e) {
            throw new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
         }
      }
   }

   /** A number to unblock or mark as not spam. */
   public static final class CmmSIPCallUnblockNumberParam {
      private final String id;
      private final int t;
      private final String phoneNumber;
      private final String ownerName;

      private CmmSIPCallUnblockNumberParam(Builder b) {
         id = b.id;
         t = b.t;
         phoneNumber = b.phoneNumber;
         ownerName = b.ownerName;
      }

      public String getId() { return id; }
      public int getT() { return t; }
      public String getPhoneNumber() { return phoneNumber; }
      public String getOwnerName() { return ownerName; }

      public static Builder newBuilder() { return new Builder(); }

      public static final class Builder {
         private String id = "";
         private int t;
         private String phoneNumber = "";
         private String ownerName = "";

         public Builder setId(String v) { id = v; return this; }
         public Builder setT(int v) { t = v; return this; }
         public Builder setPhoneNumber(String v) { phoneNumber = v; return this; }
         public Builder setOwnerName(String v) { ownerName = v; return this; }
         public CmmSIPCallUnblockNumberParam build() { return new CmmSIPCallUnblockNumberParam(this); }
      }
   }

   /** The numbers of one unblock / not-spam request. */
   public static final class CmmSIPCallUnblockNumberParamList {
      private final java.util.List<CmmSIPCallUnblockNumberParam> params;

      private CmmSIPCallUnblockNumberParamList(java.util.List<CmmSIPCallUnblockNumberParam> params) {
         this.params = params;
      }

      /**
       * The list returned is a modifiable ArrayList, whereas a built generated message returns an
       * unmodifiable list.
       */
      public java.util.List<CmmSIPCallUnblockNumberParam> getParamsList() { return params; }

      public static Builder newBuilder() { return new Builder(); }

      public static final class Builder {
         private final java.util.List<CmmSIPCallUnblockNumberParam> params = new java.util.ArrayList<>();

         public Builder addAllParams(java.util.List<CmmSIPCallUnblockNumberParam> v) { params.addAll(v); return this; }
         public CmmSIPCallUnblockNumberParamList build() { return new CmmSIPCallUnblockNumberParamList(new java.util.ArrayList<>(params)); }
      }
   }
}
