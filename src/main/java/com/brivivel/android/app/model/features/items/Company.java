/*
 * Describes an organization entry with thirty-three properties, built only through Builder.
 * builder() returns a new builder, each setter stores one property and returns the builder so
 * calls chain, and build() gives the finished Company. toBuilder() gives a builder starting from
 * an existing value, so a few properties can be replaced. Contact and social fields are plain
 * strings, and media, files and products are typed lists.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.CoverMedia;
import com.brivivel.android.app.model.media.Image;
import com.brivivel.android.app.model.media.MediaItem;
import java.util.List;
import java.util.Map;

/**
 * An organization taking part in the event (exhibitor, sponsor or partner side), as the event config lists it. Its value class is generated ($$AutoValue_*).
 */
public abstract class Company {
   public abstract String id();

   public abstract String type();

   public abstract Map<String, Double> priority();

   public abstract String website();

   public abstract String email();

   public abstract String phone();

   public abstract String address();

   public abstract String slogan();

   public abstract String twitter();

   public abstract String facebook();

   public abstract String linkedin();

   public abstract String instagram();

   /**
    * This is a primitive, like showButton and unlike every other property, so it can never be
    * null.
    */
   public abstract boolean worldwide();

   public abstract CoverMedia cover();

   public abstract Image logo();

   public abstract List<FileItem> files();

   public abstract List<MediaItem> media();

   public abstract List<Product> products();

   /**
    * This is a flag only: buttonLabel and buttonLink are separate strings, and nothing here
    * requires them to be set when the flag is true.
    */
   public abstract boolean showButton();

   public abstract String buttonLabel();

   public abstract String buttonLink();

   public abstract String featureId();

   public abstract String featureName();

   /**
    * These five lists carry plain strings, not session, tag, related, location or industry
    * objects, so the code that reads them must look each one up.
    */
   public abstract List<String> sponsoredSessions();

   public abstract List<String> tagIds();

   public abstract List<String> relatedIds();

   public abstract List<String> locationIds();

   public abstract List<String> industryIds();

   /**
    * A single string beside level(), which is a list of strings; both are kept, and neither is
    * derived from the other here.
    */
   public abstract String processedLevel();

   public abstract List<QuadaNexTeamMember> team();

   public abstract String company();

   public abstract String profile();

   public abstract List<String> level();

   /**
    * Starts a builder from this value, so company.toBuilder().phone(p).build() gives a Company
    * with only the phone replaced.
    */
   public abstract Builder toBuilder();

   /**
    * Returns a new builder on each call, so two callers never share one.
    */
   public static Builder builder() {
      return new $$AutoValue_Company.Builder();
   }

   /**
    * Has one setter per accessor, with the same names and order. A new property needs an accessor,
    * a setter and a new argument in the concrete constructor, all in matching order.
    */
   public abstract static class Builder {
      public abstract Builder id(String id);

      public abstract Builder type(String type);

      public abstract Builder priority(Map<String, Double> priority);

      public abstract Builder website(String website);

      public abstract Builder email(String email);

      public abstract Builder phone(String phone);

      public abstract Builder address(String address);

      public abstract Builder slogan(String slogan);

      public abstract Builder twitter(String twitter);

      public abstract Builder facebook(String facebook);

      public abstract Builder linkedin(String linkedin);

      public abstract Builder instagram(String instagram);

      public abstract Builder worldwide(boolean worldwide);

      public abstract Builder cover(CoverMedia cover);

      public abstract Builder logo(Image logo);

      public abstract Builder files(List<FileItem> files);

      public abstract Builder media(List<MediaItem> media);

      public abstract Builder products(List<Product> products);

      public abstract Builder showButton(boolean showButton);

      public abstract Builder buttonLabel(String buttonLabel);

      public abstract Builder buttonLink(String buttonLink);

      public abstract Builder featureId(String featureId);

      public abstract Builder featureName(String featureName);

      public abstract Builder sponsoredSessions(List<String> sponsoredSessions);

      public abstract Builder tagIds(List<String> tagIds);

      public abstract Builder relatedIds(List<String> relatedIds);

      public abstract Builder locationIds(List<String> locationIds);

      public abstract Builder industryIds(List<String> industryIds);

      public abstract Builder processedLevel(String processedLevel);

      public abstract Builder team(List<QuadaNexTeamMember> team);

      public abstract Builder company(String company);

      public abstract Builder profile(String profile);

      public abstract Builder level(List<String> level);

      /**
       * Ends the chain and returns the finished value typed as Company.
       */
      public abstract Company build();
   }
}
