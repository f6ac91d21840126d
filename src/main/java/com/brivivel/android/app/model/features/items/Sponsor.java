/*
 * Describes a sponsor as a value type in two levels. Sponsor declares the accessors and the
 * Parcelable methods, and its nested SimpleSponsor carries the builder that the generated class
 * implements. Values come from SimpleSponsor.builder() or toBuilder(), and build() returns a
 * SimpleSponsor, which inherits the parcel writing from Sponsor. A sponsor can be passed where an
 * AdsTarget or a SocialItem is expected. Writing it to a Parcel delegates to SocialContacts, so
 * the parcel reads back as a SocialContacts, not as a Sponsor.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.CoverMedia;
import com.brivivel.android.app.model.media.Image;
import com.brivivel.android.app.model.media.MediaItem;
import java.util.List;
import java.util.Map;

/**
 * A sponsor of the event. Its value class is generated ($$AutoValue_*).
 */
public abstract class Sponsor implements com.brivivel.android.app.model.ads.AdsTarget, com.brivivel.android.app.data.SocialItem,
      android.os.Parcelable {
   public abstract String address();

   public abstract String buttonLabel();

   public abstract String buttonLink();

   public abstract String company();

   public abstract CoverMedia cover();

   public abstract String email();

   public abstract String facebook();

   public abstract String featureId();

   public abstract String featureName();

   public abstract List<FileItem> files();

   public abstract String id();

   public abstract List<String> industryIds();

   public abstract String instagram();

   /**
    * level is a list, while processedLevel is a single string. This class sets the two
    * independently and computes neither from the other.
    */
   public abstract List<String> level();

   public abstract String linkedin();

   public abstract List<String> locationIds();

   public abstract Image logo();

   public abstract List<MediaItem> media();

   public abstract String phone();

   /**
    * One Double per string key. A key missing from the map carries no weight, and readers pick
    * their own fallback.
    */
   public abstract Map<String, Double> priority();

   public abstract String processedLevel();

   public abstract List<Product> products();

   public abstract String profile();

   public abstract List<String> relatedIds();

   /**
    * This flag is stored on its own, not computed from buttonLabel and buttonLink, so it can be
    * true while either of them is empty.
    */
   public abstract boolean showButton();

   public abstract String slogan();

   /**
    * These are held as strings, not Session values, so matching them to sessions needs a lookup
    * elsewhere.
    */
   public abstract List<String> sponsoredSessions();

   public abstract List<String> tagIds();

   /**
    * Entries may have a null position or a null attendeeId.
    */
   public abstract List<QuadaNexTeamMember> team();

   public abstract String twitter();

   public abstract String type();

   public abstract String website();

   public abstract boolean worldwide();

   public abstract static class SimpleSponsor extends Sponsor {
      /**
       * toBuilder is declared only on SimpleSponsor, so a value typed as Sponsor has to be cast
       * before it can be copied with changes.
       */
      public abstract Builder toBuilder();

      public static Builder builder() {
         return new $$AutoValue_Sponsor_SimpleSponsor.Builder();
      }

      public abstract static class Builder {
         public abstract Builder address(String address);

         public abstract Builder buttonLabel(String buttonLabel);

         public abstract Builder buttonLink(String buttonLink);

         public abstract Builder company(String company);

         public abstract Builder cover(CoverMedia cover);

         public abstract Builder email(String email);

         public abstract Builder facebook(String facebook);

         public abstract Builder featureId(String featureId);

         public abstract Builder featureName(String featureName);

         public abstract Builder files(List<FileItem> files);

         public abstract Builder id(String id);

         public abstract Builder industryIds(List<String> industryIds);

         public abstract Builder instagram(String instagram);

         public abstract Builder level(List<String> level);

         public abstract Builder linkedin(String linkedin);

         public abstract Builder locationIds(List<String> locationIds);

         public abstract Builder logo(Image logo);

         public abstract Builder media(List<MediaItem> media);

         public abstract Builder phone(String phone);

         public abstract Builder priority(Map<String, Double> priority);

         public abstract Builder processedLevel(String processedLevel);

         public abstract Builder products(List<Product> products);

         public abstract Builder profile(String profile);

         public abstract Builder relatedIds(List<String> relatedIds);

         public abstract Builder showButton(boolean showButton);

         public abstract Builder slogan(String slogan);

         public abstract Builder sponsoredSessions(List<String> sponsoredSessions);

         public abstract Builder tagIds(List<String> tagIds);

         public abstract Builder team(List<QuadaNexTeamMember> team);

         public abstract Builder twitter(String twitter);

         public abstract Builder type(String type);

         public abstract Builder website(String website);

         public abstract Builder worldwide(boolean worldwide);

         /**
          * Returns SimpleSponsor, which keeps toBuilder reachable on the result; the parcel
          * methods come along from Sponsor.
          */
         public abstract SimpleSponsor build();
      }
   }

   // A parcel carries the contacts alone (the full contacts sheet takes them so).

   @Override
   public int describeContents() {
      // Zero means the parcel holds no file descriptors.
      return 0;
   }

   @Override
   public void writeToParcel(android.os.Parcel dest, int flags) {
      // Only what SocialContacts.write takes from this sponsor reaches the parcel. Products,
      // media, files and the id lists are left out.
      com.brivivel.android.app.data.SocialContacts.write(this, dest);
   }

   /**
    * The creator is typed for SocialContacts, so reading the parcel back through it yields a
    * SocialContacts. A receiver has to ask for that type rather than Sponsor.
    */
   public static final android.os.Parcelable.Creator<com.brivivel.android.app.data.SocialContacts> CREATOR =
         com.brivivel.android.app.data.SocialContacts.CREATOR;
}
