/*
 * Holds an exhibitor record of thirty-three values in final fields, checks them on construction,
 * and supplies equals, hashCode and toString built from every one of those values. Values enter
 * either through the public constructor or through the nested Builder, whose build step first
 * reports every unset required property and then hands the values to AutoValue_Exhibitor.
 * toBuilder goes the other way: it seeds a Builder from an existing record so a caller can change
 * a few values and build again. Jackson annotations on six accessors rename those properties in
 * JSON, while the others keep their accessor names. Only logo and cover may be null; every other
 * reference is required at each entry point.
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
 * Abstract, so records are never created as this type directly; Builder.build constructs an
 * AutoValue_Exhibitor, passing the values in the same order as this constructor's parameters.
 */
public abstract class $$AutoValue_Exhibitor extends Exhibitor {
  /**
   * Every field is final and assigned once in the constructor, so a record's references never
   * change after construction, though the objects behind the list and map fields still can.
   */
  private final String id;
  private final String type;
  private final String profile;
  private final String phone;
  private final String slogan;
  private final String address;
  private final String booth;
  private final String website;
  private final String email;
  private final String company;
  private final String twitter;
  private final String facebook;
  private final String linkedin;
  private final String instagram;
  /**
   * logo and cover are the only optional references: the constructor, equals, hashCode, toString
   * and the Builder setters all accept null for these two.
   */
  private final Image logo;
  private final CoverMedia cover;
  /**
   * Collections are kept as the references passed in, with no copy or wrapping here, so a caller
   * that later mutates a list or map it supplied changes what this record returns and what equals
   * and hashCode compute.
   */
  private final List<FileItem> files;
  private final List<MediaItem> media;
  /**
   * equals defers to the map's own equals, so two records match only when their maps hold the same
   * keys with equal Double values.
   */
  private final Map<String, Double> priority;
  /**
   * Stored as primitives, so unlike the reference fields they need no null check; the Builder
   * tracks them as boxed Booleans to tell unset from false.
   */
  private final boolean worldwide;
  private final boolean showButton;
  private final String buttonLabel;
  private final String buttonLink;
  private final String featureId;
  private final String featureName;
  private final List<String> group;
  private final String groupName;
  private final List<QuadaNexTeamMember> team;
  private final List<Product> products;
  private final List<String> tagIds;
  private final List<String> relatedIds;
  private final List<String> locationIds;
  private final List<String> industryIds;

  /**
   * Many neighbouring parameters share a type (fourteen Strings in a row, then several Lists of
   * String), so a caller passing them positionally gets no compiler error if two are swapped.
   */
  public $$AutoValue_Exhibitor(
      final String id,
      final String type,
      final String profile,
      final String phone,
      final String slogan,
      final String address,
      final String booth,
      final String website,
      final String email,
      final String company,
      final String twitter,
      final String facebook,
      final String linkedin,
      final String instagram,
      final Image logo,
      final CoverMedia cover,
      final List<FileItem> files,
      final List<MediaItem> media,
      final Map<String, Double> priority,
      final boolean worldwide,
      final boolean showButton,
      final String buttonLabel,
      final String buttonLink,
      final String featureId,
      final String featureName,
      final List<String> group,
      final String groupName,
      final List<QuadaNexTeamMember> team,
      final List<Product> products,
      final List<String> tagIds,
      final List<String> relatedIds,
      final List<String> locationIds,
      final List<String> industryIds) {
    // Each required reference is checked just before it is stored, so a null fails fast with a
    // NullPointerException whose message is "Null " plus the parameter name, for example "Null
    // id"; when several are null, the first in parameter order is reported.
    Objects.requireNonNull(id, "Null id");
    this.id = id;
    Objects.requireNonNull(type, "Null type");
    this.type = type;
    Objects.requireNonNull(profile, "Null profile");
    this.profile = profile;
    Objects.requireNonNull(phone, "Null phone");
    this.phone = phone;
    Objects.requireNonNull(slogan, "Null slogan");
    this.slogan = slogan;
    Objects.requireNonNull(address, "Null address");
    this.address = address;
    Objects.requireNonNull(booth, "Null booth");
    this.booth = booth;
    Objects.requireNonNull(website, "Null website");
    this.website = website;
    Objects.requireNonNull(email, "Null email");
    this.email = email;
    Objects.requireNonNull(company, "Null company");
    this.company = company;
    Objects.requireNonNull(twitter, "Null twitter");
    this.twitter = twitter;
    Objects.requireNonNull(facebook, "Null facebook");
    this.facebook = facebook;
    Objects.requireNonNull(linkedin, "Null linkedin");
    this.linkedin = linkedin;
    Objects.requireNonNull(instagram, "Null instagram");
    this.instagram = instagram;
    // No check for logo and cover, the optional pair, so they may be stored as null.
    this.logo = logo;
    this.cover = cover;
    Objects.requireNonNull(files, "Null files");
    this.files = files;
    Objects.requireNonNull(media, "Null media");
    this.media = media;
    Objects.requireNonNull(priority, "Null priority");
    this.priority = priority;
    // Primitive booleans cannot be null and are stored without checks.
    this.worldwide = worldwide;
    this.showButton = showButton;
    Objects.requireNonNull(buttonLabel, "Null buttonLabel");
    this.buttonLabel = buttonLabel;
    Objects.requireNonNull(buttonLink, "Null buttonLink");
    this.buttonLink = buttonLink;
    Objects.requireNonNull(featureId, "Null featureId");
    this.featureId = featureId;
    Objects.requireNonNull(featureName, "Null featureName");
    this.featureName = featureName;
    Objects.requireNonNull(group, "Null group");
    this.group = group;
    Objects.requireNonNull(groupName, "Null groupName");
    this.groupName = groupName;
    Objects.requireNonNull(team, "Null team");
    this.team = team;
    Objects.requireNonNull(products, "Null products");
    this.products = products;
    Objects.requireNonNull(tagIds, "Null tagIds");
    this.tagIds = tagIds;
    Objects.requireNonNull(relatedIds, "Null relatedIds");
    this.relatedIds = relatedIds;
    Objects.requireNonNull(locationIds, "Null locationIds");
    this.locationIds = locationIds;
    Objects.requireNonNull(industryIds, "Null industryIds");
    this.industryIds = industryIds;
  }

  @Override
  public String address() {
    return this.address;
  }

  @Override
  public String booth() {
    return this.booth;
  }

  @Override
  public String buttonLabel() {
    return this.buttonLabel;
  }

  @Override
  public String buttonLink() {
    return this.buttonLink;
  }

  @Override
  public String company() {
    return this.company;
  }

  /**
   * Like logo(), may return null; callers must check before dereferencing.
   */
  @Override
  public CoverMedia cover() {
    return this.cover;
  }

  @Override
  public String email() {
    return this.email;
  }

  /**
   * Equality covers all thirty-three values and accepts any Exhibitor, not only this class,
   * reading the other side through its accessors; a different Exhibitor subclass holding the same
   * values therefore compares equal.
   */
  @Override
  public boolean equals(Object o) {
    // Identity shortcut: skips the field-by-field walk when a record is compared with itself.
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) falls through to return false without a
    // NullPointerException.
    if (o instanceof Exhibitor) {
      Exhibitor that = (Exhibitor) o;
      // Required fields are non-null by construction, so their equals is called directly on this
      // side; logo and cover use a null-aware form in which two nulls count as equal. The && chain
      // stops at the first differing value, and the two booleans are compared with ==.
      return this.id.equals(that.id())
          && this.type.equals(that.type())
          && this.profile.equals(that.profile())
          && this.phone.equals(that.phone())
          && this.slogan.equals(that.slogan())
          && this.address.equals(that.address())
          && this.booth.equals(that.booth())
          && this.website.equals(that.website())
          && this.email.equals(that.email())
          && this.company.equals(that.company())
          && this.twitter.equals(that.twitter())
          && this.facebook.equals(that.facebook())
          && this.linkedin.equals(that.linkedin())
          && this.instagram.equals(that.instagram())
          && (this.logo == null ? that.logo() == null : this.logo.equals(that.logo()))
          && (this.cover == null ? that.cover() == null : this.cover.equals(that.cover()))
          && this.files.equals(that.files())
          && this.media.equals(that.media())
          && this.priority.equals(that.priority())
          && this.worldwide == that.worldwide()
          && this.showButton == that.showButton()
          && this.buttonLabel.equals(that.buttonLabel())
          && this.buttonLink.equals(that.buttonLink())
          && this.featureId.equals(that.featureId())
          && this.featureName.equals(that.featureName())
          && this.group.equals(that.group())
          && this.groupName.equals(that.groupName())
          && this.team.equals(that.team())
          && this.products.equals(that.products())
          && this.tagIds.equals(that.tagIds())
          && this.relatedIds.equals(that.relatedIds())
          && this.locationIds.equals(that.locationIds())
          && this.industryIds.equals(that.industryIds());
    }
    // Reached for null or for any object that is not an Exhibitor.
    return false;
  }

  @Override
  public String facebook() {
    return this.facebook;
  }

  @Override
  public String featureId() {
    return this.featureId;
  }

  @Override
  public String featureName() {
    return this.featureName;
  }

  /**
   * Returns the stored list itself, the same object given to the constructor or Builder, not a
   * copy.
   */
  @Override
  public List<FileItem> files() {
    return this.files;
  }

  /**
   * Jackson uses the key "category" for this property instead of the accessor name "group".
   */
  @Override
  @JsonProperty("category")
  public List<String> group() {
    return this.group;
  }

  @Override
  public String groupName() {
    return this.groupName;
  }

  /**
   * Mixes in exactly the fields equals compares, in the same order, so two equal instances of this
   * class always get equal hashes.
   */
  @Override
  public int hashCode() {
    int h = 1;
    // Each step multiplies the running value by 1000003 and then XORs in the next field's hash,
    // and int overflow simply wraps. For example, starting from 1, if id's hash were 5, the first
    // step gives h = 1000003 ^ 5 = 1000006, which is multiplied by 1000003 again before type's
    // hash is mixed in.
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.profile.hashCode();
    h *= 1000003;
    h ^= this.phone.hashCode();
    h *= 1000003;
    h ^= this.slogan.hashCode();
    h *= 1000003;
    h ^= this.address.hashCode();
    h *= 1000003;
    h ^= this.booth.hashCode();
    h *= 1000003;
    h ^= this.website.hashCode();
    h *= 1000003;
    h ^= this.email.hashCode();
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
    // A null logo or cover contributes 0, matching equals, where two nulls are equal.
    h ^= (this.logo == null) ? 0 : this.logo.hashCode();
    h *= 1000003;
    h ^= (this.cover == null) ? 0 : this.cover.hashCode();
    h *= 1000003;
    h ^= this.files.hashCode();
    h *= 1000003;
    h ^= this.media.hashCode();
    h *= 1000003;
    h ^= this.priority.hashCode();
    h *= 1000003;
    // A boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
    // returns.
    h ^= this.worldwide ? 1231 : 1237;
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
    h ^= this.group.hashCode();
    h *= 1000003;
    h ^= this.groupName.hashCode();
    h *= 1000003;
    h ^= this.team.hashCode();
    h *= 1000003;
    h ^= this.products.hashCode();
    h *= 1000003;
    h ^= this.tagIds.hashCode();
    h *= 1000003;
    h ^= this.relatedIds.hashCode();
    h *= 1000003;
    h ^= this.locationIds.hashCode();
    h *= 1000003;
    h ^= this.industryIds.hashCode();
    // Field order matters: moving a field to another position in this sequence changes the hash of
    // the same record, although equality is unaffected.
    return h;
  }

  @Override
  public String id() {
    return this.id;
  }

  /**
   * Jackson uses the key "industries" for this property.
   */
  @Override
  @JsonProperty("industries")
  public List<String> industryIds() {
    return this.industryIds;
  }

  @Override
  public String instagram() {
    return this.instagram;
  }

  @Override
  public String linkedin() {
    return this.linkedin;
  }

  /**
   * Jackson uses the key "locations" for this property.
   */
  @Override
  @JsonProperty("locations")
  public List<String> locationIds() {
    return this.locationIds;
  }

  /**
   * May return null, as may cover(); no other accessor here can.
   */
  @Override
  public Image logo() {
    return this.logo;
  }

  @Override
  public List<MediaItem> media() {
    return this.media;
  }

  @Override
  public String phone() {
    return this.phone;
  }

  @Override
  public Map<String, Double> priority() {
    return this.priority;
  }

  @Override
  public List<Product> products() {
    return this.products;
  }

  @Override
  public String profile() {
    return this.profile;
  }

  /**
   * Jackson uses the key "related" for this property.
   */
  @Override
  @JsonProperty("related")
  public List<String> relatedIds() {
    return this.relatedIds;
  }

  @Override
  public boolean showButton() {
    return this.showButton;
  }

  @Override
  public String slogan() {
    return this.slogan;
  }

  /**
   * Jackson uses the key "tags" for this property.
   */
  @Override
  @JsonProperty("tags")
  public List<String> tagIds() {
    return this.tagIds;
  }

  @Override
  public List<QuadaNexTeamMember> team() {
    return this.team;
  }

  /**
   * Starts a Builder preloaded with every value of this record, so a caller can override selected
   * properties and build a new record; collections are then shared by reference between the old
   * record, the builder and the new record.
   */
  @Override
  public Exhibitor.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Lists every property as name=value in declaration order. A null logo or cover prints as
   * "null", and collection contents come from their own toString.
   */
  @Override
  public String toString() {
    return "Exhibitor{id=" + this.id
        + ", type=" + this.type
        + ", profile=" + this.profile
        + ", phone=" + this.phone
        + ", slogan=" + this.slogan
        + ", address=" + this.address
        + ", booth=" + this.booth
        + ", website=" + this.website
        + ", email=" + this.email
        + ", company=" + this.company
        + ", twitter=" + this.twitter
        + ", facebook=" + this.facebook
        + ", linkedin=" + this.linkedin
        + ", instagram=" + this.instagram
        + ", logo=" + this.logo
        + ", cover=" + this.cover
        + ", files=" + this.files
        + ", media=" + this.media
        + ", priority=" + this.priority
        + ", worldwide=" + this.worldwide
        + ", showButton=" + this.showButton
        + ", buttonLabel=" + this.buttonLabel
        + ", buttonLink=" + this.buttonLink
        + ", featureId=" + this.featureId
        + ", featureName=" + this.featureName
        + ", group=" + this.group
        + ", groupName=" + this.groupName
        + ", team=" + this.team
        + ", products=" + this.products
        + ", tagIds=" + this.tagIds
        + ", relatedIds=" + this.relatedIds
        + ", locationIds=" + this.locationIds
        + ", industryIds=" + this.industryIds
        + "}";
  }

  @Override
  public String twitter() {
    return this.twitter;
  }

  @Override
  public String type() {
    return this.type;
  }

  @Override
  public String website() {
    return this.website;
  }

  /**
   * The JSON key "worldWide" differs from the accessor name only by the capital W.
   */
  @Override
  @JsonProperty("worldWide")
  public boolean worldwide() {
    return this.worldwide;
  }

  /**
   * Mutable builder: each setter overwrites one slot and returns this for chaining. build may be
   * called any number of times, and each call constructs a new record from the current slots
   * without clearing them.
   */
  public static class Builder extends Exhibitor.Builder {
    private String id;
    private String type;
    private String profile;
    private String phone;
    private String slogan;
    private String address;
    private String booth;
    private String website;
    private String email;
    private String company;
    private String twitter;
    private String facebook;
    private String linkedin;
    private String instagram;
    private Image logo;
    private CoverMedia cover;
    private List<FileItem> files;
    private List<MediaItem> media;
    private Map<String, Double> priority;
    /**
     * Boxed Boolean rather than boolean, so null can mean never set; build reports a null here as
     * missing, whereas a primitive would silently default to false.
     */
    private Boolean worldwide;
    private Boolean showButton;
    private String buttonLabel;
    private String buttonLink;
    private String featureId;
    private String featureName;
    private List<String> group;
    private String groupName;
    private List<QuadaNexTeamMember> team;
    private List<Product> products;
    private List<String> tagIds;
    private List<String> relatedIds;
    private List<String> locationIds;
    private List<String> industryIds;
    /**
     * Starts with every slot null, so each required property must be set before build succeeds.
     */
    public Builder() {
    }
    /**
     * Private, reached only through toBuilder. It reads each value through the source's accessors;
     * when the source is this class, every required accessor returns non-null, so the copied
     * builder can build at once.
     */
    private Builder(Exhibitor source) {
      this.id = source.id();
      this.type = source.type();
      this.profile = source.profile();
      this.phone = source.phone();
      this.slogan = source.slogan();
      this.address = source.address();
      this.booth = source.booth();
      this.website = source.website();
      this.email = source.email();
      this.company = source.company();
      this.twitter = source.twitter();
      this.facebook = source.facebook();
      this.linkedin = source.linkedin();
      this.instagram = source.instagram();
      this.logo = source.logo();
      this.cover = source.cover();
      this.files = source.files();
      this.media = source.media();
      this.priority = source.priority();
      // The primitive worldwide and showButton values are autoboxed here, so a copied builder
      // counts them as set.
      this.worldwide = source.worldwide();
      this.showButton = source.showButton();
      this.buttonLabel = source.buttonLabel();
      this.buttonLink = source.buttonLink();
      this.featureId = source.featureId();
      this.featureName = source.featureName();
      this.group = source.group();
      this.groupName = source.groupName();
      this.team = source.team();
      this.products = source.products();
      this.tagIds = source.tagIds();
      this.relatedIds = source.relatedIds();
      this.locationIds = source.locationIds();
      this.industryIds = source.industryIds();
    }
    /**
     * Setters for required properties throw NullPointerException at the call site, so a null is
     * reported where it was passed rather than later at build.
     */
    @Override
    public Exhibitor.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public Exhibitor.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public Exhibitor.Builder profile(String profile) {
      if (profile == null) {
        throw new NullPointerException("Null profile");
      }
      this.profile = profile;
      return this;
    }
    @Override
    public Exhibitor.Builder phone(String phone) {
      if (phone == null) {
        throw new NullPointerException("Null phone");
      }
      this.phone = phone;
      return this;
    }
    @Override
    public Exhibitor.Builder slogan(String slogan) {
      if (slogan == null) {
        throw new NullPointerException("Null slogan");
      }
      this.slogan = slogan;
      return this;
    }
    @Override
    public Exhibitor.Builder address(String address) {
      if (address == null) {
        throw new NullPointerException("Null address");
      }
      this.address = address;
      return this;
    }
    @Override
    public Exhibitor.Builder booth(String booth) {
      if (booth == null) {
        throw new NullPointerException("Null booth");
      }
      this.booth = booth;
      return this;
    }
    @Override
    public Exhibitor.Builder website(String website) {
      if (website == null) {
        throw new NullPointerException("Null website");
      }
      this.website = website;
      return this;
    }
    @Override
    public Exhibitor.Builder email(String email) {
      if (email == null) {
        throw new NullPointerException("Null email");
      }
      this.email = email;
      return this;
    }
    @Override
    public Exhibitor.Builder company(String company) {
      if (company == null) {
        throw new NullPointerException("Null company");
      }
      this.company = company;
      return this;
    }
    @Override
    public Exhibitor.Builder twitter(String twitter) {
      if (twitter == null) {
        throw new NullPointerException("Null twitter");
      }
      this.twitter = twitter;
      return this;
    }
    @Override
    public Exhibitor.Builder facebook(String facebook) {
      if (facebook == null) {
        throw new NullPointerException("Null facebook");
      }
      this.facebook = facebook;
      return this;
    }
    @Override
    public Exhibitor.Builder linkedin(String linkedin) {
      if (linkedin == null) {
        throw new NullPointerException("Null linkedin");
      }
      this.linkedin = linkedin;
      return this;
    }
    @Override
    public Exhibitor.Builder instagram(String instagram) {
      if (instagram == null) {
        throw new NullPointerException("Null instagram");
      }
      this.instagram = instagram;
      return this;
    }
    /**
     * The logo and cover setters accept null, which lets a caller clear a value that toBuilder
     * copied in.
     */
    @Override
    public Exhibitor.Builder logo(Image logo) {
      this.logo = logo;
      return this;
    }
    @Override
    public Exhibitor.Builder cover(CoverMedia cover) {
      this.cover = cover;
      return this;
    }
    /**
     * The list is stored as given, not copied, so this builder and every record it builds share
     * it.
     */
    @Override
    public Exhibitor.Builder files(List<FileItem> files) {
      if (files == null) {
        throw new NullPointerException("Null files");
      }
      this.files = files;
      return this;
    }
    @Override
    public Exhibitor.Builder media(List<MediaItem> media) {
      if (media == null) {
        throw new NullPointerException("Null media");
      }
      this.media = media;
      return this;
    }
    @Override
    public Exhibitor.Builder priority(Map<String, Double> priority) {
      if (priority == null) {
        throw new NullPointerException("Null priority");
      }
      this.priority = priority;
      return this;
    }
    /**
     * Takes a primitive, so after this call the boxed slot is non-null and build no longer reports
     * worldwide as missing.
     */
    @Override
    public Exhibitor.Builder worldwide(boolean worldwide) {
      this.worldwide = worldwide;
      return this;
    }
    @Override
    public Exhibitor.Builder showButton(boolean showButton) {
      this.showButton = showButton;
      return this;
    }
    @Override
    public Exhibitor.Builder buttonLabel(String buttonLabel) {
      if (buttonLabel == null) {
        throw new NullPointerException("Null buttonLabel");
      }
      this.buttonLabel = buttonLabel;
      return this;
    }
    @Override
    public Exhibitor.Builder buttonLink(String buttonLink) {
      if (buttonLink == null) {
        throw new NullPointerException("Null buttonLink");
      }
      this.buttonLink = buttonLink;
      return this;
    }
    @Override
    public Exhibitor.Builder featureId(String featureId) {
      if (featureId == null) {
        throw new NullPointerException("Null featureId");
      }
      this.featureId = featureId;
      return this;
    }
    @Override
    public Exhibitor.Builder featureName(String featureName) {
      if (featureName == null) {
        throw new NullPointerException("Null featureName");
      }
      this.featureName = featureName;
      return this;
    }
    /**
     * Fills the property that Jackson names "category" on the built record.
     */
    @Override
    public Exhibitor.Builder group(List<String> group) {
      if (group == null) {
        throw new NullPointerException("Null group");
      }
      this.group = group;
      return this;
    }
    @Override
    public Exhibitor.Builder groupName(String groupName) {
      if (groupName == null) {
        throw new NullPointerException("Null groupName");
      }
      this.groupName = groupName;
      return this;
    }
    @Override
    public Exhibitor.Builder team(List<QuadaNexTeamMember> team) {
      if (team == null) {
        throw new NullPointerException("Null team");
      }
      this.team = team;
      return this;
    }
    @Override
    public Exhibitor.Builder products(List<Product> products) {
      if (products == null) {
        throw new NullPointerException("Null products");
      }
      this.products = products;
      return this;
    }
    @Override
    public Exhibitor.Builder tagIds(List<String> tagIds) {
      if (tagIds == null) {
        throw new NullPointerException("Null tagIds");
      }
      this.tagIds = tagIds;
      return this;
    }
    @Override
    public Exhibitor.Builder relatedIds(List<String> relatedIds) {
      if (relatedIds == null) {
        throw new NullPointerException("Null relatedIds");
      }
      this.relatedIds = relatedIds;
      return this;
    }
    @Override
    public Exhibitor.Builder locationIds(List<String> locationIds) {
      if (locationIds == null) {
        throw new NullPointerException("Null locationIds");
      }
      this.locationIds = locationIds;
      return this;
    }
    @Override
    public Exhibitor.Builder industryIds(List<String> industryIds) {
      if (industryIds == null) {
        throw new NullPointerException("Null industryIds");
      }
      this.industryIds = industryIds;
      return this;
    }
    /**
     * Produces a record only when every required slot is filled; otherwise it throws once, naming
     * all the gaps rather than only the first.
     */
    @Override
    public Exhibitor build() {
      // One combined test guards the slow path, so the message-building code below runs only when
      // at least one required slot is still null. logo and cover are left out of the test because
      // they are optional.
      if (this.id == null || this.type == null || this.profile == null || this.phone == null || this.slogan == null || this.address == null || this.booth == null || this.website == null || this.email == null || this.company == null || this.twitter == null || this.facebook == null || this.linkedin == null || this.instagram == null || this.files == null || this.media == null || this.priority == null || this.worldwide == null || this.showButton == null || this.buttonLabel == null || this.buttonLink == null || this.featureId == null || this.featureName == null || this.group == null || this.groupName == null || this.team == null || this.products == null || this.tagIds == null || this.relatedIds == null || this.locationIds == null || this.industryIds == null) {
        // Appends a space plus the name of each unset property in declaration order. For example,
        // with only id and phone unset, the exception reads "Missing required properties: id
        // phone".
        StringBuilder missing = new StringBuilder();
        if (this.id == null) {
          missing.append(" id");
        }
        if (this.type == null) {
          missing.append(" type");
        }
        if (this.profile == null) {
          missing.append(" profile");
        }
        if (this.phone == null) {
          missing.append(" phone");
        }
        if (this.slogan == null) {
          missing.append(" slogan");
        }
        if (this.address == null) {
          missing.append(" address");
        }
        if (this.booth == null) {
          missing.append(" booth");
        }
        if (this.website == null) {
          missing.append(" website");
        }
        if (this.email == null) {
          missing.append(" email");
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
        if (this.files == null) {
          missing.append(" files");
        }
        if (this.media == null) {
          missing.append(" media");
        }
        if (this.priority == null) {
          missing.append(" priority");
        }
        if (this.worldwide == null) {
          missing.append(" worldwide");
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
        if (this.group == null) {
          missing.append(" group");
        }
        if (this.groupName == null) {
          missing.append(" groupName");
        }
        if (this.team == null) {
          missing.append(" team");
        }
        if (this.products == null) {
          missing.append(" products");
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
        // IllegalStateException marks the builder's state as incomplete, which differs from the
        // NullPointerException the setters throw for a null argument.
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Passes all thirty-three values positionally in constructor order; the two Boolean slots
      // are unboxed here, and the check above ensures neither is null.
      return new AutoValue_Exhibitor(
          this.id,
          this.type,
          this.profile,
          this.phone,
          this.slogan,
          this.address,
          this.booth,
          this.website,
          this.email,
          this.company,
          this.twitter,
          this.facebook,
          this.linkedin,
          this.instagram,
          this.logo,
          this.cover,
          this.files,
          this.media,
          this.priority,
          this.worldwide,
          this.showButton,
          this.buttonLabel,
          this.buttonLink,
          this.featureId,
          this.featureName,
          this.group,
          this.groupName,
          this.team,
          this.products,
          this.tagIds,
          this.relatedIds,
          this.locationIds,
          this.industryIds);
    }
  }

}
