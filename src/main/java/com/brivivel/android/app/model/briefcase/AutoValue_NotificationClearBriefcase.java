/*
 * Holds one notification-clear record in seven final fields and creates it only through the nested
 * Builder. Builder setters reject null at once. build() then lists every field still unset in a
 * single IllegalStateException, and only after that calls the private constructor. toBuilder()
 * loads an existing record back into a Builder so a few fields can be changed and a new record
 * built. equals and hashCode cover all seven fields.
 */
package com.brivivel.android.app.model.briefcase;

import com.brivivel.android.app.model.Hidden;

public final class AutoValue_NotificationClearBriefcase extends NotificationClearBriefcase {

  private final String id;
  private final String rev;
  private final String ownerId;
  private final String type;
  private final Hidden hidden;
  private final long timestamp;
  private final NotificationClearBriefcase.NotificationClearAttrs attrs;

  /**
   * No null checks here: build() is the only caller shown and has already rejected unset fields.
   * equals and hashCode depend on that, since they dereference each field.
   */
  private AutoValue_NotificationClearBriefcase(
      String id,
      String rev,
      String ownerId,
      String type,
      Hidden hidden,
      long timestamp,
      NotificationClearBriefcase.NotificationClearAttrs attrs) {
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
  public NotificationClearBriefcase.NotificationClearAttrs attrs() {
    return attrs;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any NotificationClearBriefcase implementation and compares through its accessors, so
    // equality does not depend on the concrete class.
    if (o instanceof NotificationClearBriefcase) {
      NotificationClearBriefcase that = (NotificationClearBriefcase) o;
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
    // Multiplies by 1000003 before XORing in each field, so field order matters; int overflow
    // simply wraps.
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
    // Folds the 64-bit timestamp into the int. For 0x100000002, the high half 1 XORed with the
    // value leaves 3 in the low 32 bits, which the compound assignment keeps.
    h ^= (this.timestamp >>> 32) ^ this.timestamp;
    h *= 1000003;
    h ^= this.attrs.hashCode();
    return h;
  }

  @Override
  public NotificationClearBriefcase.Builder toBuilder() {
    return new AutoValue_NotificationClearBriefcase.Builder(this);
  }

  /**
   * Mutable collector of values. build() may be called repeatedly, and each call creates a new
   * record from whatever the fields hold at that moment.
   */
  public static final class Builder extends NotificationClearBriefcase.Builder {
    private String id;
    private String rev;
    private String ownerId;
    private String type;
    private Hidden hidden;
    /**
     * Boxed so that null means never set; a primitive long would default to 0, and build() could
     * not report timestamp as missing.
     */
    private Long timestamp;
    private NotificationClearBriefcase.NotificationClearAttrs attrs;
    public Builder() {
    }
    /**
     * Used by toBuilder(). All seven values come from an already built record, so build() succeeds
     * without any further setter call.
     */
    private Builder(NotificationClearBriefcase source) {
      this.id = source.id();
      this.rev = source.rev();
      this.ownerId = source.ownerId();
      this.type = source.type();
      this.hidden = source.hidden();
      this.timestamp = source.timestamp();
      this.attrs = source.attrs();
    }
    @Override
    public NotificationClearBriefcase.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public NotificationClearBriefcase.Builder rev(String rev) {
      if (rev == null) {
        throw new NullPointerException("Null rev");
      }
      this.rev = rev;
      return this;
    }
    @Override
    public NotificationClearBriefcase.Builder ownerId(String ownerId) {
      if (ownerId == null) {
        throw new NullPointerException("Null ownerId");
      }
      this.ownerId = ownerId;
      return this;
    }
    @Override
    public NotificationClearBriefcase.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public NotificationClearBriefcase.Builder hidden(Hidden hidden) {
      if (hidden == null) {
        throw new NullPointerException("Null hidden");
      }
      this.hidden = hidden;
      return this;
    }
    @Override
    public NotificationClearBriefcase.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }
    @Override
    public NotificationClearBriefcase.Builder attrs(
        NotificationClearBriefcase.NotificationClearAttrs attrs) {
      if (attrs == null) {
        throw new NullPointerException("Null attrs");
      }
      this.attrs = attrs;
      return this;
    }
    @Override
    public NotificationClearBriefcase build() {
      // Gathers every unset name before failing. A Builder given only id and rev throws "Missing
      // required properties: ownerId type hidden timestamp attrs". Each name begins with a space,
      // so an empty string means nothing is missing.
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
      // Unboxes timestamp here, which cannot throw because the check above ruled out null.
      return new AutoValue_NotificationClearBriefcase(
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
