/*
 * Holds a team feature as eight final, non-null values: five strings, a map of Double priorities
 * keyed by string, and lists of Group and Speaker items. Construction is the only way values
 * enter, and it fails fast with a NullPointerException naming the first null argument. Accessors
 * then return the stored references. equals and hashCode both use all eight fields in one fixed
 * order, and the speakers accessor is tied to the JSON key "members".
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

public abstract class $$AutoValue_TeamFeature extends TeamFeature {

  private final String type;

  private final String id;

  private final String name;

  private final String icon;

  private final String sorting;

  private final Map<String, Double> priority;

  private final List<Group> groups;

  private final List<Speaker> speakers;

  /**
   * Arguments are positional, with groups before speakers. Each reference is stored as passed,
   * with no copy made here, so the caller's later edits to these collections show through the
   * accessors.
   */
  public $$AutoValue_TeamFeature(
      String type,
      String id,
      String name,
      String icon,
      String sorting,
      Map<String, Double> priority,
      List<Group> groups,
      List<Speaker> speakers) {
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
    if (groups == null) {
      throw new NullPointerException("Null groups");
    }
    this.groups = groups;
    if (speakers == null) {
      throw new NullPointerException("Null speakers");
    }
    this.speakers = speakers;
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
  public List<Group> groups() {
    return groups;
  }

  /**
   * Under Jackson this list uses the JSON name "members". Renaming the method does not change that
   * name while the annotation stays.
   */
  @JsonProperty("members")
  @Override
  public List<Speaker> speakers() {
    return speakers;
  }

  @Override
  public String toString() {
    return new StringBuilder("TeamFeature{")
        .append("type=").append(type).append(", ")
        .append("id=").append(id).append(", ")
        .append("name=").append(name).append(", ")
        .append("icon=").append(icon).append(", ")
        .append("sorting=").append(sorting).append(", ")
        .append("priority=").append(priority).append(", ")
        .append("groups=").append(groups).append(", ")
        .append("speakers=").append(speakers).append("}")
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any TeamFeature and compares its accessor values with this object's fields. The
    // first differing field ends the check through short-circuit &&.
    if (o instanceof TeamFeature) {
      TeamFeature that = (TeamFeature) o;
      return (this.type.equals(that.type()))
          && (this.id.equals(that.id()))
          && (this.name.equals(that.name()))
          && (this.icon.equals(that.icon()))
          && (this.sorting.equals(that.sorting()))
          && (this.priority.equals(that.priority()))
          && (this.groups.equals(that.groups()))
          && (this.speakers.equals(that.speakers()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field applies h = (h * 1000003) ^ field.hashCode(), starting from 1 and wrapping on
    // overflow; for instance, 1 becomes 1000003, then 999970 for a type hash of 97. Field order
    // here must follow equals.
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
    h ^= groups.hashCode();
    h *= 1000003;
    h ^= speakers.hashCode();
    return h;
  }

}
