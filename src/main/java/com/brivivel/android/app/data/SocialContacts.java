/*
 * Carries an organization's seven contact fields through an Android Parcel. The static write puts
 * any SocialItem's fields into the parcel in a fixed order: phone, email, website, linkedin,
 * facebook, twitter, instagram. The private constructor reads them back in that same order, so
 * anything written with write comes back as a SocialContacts. write sends the get* forms, which
 * give "" in place of a null.
 */
package com.brivivel.android.app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An organization's contacts alone, as a parcelled organization comes back (the full contacts
 * sheet takes its organization as a parcel).
 */
public final class SocialContacts implements SocialItem, Parcelable {
   private final String email;
   private final String phone;
   private final String website;
   private final String linkedin;
   private final String facebook;
   private final String twitter;
   private final String instagram;

   /**
    * Reads fields in exactly the order write writes them. Phone comes before email on both sides,
    * and changing the order on only one side would put values into the wrong fields.
    */
   private SocialContacts(Parcel source) {
      phone = source.readString();
      email = source.readString();
      website = source.readString();
      linkedin = source.readString();
      facebook = source.readString();
      twitter = source.readString();
      instagram = source.readString();
   }

   /** Writes an organization's contacts in the order a parcelled one is read back. */
   public static void write(SocialItem item, Parcel dest) {
      dest.writeString(item.getPhone());
      dest.writeString(item.getEmail());
      dest.writeString(item.getWebsite());
      dest.writeString(item.getLinkedIn());
      dest.writeString(item.getFacebook());
      dest.writeString(item.getTwitter());
      dest.writeString(item.getInstagram());
   }

   @Override
   public String email() {
      return email;
   }

   @Override
   public String phone() {
      return phone;
   }

   @Override
   public String website() {
      return website;
   }

   @Override
   public String linkedin() {
      return linkedin;
   }

   @Override
   public String facebook() {
      return facebook;
   }

   @Override
   public String twitter() {
      return twitter;
   }

   @Override
   public String instagram() {
      return instagram;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Goes through the static write, so the parcel order is defined in one place for this class
      // and for any other SocialItem written the same way.
      write(this, dest);
   }

   /**
    * The Parcelable factory. It rebuilds a SocialContacts by reading the fields in write's order.
    */
   public static final Creator<SocialContacts> CREATOR = new Creator<SocialContacts>() {
      @Override
      public SocialContacts createFromParcel(Parcel source) {
         return new SocialContacts(source);
      }

      @Override
      public SocialContacts[] newArray(int size) {
         return new SocialContacts[size];
      }
   };
}
