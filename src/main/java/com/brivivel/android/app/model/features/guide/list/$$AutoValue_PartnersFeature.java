/*
 * Holds a partners feature as eleven final, non-null values and returns them through the accessors
 * PartnersFeature declares. Values enter only through the constructor. It checks each argument in
 * parameter order and throws NullPointerException naming the first null one, so every later method
 * can call methods on the fields without null checks. equals, hashCode and toString walk the same
 * eleven fields in the same order, so equal objects also hash alike. Two accessors carry Jackson
 * JsonProperty names that differ from their method names.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Industry;
import com.brivivel.android.app.model.features.items.Location;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.model.features.items.Tag;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

public abstract class $$AutoValue_PartnersFeature extends PartnersFeature {

  private final String type;

  private final String id;

  private final String name;

  private final String icon;

  private final String sorting;

  private final Map<String, Double> priority;

  private final List<Tag> tagsList;

  private final List<Location> locationsList;

  private final List<Industry> industriesList;

  private final List<Sponsor> sponsors;

  private final List<Group> levels;

  /**
   * The map and each list are stored as the references passed in, with no copy made here. A change
   * made later through another reference to them shows through the accessors and alters equals and
   * hashCode results.
   */
  public $$AutoValue_PartnersFeature(
      String type,
      String id,
      String name,
      String icon,
      String sorting,
      Map<String, Double> priority,
      List<Tag> tagsList,
      List<Location> locationsList,
      List<Industry> industriesList,
      List<Sponsor> sponsors,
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
    if (sponsors == null) {
      throw new NullPointerException("Null sponsors");
    }
    this.sponsors = sponsors;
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

  /**
   * Jackson maps this accessor to the JSON key "partners", not "sponsors". Renaming the method
   * alone leaves the JSON key unchanged, because the annotation fixes it.
   */
  @JsonProperty("partners")
  @Override
  public List<Sponsor> sponsors() {
    return sponsors;
  }

  /**
   * Jackson uses the key "categories" for this list of Group values, so the JSON name and the Java
   * name differ here as well.
   */
  @JsonProperty("categories")
  @Override
  public List<Group> levels() {
    return levels;
  }

  @Override
  public String toString() {
    return new StringBuilder("PartnersFeature{")
        .append("type=").append(type).append(", ")
        .append("id=").append(id).append(", ")
        .append("name=").append(name).append(", ")
        .append("icon=").append(icon).append(", ")
        .append("sorting=").append(sorting).append(", ")
        .append("priority=").append(priority).append(", ")
        .append("tagsList=").append(tagsList).append(", ")
        .append("locationsList=").append(locationsList).append(", ")
        .append("industriesList=").append(industriesList).append(", ")
        .append("sponsors=").append(sponsors).append(", ")
        .append("levels=").append(levels).append("}")
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any PartnersFeature passes this check and is read through its accessors. Equality therefore
    // rests on field values only, not on the concrete class of either object.
    if (o instanceof PartnersFeature) {
      PartnersFeature that = (PartnersFeature) o;
      return (this.type.equals(that.type()))
          && (this.id.equals(that.id()))
          && (this.name.equals(that.name()))
          && (this.icon.equals(that.icon()))
          && (this.sorting.equals(that.sorting()))
          && (this.priority.equals(that.priority()))
          && (this.tagsList.equals(that.tagsList()))
          && (this.locationsList.equals(that.locationsList()))
          && (this.industriesList.equals(that.industriesList()))
          && (this.sponsors.equals(that.sponsors()))
          && (this.levels.equals(that.levels()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // h starts at 1, then for each field it is multiplied by 1000003 and XORed with that field's
    // hash; int overflow wraps silently. For example, the first step gives 1000003, and a type
    // whose hash is 97 turns it into 999970 (1000003 XOR 97). Field order changes the result, so
    // when a field is added it must go into both this method and equals.
    int h = 1;
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= icon.hashCode();
    h *= 1000003;
    h ^= sorting.hashCode();
    h *= 1000003;
    h ^= priority.hashCode();
    h *= 1000003;
    h ^= tagsList.hashCode();
    h *= 1000003;
    h ^= locationsList.hashCode();
    h *= 1000003;
    h ^= industriesList.hashCode();
    h *= 1000003;
    h ^= sponsors.hashCode();
    h *= 1000003;
    h ^= levels.hashCode();
    return h;
  }

}
