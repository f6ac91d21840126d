// Stand-in for the engine's protobuf messages of the client application (sign-in, workspaces):
// plain value classes built in memory, with the getters and the byte form that callers use.
package com.belrozo.videobox.ptapp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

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

      /** The part after the first label, as the list shows it. */
      public String getPostfix() {
         return url;
      }

      public boolean getBActive() {
         return active;
      }

      public boolean getBDefault() {
         return isDefault;
      }

      /** 0 = added by signing in, 1 = the default one, which cannot be removed. */
      public int getType() {
         return isDefault ? 1 : 0;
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

      public boolean getIsFirstTimeMFA() {
         return false;
      }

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

      public static MultiFactorAuth parseFrom(byte[] data) throws IOException {
         if (data == null) {
            throw new IOException("no data");
         }
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         return new MultiFactorAuth(in.readBoolean(), in.readBoolean(), in.readBoolean(), in.readBoolean(),
               in.readUTF(), in.readUTF());
      }
   }

   /** A phone line of the user (sip part): its owner, region, permissions and whether it is shared. */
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
}
