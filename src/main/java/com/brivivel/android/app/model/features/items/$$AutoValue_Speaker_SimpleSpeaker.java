/*
 * Holds one speaker record as a value type: final fields set once in the constructor, read back
 * through accessor overrides, and compared and hashed by value. Every property except photo must
 * be non-null. The constructor and each Builder setter throw NullPointerException naming the
 * rejected property, while build() reports every unset property at once in an
 * IllegalStateException. Builder collects values through chained setters, or starts from an
 * existing record via toBuilder(), and build() passes them to AutoValue_Speaker_SimpleSpeaker in
 * the constructor's parameter order. equals and hashCode read the same fields in the same order,
 * so records that compare equal also hash alike.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.Image;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The class is abstract, so it is never instantiated directly; build() creates
 * AutoValue_Speaker_SimpleSpeaker and passes it the stored values.
 */
public abstract class $$AutoValue_Speaker_SimpleSpeaker extends Speaker.SimpleSpeaker {
  /**
   * The fields are final and are assigned only in the constructor. The map and list fields hold
   * the caller's references exactly as passed in, so changes the caller later makes to those
   * collections show through the accessors.
   */
  private final Map<String, Double> priority;
  private final String position;
  private final String phone;
  private final String type;
  private final String id;
  private final String firstName;
  private final String lastName;
  private final String email;
  private final String description;
  private final String company;
  private final String twitter;
  private final String facebook;
  private final String linkedin;
  private final String instagram;
  /**
   * Photo is the only field allowed to be null. Every other field is checked in the constructor,
   * so its accessor never returns null.
   */
  private final Image photo;
  private final List<String> scheduleSessions;
  private final List<FileItem> files;
  private final String featureId;
  private final String featureName;
  private final String groupName;
  private final List<String> group;

  /**
   * Parameters are checked and assigned one at a time in declaration order. A null anywhere stops
   * construction at the first null parameter, and the exception message names only that one
   * property.
   */
  public $$AutoValue_Speaker_SimpleSpeaker(
      Map<String, Double> priority,
      String position,
      String phone,
      String type,
      String id,
      String firstName,
      String lastName,
      String email,
      String description,
      String company,
      String twitter,
      String facebook,
      String linkedin,
      String instagram,
      Image photo,
      List<String> scheduleSessions,
      List<FileItem> files,
      String featureId,
      String featureName,
      String groupName,
      List<String> group) {
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
    if (position == null) {
      throw new NullPointerException("Null position");
    }
    this.position = position;
    if (phone == null) {
      throw new NullPointerException("Null phone");
    }
    this.phone = phone;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (firstName == null) {
      throw new NullPointerException("Null firstName");
    }
    this.firstName = firstName;
    if (lastName == null) {
      throw new NullPointerException("Null lastName");
    }
    this.lastName = lastName;
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (company == null) {
      throw new NullPointerException("Null company");
    }
    this.company = company;
    if (twitter == null) {
      throw new NullPointerException("Null twitter");
    }
    this.twitter = twitter;
    if (facebook == null) {
      throw new NullPointerException("Null facebook");
    }
    this.facebook = facebook;
    if (linkedin == null) {
      throw new NullPointerException("Null linkedin");
    }
    this.linkedin = linkedin;
    if (instagram == null) {
      throw new NullPointerException("Null instagram");
    }
    this.instagram = instagram;
    // The missing check here lets photo stay null. This is why equals and hashCode need a
    // null-aware branch for photo alone.
    this.photo = photo;  // @Nullable
    if (scheduleSessions == null) {
      throw new NullPointerException("Null scheduleSessions");
    }
    this.scheduleSessions = scheduleSessions;
    if (files == null) {
      throw new NullPointerException("Null files");
    }
    this.files = files;
    if (featureId == null) {
      throw new NullPointerException("Null featureId");
    }
    this.featureId = featureId;
    if (featureName == null) {
      throw new NullPointerException("Null featureName");
    }
    this.featureName = featureName;
    if (groupName == null) {
      throw new NullPointerException("Null groupName");
    }
    this.groupName = groupName;
    if (group == null) {
      throw new NullPointerException("Null group");
    }
    this.group = group;
  }

  /**
   * Each accessor returns the stored reference unchanged, without copying or wrapping it.
   */
  @Override
  public Map<String, Double> priority() {
    return priority;
  }

  @Override
  public String position() {
    return position;
  }

  @Override
  public String phone() {
    return phone;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String firstName() {
    return firstName;
  }

  @Override
  public String lastName() {
    return lastName;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public String company() {
    return company;
  }

  @Override
  public String twitter() {
    return twitter;
  }

  @Override
  public String facebook() {
    return facebook;
  }

  @Override
  public String linkedin() {
    return linkedin;
  }

  @Override
  public String instagram() {
    return instagram;
  }

  @Override
  public Image photo() {
    return photo;
  }

  /**
   * Callers receive the same list instance that was handed to the constructor or the builder.
   */
  @Override
  public List<String> scheduleSessions() {
    return scheduleSessions;
  }

  @Override
  public List<FileItem> files() {
    return files;
  }

  @Override
  public String featureId() {
    return featureId;
  }

  @Override
  public String featureName() {
    return featureName;
  }

  @Override
  public String groupName() {
    return groupName;
  }

  @Override
  public List<String> group() {
    return group;
  }

  /**
   * Equality is by value over all twenty-one properties, not by object identity. The identity
   * check first gives a fast true when an object is compared with itself.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The test accepts any Speaker.SimpleSpeaker, not only this class. The other side is read
    // through its accessors, so another implementation holding the same values compares equal;
    // null fails instanceof and falls through to false.
    if (o instanceof Speaker.SimpleSpeaker) {
      Speaker.SimpleSpeaker that = (Speaker.SimpleSpeaker) o;
      // The fields are compared in declaration order, and && stops at the first mismatch. Every
      // field except photo can call equals directly because the constructor rules out null. Photo
      // is equal when both sides are null, or when this photo equals the other.
      return (this.priority.equals(that.priority()))
           && (this.position.equals(that.position()))
           && (this.phone.equals(that.phone()))
           && (this.type.equals(that.type()))
           && (this.id.equals(that.id()))
           && (this.firstName.equals(that.firstName()))
           && (this.lastName.equals(that.lastName()))
           && (this.email.equals(that.email()))
           && (this.description.equals(that.description()))
           && (this.company.equals(that.company()))
           && (this.twitter.equals(that.twitter()))
           && (this.facebook.equals(that.facebook()))
           && (this.linkedin.equals(that.linkedin()))
           && (this.instagram.equals(that.instagram()))
           && ((this.photo == null) ? (that.photo() == null) : this.photo.equals(that.photo()))
           && (this.scheduleSessions.equals(that.scheduleSessions()))
           && (this.files.equals(that.files()))
           && (this.featureId.equals(that.featureId()))
           && (this.featureName.equals(that.featureName()))
           && (this.groupName.equals(that.groupName()))
           && (this.group.equals(that.group()));
    }
    // This branch is reached for null and for objects that are not a Speaker.SimpleSpeaker.
    return false;
  }

  /**
   * The hash multiplies the running value by 1000003 and then XORs in the next field's hash, once
   * per field and in the same order that equals uses. Swapping the values of two fields therefore
   * usually changes the result.
   */
  @Override
  public int hashCode() {
    // Starting at 1 rather than 0 keeps the first multiply from being a no-op. For example, 1 ×
    // 1000003 = 1000003, and if priority hashed to 5, then 1000003 ^ 5 gives 1000006.
    int h = 1;
    // Products soon exceed the int range and wrap around silently under Java int arithmetic. This
    // is expected, and the result may be negative.
    h *= 1000003;
    h ^= priority.hashCode();
    h *= 1000003;
    h ^= position.hashCode();
    h *= 1000003;
    h ^= phone.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= firstName.hashCode();
    h *= 1000003;
    h ^= lastName.hashCode();
    h *= 1000003;
    h ^= email.hashCode();
    h *= 1000003;
    h ^= description.hashCode();
    h *= 1000003;
    h ^= company.hashCode();
    h *= 1000003;
    h ^= twitter.hashCode();
    h *= 1000003;
    h ^= facebook.hashCode();
    h *= 1000003;
    h ^= linkedin.hashCode();
    h *= 1000003;
    h ^= instagram.hashCode();
    h *= 1000003;
    // A null photo contributes 0 to the XOR, which matches the null-aware photo check in equals.
    h ^= (photo == null) ? 0 : photo.hashCode();
    h *= 1000003;
    h ^= scheduleSessions.hashCode();
    h *= 1000003;
    h ^= files.hashCode();
    h *= 1000003;
    h ^= featureId.hashCode();
    h *= 1000003;
    h ^= featureName.hashCode();
    h *= 1000003;
    h ^= groupName.hashCode();
    h *= 1000003;
    h ^= group.hashCode();
    return h;
  }

  /**
   * The returned builder is pre-filled with this record's values, so calling build() without
   * changes produces an equal record. The lists and map are shared with this record, not
   * duplicated.
   */
  @Override
  public Speaker.SimpleSpeaker.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * The builder's fields are mutable and start as null. A null field means the property is unset,
   * and build() uses exactly that meaning to find missing properties.
   */
  public static class Builder extends Speaker.SimpleSpeaker.Builder {
    private Map<String, Double> priority;
    private String position;
    private String phone;
    private String type;
    private String id;
    private String firstName;
    private String lastName;
    private String email;
    private String description;
    private String company;
    private String twitter;
    private String facebook;
    private String linkedin;
    private String instagram;
    /**
     * Photo is the only builder field that build() does not check, so leaving it unset yields a
     * record with a null photo.
     */
    private Image photo;
    private List<String> scheduleSessions;
    private List<FileItem> files;
    private String featureId;
    private String featureName;
    private String groupName;
    private List<String> group;
    /**
     * A fresh builder has every property unset, so each non-null property must be set before
     * build() succeeds.
     */
    public Builder() {
    }
    /**
     * The private copy constructor reads each property through its accessor and copies it without
     * checks. Every value except photo is already known to be non-null, so a builder made by
     * toBuilder() can be built immediately.
     */
    private Builder(Speaker.SimpleSpeaker source) {
      this.priority = source.priority();
      this.position = source.position();
      this.phone = source.phone();
      this.type = source.type();
      this.id = source.id();
      this.firstName = source.firstName();
      this.lastName = source.lastName();
      this.email = source.email();
      this.description = source.description();
      this.company = source.company();
      this.twitter = source.twitter();
      this.facebook = source.facebook();
      this.linkedin = source.linkedin();
      this.instagram = source.instagram();
      this.photo = source.photo();
      // Only the list reference is copied here. Changing the list's contents affects both the
      // source record and any record built from this builder.
      this.scheduleSessions = source.scheduleSessions();
      this.files = source.files();
      this.featureId = source.featureId();
      this.featureName = source.featureName();
      this.groupName = source.groupName();
      this.group = source.group();
    }
    /**
     * Each setter rejects null at once with a NullPointerException, and it returns this so that
     * calls can be chained. A property that was set once cannot be cleared back to unset through
     * its setter.
     */
    @Override
    public Speaker.SimpleSpeaker.Builder priority(Map<String, Double> priority) {
      if (priority == null) {
        throw new NullPointerException("Null priority");
      }
      this.priority = priority;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder position(String position) {
      if (position == null) {
        throw new NullPointerException("Null position");
      }
      this.position = position;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder phone(String phone) {
      if (phone == null) {
        throw new NullPointerException("Null phone");
      }
      this.phone = phone;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder firstName(String firstName) {
      if (firstName == null) {
        throw new NullPointerException("Null firstName");
      }
      this.firstName = firstName;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder lastName(String lastName) {
      if (lastName == null) {
        throw new NullPointerException("Null lastName");
      }
      this.lastName = lastName;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder email(String email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder description(String description) {
      if (description == null) {
        throw new NullPointerException("Null description");
      }
      this.description = description;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder company(String company) {
      if (company == null) {
        throw new NullPointerException("Null company");
      }
      this.company = company;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder twitter(String twitter) {
      if (twitter == null) {
        throw new NullPointerException("Null twitter");
      }
      this.twitter = twitter;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder facebook(String facebook) {
      if (facebook == null) {
        throw new NullPointerException("Null facebook");
      }
      this.facebook = facebook;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder linkedin(String linkedin) {
      if (linkedin == null) {
        throw new NullPointerException("Null linkedin");
      }
      this.linkedin = linkedin;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder instagram(String instagram) {
      if (instagram == null) {
        throw new NullPointerException("Null instagram");
      }
      this.instagram = instagram;
      return this;
    }
    /**
     * Unlike the other setters, photo accepts null, which clears any photo copied in by
     * toBuilder().
     */
    @Override
    public Speaker.SimpleSpeaker.Builder photo(Image photo) {
      this.photo = photo;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder scheduleSessions(List<String> scheduleSessions) {
      if (scheduleSessions == null) {
        throw new NullPointerException("Null scheduleSessions");
      }
      this.scheduleSessions = scheduleSessions;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder files(List<FileItem> files) {
      if (files == null) {
        throw new NullPointerException("Null files");
      }
      this.files = files;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder featureId(String featureId) {
      if (featureId == null) {
        throw new NullPointerException("Null featureId");
      }
      this.featureId = featureId;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder featureName(String featureName) {
      if (featureName == null) {
        throw new NullPointerException("Null featureName");
      }
      this.featureName = featureName;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder groupName(String groupName) {
      if (groupName == null) {
        throw new NullPointerException("Null groupName");
      }
      this.groupName = groupName;
      return this;
    }
    @Override
    public Speaker.SimpleSpeaker.Builder group(List<String> group) {
      if (group == null) {
        throw new NullPointerException("Null group");
      }
      this.group = group;
      return this;
    }
    /**
     * build() has two outcomes: it either fails with one report of every unset required property
     * or returns a new record. The builder keeps its state afterwards, so it can be changed and
     * built again.
     */
    @Override
    public Speaker.SimpleSpeaker build() {
      // The combined check keeps the common path cheap. The property-by-property scan below runs
      // only when at least one required value is unset.
      if (this.priority == null
          || this.position == null
          || this.phone == null
          || this.type == null
          || this.id == null
          || this.firstName == null
          || this.lastName == null
          || this.email == null
          || this.description == null
          || this.company == null
          || this.twitter == null
          || this.facebook == null
          || this.linkedin == null
          || this.instagram == null
          || this.scheduleSessions == null
          || this.files == null
          || this.featureId == null
          || this.featureName == null
          || this.groupName == null
          || this.group == null) {
        // Names are appended in declaration order, each with a leading space. For example, if only
        // id and group are unset, the message reads "Missing required properties: id group".
        StringBuilder missing = new StringBuilder();
        if (this.priority == null) {
          missing.append(" priority");
        }
        if (this.position == null) {
          missing.append(" position");
        }
        if (this.phone == null) {
          missing.append(" phone");
        }
        if (this.type == null) {
          missing.append(" type");
        }
        if (this.id == null) {
          missing.append(" id");
        }
        if (this.firstName == null) {
          missing.append(" firstName");
        }
        if (this.lastName == null) {
          missing.append(" lastName");
        }
        if (this.email == null) {
          missing.append(" email");
        }
        if (this.description == null) {
          missing.append(" description");
        }
        if (this.company == null) {
          missing.append(" company");
        }
        if (this.twitter == null) {
          missing.append(" twitter");
        }
        if (this.facebook == null) {
          missing.append(" facebook");
        }
        if (this.linkedin == null) {
          missing.append(" linkedin");
        }
        if (this.instagram == null) {
          missing.append(" instagram");
        }
        if (this.scheduleSessions == null) {
          missing.append(" scheduleSessions");
        }
        if (this.files == null) {
          missing.append(" files");
        }
        if (this.featureId == null) {
          missing.append(" featureId");
        }
        if (this.featureName == null) {
          missing.append(" featureName");
        }
        if (this.groupName == null) {
          missing.append(" groupName");
        }
        if (this.group == null) {
          missing.append(" group");
        }
        // An IllegalStateException, rather than a NullPointerException, signals that the builder
        // was used before it was complete. This differs from a bad argument passed to a setter.
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The arguments must stay in the same order as the constructor's parameters. Many of them
      // are Strings, so swapping two of them would still compile but would store values in the
      // wrong properties.
      return new com.brivivel.android.app.model.features.items.AutoValue_Speaker_SimpleSpeaker(
          this.priority,
          this.position,
          this.phone,
          this.type,
          this.id,
          this.firstName,
          this.lastName,
          this.email,
          this.description,
          this.company,
          this.twitter,
          this.facebook,
          this.linkedin,
          this.instagram,
          this.photo,
          this.scheduleSessions,
          this.files,
          this.featureId,
          this.featureName,
          this.groupName,
          this.group);
    }
  }

}
