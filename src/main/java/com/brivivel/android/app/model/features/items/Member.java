/*
 * Describes one member of a team or staff list as a value type. Abstract accessors define the
 * properties, and the nested Builder, from builder() or toBuilder(), gathers values until build()
 * returns the generated instance. Builder setters return the builder, so calls chain in any order.
 * The property set matches Speaker and TeamMember, but the types are unrelated, so one cannot
 * stand in for another without copying each value across.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.Image;
import java.util.List;
import java.util.Map;

/**
 * A member of a team or staff list. Its value class is generated ($$AutoValue_*).
 */
public abstract class Member {
   /**
    * One Double per string key. A key missing from the map carries no weight, and readers pick
    * their own fallback.
    */
   public abstract Map<String, Double> priority();

   public abstract String position();

   public abstract String phone();

   public abstract String type();

   public abstract String id();

   public abstract String firstName();

   public abstract String lastName();

   public abstract String email();

   public abstract String description();

   public abstract String company();

   public abstract String twitter();

   public abstract String facebook();

   public abstract String linkedin();

   public abstract String instagram();

   public abstract Image photo();

   /**
    * These are held as strings rather than Session values, so showing the sessions needs a lookup
    * elsewhere.
    */
   public abstract List<String> scheduleSessions();

   public abstract List<FileItem> files();

   public abstract String featureId();

   public abstract String featureName();

   /**
    * groupName is a single string and group is a list. Neither is derived from the other here, so
    * each is set on the builder on its own.
    */
   public abstract String groupName();

   public abstract List<String> group();

   /**
    * Returns a builder preloaded with this member's values, so a changed copy can be built while
    * this instance is left as it is.
    */
   public abstract Builder toBuilder();

   public static Builder builder() {
      return new $$AutoValue_Member.Builder();
   }

   public abstract static class Builder {
      public abstract Builder priority(Map<String, Double> priority);

      public abstract Builder position(String position);

      public abstract Builder phone(String phone);

      public abstract Builder type(String type);

      public abstract Builder id(String id);

      public abstract Builder firstName(String firstName);

      public abstract Builder lastName(String lastName);

      public abstract Builder email(String email);

      public abstract Builder description(String description);

      public abstract Builder company(String company);

      public abstract Builder twitter(String twitter);

      public abstract Builder facebook(String facebook);

      public abstract Builder linkedin(String linkedin);

      public abstract Builder instagram(String instagram);

      public abstract Builder photo(Image photo);

      public abstract Builder scheduleSessions(List<String> scheduleSessions);

      public abstract Builder files(List<FileItem> files);

      public abstract Builder featureId(String featureId);

      public abstract Builder featureName(String featureName);

      public abstract Builder groupName(String groupName);

      public abstract Builder group(List<String> group);

      public abstract Member build();
   }
}
