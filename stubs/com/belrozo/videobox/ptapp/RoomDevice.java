// Stand-in for the meeting engine's room device (an H.323/SIP room system): a value object.
package com.belrozo.videobox.ptapp;

import android.text.TextUtils;

public class RoomDevice {
   private String name;
   private String ip;
   private String e164num;
   private int deviceType;
   private int encrypt;

   public RoomDevice() {
   }

   public RoomDevice(String name, String ip, String e164num, int deviceType) {
      this.name = name;
      this.ip = ip;
      this.e164num = e164num;
      this.deviceType = deviceType;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getIp() {
      return ip;
   }

   public void setIp(String ip) {
      this.ip = ip;
   }

   public String getE164num() {
      return e164num;
   }

   public void setE164num(String e164num) {
      this.e164num = e164num;
   }

   public int getDeviceType() {
      return deviceType;
   }

   public void setDeviceType(int deviceType) {
      this.deviceType = deviceType;
   }

   public int getEncrypt() {
      return encrypt;
   }

   public void setEncrypt(int encrypt) {
      this.encrypt = encrypt;
   }

   /** Where the device is dialled: its IP address, else its E.164 number. */
   public String getAddress() {
      return !TextUtils.isEmpty(ip) ? ip : e164num;
   }
}
