package com.belrozo.videobox.confapp.meeting;

/**
 * An alternative host already chosen for a meeting, handed to the contact picker as JSON so that
 * it starts with them selected.
 */
public class SelectAlterHostItem {
   private String email;
   private String firstName;
   private String lastName;
   private String hostID;
   private String picUrl;
   private long pmi;

   public String getEmail() { return email; }
   public void setEmail(String email) { this.email = email; }
   public String getFirstName() { return firstName; }
   public void setFirstName(String firstName) { this.firstName = firstName; }
   public String getLastName() { return lastName; }
   public void setLastName(String lastName) { this.lastName = lastName; }
   public String getHostID() { return hostID; }
   public void setHostID(String hostID) { this.hostID = hostID; }
   public String getPicUrl() { return picUrl; }
   public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
   public long getPmi() { return pmi; }
   public void setPmi(long pmi) { this.pmi = pmi; }

   /** The name shown for the host: first and last name (ContactSpanUtil). */
   public String getScreenName() {
      String first = firstName == null ? "" : firstName.trim();
      String last = lastName == null ? "" : lastName.trim();
      return (first + " " + last).trim();
   }
}
