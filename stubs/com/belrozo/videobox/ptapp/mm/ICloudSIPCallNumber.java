// Stand-in for the chat engine's cloud phone numbers of a contact (IM).
package com.belrozo.videobox.ptapp.mm;

public class ICloudSIPCallNumber {
   private final String extension;
   private final String companyNumber;
   private final java.util.List<String> directNumber;

   public ICloudSIPCallNumber(String extension, String companyNumber, java.util.List<String> directNumber) {
      this.extension = extension;
      this.companyNumber = companyNumber;
      this.directNumber = directNumber;
   }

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
