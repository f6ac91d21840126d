/*
 * Value type for an advertisement record. It holds identity strings (type, id, rev, target id),
 * nested attribute, entity, schedule, publish and move-to-top objects, a hidden object, a creation
 * date and an int placeholder icon. The class is abstract: its Builder collects values one setter
 * at a time, and build() hands them to the AutoValue_Advertisement subclass through the public
 * constructor. Every reference field except scheduledAt is required, and the setters, the
 * constructor and build() reject null for those fields, so equals, hashCode and toString treat
 * scheduledAt as the only null case. toBuilder() copies an existing Advertisement into a fresh
 * Builder for making modified copies.
 */
package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.model.Hidden;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public abstract class $AutoValue_Advertisement extends Advertisement {

  private final String type;

  private final String id;

  private final String rev;

  private final String targetId;

  private final Advertisement.AdAttrs attrs;

  private final Hidden hidden;

  private final Date createdAt;

  private final Advertisement.Entities entities;

  private final Advertisement.ScheduledAt scheduledAt;

  private final Advertisement.Publish publish;

  private final Advertisement.MoveToTop moveTop;

  /**
   * A primitive int, so it gets no null check, and zero is accepted like any other value.
   */
  private final int targetPlaceholderIcon;

  /**
   * Checks each required argument before storing it, in parameter order. When several are null the
   * exception names the first one; for example, a null id and a null rev give "Null id".
   */
  public $AutoValue_Advertisement(
      String type,
      String id,
      String rev,
      String targetId,
      Advertisement.AdAttrs attrs,
      Hidden hidden,
      Date createdAt,
      Advertisement.Entities entities,
      Advertisement.ScheduledAt scheduledAt,
      Advertisement.Publish publish,
      Advertisement.MoveToTop moveTop,
      int targetPlaceholderIcon) {
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (rev == null) {
      throw new NullPointerException("Null rev");
    }
    this.rev = rev;
    if (targetId == null) {
      throw new NullPointerException("Null targetId");
    }
    this.targetId = targetId;
    if (attrs == null) {
      throw new NullPointerException("Null attrs");
    }
    this.attrs = attrs;
    if (hidden == null) {
      throw new NullPointerException("Null hidden");
    }
    this.hidden = hidden;
    if (createdAt == null) {
      throw new NullPointerException("Null createdAt");
    }
    this.createdAt = createdAt;
    if (entities == null) {
      throw new NullPointerException("Null entities");
    }
    this.entities = entities;
    // scheduledAt is the one optional field, so it is stored without a check.
    this.scheduledAt = scheduledAt;
    if (publish == null) {
      throw new NullPointerException("Null publish");
    }
    this.publish = publish;
    if (moveTop == null) {
      throw new NullPointerException("Null moveTop");
    }
    this.moveTop = moveTop;
    this.targetPlaceholderIcon = targetPlaceholderIcon;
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
  public String rev() {
    return rev;
  }

  /**
   * Maps targetId to the JSON key target rather than to the accessor name.
   */
  @JsonProperty("target")
  @Override
  public String targetId() {
    return targetId;
  }

  @Override
  public Advertisement.AdAttrs attrs() {
    return attrs;
  }

  @Override
  public Hidden hidden() {
    return hidden;
  }

  @Override
  public Date createdAt() {
    return createdAt;
  }

  @Override
  public Advertisement.Entities entities() {
    return entities;
  }

  @Override
  public Advertisement.ScheduledAt scheduledAt() {
    return scheduledAt;
  }

  @Override
  public Advertisement.Publish publish() {
    return publish;
  }

  @Override
  public Advertisement.MoveToTop moveTop() {
    return moveTop;
  }

  @Override
  public int targetPlaceholderIcon() {
    return targetPlaceholderIcon;
  }

  @Override
  public String toString() {
    return "Advertisement{"
        + "type=" + type + ", "
        + "id=" + id + ", "
        + "rev=" + rev + ", "
        + "targetId=" + targetId + ", "
        + "attrs=" + attrs + ", "
        + "hidden=" + hidden + ", "
        + "createdAt=" + createdAt + ", "
        + "entities=" + entities + ", "
        + "scheduledAt=" + scheduledAt + ", "
        + "publish=" + publish + ", "
        + "moveTop=" + moveTop + ", "
        + "targetPlaceholderIcon=" + targetPlaceholderIcon
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Advertisement implementation and reads its values through the accessors, so a
    // different subclass with the same values compares equal.
    if (o instanceof Advertisement) {
      Advertisement that = (Advertisement) o;
      // All twelve fields must match. scheduledAt is compared null-safely, with two nulls counting
      // as equal, while the required fields are dereferenced directly because the constructor
      // forbids null for them.
      return (this.type.equals(that.type()))
           && (this.id.equals(that.id()))
           && (this.rev.equals(that.rev()))
           && (this.targetId.equals(that.targetId()))
           && (this.attrs.equals(that.attrs()))
           && (this.hidden.equals(that.hidden()))
           && (this.createdAt.equals(that.createdAt()))
           && (this.entities.equals(that.entities()))
           && ((this.scheduledAt == null) ? (that.scheduledAt() == null) : this.scheduledAt.equals(that.scheduledAt()))
           && (this.publish.equals(that.publish()))
           && (this.moveTop.equals(that.moveTop()))
           && (this.targetPlaceholderIcon == that.targetPlaceholderIcon());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds in each of the twelve fields in declaration order: multiply by 1000003, then XOR in
    // the field's hash. Any field added to equals must be added here too, so that equal objects
    // keep equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= rev.hashCode();
    h$ *= 1000003;
    h$ ^= targetId.hashCode();
    h$ *= 1000003;
    h$ ^= attrs.hashCode();
    h$ *= 1000003;
    h$ ^= hidden.hashCode();
    h$ *= 1000003;
    h$ ^= createdAt.hashCode();
    h$ *= 1000003;
    h$ ^= entities.hashCode();
    h$ *= 1000003;
    // A null scheduledAt contributes 0, which matches equals treating two nulls as equal.
    h$ ^= (scheduledAt == null) ? 0 : scheduledAt.hashCode();
    h$ *= 1000003;
    h$ ^= publish.hashCode();
    h$ *= 1000003;
    h$ ^= moveTop.hashCode();
    h$ *= 1000003;
    // The int is XORed in as is, so an icon value of 0 leaves the running hash unchanged at this
    // step.
    h$ ^= targetPlaceholderIcon;
    return h$;
  }

  @Override
  public Advertisement.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Each setter returns this for chaining. build() can be called more than once and creates a new
   * object each time from the current values.
   */
  public static class Builder extends Advertisement.Builder {
    private String type;
    private String id;
    private String rev;
    private String targetId;
    private Advertisement.AdAttrs attrs;
    private Hidden hidden;
    private Date createdAt;
    private Advertisement.Entities entities;
    private Advertisement.ScheduledAt scheduledAt;
    private Advertisement.Publish publish;
    private Advertisement.MoveToTop moveTop;
    /**
     * A boxed Integer, so build() can detect that targetPlaceholderIcon was never set; a plain int
     * field could not show that.
     */
    private Integer targetPlaceholderIcon;
    public Builder() {
    }
    /**
     * Used by toBuilder(). It pulls every value through the source's accessors, including a
     * scheduledAt that may be null.
     */
    private Builder(Advertisement source) {
      this.type = source.type();
      this.id = source.id();
      this.rev = source.rev();
      this.targetId = source.targetId();
      this.attrs = source.attrs();
      this.hidden = source.hidden();
      this.createdAt = source.createdAt();
      this.entities = source.entities();
      this.scheduledAt = source.scheduledAt();
      this.publish = source.publish();
      this.moveTop = source.moveTop();
      this.targetPlaceholderIcon = source.targetPlaceholderIcon();
    }
    /**
     * Setters for required fields throw on the call that passes null, so the failure points at the
     * caller rather than at build().
     */
    @Override
    public Advertisement.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public Advertisement.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public Advertisement.Builder rev(String rev) {
      if (rev == null) {
        throw new NullPointerException("Null rev");
      }
      this.rev = rev;
      return this;
    }
    @Override
    public Advertisement.Builder targetId(String targetId) {
      if (targetId == null) {
        throw new NullPointerException("Null targetId");
      }
      this.targetId = targetId;
      return this;
    }
    @Override
    public Advertisement.Builder attrs(Advertisement.AdAttrs attrs) {
      if (attrs == null) {
        throw new NullPointerException("Null attrs");
      }
      this.attrs = attrs;
      return this;
    }
    @Override
    public Advertisement.Builder hidden(Hidden hidden) {
      if (hidden == null) {
        throw new NullPointerException("Null hidden");
      }
      this.hidden = hidden;
      return this;
    }
    @Override
    public Advertisement.Builder createdAt(Date createdAt) {
      if (createdAt == null) {
        throw new NullPointerException("Null createdAt");
      }
      this.createdAt = createdAt;
      return this;
    }
    @Override
    public Advertisement.Builder entities(Advertisement.Entities entities) {
      if (entities == null) {
        throw new NullPointerException("Null entities");
      }
      this.entities = entities;
      return this;
    }
    /**
     * No null check here, so passing null clears a previously set schedule.
     */
    @Override
    public Advertisement.Builder scheduledAt(Advertisement.ScheduledAt scheduledAt) {
      this.scheduledAt = scheduledAt;
      return this;
    }
    @Override
    public Advertisement.Builder publish(Advertisement.Publish publish) {
      if (publish == null) {
        throw new NullPointerException("Null publish");
      }
      this.publish = publish;
      return this;
    }
    @Override
    public Advertisement.Builder moveTop(Advertisement.MoveToTop moveTop) {
      if (moveTop == null) {
        throw new NullPointerException("Null moveTop");
      }
      this.moveTop = moveTop;
      return this;
    }
    @Override
    public Advertisement.Builder targetPlaceholderIcon(int targetPlaceholderIcon) {
      this.targetPlaceholderIcon = targetPlaceholderIcon;
      return this;
    }
    @Override
    public Advertisement build() {
      // scheduledAt is left out of this check because it may stay null. targetPlaceholderIcon is
      // included because its boxed field stays null until its setter runs, even though the value
      // is an int.
      if (this.type == null
          || this.id == null
          || this.rev == null
          || this.targetId == null
          || this.attrs == null
          || this.hidden == null
          || this.createdAt == null
          || this.entities == null
          || this.publish == null
          || this.moveTop == null
          || this.targetPlaceholderIcon == null) {
        StringBuilder missing = new StringBuilder();
        if (this.type == null) {
          missing.append(" type");
        }
        if (this.id == null) {
          missing.append(" id");
        }
        if (this.rev == null) {
          missing.append(" rev");
        }
        if (this.targetId == null) {
          missing.append(" targetId");
        }
        if (this.attrs == null) {
          missing.append(" attrs");
        }
        if (this.hidden == null) {
          missing.append(" hidden");
        }
        if (this.createdAt == null) {
          missing.append(" createdAt");
        }
        if (this.entities == null) {
          missing.append(" entities");
        }
        if (this.publish == null) {
          missing.append(" publish");
        }
        if (this.moveTop == null) {
          missing.append(" moveTop");
        }
        if (this.targetPlaceholderIcon == null) {
          missing.append(" targetPlaceholderIcon");
        }
        // The message lists every missing property, each preceded by a space. For example, a
        // builder with only type and id set reports rev, targetId, attrs, hidden, createdAt,
        // entities, publish, moveTop and targetPlaceholderIcon.
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // targetPlaceholderIcon is unboxed here; the check above ensures it is not null.
      return new AutoValue_Advertisement(
          this.type,
          this.id,
          this.rev,
          this.targetId,
          this.attrs,
          this.hidden,
          this.createdAt,
          this.entities,
          this.scheduledAt,
          this.publish,
          this.moveTop,
          this.targetPlaceholderIcon);
    }
  }

}
