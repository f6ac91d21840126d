/*
 * Immutable follow bookmark record with an id, revision, owner, type, hidden flag, timestamp and
 * FollowAttrs, created only through its nested Builder. The Builder's setters reject null at once,
 * and build checks that every property was set before it calls the private constructor, which does
 * no checks of its own. toBuilder copies a finished instance back into a Builder, so a caller can
 * change a few properties and build again. equals and hashCode cover all seven properties.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.model.Hidden;

public final class AutoValue_FollowBriefcase extends FollowBriefcase {
  private final String id;
  private final String rev;
  private final String ownerId;
  private final String type;
  private final Hidden hidden;
  private final long timestamp;
  private final FollowAttrs attrs;

  @Override
  public String id() {
    return this.id;
  }

  @Override
  public String rev() {
    return this.rev;
  }

  @Override
  public String ownerId() {
    return this.ownerId;
  }

  @Override
  public String type() {
    return this.type;
  }

  @Override
  public com.brivivel.android.app.model.Hidden hidden() {
    return this.hidden;
  }

  @Override
  public long timestamp() {
    return this.timestamp;
  }

  @Override
  public FollowAttrs attrs() {
    return this.attrs;
  }

  /**
   * The copy already holds every property, so calling build on it without changes yields an equal
   * object.
   */
  @Override
  public FollowBriefcase.Builder toBuilder() {
    return new AutoValue_FollowBriefcase.Builder(this);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any FollowBriefcase and compares through its accessors; every property is non-null
    // after build, so equals is called on each one without null guards.
    if (o instanceof FollowBriefcase) {
      FollowBriefcase that = (FollowBriefcase) o;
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
    // Folds the 64-bit timestamp into 32 bits by xoring its high and low halves; for example
    // 0x100000002 gives 1 xor 0x100000002, whose low 32 bits are 3.
    h ^= (int) ((this.timestamp >>> 32) ^ this.timestamp);
    h *= 1000003;
    h ^= this.attrs.hashCode();
    return h;
  }

  /**
   * Private, so instances come only from Builder.build, which has already checked every argument.
   */
  private AutoValue_FollowBriefcase(
      String id,
      String rev,
      String ownerId,
      String type,
      com.brivivel.android.app.model.Hidden hidden,
      long timestamp,
      FollowAttrs attrs) {
    this.id = id;
    this.rev = rev;
    this.ownerId = ownerId;
    this.type = type;
    this.hidden = hidden;
    this.timestamp = timestamp;
    this.attrs = attrs;
  }

  public static final class Builder extends FollowBriefcase.Builder {
    private String id;
    private String rev;
    private String ownerId;
    private String type;
    private com.brivivel.android.app.model.Hidden hidden;
    /**
     * Boxed so that null can mean "never set"; a primitive long would default to 0, and build
     * could not tell an unset timestamp from a real one.
     */
    private Long timestamp;
    private FollowAttrs attrs;
    public Builder() {
    }
    private Builder(FollowBriefcase source) {
      this.id = source.id();
      this.rev = source.rev();
      this.ownerId = source.ownerId();
      this.type = source.type();
      this.hidden = source.hidden();
      this.timestamp = source.timestamp();
      this.attrs = source.attrs();
    }
    @Override
    public FollowBriefcase.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public FollowBriefcase.Builder rev(String rev) {
      if (rev == null) {
        throw new NullPointerException("Null rev");
      }
      this.rev = rev;
      return this;
    }
    @Override
    public FollowBriefcase.Builder ownerId(String ownerId) {
      if (ownerId == null) {
        throw new NullPointerException("Null ownerId");
      }
      this.ownerId = ownerId;
      return this;
    }
    @Override
    public FollowBriefcase.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public FollowBriefcase.Builder hidden(com.brivivel.android.app.model.Hidden hidden) {
      if (hidden == null) {
        throw new NullPointerException("Null hidden");
      }
      this.hidden = hidden;
      return this;
    }
    /**
     * Unlike the other setters there is no null check, because a primitive long cannot be null.
     */
    @Override
    public FollowBriefcase.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }
    @Override
    public FollowBriefcase.Builder attrs(FollowAttrs attrs) {
      if (attrs == null) {
        throw new NullPointerException("Null attrs");
      }
      this.attrs = attrs;
      return this;
    }
    @Override
    public FollowBriefcase build() {
      // Collects the name of every unset property, each with a leading space, so one exception
      // reports all of them; with only rev and timestamp unset the message reads "Missing required
      // properties: rev timestamp".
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
      // The Long timestamp is unboxed here, and the check above guarantees it is not null.
      FollowBriefcase result = new AutoValue_FollowBriefcase(
          this.id,
          this.rev,
          this.ownerId,
          this.type,
          this.hidden,
          this.timestamp,
          this.attrs);
      return result;
    }
  }

}
