/*
 * Holds one company record as an immutable set of 33 properties and provides a builder for making
 * and copying such records. The constructor stores each argument as given and throws
 * NullPointerException for any null reference argument except cover and logo. Accessors hand back
 * the stored values, and some carry Jackson @JsonProperty names that differ from the method names.
 * equals and hashCode cover all 33 properties, so any field that is added must be added to both.
 * Builder gathers values one setter at a time, toBuilder seeds it from an existing record, and
 * build checks that every required value is set before calling the AutoValue_Company constructor.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.CoverMedia;
import com.brivivel.android.app.model.media.Image;
import com.brivivel.android.app.model.media.MediaItem;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * Abstract, so records come from a subclass; in the shown code Builder.build creates them through
 * AutoValue_Company, which must pass its arguments to this constructor.
 */
public abstract class $$AutoValue_Company extends Company {

  /**
   * Each field is final and set once in the constructor; cover and logo are the only reference
   * fields that may hold null.
   */
  private final String id;

  private final String type;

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
   * Primitive, so it cannot be null and needs no check; the same holds for showButton.
   */
  private final boolean worldwide;

  private final CoverMedia cover;

  private final Image logo;

  private final List<FileItem> files;

  private final List<MediaItem> media;

  private final List<Product> products;

  private final boolean showButton;

  private final String buttonLabel;

  private final String buttonLink;

  private final String featureId;

  private final String featureName;

  private final List<String> sponsoredSessions;

  private final List<String> tagIds;

  private final List<String> relatedIds;

  private final List<String> locationIds;

  private final List<String> industryIds;

  private final String processedLevel;

  private final List<QuadaNexTeamMember> team;

  private final String company;

  private final String profile;

  private final List<String> level;

  /**
   * Parameters must stay in the same order as the arguments in Builder.build, because many share a
   * type (String, List<String>) and a swapped pair would still compile. The checks run in
   * declaration order, so only the first null argument is named in the exception message, unlike
   * build, which lists every missing value.
   */
  public $$AutoValue_Company(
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
    // cover and logo are stored without a null check; equals and hashCode handle their null case
    // on their own.
    this.worldwide = worldwide;
    this.cover = cover;
    this.logo = logo;
    if (files == null) {
      throw new NullPointerException("Null files");
    }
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
    this.team = team;
    if (company == null) {
      throw new NullPointerException("Null company");
    }
    this.company = company;
    if (profile == null) {
      throw new NullPointerException("Null profile");
    }
    this.profile = profile;
    if (level == null) {
      throw new NullPointerException("Null level");
    }
    this.level = level;
  }

  /**
   * Every accessor returns the stored reference directly, so the lists and the priority map are
   * not copied; a caller that mutates one changes this record's equality and hash code.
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
   * Jackson reads this accessor under the JSON name "worldWide" (capital W), not the method name.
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
   * The next four accessors rename list properties for JSON: tagIds to "tags", relatedIds to
   * "related", locationIds to "locations", industryIds to "industries".
   */
  @JsonProperty("tags")
  @Override
  public List<String> tagIds() {
    return tagIds;
  }

  @JsonProperty("related")
  @Override
  public List<String> relatedIds() {
    return relatedIds;
  }

  @JsonProperty("locations")
  @Override
  public List<String> locationIds() {
    return locationIds;
  }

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
   * company, profile and level appear in JSON as "name", "description" and "category", so code
   * that reads the JSON must use those keys.
   */
  @JsonProperty("name")
  @Override
  public String company() {
    return company;
  }

  @JsonProperty("description")
  @Override
  public String profile() {
    return profile;
  }

  @JsonProperty("category")
  @Override
  public List<String> level() {
    return level;
  }

  /**
   * An identity check first gives a quick true for the same object before any field is compared.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Company) {
      Company that = (Company) o;
      // Reads the other side through its accessors, so a record can equal any Company
      // implementation that holds the same values. Strings, lists and the map compare by content
      // through their own equals, so list order matters. The && chain stops at the first
      // difference, and only cover and logo need the null-aware form, because the constructor bars
      // null from every other reference field.
      return (this.id.equals(that.id()))
           && (this.type.equals(that.type()))
           && (this.priority.equals(that.priority()))
           && (this.website.equals(that.website()))
           && (this.email.equals(that.email()))
           && (this.phone.equals(that.phone()))
           && (this.address.equals(that.address()))
           && (this.slogan.equals(that.slogan()))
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
           && (this.sponsoredSessions.equals(that.sponsoredSessions()))
           && (this.tagIds.equals(that.tagIds()))
           && (this.relatedIds.equals(that.relatedIds()))
           && (this.locationIds.equals(that.locationIds()))
           && (this.industryIds.equals(that.industryIds()))
           && (this.processedLevel.equals(that.processedLevel()))
           && (this.team.equals(that.team()))
           && (this.company.equals(that.company()))
           && (this.profile.equals(that.profile()))
           && (this.level.equals(that.level()));
    }
    // Also covers null, since null instanceof Company is false.
    return false;
  }

  /**
   * Starts at 1, then for each property in equals order multiplies by 1000003 and XORs in that
   * property's hash; int overflow wraps silently, which is expected. Equal records get equal
   * hashes because the same properties feed both methods.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Example: with an id of "a" (String hash 97), h goes from 1 to 1000003, and 1000003 ^ 97
    // flips only the low byte (0x43 to 0x22), giving 999970 before type is mixed in.
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.priority.hashCode();
    h *= 1000003;
    h ^= this.website.hashCode();
    h *= 1000003;
    h ^= this.email.hashCode();
    h *= 1000003;
    h ^= this.phone.hashCode();
    h *= 1000003;
    h ^= this.address.hashCode();
    h *= 1000003;
    h ^= this.slogan.hashCode();
    h *= 1000003;
    h ^= this.twitter.hashCode();
    h *= 1000003;
    h ^= this.facebook.hashCode();
    h *= 1000003;
    h ^= this.linkedin.hashCode();
    h *= 1000003;
    h ^= this.instagram.hashCode();
    h *= 1000003;
    // Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h ^= this.worldwide ? 1231 : 1237;
    h *= 1000003;
    // A null cover adds 0, which keeps two records with null covers hashing alike, to match equals
    // treating two nulls as equal; logo works the same way.
    h ^= (cover == null) ? 0 : this.cover.hashCode();
    h *= 1000003;
    h ^= (logo == null) ? 0 : this.logo.hashCode();
    h *= 1000003;
    h ^= this.files.hashCode();
    h *= 1000003;
    h ^= this.media.hashCode();
    h *= 1000003;
    h ^= this.products.hashCode();
    h *= 1000003;
    h ^= this.showButton ? 1231 : 1237;
    h *= 1000003;
    h ^= this.buttonLabel.hashCode();
    h *= 1000003;
    h ^= this.buttonLink.hashCode();
    h *= 1000003;
    h ^= this.featureId.hashCode();
    h *= 1000003;
    h ^= this.featureName.hashCode();
    h *= 1000003;
    h ^= this.sponsoredSessions.hashCode();
    h *= 1000003;
    h ^= this.tagIds.hashCode();
    h *= 1000003;
    h ^= this.relatedIds.hashCode();
    h *= 1000003;
    h ^= this.locationIds.hashCode();
    h *= 1000003;
    h ^= this.industryIds.hashCode();
    h *= 1000003;
    h ^= this.processedLevel.hashCode();
    h *= 1000003;
    h ^= this.team.hashCode();
    h *= 1000003;
    h ^= this.company.hashCode();
    h *= 1000003;
    h ^= this.profile.hashCode();
    h *= 1000003;
    h ^= this.level.hashCode();
    return h;
  }

  /**
   * Returns a new builder filled from this record; changing the builder does not change this
   * record, though both share the same list and map objects until a setter replaces them.
   */
  @Override
  public Company.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Mutable collector for Company values. Every field starts null, meaning "not set", and build
   * refuses to finish while any required one is still null.
   */
  public static class Builder extends Company.Builder {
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
     * Boolean wrappers rather than boolean so that "never set" (null) differs from false; build
     * reports an unset worldwide or showButton as missing.
     */
    private Boolean worldwide;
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
     * Starts fully empty, so every required value must be set before build succeeds.
     */
    public Builder() {
    }
    /**
     * Copies each property from source through its accessors; used by toBuilder. The two boolean
     * results are boxed into Boolean and are therefore never null afterwards.
     */
    private Builder(Company source) {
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
     * Each required-value setter throws NullPointerException at once on null, so a null never
     * reaches build through a setter. It returns this for chaining, and a second call simply
     * overwrites the earlier value.
     */
    @Override
    public Company.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public Company.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public Company.Builder priority(Map<String, Double> priority) {
      if (priority == null) {
        throw new NullPointerException("Null priority");
      }
      this.priority = priority;
      return this;
    }
    @Override
    public Company.Builder website(String website) {
      if (website == null) {
        throw new NullPointerException("Null website");
      }
      this.website = website;
      return this;
    }
    @Override
    public Company.Builder email(String email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }
    @Override
    public Company.Builder phone(String phone) {
      if (phone == null) {
        throw new NullPointerException("Null phone");
      }
      this.phone = phone;
      return this;
    }
    @Override
    public Company.Builder address(String address) {
      if (address == null) {
        throw new NullPointerException("Null address");
      }
      this.address = address;
      return this;
    }
    @Override
    public Company.Builder slogan(String slogan) {
      if (slogan == null) {
        throw new NullPointerException("Null slogan");
      }
      this.slogan = slogan;
      return this;
    }
    @Override
    public Company.Builder twitter(String twitter) {
      if (twitter == null) {
        throw new NullPointerException("Null twitter");
      }
      this.twitter = twitter;
      return this;
    }
    @Override
    public Company.Builder facebook(String facebook) {
      if (facebook == null) {
        throw new NullPointerException("Null facebook");
      }
      this.facebook = facebook;
      return this;
    }
    @Override
    public Company.Builder linkedin(String linkedin) {
      if (linkedin == null) {
        throw new NullPointerException("Null linkedin");
      }
      this.linkedin = linkedin;
      return this;
    }
    @Override
    public Company.Builder instagram(String instagram) {
      if (instagram == null) {
        throw new NullPointerException("Null instagram");
      }
      this.instagram = instagram;
      return this;
    }
    /**
     * Boxing the argument marks worldwide as set, even when the value is false.
     */
    @Override
    public Company.Builder worldwide(boolean worldwide) {
      this.worldwide = worldwide;
      return this;
    }
    /**
     * cover and logo accept null and are not checked in build, so they can be left unset or
     * cleared.
     */
    @Override
    public Company.Builder cover(CoverMedia cover) {
      this.cover = cover;
      return this;
    }
    @Override
    public Company.Builder logo(Image logo) {
      this.logo = logo;
      return this;
    }
    @Override
    public Company.Builder files(List<FileItem> files) {
      if (files == null) {
        throw new NullPointerException("Null files");
      }
      this.files = files;
      return this;
    }
    @Override
    public Company.Builder media(List<MediaItem> media) {
      if (media == null) {
        throw new NullPointerException("Null media");
      }
      this.media = media;
      return this;
    }
    @Override
    public Company.Builder products(List<Product> products) {
      if (products == null) {
        throw new NullPointerException("Null products");
      }
      this.products = products;
      return this;
    }
    @Override
    public Company.Builder showButton(boolean showButton) {
      this.showButton = showButton;
      return this;
    }
    @Override
    public Company.Builder buttonLabel(String buttonLabel) {
      if (buttonLabel == null) {
        throw new NullPointerException("Null buttonLabel");
      }
      this.buttonLabel = buttonLabel;
      return this;
    }
    @Override
    public Company.Builder buttonLink(String buttonLink) {
      if (buttonLink == null) {
        throw new NullPointerException("Null buttonLink");
      }
      this.buttonLink = buttonLink;
      return this;
    }
    @Override
    public Company.Builder featureId(String featureId) {
      if (featureId == null) {
        throw new NullPointerException("Null featureId");
      }
      this.featureId = featureId;
      return this;
    }
    @Override
    public Company.Builder featureName(String featureName) {
      if (featureName == null) {
        throw new NullPointerException("Null featureName");
      }
      this.featureName = featureName;
      return this;
    }
    @Override
    public Company.Builder sponsoredSessions(List<String> sponsoredSessions) {
      if (sponsoredSessions == null) {
        throw new NullPointerException("Null sponsoredSessions");
      }
      this.sponsoredSessions = sponsoredSessions;
      return this;
    }
    @Override
    public Company.Builder tagIds(List<String> tagIds) {
      if (tagIds == null) {
        throw new NullPointerException("Null tagIds");
      }
      this.tagIds = tagIds;
      return this;
    }
    @Override
    public Company.Builder relatedIds(List<String> relatedIds) {
      if (relatedIds == null) {
        throw new NullPointerException("Null relatedIds");
      }
      this.relatedIds = relatedIds;
      return this;
    }
    @Override
    public Company.Builder locationIds(List<String> locationIds) {
      if (locationIds == null) {
        throw new NullPointerException("Null locationIds");
      }
      this.locationIds = locationIds;
      return this;
    }
    @Override
    public Company.Builder industryIds(List<String> industryIds) {
      if (industryIds == null) {
        throw new NullPointerException("Null industryIds");
      }
      this.industryIds = industryIds;
      return this;
    }
    @Override
    public Company.Builder processedLevel(String processedLevel) {
      if (processedLevel == null) {
        throw new NullPointerException("Null processedLevel");
      }
      this.processedLevel = processedLevel;
      return this;
    }
    @Override
    public Company.Builder team(List<QuadaNexTeamMember> team) {
      if (team == null) {
        throw new NullPointerException("Null team");
      }
      this.team = team;
      return this;
    }
    @Override
    public Company.Builder company(String company) {
      if (company == null) {
        throw new NullPointerException("Null company");
      }
      this.company = company;
      return this;
    }
    @Override
    public Company.Builder profile(String profile) {
      if (profile == null) {
        throw new NullPointerException("Null profile");
      }
      this.profile = profile;
      return this;
    }
    @Override
    public Company.Builder level(List<String> level) {
      if (level == null) {
        throw new NullPointerException("Null level");
      }
      this.level = level;
      return this;
    }
    /**
     * Fails with IllegalStateException if a required value was never set; otherwise it creates the
     * record.
     */
    @Override
    public Company build() {
      // One combined test covers all 31 required fields (every field except cover and logo), so
      // the per-field message is only built on failure.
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
        // Appends a space and the name of each unset field in declaration order. Example: a
        // builder with everything set except email and level throws "Missing required properties:
        // email level".
        StringBuilder missing = new StringBuilder();
        if (id == null) {
          missing.append(" id");
        }
        if (type == null) {
          missing.append(" type");
        }
        if (priority == null) {
          missing.append(" priority");
        }
        if (website == null) {
          missing.append(" website");
        }
        if (email == null) {
          missing.append(" email");
        }
        if (phone == null) {
          missing.append(" phone");
        }
        if (address == null) {
          missing.append(" address");
        }
        if (slogan == null) {
          missing.append(" slogan");
        }
        if (twitter == null) {
          missing.append(" twitter");
        }
        if (facebook == null) {
          missing.append(" facebook");
        }
        if (linkedin == null) {
          missing.append(" linkedin");
        }
        if (instagram == null) {
          missing.append(" instagram");
        }
        if (worldwide == null) {
          missing.append(" worldwide");
        }
        if (files == null) {
          missing.append(" files");
        }
        if (media == null) {
          missing.append(" media");
        }
        if (products == null) {
          missing.append(" products");
        }
        if (showButton == null) {
          missing.append(" showButton");
        }
        if (buttonLabel == null) {
          missing.append(" buttonLabel");
        }
        if (buttonLink == null) {
          missing.append(" buttonLink");
        }
        if (featureId == null) {
          missing.append(" featureId");
        }
        if (featureName == null) {
          missing.append(" featureName");
        }
        if (sponsoredSessions == null) {
          missing.append(" sponsoredSessions");
        }
        if (tagIds == null) {
          missing.append(" tagIds");
        }
        if (relatedIds == null) {
          missing.append(" relatedIds");
        }
        if (locationIds == null) {
          missing.append(" locationIds");
        }
        if (industryIds == null) {
          missing.append(" industryIds");
        }
        if (processedLevel == null) {
          missing.append(" processedLevel");
        }
        if (team == null) {
          missing.append(" team");
        }
        if (company == null) {
          missing.append(" company");
        }
        if (profile == null) {
          missing.append(" profile");
        }
        if (level == null) {
          missing.append(" level");
        }
        // IllegalStateException marks a builder that is not ready yet, which differs from the
        // NullPointerException that setters throw on a null argument.
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Arguments follow the constructor's parameter order; worldwide and showButton unbox here
      // without risk because the check above rejected null for both.
      return new AutoValue_Company(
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
