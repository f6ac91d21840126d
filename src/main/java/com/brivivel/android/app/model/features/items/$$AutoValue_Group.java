/*
 * Describes a group as an immutable value of name, id, type, a priority map and an int iconId,
 * with a Builder that fills the same five properties one setter at a time. The constructor rejects
 * null object properties, and equals and hashCode cover all five properties. toBuilder seeds a
 * Builder from an existing instance so a changed copy can be built, and build() checks that every
 * property was set before creating AutoValue_Group.
 */
package com.brivivel.android.app.model.features.items;

import java.util.Map;

public abstract class $$AutoValue_Group extends Group {

  private final String name;
  private final String id;
  private final String type;
  private final Map<String, Double> priority;
  private final int iconId;

  public $$AutoValue_Group(
      String name,
      String id,
      String type,
      Map<String, Double> priority,
      int iconId) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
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
    // iconId is a primitive, so it needs no null check, and any int value is accepted, including 0
    // and negative values.
    this.iconId = iconId;
  }

  @Override
  public String name() {
    return name;
  }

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
  public int iconId() {
    return iconId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Group implementation can equal this one, since its properties are read through
    // accessors; iconId is compared with == as an int.
    if (o instanceof Group) {
      Group that = (Group) o;
      return (this.name.equals(that.name()))
           && (this.id.equals(that.id()))
           && (this.type.equals(that.type()))
           && (this.priority.equals(that.priority()))
           && (this.iconId == that.iconId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.priority.hashCode();
    h *= 1000003;
    // The int is XORed in directly as its own hash, so an iconId of 0 leaves h as it was after the
    // multiply.
    h ^= this.iconId;
    return h;
  }

  @Override
  public Group.Builder toBuilder() {
    return new $$AutoValue_Group.Builder(this);
  }

  public static class Builder extends Group.Builder {
    private String name;
    private String id;
    private String type;
    private Map<String, Double> priority;
    /**
     * Boxed so that null can mark an iconId that was never set; a primitive would default to 0,
     * and build() could not tell that apart from a real value.
     */
    private Integer iconId;
    public Builder() {
    }
    /**
     * Copies each property from source, so a builder from toBuilder starts complete and build()
     * succeeds without further calls; the priority map is shared, not copied.
     */
    private Builder(Group source) {
      this.name = source.name();
      this.id = source.id();
      this.type = source.type();
      this.priority = source.priority();
      this.iconId = source.iconId();
    }
    @Override
    public Group.Builder name(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public Group.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public Group.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public Group.Builder priority(Map<String, Double> priority) {
      if (priority == null) {
        throw new NullPointerException("Null priority");
      }
      this.priority = priority;
      return this;
    }
    @Override
    public Group.Builder iconId(int iconId) {
      this.iconId = iconId;
      return this;
    }
    @Override
    public Group build() {
      if (this.name == null
          || this.id == null
          || this.type == null
          || this.priority == null
          || this.iconId == null) {
        // Lists every unset property in declaration order, each with a leading space; for example,
        // unset name and iconId give "Missing required properties: name iconId".
        StringBuilder missing = new StringBuilder();
        if (this.name == null) {
          missing.append(" name");
        }
        if (this.id == null) {
          missing.append(" id");
        }
        if (this.type == null) {
          missing.append(" type");
        }
        if (this.priority == null) {
          missing.append(" priority");
        }
        if (this.iconId == null) {
          missing.append(" iconId");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Group(
          this.name,
          this.id,
          this.type,
          this.priority,
          this.iconId);
    }
  }

}
