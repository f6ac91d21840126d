/*
 * Describes one person of the event's team as a value type, with accessors listed alphabetically.
 * The nested Builder, from builder() or toBuilder(), gathers values until build() returns the
 * generated instance. Builder setters return the builder, so calls chain in any order. The
 * properties match Member and Speaker, but the types are unrelated, so converting between them
 * means copying each value.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.Image;
import java.util.List;
import java.util.Map;

/**
 * A person of the event's team. Its value class is generated ($$AutoValue_*).
 */
public abstract class TeamMember {
   public abstract String company();

   public abstract String description();

   public abstract String email();

   public abstract String facebook();

   public abstract String featureId();

   public abstract String featureName();

   public abstract List<FileItem> files();

   public abstract String firstName();

   public abstract List<String> group();

   /**
    * groupName is a single string and group is a list. They are set separately, and neither is
    * derived from the other.
    */
   public abstract String groupName();

   public abstract String id();

   public abstract String instagram();

   public abstract String lastName();

   public abstract String linkedin();

   public abstract String phone();

   public abstract Image photo();

   public abstract String position();

   /**
    * One Double per string key. A key missing from the map carries no weight, and readers pick
    * their own fallback.
    */
   public abstract Map<String, Double> priority();

   /**
    * These are held as strings rather than Session values, so showing the sessions needs a lookup
    * elsewhere.
    */
   public abstract List<String> scheduleSessions();

   public abstract String twitter();

   public abstract String type();

   /**
    * Returns a builder preloaded with this person's values, so a changed copy can be built while
    * this instance is left as it is.
    */
   public abstract Builder toBuilder();

   public static Builder builder() {
      // Starts a fresh builder of the generated value class. Abstract TeamMember itself cannot be
      // instantiated.
      return new $$AutoValue_TeamMember.Builder();
   }

   public abstract static class Builder {
      public abstract Builder company(String company);

      public abstract Builder description(String description);

      public abstract Builder email(String email);

      public abstract Builder facebook(String facebook);

      public abstract Builder featureId(String featureId);

      public abstract Builder featureName(String featureName);

      public abstract Builder files(List<FileItem> files);

      public abstract Builder firstName(String firstName);

      public abstract Builder group(List<String> group);

      public abstract Builder groupName(String groupName);

      public abstract Builder id(String id);

      public abstract Builder instagram(String instagram);

      public abstract Builder lastName(String lastName);

      public abstract Builder linkedin(String linkedin);

      public abstract Builder phone(String phone);

      public abstract Builder photo(Image photo);

      public abstract Builder position(String position);

      public abstract Builder priority(Map<String, Double> priority);

      public abstract Builder scheduleSessions(List<String> scheduleSessions);

      public abstract Builder twitter(String twitter);

      public abstract Builder type(String type);

      public abstract TeamMember build();
   }
}
