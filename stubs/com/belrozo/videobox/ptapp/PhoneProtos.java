// Stand-in for the phone engine's protobuf messages (generated code in the native SDK): plain
// immutable values with builders, only the messages and fields the app reads.
package com.belrozo.videobox.ptapp;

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
      public long getEmBegintime() { return emBegintime; }
      public int getEmCallStatus() { return emCallStatus; }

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
         public Builder setEmAddr(String v) { emAddr = v; return this; }
         public Builder setEmSafetyTeamCallType(int v) { emSafetyTeamCallType = v; return this; }
         public Builder setEmNationalNumber(String v) { emNationalNumber = v; return this; }
         public Builder setEmNumber(String v) { emNumber = v; return this; }
         public Builder setEmBegintime(long v) { emBegintime = v; return this; }
         public Builder setEmCallStatus(int v) { emCallStatus = v; return this; }
         public CmmSIPCallEmergencyInfo build() { return new CmmSIPCallEmergencyInfo(this); }
      }
   }
}
