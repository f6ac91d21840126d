/*
 * Holds one notification-read record in seven final fields, built only through the nested Builder.
 * Each Builder setter refuses null immediately. build() collects the names of all fields never set
 * into one IllegalStateException before it reaches the private constructor. toBuilder() starts a
 * Builder from an existing record so selected fields can be replaced. Equality and hashing use all
 * seven fields, so records differing only in rev or timestamp are distinct.
 */
package com.brivivel.android.app.model.briefcase;

import com.brivivel.android.app.model.Hidden;

public final class AutoValue_NotificationReadBriefcase extends NotificationReadBriefcase {

  private final String id;
  private final String rev;
  private final String ownerId;
  private final String type;
  private final Hidden hidden;
  private final long timestamp;
  private final NotificationReadBriefcase.NotificationReadAttrs attrs;

  /**
   * Performs no null checks because build() is the only caller shown and validates first. The
   * other methods dereference every field on that assumption.
   */
  private AutoValue_NotificationReadBriefcase(
      String id,
      String rev,
      String ownerId,
      String type,
      Hidden hidden,
      long timestamp,
      NotificationReadBriefcase.NotificationReadAttrs attrs) {
    this.id = id;
    this.rev = rev;
    this.ownerId = ownerId;
    this.type = type;
    this.hidden = hidden;
    this.timestamp = timestamp;
    this.attrs = attrs;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String rev() {
    return rev;
  }

  @Override
  public String ownerId() {
    return ownerId;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public Hidden hidden() {
    return hidden;
  }

  @Override
  public long timestamp() {
    return timestamp;
  }

  @Override
  public NotificationReadBriefcase.NotificationReadAttrs attrs() {
    return attrs;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any NotificationReadBriefcase implementation can compare equal, since the other side is read
    // through its accessors; the primitive timestamp uses ==.
    if (o instanceof NotificationReadBriefcase) {
      NotificationReadBriefcase that = (NotificationReadBriefcase) o;
      return (this.id.equals(that.id()))
           && (this.rev.equals(that.rev()))
           && (this.ownerId.equals(that.ownerId()))
           && (this.type.equals(that.type()))
           && (this.hidden.equals(that.hidden()))
           && (this.timestamp == that.timestamp())
           && (this.attrs.equals(that.attrs()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then XORing, so reordering fields
    // changes the result; overflow wraps silently.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.rev.hashCode();
    h *= 1000003;
    h ^= this.ownerId.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.hidden.hashCode();
    h *= 1000003;
    // Combines both 32-bit halves of the long. For 0x100000002 the result is 0x100000003, and the
    // assignment keeps the low bits, 3.
    h ^= (this.timestamp >>> 32) ^ this.timestamp;
    h *= 1000003;
    h ^= this.attrs.hashCode();
    return h;
  }

  @Override
  public NotificationReadBriefcase.Builder toBuilder() {
    return new AutoValue_NotificationReadBriefcase.Builder(this);
  }

  /**
   * Mutable and reusable: setters overwrite earlier values, and each build() makes a fresh record
   * from the current state.
   */
  public static final class Builder extends NotificationReadBriefcase.Builder {
    private String id;
    private String rev;
    private String ownerId;
    private String type;
    private Hidden hidden;
    /**
     * A Long so that an unset timestamp stays null and build() can report it; a long would
     * silently default to 0.
     */
    private Long timestamp;
    private NotificationReadBriefcase.NotificationReadAttrs attrs;
    public Builder() {
    }
    /**
     * Reached from toBuilder(). Copying all seven accessors means the new Builder can build at
     * once and produce a record equal to the source.
     */
    private Builder(NotificationReadBriefcase source) {
      this.id = source.id();
      this.rev = source.rev();
      this.ownerId = source.ownerId();
      this.type = source.type();
      this.hidden = source.hidden();
      this.timestamp = source.timestamp();
      this.attrs = source.attrs();
    }
    @Override
    public NotificationReadBriefcase.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public NotificationReadBriefcase.Builder rev(String rev) {
      if (rev == null) {
        throw new NullPointerException("Null rev");
      }
      this.rev = rev;
      return this;
    }
    @Override
    public NotificationReadBriefcase.Builder ownerId(String ownerId) {
      if (ownerId == null) {
        throw new NullPointerException("Null ownerId");
      }
      this.ownerId = ownerId;
      return this;
    }
    @Override
    public NotificationReadBriefcase.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public NotificationReadBriefcase.Builder hidden(Hidden hidden) {
      if (hidden == null) {
        throw new NullPointerException("Null hidden");
      }
      this.hidden = hidden;
      return this;
    }
    @Override
    public NotificationReadBriefcase.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }
    @Override
    public NotificationReadBriefcase.Builder attrs(
        NotificationReadBriefcase.NotificationReadAttrs attrs) {
      if (attrs == null) {
        throw new NullPointerException("Null attrs");
      }
      this.attrs = attrs;
      return this;
    }
    @Override
    public NotificationReadBriefcase build() {
      // Checks every field before throwing, so one message names them all. A Builder with only
      // type set reports "Missing required properties: id rev ownerId hidden timestamp attrs". The
      // leading space on each name keeps the string empty when nothing is missing.
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.rev == null) {
        missing += " rev";
      }
      if (this.ownerId == null) {
        missing += " ownerId";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.hidden == null) {
        missing += " hidden";
      }
      if (this.timestamp == null) {
        missing += " timestamp";
      }
      if (this.attrs == null) {
        missing += " attrs";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The Long is unboxed for the constructor; the check above guarantees it is not null.
      return new AutoValue_NotificationReadBriefcase(
          this.id,
          this.rev,
          this.ownerId,
          this.type,
          this.hidden,
          this.timestamp,
          this.attrs);
    }
  }

}
