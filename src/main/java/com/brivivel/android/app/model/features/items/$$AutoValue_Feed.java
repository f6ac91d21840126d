/*
 * Holds one feed entry as an immutable value of five properties, and the constructor rejects a
 * null in any of them. equals compares every property through the other object's accessors,
 * hashCode folds all five into one int, and toString prints them in declaration order.
 */
package com.brivivel.android.app.model.features.items;

import java.util.Map;

public abstract class $$AutoValue_Feed extends Feed {

  private final String title;
  private final String url;
  private final String type;
  private final String id;
  private final Map<String, Double> priority;

  public $$AutoValue_Feed(
      String title,
      String url,
      String type,
      String id,
      Map<String, Double> priority) {
    // Fields are checked in parameter order, so when several are null the exception names the
    // first one; for example, a null url and a null id give "Null url".
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (url == null) {
      throw new NullPointerException("Null url");
    }
    this.url = url;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String url() {
    return url;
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
  public Map<String, Double> priority() {
    return priority;
  }

  @Override
  public String toString() {
    return "Feed{"
        + "title=" + title
        + ", url=" + url
        + ", type=" + type
        + ", id=" + id
        + ", priority=" + priority
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Feed) {
      Feed that = (Feed) o;
      return (this.title.equals(that.title()))
           && (this.url.equals(that.url()))
           && (this.type.equals(that.type()))
           && (this.id.equals(that.id()))
           && (this.priority.equals(that.priority()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each property, multiplies by 1000003 and then XORs in that property's
    // hash. The first step gives 1000003 ^ title.hashCode(), and reordering the properties changes
    // the result.
    int h = 1;
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.url.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.priority.hashCode();
    return h;
  }

}
