/*
 * Holds a member record as an immutable value of twenty-one properties: a priority map, sixteen
 * strings, one Image, two string lists and a list of FileItem. Only photo may be null; the
 * constructor and setters reject null for every other property, and build() reports any that were
 * never set. equals and hashCode cover all twenty-one properties and handle null only for photo.
 * toBuilder copies an instance into a Builder, whose setters return the builder for chaining and
 * whose build() checks completeness before creating AutoValue_Member.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.Image;

import java.util.List;
import java.util.Map;

public abstract class $$AutoValue_Member extends Member {

  /**
   * Stored as the reference passed in, with no copy, so if the caller later changes this map,
   * priority(), equals and hashCode all see the change.
   */
  private final Map<String, Double> priority;
  private final String position;
  private final String phone;
  private final String type;
  /**
   * id is only one of the properties compared in equals, so two members with the same id but any
   * other differing property are not equal.
   */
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
   * The one property allowed to be null; equals, hashCode and the Builder all handle a member
   * without a photo.
   */
  private final Image photo;
  /**
   * The three lists, like priority, are kept by reference, so scheduleSessions(), files() and
   * group() return exactly the lists the caller passed.
   */
  private final List<String> scheduleSessions;
  private final List<FileItem> files;
  private final String featureId;
  private final String featureName;
  private final String groupName;
  private final List<String> group;

  /**
   * Takes all twenty-one properties positionally, in the same order as the fields and as build()
   * passes them, so adding or reordering a property means changing the constructor, the Builder
   * copy constructor and build() together.
   */
  public $$AutoValue_Member(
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
    // Checks run in parameter order and stop at the first null; for example, a call with a null
    // phone and a null email throws "Null phone" and creates no object.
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
    // photo skips the null check that every other parameter has, so a member without a photo can
    // be constructed.
    this.photo = photo;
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
   * Accessors return the stored references directly; the required ones cannot be null because the
   * constructor checked them, while photo() may return null.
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

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Member implementation and reads its properties through accessors; the && chain
    // stops at the first property that differs, in declaration order.
    if (o instanceof Member) {
      Member that = (Member) o;
      // photo is compared with a conditional: two null photos count as equal, a null against a
      // non-null is unequal, and otherwise Image.equals decides. Every other property is
      // dereferenced directly, since the constructor forbids null there.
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
    // A non-Member argument, including null, gives false.
    return false;
  }

  @Override
  public int hashCode() {
    // Same fold as the other value types: start at 1, then for each of the twenty-one properties
    // multiply by 1000003 and XOR in its hash. Overflow wraps around as Java int arithmetic does,
    // and equal members still get equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= this.priority.hashCode();
    h *= 1000003;
    h ^= this.position.hashCode();
    h *= 1000003;
    h ^= this.phone.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.firstName.hashCode();
    h *= 1000003;
    h ^= this.lastName.hashCode();
    h *= 1000003;
    h ^= this.email.hashCode();
    h *= 1000003;
    h ^= this.description.hashCode();
    h *= 1000003;
    h ^= this.company.hashCode();
    h *= 1000003;
    h ^= this.twitter.hashCode();
    h *= 1000003;
    h ^= this.facebook.hashCode();
    h *= 1000003;
    h ^= this.linkedin.hashCode();
    h *= 1000003;
    h ^= this.instagram.hashCode();
    h *= 1000003;
    // A null photo contributes 0, which matches equals treating two null photos as equal.
    h ^= (photo == null) ? 0 : this.photo.hashCode();
    h *= 1000003;
    h ^= this.scheduleSessions.hashCode();
    h *= 1000003;
    h ^= this.files.hashCode();
    h *= 1000003;
    h ^= this.featureId.hashCode();
    h *= 1000003;
    h ^= this.featureName.hashCode();
    h *= 1000003;
    h ^= this.groupName.hashCode();
    h *= 1000003;
    // group is the last property mixed in, so its hash is XORed in with no further multiply.
    h ^= this.group.hashCode();
    return h;
  }

  @Override
  public Member.Builder toBuilder() {
    // Returns a Builder preloaded from this instance through the private copy constructor, so
    // changing one property and calling build() yields a new Member while this one's fields stay
    // as they were.
    return new $$AutoValue_Member.Builder(this);
  }

  /**
   * Collects properties before build(). Every field starts null, and null means not yet set, which
   * build() reports for every field except photo.
   */
  public static class Builder extends Member.Builder {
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
     * Builder field for the optional photo; left null, it passes build() unchecked and yields a
     * member whose photo() is null.
     */
    private Image photo;
    private List<String> scheduleSessions;
    private List<FileItem> files;
    private String featureId;
    private String featureName;
    private String groupName;
    private List<String> group;
    /**
     * Public no-argument constructor for building from scratch; every property except photo must
     * then be set before build().
     */
    public Builder() {
    }
    /**
     * Copies each accessor result, so every required field becomes non-null and build() can
     * succeed at once; the map and lists are shared with source rather than copied.
     */
    private Builder(Member source) {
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
      this.scheduleSessions = source.scheduleSessions();
      this.files = source.files();
      this.featureId = source.featureId();
      this.featureName = source.featureName();
      this.groupName = source.groupName();
      this.group = source.group();
    }
    @Override
    public Member.Builder priority(Map<String, Double> priority) {
      // Each setter rejects null immediately, so a required property cannot be cleared back to
      // unset once it is set. Calling a setter again replaces the earlier value, and returning
      // this allows chained calls.
      if (priority == null) {
        throw new NullPointerException("Null priority");
      }
      this.priority = priority;
      return this;
    }
    @Override
    public Member.Builder position(String position) {
      if (position == null) {
        throw new NullPointerException("Null position");
      }
      this.position = position;
      return this;
    }
    @Override
    public Member.Builder phone(String phone) {
      if (phone == null) {
        throw new NullPointerException("Null phone");
      }
      this.phone = phone;
      return this;
    }
    @Override
    public Member.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public Member.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public Member.Builder firstName(String firstName) {
      if (firstName == null) {
        throw new NullPointerException("Null firstName");
      }
      this.firstName = firstName;
      return this;
    }
    @Override
    public Member.Builder lastName(String lastName) {
      if (lastName == null) {
        throw new NullPointerException("Null lastName");
      }
      this.lastName = lastName;
      return this;
    }
    @Override
    public Member.Builder email(String email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }
    @Override
    public Member.Builder description(String description) {
      if (description == null) {
        throw new NullPointerException("Null description");
      }
      this.description = description;
      return this;
    }
    @Override
    public Member.Builder company(String company) {
      if (company == null) {
        throw new NullPointerException("Null company");
      }
      this.company = company;
      return this;
    }
    @Override
    public Member.Builder twitter(String twitter) {
      if (twitter == null) {
        throw new NullPointerException("Null twitter");
      }
      this.twitter = twitter;
      return this;
    }
    @Override
    public Member.Builder facebook(String facebook) {
      if (facebook == null) {
        throw new NullPointerException("Null facebook");
      }
      this.facebook = facebook;
      return this;
    }
    @Override
    public Member.Builder linkedin(String linkedin) {
      if (linkedin == null) {
        throw new NullPointerException("Null linkedin");
      }
      this.linkedin = linkedin;
      return this;
    }
    @Override
    public Member.Builder instagram(String instagram) {
      if (instagram == null) {
        throw new NullPointerException("Null instagram");
      }
      this.instagram = instagram;
      return this;
    }
    @Override
    public Member.Builder photo(Image photo) {
      // Unlike the other setters, this one accepts null, which clears a photo copied in by
      // toBuilder.
      this.photo = photo;
      return this;
    }
    @Override
    public Member.Builder scheduleSessions(List<String> scheduleSessions) {
      // List setters only check for null; an empty list is accepted and kept as given.
      if (scheduleSessions == null) {
        throw new NullPointerException("Null scheduleSessions");
      }
      this.scheduleSessions = scheduleSessions;
      return this;
    }
    @Override
    public Member.Builder files(List<FileItem> files) {
      // Only the list itself is required; its elements are not inspected here or in build(), so a
      // list that contains nulls passes.
      if (files == null) {
        throw new NullPointerException("Null files");
      }
      this.files = files;
      return this;
    }
    @Override
    public Member.Builder featureId(String featureId) {
      if (featureId == null) {
        throw new NullPointerException("Null featureId");
      }
      this.featureId = featureId;
      return this;
    }
    @Override
    public Member.Builder featureName(String featureName) {
      if (featureName == null) {
        throw new NullPointerException("Null featureName");
      }
      this.featureName = featureName;
      return this;
    }
    @Override
    public Member.Builder groupName(String groupName) {
      if (groupName == null) {
        throw new NullPointerException("Null groupName");
      }
      this.groupName = groupName;
      return this;
    }
    /**
     * Sets group, the string list; groupName is a separate String setter, and build() requires
     * both.
     */
    @Override
    public Member.Builder group(List<String> group) {
      if (group == null) {
        throw new NullPointerException("Null group");
      }
      this.group = group;
      return this;
    }
    @Override
    public Member build() {
      // A single up-front test over the twenty required fields; photo is left out because a member
      // may have none.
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
        // Collects every unset field in declaration order, each preceded by a space; for example,
        // if only twitter and group were never set, the message is "Missing required properties:
        // twitter group".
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
        // Thrown only after the whole list is built, so one failure reports every missing property
        // at once rather than just the first.
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Hands the collected values over in the same order as this class's constructor parameters,
      // including photo even when it is null.
      return new AutoValue_Member(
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
