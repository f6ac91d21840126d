/*
 * Immutable note bookmark record that pairs the shared briefcase properties (id, revision, owner,
 * type, hidden flag, timestamp) with NoteAttrs. Values enter only through the nested Builder: each
 * setter throws NullPointerException on null, and build refuses to construct an instance until all
 * seven properties are present. toBuilder seeds a new Builder from an existing instance, which is
 * the route for producing a changed copy. Equality and hashing cover every property.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.model.Hidden;

public final class AutoValue_NoteBriefcase extends NoteBriefcase {
  private final String id;
  private final String rev;
  private final String ownerId;
  private final String type;
  private final Hidden hidden;
  private final long timestamp;
  /**
   * Never null in a built instance, because the Builder's attrs setter and build both enforce it.
   */
  private final NoteAttrs attrs;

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
  public NoteAttrs attrs() {
    return this.attrs;
  }

  /**
   * Each call returns a fresh Builder, so edits to it never touch this instance, whose fields are
   * all final.
   */
  @Override
  public NoteBriefcase.Builder toBuilder() {
    return new AutoValue_NoteBriefcase.Builder(this);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any NoteBriefcase through its accessors, so another implementation holding the
    // same seven values is equal to this one.
    if (o instanceof NoteBriefcase) {
      NoteBriefcase that = (NoteBriefcase) o;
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
    // Starts at 1 and, for each property in declaration order, multiplies by 1000003 and then xors
    // in that property's hash; reordering the steps changes every hash value.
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
    // The long timestamp becomes an int by xoring its upper 32 bits into its lower ones.
    h ^= (int) ((this.timestamp >>> 32) ^ this.timestamp);
    h *= 1000003;
    h ^= this.attrs.hashCode();
    return h;
  }

  private AutoValue_NoteBriefcase(
      String id,
      String rev,
      String ownerId,
      String type,
      com.brivivel.android.app.model.Hidden hidden,
      long timestamp,
      NoteAttrs attrs) {
    this.id = id;
    this.rev = rev;
    this.ownerId = ownerId;
    this.type = type;
    this.hidden = hidden;
    this.timestamp = timestamp;
    this.attrs = attrs;
  }

  public static final class Builder extends NoteBriefcase.Builder {
    private String id;
    private String rev;
    private String ownerId;
    private String type;
    private com.brivivel.android.app.model.Hidden hidden;
    /**
     * Kept as Long rather than long so that build can detect a timestamp that was never supplied.
     */
    private Long timestamp;
    private NoteAttrs attrs;
    public Builder() {
    }
    /**
     * Reads every accessor of the source, so a Builder made this way starts with all required
     * properties set.
     */
    private Builder(NoteBriefcase source) {
      this.id = source.id();
      this.rev = source.rev();
      this.ownerId = source.ownerId();
      this.type = source.type();
      this.hidden = source.hidden();
      this.timestamp = source.timestamp();
      this.attrs = source.attrs();
    }
    @Override
    public NoteBriefcase.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public NoteBriefcase.Builder rev(String rev) {
      if (rev == null) {
        throw new NullPointerException("Null rev");
      }
      this.rev = rev;
      return this;
    }
    @Override
    public NoteBriefcase.Builder ownerId(String ownerId) {
      if (ownerId == null) {
        throw new NullPointerException("Null ownerId");
      }
      this.ownerId = ownerId;
      return this;
    }
    @Override
    public NoteBriefcase.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public NoteBriefcase.Builder hidden(com.brivivel.android.app.model.Hidden hidden) {
      if (hidden == null) {
        throw new NullPointerException("Null hidden");
      }
      this.hidden = hidden;
      return this;
    }
    /**
     * Any long is accepted without checks, including 0 and negative values.
     */
    @Override
    public NoteBriefcase.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }
    @Override
    public NoteBriefcase.Builder attrs(NoteAttrs attrs) {
      if (attrs == null) {
        throw new NullPointerException("Null attrs");
      }
      this.attrs = attrs;
      return this;
    }
    @Override
    public NoteBriefcase build() {
      // Each absent property appends its name with a leading space, and an empty result means all
      // are set; a fresh Builder given only id and type would fail with "Missing required
      // properties: rev ownerId hidden timestamp attrs".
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
      NoteBriefcase result = new AutoValue_NoteBriefcase(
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
