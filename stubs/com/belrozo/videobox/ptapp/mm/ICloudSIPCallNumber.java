// Stand-in for the chat engine's cloud phone numbers of a contact (IM).
package com.belrozo.videobox.ptapp.mm;

public class ICloudSIPCallNumber {
   private String extension;
   private String companyNumber;
   private java.util.List<String> directNumber;

   public String getExtension() {
      return extension;
   }

   public String getCompanyNumber() {
      return companyNumber;
   }

   public java.util.List<String> getDirectNumber() {
      return directNumber;
   }
}
