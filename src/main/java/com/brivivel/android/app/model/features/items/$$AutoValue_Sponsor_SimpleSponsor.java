/*
 * Holds one sponsor record as a fixed set of values and provides a builder for making and copying
 * such records. Construction requires every reference value except cover and logo to be non-null.
 * The builder gathers values one setter at a time, can start from an existing sponsor through
 * toBuilder, and only produces an instance in build once every required value is present. equals
 * and hashCode cover the same fields in the same order, so two records with matching values behave
 * as one key in hash-based collections.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.CoverMedia;
import com.brivivel.android.app.model.media.Image;
import com.brivivel.android.app.model.media.MediaItem;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Abstract, so instances come only from a subclass; the builder below creates
 * AutoValue_Sponsor_SimpleSponsor. All fields are final and set once in the constructor, so the
 * scalar values cannot change after construction.
 */
public abstract class $$AutoValue_Sponsor_SimpleSponsor extends Sponsor.SimpleSponsor {

  private final String id;
  private final String type;
  private final Map<String, Double> priority;
  private final String company;
  private final String website;
  private final String email;
  private final String phone;
  private final String address;
  private final String slogan;
  private final String profile;
  private final String twitter;
  private final String facebook;
  private final String linkedin;
  private final String instagram;
  /**
   * worldwide and showButton are primitives, so they have no null case and get no null check in
   * the constructor.
   */
  private final boolean worldwide;
  /**
   * cover and logo are the only reference fields that may be null; the constructor skips their
   * checks, and equals and hashCode handle null for them.
   */
  private final CoverMedia cover;
  private final Image logo;
  /**
   * The lists and the priority map are kept exactly as the caller passed them, so a caller who
   * later changes one of those collections also changes what this object reports, compares and
   * hashes.
   */
  private final List<FileItem> files;
  private final List<MediaItem> media;
  private final List<Product> products;
  private final boolean showButton;
  private final String buttonLabel;
  private final String buttonLink;
  private final String featureId;
  private final String featureName;
  private final List<String> level;
  private final List<String> sponsoredSessions;
  private final List<String> tagIds;
  private final List<String> relatedIds;
  private final List<String> locationIds;
  private final List<String> industryIds;
  private final String processedLevel;
  private final List<QuadaNexTeamMember> team;

  /**
   * Takes the values positionally; many neighbouring parameters are String or List<String>, so
   * passing two of them in swapped order still compiles and gives a wrong object.
   */
  public $$AutoValue_Sponsor_SimpleSponsor(
      String id,
      String type,
      Map<String, Double> priority,
      String company,
      String website,
      String email,
      String phone,
      String address,
      String slogan,
      String profile,
      String twitter,
      String facebook,
      String linkedin,
      String instagram,
      boolean worldwide,
      CoverMedia cover,
      Image logo,
      List<FileItem> files,
      List<MediaItem> media,
      List<Product> products,
      boolean showButton,
      String buttonLabel,
      String buttonLink,
      String featureId,
      String featureName,
      List<String> level,
      List<String> sponsoredSessions,
      List<String> tagIds,
      List<String> relatedIds,
      List<String> locationIds,
      List<String> industryIds,
      String processedLevel,
      List<QuadaNexTeamMember> team) {
    // Checks run in parameter order and stop at the first null, so if both id and email are null
    // the exception names only id. The message is "Null " plus the parameter name.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
    if (company == null) {
      throw new NullPointerException("Null company");
    }
    this.company = company;
    if (website == null) {
      throw new NullPointerException("Null website");
    }
    this.website = website;
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    if (phone == null) {
      throw new NullPointerException("Null phone");
    }
    this.phone = phone;
    if (address == null) {
      throw new NullPointerException("Null address");
    }
    this.address = address;
    if (slogan == null) {
      throw new NullPointerException("Null slogan");
    }
    this.slogan = slogan;
    if (profile == null) {
      throw new NullPointerException("Null profile");
    }
    this.profile = profile;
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
    // The two booleans and the two nullable media values are assigned directly, between the
    // checked fields, without any check.
    this.worldwide = worldwide;
    // A null cover or logo is accepted here and passed on as is by the accessors.
    this.cover = cover;
    this.logo = logo;
    if (files == null) {
      throw new NullPointerException("Null files");
    }
    // The list is stored as given; an empty list passes the check, and only null is rejected.
    this.files = files;
    if (media == null) {
      throw new NullPointerException("Null media");
    }
    this.media = media;
    if (products == null) {
      throw new NullPointerException("Null products");
    }
    this.products = products;
    this.showButton = showButton;
    if (buttonLabel == null) {
      throw new NullPointerException("Null buttonLabel");
    }
    this.buttonLabel = buttonLabel;
    if (buttonLink == null) {
      throw new NullPointerException("Null buttonLink");
    }
    this.buttonLink = buttonLink;
    if (featureId == null) {
      throw new NullPointerException("Null featureId");
    }
    this.featureId = featureId;
    if (featureName == null) {
      throw new NullPointerException("Null featureName");
    }
    this.featureName = featureName;
    if (level == null) {
      throw new NullPointerException("Null level");
    }
    // level and processedLevel are separate inputs and nothing here links or derives one from the
    // other.
    this.level = level;
    if (sponsoredSessions == null) {
      throw new NullPointerException("Null sponsoredSessions");
    }
    this.sponsoredSessions = sponsoredSessions;
    if (tagIds == null) {
      throw new NullPointerException("Null tagIds");
    }
    this.tagIds = tagIds;
    if (relatedIds == null) {
      throw new NullPointerException("Null relatedIds");
    }
    this.relatedIds = relatedIds;
    if (locationIds == null) {
      throw new NullPointerException("Null locationIds");
    }
    this.locationIds = locationIds;
    if (industryIds == null) {
      throw new NullPointerException("Null industryIds");
    }
    this.industryIds = industryIds;
    if (processedLevel == null) {
      throw new NullPointerException("Null processedLevel");
    }
    this.processedLevel = processedLevel;
    if (team == null) {
      throw new NullPointerException("Null team");
    }
    // After this point every field except cover and logo is known to be non-null, which lets
    // equals and hashCode call methods on them directly.
    this.team = team;
  }

  @Override
  public String address() {
    return address;
  }

  @Override
  public String buttonLabel() {
    return buttonLabel;
  }

  @Override
  public String buttonLink() {
    return buttonLink;
  }

  @Override
  public String company() {
    return company;
  }

  @Override
  public CoverMedia cover() {
    return cover;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public boolean equals(Object o) {
    // Identity short-circuit: the same instance is equal without comparing the fields.
    if (o == this) {
      return true;
    }
    // Accepts any Sponsor.SimpleSponsor, not only this class, so a different implementation with
    // the same values compares equal. A null argument fails instanceof and returns false.
    if (o instanceof Sponsor.SimpleSponsor) {
      Sponsor.SimpleSponsor that = (Sponsor.SimpleSponsor) o;
      // Fields are compared in declaration order and the chain stops at the first difference.
      // Lists compare element by element in order, so [a, b] and [b, a] differ. Booleans use ==,
      // and cover and logo treat two nulls as equal.
      return (this.id.equals(that.id()))
           && (this.type.equals(that.type()))
           && (this.priority.equals(that.priority()))
           && (this.company.equals(that.company()))
           && (this.website.equals(that.website()))
           && (this.email.equals(that.email()))
           && (this.phone.equals(that.phone()))
           && (this.address.equals(that.address()))
           && (this.slogan.equals(that.slogan()))
           && (this.profile.equals(that.profile()))
           && (this.twitter.equals(that.twitter()))
           && (this.facebook.equals(that.facebook()))
           && (this.linkedin.equals(that.linkedin()))
           && (this.instagram.equals(that.instagram()))
           && (this.worldwide == that.worldwide())
           && ((this.cover == null) ? (that.cover() == null) : this.cover.equals(that.cover()))
           && ((this.logo == null) ? (that.logo() == null) : this.logo.equals(that.logo()))
           && (this.files.equals(that.files()))
           && (this.media.equals(that.media()))
           && (this.products.equals(that.products()))
           && (this.showButton == that.showButton())
           && (this.buttonLabel.equals(that.buttonLabel()))
           && (this.buttonLink.equals(that.buttonLink()))
           && (this.featureId.equals(that.featureId()))
           && (this.featureName.equals(that.featureName()))
           && (this.level.equals(that.level()))
           && (this.sponsoredSessions.equals(that.sponsoredSessions()))
           && (this.tagIds.equals(that.tagIds()))
           && (this.relatedIds.equals(that.relatedIds()))
           && (this.locationIds.equals(that.locationIds()))
           && (this.industryIds.equals(that.industryIds()))
           && (this.processedLevel.equals(that.processedLevel()))
           && (this.team.equals(that.team()));
    }
    // Reached for null or for any object that is not a Sponsor.SimpleSponsor.
    return false;
  }

  @Override
  public String facebook() {
    return facebook;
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
  public List<FileItem> files() {
    return files;
  }

  /**
   * Must keep exactly the fields that equals compares; adding a field to one and not the other
   * breaks hash-based collections.
   */
  @Override
  public int hashCode() {
    // Starts from 1, then for each field multiplies by 1000003 and XORs in that field's hash. Int
    // overflow just wraps, which is expected here. Example for the first step: h becomes 1000003,
    // and for id "a" with hashCode 97 the XOR gives 999970.
    int h = 1;
    // Multiplying before each XOR makes the result depend on field order, so moving one value to
    // another field usually changes the hash.
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= priority.hashCode();
    h *= 1000003;
    h ^= company.hashCode();
    h *= 1000003;
    h ^= website.hashCode();
    h *= 1000003;
    h ^= email.hashCode();
    h *= 1000003;
    h ^= phone.hashCode();
    h *= 1000003;
    h ^= address.hashCode();
    h *= 1000003;
    h ^= slogan.hashCode();
    h *= 1000003;
    h ^= profile.hashCode();
    h *= 1000003;
    h ^= twitter.hashCode();
    h *= 1000003;
    h ^= facebook.hashCode();
    h *= 1000003;
    h ^= linkedin.hashCode();
    h *= 1000003;
    h ^= instagram.hashCode();
    h *= 1000003;
    // Maps true to 1231 and false to 1237, the same values Boolean.hashCode uses.
    h ^= worldwide ? 1231 : 1237;
    h *= 1000003;
    // A null cover adds 0, which matches equals treating two null covers as equal.
    h ^= (cover == null) ? 0 : cover.hashCode();
    h *= 1000003;
    // Same null rule for logo: a missing logo adds 0.
    h ^= (logo == null) ? 0 : logo.hashCode();
    h *= 1000003;
    // A list's hash depends on its elements and their order, so reordering files changes the
    // result just as it changes equals.
    h ^= files.hashCode();
    h *= 1000003;
    h ^= media.hashCode();
    h *= 1000003;
    h ^= products.hashCode();
    h *= 1000003;
    // showButton uses the same 1231/1237 mapping as worldwide.
    h ^= showButton ? 1231 : 1237;
    h *= 1000003;
    h ^= buttonLabel.hashCode();
    h *= 1000003;
    h ^= buttonLink.hashCode();
    h *= 1000003;
    h ^= featureId.hashCode();
    h *= 1000003;
    h ^= featureName.hashCode();
    h *= 1000003;
    h ^= level.hashCode();
    h *= 1000003;
    h ^= sponsoredSessions.hashCode();
    h *= 1000003;
    h ^= tagIds.hashCode();
    h *= 1000003;
    h ^= relatedIds.hashCode();
    h *= 1000003;
    h ^= locationIds.hashCode();
    h *= 1000003;
    h ^= industryIds.hashCode();
    h *= 1000003;
    h ^= processedLevel.hashCode();
    h *= 1000003;
    // team is the last field mixed in; a field added after it must also be appended here and in
    // equals.
    h ^= team.hashCode();
    return h;
  }

  @Override
  public String id() {
    return id;
  }

  /**
   * Jackson reads and writes this value under the JSON name "industries", not "industryIds";
   * changing the annotation changes the JSON key.
   */
  @JsonProperty("industries")
  @Override
  public List<String> industryIds() {
    return industryIds;
  }

  @Override
  public String instagram() {
    return instagram;
  }

  @Override
  public List<String> level() {
    return level;
  }

  @Override
  public String linkedin() {
    return linkedin;
  }

  /**
   * Mapped to the JSON name "locations".
   */
  @JsonProperty("locations")
  @Override
  public List<String> locationIds() {
    return locationIds;
  }

  @Override
  public Image logo() {
    return logo;
  }

  @Override
  public List<MediaItem> media() {
    return media;
  }

  @Override
  public String phone() {
    return phone;
  }

  @Override
  public Map<String, Double> priority() {
    return priority;
  }

  @Override
  public String processedLevel() {
    return processedLevel;
  }

  @Override
  public List<Product> products() {
    return products;
  }

  @Override
  public String profile() {
    return profile;
  }

  /**
   * Mapped to the JSON name "related".
   */
  @JsonProperty("related")
  @Override
  public List<String> relatedIds() {
    return relatedIds;
  }

  @Override
  public boolean showButton() {
    return showButton;
  }

  @Override
  public String slogan() {
    return slogan;
  }

  @Override
  public List<String> sponsoredSessions() {
    return sponsoredSessions;
  }

  /**
   * Mapped to the JSON name "tags".
   */
  @JsonProperty("tags")
  @Override
  public List<String> tagIds() {
    return tagIds;
  }

  @Override
  public List<QuadaNexTeamMember> team() {
    return team;
  }

  @Override
  public String twitter() {
    return twitter;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String website() {
    return website;
  }

  /**
   * Mapped to the JSON name "worldWide", which differs from the accessor name only in letter case.
   */
  @JsonProperty("worldWide")
  @Override
  public boolean worldwide() {
    return worldwide;
  }

  /**
   * Returns a new builder preloaded with this sponsor's values. Changing it leaves this instance
   * unchanged, though the lists and map are the same objects in both.
   */
  @Override
  public Sponsor.SimpleSponsor.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Mutable counterpart of the value class; each setter returns the builder so calls can be
   * chained, and build can be called more than once, each time making a new instance from the
   * current values.
   */
  public static class Builder extends Sponsor.SimpleSponsor.Builder {
    private String id;
    private String type;
    private Map<String, Double> priority;
    private String company;
    private String website;
    private String email;
    private String phone;
    private String address;
    private String slogan;
    private String profile;
    private String twitter;
    private String facebook;
    private String linkedin;
    private String instagram;
    /**
     * Boxed Boolean rather than boolean so that null can mean "not set yet"; build rejects a
     * builder where worldwide was never set.
     */
    private Boolean worldwide;
    /**
     * cover and logo start as null and build does not require them, so a sponsor may be built
     * without either.
     */
    private CoverMedia cover;
    private Image logo;
    private List<FileItem> files;
    private List<MediaItem> media;
    private List<Product> products;
    /**
     * Like worldwide, showButton uses Boolean so an unset value can be detected by build.
     */
    private Boolean showButton;
    private String buttonLabel;
    private String buttonLink;
    private String featureId;
    private String featureName;
    private List<String> level;
    private List<String> sponsoredSessions;
    private List<String> tagIds;
    private List<String> relatedIds;
    private List<String> locationIds;
    private List<String> industryIds;
    private String processedLevel;
    private List<QuadaNexTeamMember> team;
    /**
     * Starts with every field null; every required value must then be set before build succeeds.
     */
    public Builder() {
    }
    /**
     * Copies every value from any Sponsor.SimpleSponsor through its accessors, so the builder
     * passes build's checks immediately unless the source returned null for a required value.
     */
    private Builder(Sponsor.SimpleSponsor source) {
      this.id = source.id();
      this.type = source.type();
      this.priority = source.priority();
      this.company = source.company();
      this.website = source.website();
      this.email = source.email();
      this.phone = source.phone();
      this.address = source.address();
      this.slogan = source.slogan();
      this.profile = source.profile();
      this.twitter = source.twitter();
      this.facebook = source.facebook();
      this.linkedin = source.linkedin();
      this.instagram = source.instagram();
      // The boolean from the source is boxed into the Boolean field, so a builder made this way
      // never shows worldwide or showButton as unset.
      this.worldwide = source.worldwide();
      this.cover = source.cover();
      this.logo = source.logo();
      // Only the list reference is copied; the builder and the source share the same list object.
      this.files = source.files();
      this.media = source.media();
      this.products = source.products();
      this.showButton = source.showButton();
      this.buttonLabel = source.buttonLabel();
      this.buttonLink = source.buttonLink();
      this.featureId = source.featureId();
      this.featureName = source.featureName();
      this.level = source.level();
      this.sponsoredSessions = source.sponsoredSessions();
      this.tagIds = source.tagIds();
      this.relatedIds = source.relatedIds();
      this.locationIds = source.locationIds();
      this.industryIds = source.industryIds();
      this.processedLevel = source.processedLevel();
      this.team = source.team();
    }
    /**
     * Like the other checked setters, throws before assigning, so a rejected null leaves the
     * previously stored value in place.
     */
    @Override
    public Sponsor.SimpleSponsor.Builder address(String address) {
      if (address == null) {
        throw new NullPointerException("Null address");
      }
      this.address = address;
      return this;
    }
    /**
     * Checks all required values first and builds only when none is missing.
     */
    @Override
    public Sponsor.SimpleSponsor build() {
      // The single combined test keeps the normal path cheap; the missing names are only collected
      // after it fails.
      if (this.id == null
          || this.type == null
          || this.priority == null
          || this.company == null
          || this.website == null
          || this.email == null
          || this.phone == null
          || this.address == null
          || this.slogan == null
          || this.profile == null
          || this.twitter == null
          || this.facebook == null
          || this.linkedin == null
          || this.instagram == null
          || this.worldwide == null
          || this.files == null
          || this.media == null
          || this.products == null
          || this.showButton == null
          || this.buttonLabel == null
          || this.buttonLink == null
          || this.featureId == null
          || this.featureName == null
          || this.level == null
          || this.sponsoredSessions == null
          || this.tagIds == null
          || this.relatedIds == null
          || this.locationIds == null
          || this.industryIds == null
          || this.processedLevel == null
          || this.team == null) {
        // Collects the name of every missing value, not just the first, each prefixed with a
        // space. Example: a builder with everything set except worldwide and team fails with
        // "Missing required properties: worldwide team".
        StringBuilder missing = new StringBuilder();
        if (this.id == null) {
          missing.append(" id");
        }
        if (this.type == null) {
          missing.append(" type");
        }
        if (this.priority == null) {
          missing.append(" priority");
        }
        if (this.company == null) {
          missing.append(" company");
        }
        if (this.website == null) {
          missing.append(" website");
        }
        if (this.email == null) {
          missing.append(" email");
        }
        if (this.phone == null) {
          missing.append(" phone");
        }
        if (this.address == null) {
          missing.append(" address");
        }
        if (this.slogan == null) {
          missing.append(" slogan");
        }
        if (this.profile == null) {
          missing.append(" profile");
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
        // Only true for worldwide when its setter was never called and the builder was not made
        // from an existing sponsor.
        if (this.worldwide == null) {
          missing.append(" worldwide");
        }
        if (this.files == null) {
          missing.append(" files");
        }
        if (this.media == null) {
          missing.append(" media");
        }
        if (this.products == null) {
          missing.append(" products");
        }
        if (this.showButton == null) {
          missing.append(" showButton");
        }
        if (this.buttonLabel == null) {
          missing.append(" buttonLabel");
        }
        if (this.buttonLink == null) {
          missing.append(" buttonLink");
        }
        if (this.featureId == null) {
          missing.append(" featureId");
        }
        if (this.featureName == null) {
          missing.append(" featureName");
        }
        if (this.level == null) {
          missing.append(" level");
        }
        if (this.sponsoredSessions == null) {
          missing.append(" sponsoredSessions");
        }
        if (this.tagIds == null) {
          missing.append(" tagIds");
        }
        if (this.relatedIds == null) {
          missing.append(" relatedIds");
        }
        if (this.locationIds == null) {
          missing.append(" locationIds");
        }
        if (this.industryIds == null) {
          missing.append(" industryIds");
        }
        if (this.processedLevel == null) {
          missing.append(" processedLevel");
        }
        if (this.team == null) {
          missing.append(" team");
        }
        // IllegalStateException reflects a builder in an incomplete state, unlike the
        // NullPointerException the setters throw for a null argument.
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Values are passed positionally in the same order as this class's constructor parameters;
      // keep that order when adding or reordering fields.
      return new AutoValue_Sponsor_SimpleSponsor(
          this.id,
          this.type,
          this.priority,
          this.company,
          this.website,
          this.email,
          this.phone,
          this.address,
          this.slogan,
          this.profile,
          this.twitter,
          this.facebook,
          this.linkedin,
          this.instagram,
          this.worldwide,
          this.cover,
          this.logo,
          this.files,
          this.media,
          this.products,
          this.showButton,
          this.buttonLabel,
          this.buttonLink,
          this.featureId,
          this.featureName,
          this.level,
          this.sponsoredSessions,
          this.tagIds,
          this.relatedIds,
          this.locationIds,
          this.industryIds,
          this.processedLevel,
          this.team);
    }
    @Override
    public Sponsor.SimpleSponsor.Builder buttonLabel(String buttonLabel) {
      if (buttonLabel == null) {
        throw new NullPointerException("Null buttonLabel");
      }
      this.buttonLabel = buttonLabel;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder buttonLink(String buttonLink) {
      if (buttonLink == null) {
        throw new NullPointerException("Null buttonLink");
      }
      this.buttonLink = buttonLink;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder company(String company) {
      if (company == null) {
        throw new NullPointerException("Null company");
      }
      this.company = company;
      return this;
    }
    /**
     * Accepts null, so calling cover(null) clears a cover copied in through toBuilder.
     */
    @Override
    public Sponsor.SimpleSponsor.Builder cover(CoverMedia cover) {
      this.cover = cover;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder email(String email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder facebook(String facebook) {
      if (facebook == null) {
        throw new NullPointerException("Null facebook");
      }
      this.facebook = facebook;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder featureId(String featureId) {
      if (featureId == null) {
        throw new NullPointerException("Null featureId");
      }
      this.featureId = featureId;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder featureName(String featureName) {
      if (featureName == null) {
        throw new NullPointerException("Null featureName");
      }
      this.featureName = featureName;
      return this;
    }
    /**
     * Stores the list as given; changing it after build also changes the built object.
     */
    @Override
    public Sponsor.SimpleSponsor.Builder files(List<FileItem> files) {
      if (files == null) {
        throw new NullPointerException("Null files");
      }
      this.files = files;
      return this;
    }
    /**
     * A later call overwrites an earlier one, including a value copied from a source sponsor.
     */
    @Override
    public Sponsor.SimpleSponsor.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder industryIds(List<String> industryIds) {
      if (industryIds == null) {
        throw new NullPointerException("Null industryIds");
      }
      this.industryIds = industryIds;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder instagram(String instagram) {
      if (instagram == null) {
        throw new NullPointerException("Null instagram");
      }
      this.instagram = instagram;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder level(List<String> level) {
      if (level == null) {
        throw new NullPointerException("Null level");
      }
      this.level = level;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder linkedin(String linkedin) {
      if (linkedin == null) {
        throw new NullPointerException("Null linkedin");
      }
      this.linkedin = linkedin;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder locationIds(List<String> locationIds) {
      if (locationIds == null) {
        throw new NullPointerException("Null locationIds");
      }
      this.locationIds = locationIds;
      return this;
    }
    /**
     * Like cover, accepts null, which removes the logo from the built object.
     */
    @Override
    public Sponsor.SimpleSponsor.Builder logo(Image logo) {
      this.logo = logo;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder media(List<MediaItem> media) {
      if (media == null) {
        throw new NullPointerException("Null media");
      }
      this.media = media;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder phone(String phone) {
      if (phone == null) {
        throw new NullPointerException("Null phone");
      }
      this.phone = phone;
      return this;
    }
    /**
     * An empty map passes; only null is rejected.
     */
    @Override
    public Sponsor.SimpleSponsor.Builder priority(Map<String, Double> priority) {
      if (priority == null) {
        throw new NullPointerException("Null priority");
      }
      this.priority = priority;
      return this;
    }
    /**
     * Set independently of level; the builder does not compute one from the other.
     */
    @Override
    public Sponsor.SimpleSponsor.Builder processedLevel(String processedLevel) {
      if (processedLevel == null) {
        throw new NullPointerException("Null processedLevel");
      }
      this.processedLevel = processedLevel;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder products(List<Product> products) {
      if (products == null) {
        throw new NullPointerException("Null products");
      }
      this.products = products;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder profile(String profile) {
      if (profile == null) {
        throw new NullPointerException("Null profile");
      }
      this.profile = profile;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder relatedIds(List<String> relatedIds) {
      if (relatedIds == null) {
        throw new NullPointerException("Null relatedIds");
      }
      this.relatedIds = relatedIds;
      return this;
    }
    /**
     * No null check is needed because the parameter is a primitive; boxing it marks showButton as
     * set for build.
     */
    @Override
    public Sponsor.SimpleSponsor.Builder showButton(boolean showButton) {
      this.showButton = showButton;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder slogan(String slogan) {
      if (slogan == null) {
        throw new NullPointerException("Null slogan");
      }
      this.slogan = slogan;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder sponsoredSessions(List<String> sponsoredSessions) {
      if (sponsoredSessions == null) {
        throw new NullPointerException("Null sponsoredSessions");
      }
      this.sponsoredSessions = sponsoredSessions;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder tagIds(List<String> tagIds) {
      if (tagIds == null) {
        throw new NullPointerException("Null tagIds");
      }
      this.tagIds = tagIds;
      return this;
    }
    /**
     * Last of the required lists; build reports it last in its missing-properties message because
     * it is checked last there.
     */
    @Override
    public Sponsor.SimpleSponsor.Builder team(List<QuadaNexTeamMember> team) {
      if (team == null) {
        throw new NullPointerException("Null team");
      }
      this.team = team;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder twitter(String twitter) {
      if (twitter == null) {
        throw new NullPointerException("Null twitter");
      }
      this.twitter = twitter;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public Sponsor.SimpleSponsor.Builder website(String website) {
      if (website == null) {
        throw new NullPointerException("Null website");
      }
      this.website = website;
      return this;
    }
    /**
     * Calling this with false still counts as set, because the stored Boolean is then non-null.
     */
    @Override
    public Sponsor.SimpleSponsor.Builder worldwide(boolean worldwide) {
      this.worldwide = worldwide;
      return this;
    }
  }

}
