/*
 * Represents one rating record with seven final fields, assembled through the nested Builder. The
 * Builder throws on a null argument at once. build() reports every still-unset field together
 * before calling the private constructor. toBuilder() reopens a finished record as a Builder so
 * some fields can be changed and a new record built. All seven fields take part in equals and
 * hashCode.
 */
package com.brivivel.android.app.model.briefcase;

import com.brivivel.android.app.model.Hidden;

public final class AutoValue_RatingBriefcase extends RatingBriefcase {

  private final String id;
  private final String rev;
  private final String ownerId;
  private final String type;
  private final Hidden hidden;
  private final long timestamp;
  private final RatingBriefcase.RatingAttrs attrs;

  /**
   * Skips null checks because build() is the only caller shown and has already verified every
   * field, which equals and hashCode rely on.
   */
  private AutoValue_RatingBriefcase(
      String id,
      String rev,
      String ownerId,
      String type,
      Hidden hidden,
      long timestamp,
      RatingBriefcase.RatingAttrs attrs) {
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
  public RatingBriefcase.RatingAttrs attrs() {
    return attrs;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any RatingBriefcase implementation via its accessors; attrs equality defers
    // to RatingAttrs.equals.
    if (o instanceof RatingBriefcase) {
      RatingBriefcase that = (RatingBriefcase) o;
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
    // Multiply-then-XOR over the fields in declaration order; the int arithmetic wraps on
    // overflow.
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
    // XORs the upper 32 bits of timestamp into the lower ones: 0x100000002 becomes 0x100000003, of
    // which the int keeps 3.
    h ^= (this.timestamp >>> 32) ^ this.timestamp;
    h *= 1000003;
    h ^= this.attrs.hashCode();
    return h;
  }

  @Override
  public RatingBriefcase.Builder toBuilder() {
    return new AutoValue_RatingBriefcase.Builder(this);
  }

  /**
   * Holds values between setter calls; later calls overwrite earlier ones, and each build()
   * creates a separate record.
   */
  public static final class Builder extends RatingBriefcase.Builder {
    private String id;
    private String rev;
    private String ownerId;
    private String type;
    private Hidden hidden;
    /**
     * Kept boxed so an unset timestamp is null and can be named by build(); a primitive would hide
     * it as 0.
     */
    private Long timestamp;
    private RatingBriefcase.RatingAttrs attrs;
    public Builder() {
    }
    /**
     * Backs toBuilder(). Every field is filled from the source record, so build() works
     * immediately.
     */
    private Builder(RatingBriefcase source) {
      this.id = source.id();
      this.rev = source.rev();
      this.ownerId = source.ownerId();
      this.type = source.type();
      this.hidden = source.hidden();
      this.timestamp = source.timestamp();
      this.attrs = source.attrs();
    }
    @Override
    public RatingBriefcase.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public RatingBriefcase.Builder rev(String rev) {
      if (rev == null) {
        throw new NullPointerException("Null rev");
      }
      this.rev = rev;
      return this;
    }
    @Override
    public RatingBriefcase.Builder ownerId(String ownerId) {
      if (ownerId == null) {
        throw new NullPointerException("Null ownerId");
      }
      this.ownerId = ownerId;
      return this;
    }
    @Override
    public RatingBriefcase.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public RatingBriefcase.Builder hidden(Hidden hidden) {
      if (hidden == null) {
        throw new NullPointerException("Null hidden");
      }
      this.hidden = hidden;
      return this;
    }
    @Override
    public RatingBriefcase.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }
    @Override
    public RatingBriefcase.Builder attrs(RatingBriefcase.RatingAttrs attrs) {
      if (attrs == null) {
        throw new NullPointerException("Null attrs");
      }
      this.attrs = attrs;
      return this;
    }
    @Override
    public RatingBriefcase build() {
      // Reports all gaps at once: setting only attrs yields "Missing required properties: id rev
      // ownerId type hidden timestamp". Names carry a leading space, so an empty string means all
      // are set.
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
      // timestamp is unboxed here, which is guarded by the null check above.
      return new AutoValue_RatingBriefcase(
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
