/*
 * Immutable schedule bookmark record that joins the common briefcase properties with
 * ScheduleAttrs. Callers fill a nested Builder through setters that reject null, then call build.
 * build lists any unset properties in an IllegalStateException and otherwise hands the values to a
 * private constructor. toBuilder reverses that path by loading an instance's values into a new
 * Builder, and equals and hashCode use all seven properties.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.model.Hidden;

public final class AutoValue_ScheduleBriefcase extends ScheduleBriefcase {
  private final String id;
  private final String rev;
  private final String ownerId;
  private final String type;
  /**
   * Required: a built instance always has it, since hidden(null) throws and build checks for it.
   */
  private final Hidden hidden;
  private final long timestamp;
  private final ScheduleAttrs attrs;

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
  public ScheduleAttrs attrs() {
    return this.attrs;
  }

  /**
   * Lets a caller change selected properties: the returned Builder already holds all seven values,
   * so build succeeds after any subset of setter calls.
   */
  @Override
  public ScheduleBriefcase.Builder toBuilder() {
    return new AutoValue_ScheduleBriefcase.Builder(this);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ScheduleBriefcase counts, whichever class implements it; the timestamps are compared as
    // longs and the other properties with equals.
    if (o instanceof ScheduleBriefcase) {
      ScheduleBriefcase that = (ScheduleBriefcase) o;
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
    // A multiply-then-xor chain over all seven properties in order, with 1000003 as the
    // multiplier.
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
    // Xors the high half of the timestamp into the low half before truncating to int; a timestamp
    // of 0xFFFFFFFF00000000 becomes 0xFFFFFFFF, that is -1.
    h ^= (int) ((this.timestamp >>> 32) ^ this.timestamp);
    h *= 1000003;
    h ^= this.attrs.hashCode();
    return h;
  }

  /**
   * Stores its arguments unchecked, and its only caller is build.
   */
  private AutoValue_ScheduleBriefcase(
      String id,
      String rev,
      String ownerId,
      String type,
      com.brivivel.android.app.model.Hidden hidden,
      long timestamp,
      ScheduleAttrs attrs) {
    this.id = id;
    this.rev = rev;
    this.ownerId = ownerId;
    this.type = type;
    this.hidden = hidden;
    this.timestamp = timestamp;
    this.attrs = attrs;
  }

  public static final class Builder extends ScheduleBriefcase.Builder {
    private String id;
    private String rev;
    private String ownerId;
    private String type;
    private com.brivivel.android.app.model.Hidden hidden;
    /**
     * Stays null until timestamp(long) is called, which is how build knows the value is missing.
     */
    private Long timestamp;
    private ScheduleAttrs attrs;
    public Builder() {
    }
    /**
     * Used by toBuilder to copy a finished instance.
     */
    private Builder(ScheduleBriefcase source) {
      this.id = source.id();
      this.rev = source.rev();
      this.ownerId = source.ownerId();
      this.type = source.type();
      this.hidden = source.hidden();
      this.timestamp = source.timestamp();
      this.attrs = source.attrs();
    }
    @Override
    public ScheduleBriefcase.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public ScheduleBriefcase.Builder rev(String rev) {
      if (rev == null) {
        throw new NullPointerException("Null rev");
      }
      this.rev = rev;
      return this;
    }
    @Override
    public ScheduleBriefcase.Builder ownerId(String ownerId) {
      if (ownerId == null) {
        throw new NullPointerException("Null ownerId");
      }
      this.ownerId = ownerId;
      return this;
    }
    @Override
    public ScheduleBriefcase.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public ScheduleBriefcase.Builder hidden(com.brivivel.android.app.model.Hidden hidden) {
      if (hidden == null) {
        throw new NullPointerException("Null hidden");
      }
      this.hidden = hidden;
      return this;
    }
    /**
     * Autoboxes the long into the Long field and rejects no value.
     */
    @Override
    public ScheduleBriefcase.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }
    @Override
    public ScheduleBriefcase.Builder attrs(ScheduleAttrs attrs) {
      if (attrs == null) {
        throw new NullPointerException("Null attrs");
      }
      this.attrs = attrs;
      return this;
    }
    @Override
    public ScheduleBriefcase build() {
      // Gathers every unset property before failing, so the error names them all at once; with
      // only attrs unset it reads "Missing required properties: attrs".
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
      // Failing here means no half-filled object is ever created, since the constructor itself
      // checks nothing.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      ScheduleBriefcase result = new AutoValue_ScheduleBriefcase(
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
