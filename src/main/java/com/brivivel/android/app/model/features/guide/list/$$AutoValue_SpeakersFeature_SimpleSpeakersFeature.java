/*
 * Holds a simple speakers feature as eight final, non-null values: five strings, a map of Double
 * priorities keyed by string, and lists of Speaker and Group items. The constructor rejects the
 * first null argument with a NullPointerException naming it, so accessors, equals and hashCode use
 * the fields without null checks. equals and hashCode cover the same eight fields in the same
 * order, and toString prints them all under the label SimpleSpeakersFeature.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;

import java.util.List;
import java.util.Map;

public abstract class $$AutoValue_SpeakersFeature_SimpleSpeakersFeature extends SpeakersFeature.SimpleSpeakersFeature {

  private final String type;

  private final String id;

  private final String name;

  private final String icon;

  private final String sorting;

  private final Map<String, Double> priority;

  private final List<Speaker> speakers;

  private final List<Group> groups;

  /**
   * The map and both lists are kept as the references passed in, with no copy made here. Later
   * edits to them through other references change what this object reports and how it hashes.
   */
  public $$AutoValue_SpeakersFeature_SimpleSpeakersFeature(
      String type,
      String id,
      String name,
      String icon,
      String sorting,
      Map<String, Double> priority,
      List<Speaker> speakers,
      List<Group> groups) {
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
    if (speakers == null) {
      throw new NullPointerException("Null speakers");
    }
    this.speakers = speakers;
    if (groups == null) {
      throw new NullPointerException("Null groups");
    }
    this.groups = groups;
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
  public List<Speaker> speakers() {
    return speakers;
  }

  @Override
  public List<Group> groups() {
    return groups;
  }

  @Override
  public String toString() {
    return new StringBuilder("SimpleSpeakersFeature{")
        .append("type=").append(type).append(", ")
        .append("id=").append(id).append(", ")
        .append("name=").append(name).append(", ")
        .append("icon=").append(icon).append(", ")
        .append("sorting=").append(sorting).append(", ")
        .append("priority=").append(priority).append(", ")
        .append("speakers=").append(speakers).append(", ")
        .append("groups=").append(groups).append("}")
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SpeakersFeature.SimpleSpeakersFeature and reads the other side through its
    // accessors. Two instances of different concrete subclasses with equal values therefore
    // compare equal.
    if (o instanceof SpeakersFeature.SimpleSpeakersFeature) {
      SpeakersFeature.SimpleSpeakersFeature that = (SpeakersFeature.SimpleSpeakersFeature) o;
      return (this.type.equals(that.type()))
          && (this.id.equals(that.id()))
          && (this.name.equals(that.name()))
          && (this.icon.equals(that.icon()))
          && (this.sorting.equals(that.sorting()))
          && (this.priority.equals(that.priority()))
          && (this.speakers.equals(that.speakers()))
          && (this.groups.equals(that.groups()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The mixing matches the other features: h begins at 1, and each field applies h = (h *
    // 1000003) ^ field.hashCode() in declaration order. Swapping the speakers and groups steps
    // would change the hash of existing values, so keep this order in step with equals.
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
    h ^= speakers.hashCode();
    h *= 1000003;
    h ^= groups.hashCode();
    return h;
  }

}
