/*
 * Holds a simple sponsors feature as eleven final, non-null values and adds a nested Builder for
 * making and editing them. A Builder starts either empty, to be filled field by field, or from an
 * existing feature through toBuilder. Each setter rejects null at once, and build checks every
 * field again, listing all unset ones in one IllegalStateException before it constructs
 * AutoValue_SponsorsFeature_SimpleSponsorsFeature. The value class's own constructor instead stops
 * at the first null argument. equals, hashCode and toString walk the eleven fields in one shared
 * order, with sponsors placed right after priority.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Industry;
import com.brivivel.android.app.model.features.items.Location;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.model.features.items.Tag;

import java.util.List;
import java.util.Map;

public abstract class $$AutoValue_SponsorsFeature_SimpleSponsorsFeature extends SponsorsFeature.SimpleSponsorsFeature {

  private final String type;

  private final String id;

  private final String name;

  private final String icon;

  private final String sorting;

  private final Map<String, Double> priority;

  private final List<Sponsor> sponsors;

  private final List<Tag> tagsList;

  private final List<Location> locationsList;

  private final List<Industry> industriesList;

  private final List<Group> levels;

  /**
   * Checks run in parameter order, so when several arguments are null only the first is named; for
   * example, a null type is reported before a null id. The lists and map are stored as the given
   * references.
   */
  public $$AutoValue_SponsorsFeature_SimpleSponsorsFeature(
      String type,
      String id,
      String name,
      String icon,
      String sorting,
      Map<String, Double> priority,
      List<Sponsor> sponsors,
      List<Tag> tagsList,
      List<Location> locationsList,
      List<Industry> industriesList,
      List<Group> levels) {
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (icon == null) {
      throw new NullPointerException("Null icon");
    }
    this.icon = icon;
    if (sorting == null) {
      throw new NullPointerException("Null sorting");
    }
    this.sorting = sorting;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
    if (sponsors == null) {
      throw new NullPointerException("Null sponsors");
    }
    this.sponsors = sponsors;
    if (tagsList == null) {
      throw new NullPointerException("Null tagsList");
    }
    this.tagsList = tagsList;
    if (locationsList == null) {
      throw new NullPointerException("Null locationsList");
    }
    this.locationsList = locationsList;
    if (industriesList == null) {
      throw new NullPointerException("Null industriesList");
    }
    this.industriesList = industriesList;
    if (levels == null) {
      throw new NullPointerException("Null levels");
    }
    this.levels = levels;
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
  public String name() {
    return name;
  }

  @Override
  public String icon() {
    return icon;
  }

  @Override
  public String sorting() {
    return sorting;
  }

  @Override
  public Map<String, Double> priority() {
    return priority;
  }

  @Override
  public List<Sponsor> sponsors() {
    return sponsors;
  }

  @Override
  public List<Tag> tagsList() {
    return tagsList;
  }

  @Override
  public List<Location> locationsList() {
    return locationsList;
  }

  @Override
  public List<Industry> industriesList() {
    return industriesList;
  }

  @Override
  public List<Group> levels() {
    return levels;
  }

  /**
   * Prints each field as name=value in declaration order inside SimpleSponsorsFeature{...}. The
   * lists and the map appear through their own toString.
   */
  @Override
  public String toString() {
    return new StringBuilder("SimpleSponsorsFeature{")
        .append("type=").append(type).append(", ")
        .append("id=").append(id).append(", ")
        .append("name=").append(name).append(", ")
        .append("icon=").append(icon).append(", ")
        .append("sorting=").append(sorting).append(", ")
        .append("priority=").append(priority).append(", ")
        .append("sponsors=").append(sponsors).append(", ")
        .append("tagsList=").append(tagsList).append(", ")
        .append("locationsList=").append(locationsList).append(", ")
        .append("industriesList=").append(industriesList).append(", ")
        .append("levels=").append(levels).append("}")
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Takes any SponsorsFeature.SimpleSponsorsFeature and compares it field by field through its
    // accessors. Because && stops at the first mismatch, the lists are only compared when all six
    // earlier fields match.
    if (o instanceof SponsorsFeature.SimpleSponsorsFeature) {
      SponsorsFeature.SimpleSponsorsFeature that = (SponsorsFeature.SimpleSponsorsFeature) o;
      return this.type.equals(that.type())
          && this.id.equals(that.id())
          && this.name.equals(that.name())
          && this.icon.equals(that.icon())
          && this.sorting.equals(that.sorting())
          && this.priority.equals(that.priority())
          && this.sponsors.equals(that.sponsors())
          && this.tagsList.equals(that.tagsList())
          && this.locationsList.equals(that.locationsList())
          && this.industriesList.equals(that.industriesList())
          && this.levels.equals(that.levels());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // h starts at 1, and each field applies h = (h * 1000003) ^ hash, wrapping on int overflow.
    // Worked start: 1 * 1000003 = 1000003, and a type hash of 97 gives 999970. Every field used in
    // equals appears here in the same order, which equal objects need in order to share a hash.
    int h = 1;
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.icon.hashCode();
    h *= 1000003;
    h ^= this.sorting.hashCode();
    h *= 1000003;
    h ^= this.priority.hashCode();
    h *= 1000003;
    h ^= this.sponsors.hashCode();
    h *= 1000003;
    h ^= this.tagsList.hashCode();
    h *= 1000003;
    h ^= this.locationsList.hashCode();
    h *= 1000003;
    h ^= this.industriesList.hashCode();
    h *= 1000003;
    h ^= this.levels.hashCode();
    return h;
  }

  /**
   * Seeds a new Builder with every current value, so a caller can change a few fields and build a
   * new feature while this one stays as it is. The builder shares the same list and map references
   * as this object.
   */
  @Override
  public SponsorsFeature.SimpleSponsorsFeature.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Mutable counterpart of the value class. Its fields start null, and the setters only ever
   * assign non-null values, so a null at build time means the field was never set or came in null
   * from a toBuilder source.
   */
  public static class Builder extends SponsorsFeature.SimpleSponsorsFeature.Builder {
    private String type;
    private String id;
    private String name;
    private String icon;
    private String sorting;
    private Map<String, Double> priority;
    private List<Sponsor> sponsors;
    private List<Tag> tagsList;
    private List<Location> locationsList;
    private List<Industry> industriesList;
    private List<Group> levels;
    /**
     * Leaves every field null, so all eleven setters must be called before build succeeds.
     */
    public Builder() {
    }
    /**
     * Copies the source's accessor results without null checks. build still checks them, so a null
     * coming from the source fails there rather than here.
     */
    private Builder(SponsorsFeature.SimpleSponsorsFeature source) {
      this.type = source.type();
      this.id = source.id();
      this.name = source.name();
      this.icon = source.icon();
      this.sorting = source.sorting();
      this.priority = source.priority();
      this.sponsors = source.sponsors();
      this.tagsList = source.tagsList();
      this.locationsList = source.locationsList();
      this.industriesList = source.industriesList();
      this.levels = source.levels();
    }
    /**
     * Each setter throws NullPointerException on null right away and returns this, so calls chain.
     * Calling the same setter twice keeps the last value.
     */
    @Override
    public SponsorsFeature.SimpleSponsorsFeature.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public SponsorsFeature.SimpleSponsorsFeature.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public SponsorsFeature.SimpleSponsorsFeature.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public SponsorsFeature.SimpleSponsorsFeature.Builder icon(String icon) {
      if (icon == null) {
        throw new NullPointerException("Null icon");
      }
      this.icon = icon;
      return this;
    }
    @Override
    public SponsorsFeature.SimpleSponsorsFeature.Builder sorting(String sorting) {
      if (sorting == null) {
        throw new NullPointerException("Null sorting");
      }
      this.sorting = sorting;
      return this;
    }
    @Override
    public SponsorsFeature.SimpleSponsorsFeature.Builder priority(Map<String, Double> priority) {
      if (priority == null) {
        throw new NullPointerException("Null priority");
      }
      this.priority = priority;
      return this;
    }
    @Override
    public SponsorsFeature.SimpleSponsorsFeature.Builder sponsors(List<Sponsor> sponsors) {
      if (sponsors == null) {
        throw new NullPointerException("Null sponsors");
      }
      this.sponsors = sponsors;
      return this;
    }
    @Override
    public SponsorsFeature.SimpleSponsorsFeature.Builder tagsList(List<Tag> tagsList) {
      if (tagsList == null) {
        throw new NullPointerException("Null tagsList");
      }
      this.tagsList = tagsList;
      return this;
    }
    @Override
    public SponsorsFeature.SimpleSponsorsFeature.Builder locationsList(List<Location> locationsList) {
      if (locationsList == null) {
        throw new NullPointerException("Null locationsList");
      }
      this.locationsList = locationsList;
      return this;
    }
    @Override
    public SponsorsFeature.SimpleSponsorsFeature.Builder industriesList(List<Industry> industriesList) {
      if (industriesList == null) {
        throw new NullPointerException("Null industriesList");
      }
      this.industriesList = industriesList;
      return this;
    }
    @Override
    public SponsorsFeature.SimpleSponsorsFeature.Builder levels(List<Group> levels) {
      if (levels == null) {
        throw new NullPointerException("Null levels");
      }
      this.levels = levels;
      return this;
    }
    @Override
    public SponsorsFeature.SimpleSponsorsFeature build() {
      // Collects the name of every unset field, each with a leading space, instead of stopping at
      // the first. For example, a new Builder given only type and id fails with "Missing required
      // properties: name icon sorting priority sponsors tagsList locationsList industriesList
      // levels".
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.id == null) {
        missing += " id";
      }
      if (this.name == null) {
        missing += " name";
      }
      if (this.icon == null) {
        missing += " icon";
      }
      if (this.sorting == null) {
        missing += " sorting";
      }
      if (this.priority == null) {
        missing += " priority";
      }
      if (this.sponsors == null) {
        missing += " sponsors";
      }
      if (this.tagsList == null) {
        missing += " tagsList";
      }
      if (this.locationsList == null) {
        missing += " locationsList";
      }
      if (this.industriesList == null) {
        missing += " industriesList";
      }
      if (this.levels == null) {
        missing += " levels";
      }
      // The string stays empty only when all eleven checks pass.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // build can be called more than once. Each call makes a new object, and all of them share
      // the builder's current list and map references.
      return new AutoValue_SponsorsFeature_SimpleSponsorsFeature(
          this.type,
          this.id,
          this.name,
          this.icon,
          this.sorting,
          this.priority,
          this.sponsors,
          this.tagsList,
          this.locationsList,
          this.industriesList,
          this.levels);
    }
  }

}
