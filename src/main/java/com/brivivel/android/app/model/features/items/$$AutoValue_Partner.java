/*
 * Holds one partner record as an immutable set of fields, with a mutable Builder that creates it
 * and a toBuilder path that turns an existing record back into a Builder. The constructor and
 * every Builder setter reject null for all reference fields except cover and logo, so the rest of
 * the class can dereference those fields without checks. Accessors return the stored references,
 * and several carry Jackson JsonProperty names that differ from the method names. equals and
 * hashCode walk the same fields in the same order. Builder.build checks that every required field
 * was set before handing the values to the AutoValue_Partner constructor.
 */
package com.brivivel.android.app.model.features.items;

import app.common.util.CommonUtils;

import com.brivivel.android.app.model.media.CoverMedia;
import com.brivivel.android.app.model.media.Image;
import com.brivivel.android.app.model.media.MediaItem;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;
import java.util.Objects;

// @formatter:off
// CHECKSTYLE:OFF
public abstract class $$AutoValue_Partner extends Partner {
  /**
   * Required and never null after construction; the first field compared in equals and the first
   * mixed into hashCode.
   */
  private final String id;
  private final String type;
  /**
   * Stored exactly as passed, with no copy, so later changes the caller makes to this map are
   * visible through priority() and change equals and hashCode results.
   */
  private final Map<String, Double> priority;
  private final String website;
  private final String email;
  private final String phone;
  private final String address;
  private final String slogan;
  private final String twitter;
  private final String facebook;
  private final String linkedin;
  private final String instagram;
  /**
   * A primitive, so it has no unset state here; the Builder tracks whether it was set with a boxed
   * Boolean instead.
   */
  private final boolean worldwide;
  /**
   * cover and logo are the only reference fields that may be null, and equals and hashCode handle
   * that case for these two alone.
   */
  private final CoverMedia cover;
  private final Image logo;
  /**
   * Every list field below is kept by reference as given, and the empty list is accepted, since
   * only null is rejected.
   */
  private final List<FileItem> files;
  private final List<MediaItem> media;
  private final List<Product> products;
  /**
   * Primitive like worldwide; hashes as 1231 for true and 1237 for false.
   */
  private final boolean showButton;
  private final String buttonLabel;
  private final String buttonLink;
  private final String featureId;
  private final String featureName;
  private final List<String> sponsoredSessions;
  /**
   * tagIds, relatedIds, locationIds and industryIds are exposed to Jackson as tags, related,
   * locations and industries through their accessors.
   */
  private final List<String> tagIds;
  private final List<String> relatedIds;
  private final List<String> locationIds;
  private final List<String> industryIds;
  private final String processedLevel;
  private final List<QuadaNexTeamMember> team;
  /**
   * company, profile and level use the JSON names name, description and category through their
   * accessor annotations.
   */
  private final String company;
  private final String profile;
  private final List<String> level;

  /**
   * Each reference argument except cover and logo is checked with requireNonNull in declaration
   * order, so the first null in that order sets the message: if both email and phone are null, the
   * NullPointerException says "Null email" and phone is never reached.
   */
  public $$AutoValue_Partner(
      String id,
      String type,
      Map<String, Double> priority,
      String website,
      String email,
      String phone,
      String address,
      String slogan,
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
      List<String> sponsoredSessions,
      List<String> tagIds,
      List<String> relatedIds,
      List<String> locationIds,
      List<String> industryIds,
      String processedLevel,
      List<QuadaNexTeamMember> team,
      String company,
      String profile,
      List<String> level) {
    Objects.requireNonNull(id, "Null id");
    this.id = id;
    Objects.requireNonNull(type, "Null type");
    this.type = type;
    Objects.requireNonNull(priority, "Null priority");
    this.priority = priority;
    Objects.requireNonNull(website, "Null website");
    this.website = website;
    Objects.requireNonNull(email, "Null email");
    this.email = email;
    Objects.requireNonNull(phone, "Null phone");
    this.phone = phone;
    Objects.requireNonNull(address, "Null address");
    this.address = address;
    Objects.requireNonNull(slogan, "Null slogan");
    this.slogan = slogan;
    Objects.requireNonNull(twitter, "Null twitter");
    this.twitter = twitter;
    Objects.requireNonNull(facebook, "Null facebook");
    this.facebook = facebook;
    Objects.requireNonNull(linkedin, "Null linkedin");
    this.linkedin = linkedin;
    Objects.requireNonNull(instagram, "Null instagram");
    this.instagram = instagram;
    // No null check is possible or needed for a primitive boolean.
    this.worldwide = worldwide;
    // cover and logo are assigned without checks, so a Partner can legitimately hold null for
    // either.
    this.cover = cover;
    this.logo = logo;
    Objects.requireNonNull(files, "Null files");
    this.files = files;
    Objects.requireNonNull(media, "Null media");
    this.media = media;
    Objects.requireNonNull(products, "Null products");
    this.products = products;
    this.showButton = showButton;
    Objects.requireNonNull(buttonLabel, "Null buttonLabel");
    this.buttonLabel = buttonLabel;
    Objects.requireNonNull(buttonLink, "Null buttonLink");
    this.buttonLink = buttonLink;
    Objects.requireNonNull(featureId, "Null featureId");
    this.featureId = featureId;
    Objects.requireNonNull(featureName, "Null featureName");
    this.featureName = featureName;
    Objects.requireNonNull(sponsoredSessions, "Null sponsoredSessions");
    this.sponsoredSessions = sponsoredSessions;
    Objects.requireNonNull(tagIds, "Null tagIds");
    this.tagIds = tagIds;
    Objects.requireNonNull(relatedIds, "Null relatedIds");
    this.relatedIds = relatedIds;
    Objects.requireNonNull(locationIds, "Null locationIds");
    this.locationIds = locationIds;
    Objects.requireNonNull(industryIds, "Null industryIds");
    this.industryIds = industryIds;
    Objects.requireNonNull(processedLevel, "Null processedLevel");
    this.processedLevel = processedLevel;
    Objects.requireNonNull(team, "Null team");
    this.team = team;
    Objects.requireNonNull(company, "Null company");
    this.company = company;
    Objects.requireNonNull(profile, "Null profile");
    this.profile = profile;
    Objects.requireNonNull(level, "Null level");
    this.level = level;
  }

  /**
   * Every accessor returns the field itself, so callers receive the same list and map instances
   * the record holds.
   */
  @Override
  public String id() {
    return id;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public Map<String, Double> priority() {
    return priority;
  }

  @Override
  public String website() {
    return website;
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
  public String address() {
    return address;
  }

  @Override
  public String slogan() {
    return slogan;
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

  /**
   * Jackson uses the key worldWide for this value rather than the method name worldwide, so JSON
   * with a lowercase w would not match this property name.
   */
  @JsonProperty("worldWide")
  @Override
  public boolean worldwide() {
    return worldwide;
  }

  @Override
  public CoverMedia cover() {
    return cover;
  }

  @Override
  public Image logo() {
    return logo;
  }

  @Override
  public List<FileItem> files() {
    return files;
  }

  @Override
  public List<MediaItem> media() {
    return media;
  }

  @Override
  public List<Product> products() {
    return products;
  }

  @Override
  public boolean showButton() {
    return showButton;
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
  public String featureId() {
    return featureId;
  }

  @Override
  public String featureName() {
    return featureName;
  }

  @Override
  public List<String> sponsoredSessions() {
    return sponsoredSessions;
  }

  /**
   * Serialized under tags instead of tagIds.
   */
  @JsonProperty("tags")
  @Override
  public List<String> tagIds() {
    return tagIds;
  }

  /**
   * Serialized under related.
   */
  @JsonProperty("related")
  @Override
  public List<String> relatedIds() {
    return relatedIds;
  }

  /**
   * Serialized under locations.
   */
  @JsonProperty("locations")
  @Override
  public List<String> locationIds() {
    return locationIds;
  }

  /**
   * Serialized under industries.
   */
  @JsonProperty("industries")
  @Override
  public List<String> industryIds() {
    return industryIds;
  }

  @Override
  public String processedLevel() {
    return processedLevel;
  }

  @Override
  public List<QuadaNexTeamMember> team() {
    return team;
  }

  /**
   * The company value travels in JSON under name.
   */
  @JsonProperty("name")
  @Override
  public String company() {
    return company;
  }

  /**
   * The profile value travels in JSON under description.
   */
  @JsonProperty("description")
  @Override
  public String profile() {
    return profile;
  }

  /**
   * The level list travels in JSON under category.
   */
  @JsonProperty("category")
  @Override
  public List<String> level() {
    return level;
  }

  /**
   * Equality covers every field and reads the other side through accessors, so any Partner with
   * matching values is equal to this one, not just instances of this class. Lists compare element
   * by element in order, so [a, b] and [b, a] differ.
   */
  @Override
  public boolean equals(Object o) {
    // Identity shortcut that skips the full field walk when an object is compared with itself.
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) falls through to the final false.
    if (o instanceof Partner) {
      Partner that = (Partner) o;
      // Non-nullable fields are dereferenced directly because the constructor guarantees they are
      // set; cover and logo use the null-aware form so two records both lacking a cover still
      // compare equal.
      return this.id.equals(that.id())
          && this.type.equals(that.type())
          && this.priority.equals(that.priority())
          && this.website.equals(that.website())
          && this.email.equals(that.email())
          && this.phone.equals(that.phone())
          && this.address.equals(that.address())
          && this.slogan.equals(that.slogan())
          && this.twitter.equals(that.twitter())
          && this.facebook.equals(that.facebook())
          && this.linkedin.equals(that.linkedin())
          && this.instagram.equals(that.instagram())
          && this.worldwide == that.worldwide()
          && (this.cover == null ? that.cover() == null : this.cover.equals(that.cover()))
          && (this.logo == null ? that.logo() == null : this.logo.equals(that.logo()))
          && this.files.equals(that.files())
          && this.media.equals(that.media())
          && this.products.equals(that.products())
          && (this.showButton == that.showButton())
          && this.buttonLabel.equals(that.buttonLabel())
          && this.buttonLink.equals(that.buttonLink())
          && this.featureId.equals(that.featureId())
          && this.featureName.equals(that.featureName())
          && this.sponsoredSessions.equals(that.sponsoredSessions())
          && this.tagIds.equals(that.tagIds())
          && this.relatedIds.equals(that.relatedIds())
          && this.locationIds.equals(that.locationIds())
          && this.industryIds.equals(that.industryIds())
          && this.processedLevel.equals(that.processedLevel())
          && this.team.equals(that.team())
          && this.company.equals(that.company())
          && this.profile.equals(that.profile())
          && this.level.equals(that.level());
    }
    // Reached for null and for any object that is not a Partner.
    return false;
  }

  /**
   * Each step multiplies the running value by 1000003 and XORs in the next field's hash, in the
   * same order equals compares them, with int overflow wrapping silently. For example, with id
   * "a", whose String hash is 97, the first step gives 1 × 1000003 = 1000003, and 1000003 XOR 97 =
   * 999970. A field added to equals must also be added here, or equal records could hash
   * differently.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= priority.hashCode();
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
    h ^= twitter.hashCode();
    h *= 1000003;
    h ^= facebook.hashCode();
    h *= 1000003;
    h ^= linkedin.hashCode();
    h *= 1000003;
    h ^= instagram.hashCode();
    h *= 1000003;
    // Same constants Boolean.hashCode uses, so true and false contribute distinct, fixed values.
    h ^= worldwide ? 1231 : 1237;
    h *= 1000003;
    // A missing cover contributes 0 instead of throwing; logo below follows the same rule.
    h ^= (cover == null) ? 0 : cover.hashCode();
    h *= 1000003;
    h ^= (logo == null) ? 0 : logo.hashCode();
    h *= 1000003;
    h ^= files.hashCode();
    h *= 1000003;
    h ^= media.hashCode();
    h *= 1000003;
    h ^= products.hashCode();
    h *= 1000003;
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
    h ^= team.hashCode();
    h *= 1000003;
    h ^= company.hashCode();
    h *= 1000003;
    h ^= profile.hashCode();
    h *= 1000003;
    h ^= level.hashCode();
    return h;
  }

  /**
   * Produces a Builder already filled from this record, so calling build() without changes
   * succeeds and gives an equal Partner; lists and the map are shared, not copied.
   */
  @Override
  public Partner.Builder toBuilder() {
    return new $$AutoValue_Partner.Builder(this);
  }

  /**
   * Mutable counterpart of the record, whose setters return this for chaining; a null field here
   * means "not yet set" and is what build() checks for.
   */
  public static class Builder extends Partner.Builder {
    private String id;
    private String type;
    private Map<String, Double> priority;
    private String website;
    private String email;
    private String phone;
    private String address;
    private String slogan;
    private String twitter;
    private String facebook;
    private String linkedin;
    private String instagram;
    /**
     * Boxed so build() can tell an unset flag (null) apart from an explicit false; showButton
     * below uses the same scheme.
     */
    private Boolean worldwide;
    /**
     * cover and logo start as null and may stay null; build() does not require them.
     */
    private CoverMedia cover;
    private Image logo;
    private List<FileItem> files;
    private List<MediaItem> media;
    private List<Product> products;
    private Boolean showButton;
    private String buttonLabel;
    private String buttonLink;
    private String featureId;
    private String featureName;
    private List<String> sponsoredSessions;
    private List<String> tagIds;
    private List<String> relatedIds;
    private List<String> locationIds;
    private List<String> industryIds;
    private String processedLevel;
    private List<QuadaNexTeamMember> team;
    private String company;
    private String profile;
    private List<String> level;

    /**
     * Leaves every field null, so build() fails until each required field has been set through its
     * setter.
     */
    public Builder() {
    }

    /**
     * Reached only from toBuilder; reads each value through the source's accessors, and the two
     * primitive flags are autoboxed into their Boolean fields, making them non-null.
     */
    private Builder(Partner source) {
      this.id = source.id();
      this.type = source.type();
      this.priority = source.priority();
      this.website = source.website();
      this.email = source.email();
      this.phone = source.phone();
      this.address = source.address();
      this.slogan = source.slogan();
      this.twitter = source.twitter();
      this.facebook = source.facebook();
      this.linkedin = source.linkedin();
      this.instagram = source.instagram();
      this.worldwide = source.worldwide();
      this.cover = source.cover();
      this.logo = source.logo();
      this.files = source.files();
      this.media = source.media();
      this.products = source.products();
      this.showButton = source.showButton();
      this.buttonLabel = source.buttonLabel();
      this.buttonLink = source.buttonLink();
      this.featureId = source.featureId();
      this.featureName = source.featureName();
      this.sponsoredSessions = source.sponsoredSessions();
      this.tagIds = source.tagIds();
      this.relatedIds = source.relatedIds();
      this.locationIds = source.locationIds();
      this.industryIds = source.industryIds();
      this.processedLevel = source.processedLevel();
      this.team = source.team();
      this.company = source.company();
      this.profile = source.profile();
      this.level = source.level();
    }

    /**
     * Rejects null at once with the same "Null id" message the record constructor uses, so the
     * error appears at the call site and not later in build(); the other required setters follow
     * this pattern.
     */
    @Override
    public Partner.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }

    @Override
    public Partner.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }

    @Override
    public Partner.Builder priority(Map<String, Double> priority) {
      if (priority == null) {
        throw new NullPointerException("Null priority");
      }
      this.priority = priority;
      return this;
    }

    @Override
    public Partner.Builder website(String website) {
      if (website == null) {
        throw new NullPointerException("Null website");
      }
      this.website = website;
      return this;
    }

    @Override
    public Partner.Builder email(String email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }

    @Override
    public Partner.Builder phone(String phone) {
      if (phone == null) {
        throw new NullPointerException("Null phone");
      }
      this.phone = phone;
      return this;
    }

    @Override
    public Partner.Builder address(String address) {
      if (address == null) {
        throw new NullPointerException("Null address");
      }
      this.address = address;
      return this;
    }

    @Override
    public Partner.Builder slogan(String slogan) {
      if (slogan == null) {
        throw new NullPointerException("Null slogan");
      }
      this.slogan = slogan;
      return this;
    }

    @Override
    public Partner.Builder twitter(String twitter) {
      if (twitter == null) {
        throw new NullPointerException("Null twitter");
      }
      this.twitter = twitter;
      return this;
    }

    @Override
    public Partner.Builder facebook(String facebook) {
      if (facebook == null) {
        throw new NullPointerException("Null facebook");
      }
      this.facebook = facebook;
      return this;
    }

    @Override
    public Partner.Builder linkedin(String linkedin) {
      if (linkedin == null) {
        throw new NullPointerException("Null linkedin");
      }
      this.linkedin = linkedin;
      return this;
    }

    @Override
    public Partner.Builder instagram(String instagram) {
      if (instagram == null) {
        throw new NullPointerException("Null instagram");
      }
      this.instagram = instagram;
      return this;
    }

    /**
     * Takes a primitive, so it cannot receive null; once called, the field is marked as set for
     * build().
     */
    @Override
    public Partner.Builder worldwide(boolean worldwide) {
      this.worldwide = worldwide;
      return this;
    }

    /**
     * Accepts null, which lets a caller clear a cover copied in through toBuilder.
     */
    @Override
    public Partner.Builder cover(CoverMedia cover) {
      this.cover = cover;
      return this;
    }

    /**
     * Accepts null for the same reason as cover.
     */
    @Override
    public Partner.Builder logo(Image logo) {
      this.logo = logo;
      return this;
    }

    /**
     * An empty list passes; only null is refused.
     */
    @Override
    public Partner.Builder files(List<FileItem> files) {
      if (files == null) {
        throw new NullPointerException("Null files");
      }
      this.files = files;
      return this;
    }

    @Override
    public Partner.Builder media(List<MediaItem> media) {
      if (media == null) {
        throw new NullPointerException("Null media");
      }
      this.media = media;
      return this;
    }

    @Override
    public Partner.Builder products(List<Product> products) {
      if (products == null) {
        throw new NullPointerException("Null products");
      }
      this.products = products;
      return this;
    }

    /**
     * Like worldwide, any call marks this flag as set, whether the value is true or false.
     */
    @Override
    public Partner.Builder showButton(boolean showButton) {
      this.showButton = showButton;
      return this;
    }

    @Override
    public Partner.Builder buttonLabel(String buttonLabel) {
      if (buttonLabel == null) {
        throw new NullPointerException("Null buttonLabel");
      }
      this.buttonLabel = buttonLabel;
      return this;
    }

    @Override
    public Partner.Builder buttonLink(String buttonLink) {
      if (buttonLink == null) {
        throw new NullPointerException("Null buttonLink");
      }
      this.buttonLink = buttonLink;
      return this;
    }

    @Override
    public Partner.Builder featureId(String featureId) {
      if (featureId == null) {
        throw new NullPointerException("Null featureId");
      }
      this.featureId = featureId;
      return this;
    }

    @Override
    public Partner.Builder featureName(String featureName) {
      if (featureName == null) {
        throw new NullPointerException("Null featureName");
      }
      this.featureName = featureName;
      return this;
    }

    @Override
    public Partner.Builder sponsoredSessions(List<String> sponsoredSessions) {
      if (sponsoredSessions == null) {
        throw new NullPointerException("Null sponsoredSessions");
      }
      this.sponsoredSessions = sponsoredSessions;
      return this;
    }

    @Override
    public Partner.Builder tagIds(List<String> tagIds) {
      if (tagIds == null) {
        throw new NullPointerException("Null tagIds");
      }
      this.tagIds = tagIds;
      return this;
    }

    @Override
    public Partner.Builder relatedIds(List<String> relatedIds) {
      if (relatedIds == null) {
        throw new NullPointerException("Null relatedIds");
      }
      this.relatedIds = relatedIds;
      return this;
    }

    @Override
    public Partner.Builder locationIds(List<String> locationIds) {
      if (locationIds == null) {
        throw new NullPointerException("Null locationIds");
      }
      this.locationIds = locationIds;
      return this;
    }

    @Override
    public Partner.Builder industryIds(List<String> industryIds) {
      if (industryIds == null) {
        throw new NullPointerException("Null industryIds");
      }
      this.industryIds = industryIds;
      return this;
    }

    @Override
    public Partner.Builder processedLevel(String processedLevel) {
      if (processedLevel == null) {
        throw new NullPointerException("Null processedLevel");
      }
      this.processedLevel = processedLevel;
      return this;
    }

    /**
     * Team members are kept as the given list; the elements themselves are not checked here.
     */
    @Override
    public Partner.Builder team(List<QuadaNexTeamMember> team) {
      if (team == null) {
        throw new NullPointerException("Null team");
      }
      this.team = team;
      return this;
    }

    @Override
    public Partner.Builder company(String company) {
      if (company == null) {
        throw new NullPointerException("Null company");
      }
      this.company = company;
      return this;
    }

    @Override
    public Partner.Builder profile(String profile) {
      if (profile == null) {
        throw new NullPointerException("Null profile");
      }
      this.profile = profile;
      return this;
    }

    /**
     * Last required setter; level is also the last name build() can report as missing.
     */
    @Override
    public Partner.Builder level(List<String> level) {
      if (level == null) {
        throw new NullPointerException("Null level");
      }
      this.level = level;
      return this;
    }

    /**
     * A single combined null test keeps the normal path short; only when something is unset does
     * the second pass below work out which fields caused it.
     */
    @Override
    public Partner build() {
      if (this.id == null
          || this.type == null
          || this.priority == null
          || this.website == null
          || this.email == null
          || this.phone == null
          || this.address == null
          || this.slogan == null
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
          || this.sponsoredSessions == null
          || this.tagIds == null
          || this.relatedIds == null
          || this.locationIds == null
          || this.industryIds == null
          || this.processedLevel == null
          || this.team == null
          || this.company == null
          || this.profile == null
          || this.level == null) {
        // Each missing field is appended with a leading space in declaration order, so if only
        // email and team are unset the text becomes " email team", which is passed with the
        // "Missing required properties:" prefix to CommonUtils.concatWithBuilder for the
        // IllegalStateException message.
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
        // Only the boxed flags can be null here; a record read through toBuilder always has both
        // set.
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
        if (this.company == null) {
          missing.append(" company");
        }
        if (this.profile == null) {
          missing.append(" profile");
        }
        if (this.level == null) {
          missing.append(" level");
        }
        // Thrown before any object is created, so a failed build leaves no partial Partner and the
        // Builder keeps its current values for another attempt.
        throw new IllegalStateException(CommonUtils.concatWithBuilder("Missing required properties:", missing));
      }
      // Arguments follow the constructor's parameter order; worldwide and showButton are unboxed
      // here, which cannot throw because the check above already rejected null for both.
      return new AutoValue_Partner(
          this.id,
          this.type,
          this.priority,
          this.website,
          this.email,
          this.phone,
          this.address,
          this.slogan,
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
          this.sponsoredSessions,
          this.tagIds,
          this.relatedIds,
          this.locationIds,
          this.industryIds,
          this.processedLevel,
          this.team,
          this.company,
          this.profile,
          this.level);
    }
  }

}
