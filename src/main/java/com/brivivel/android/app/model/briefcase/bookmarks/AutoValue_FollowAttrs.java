/*
 * Immutable value holding a follow bookmark's attributes: an event, a target id, a follow type and
 * an optional target object. The constructor rejects null for every field except target, so
 * equals, hashCode and toString treat target as the only nullable field and use the other three
 * directly.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.data.Followable;

import java.util.Objects;

public final class AutoValue_FollowAttrs extends FollowAttrs {
  private final String event;
  private final String targetId;
  private final FollowType followType;
  /**
   * May be null, since the constructor leaves it unchecked.
   */
  private final Followable target;

  public AutoValue_FollowAttrs(
      String event,
      String targetId,
      FollowType followType,
      Followable target) {
    this.event = Objects.requireNonNull(event, "Null event");
    this.targetId = Objects.requireNonNull(targetId, "Null targetId");
    this.followType = Objects.requireNonNull(followType, "Null followType");
    this.target = target;
  }

  @Override
  public String event() {
    return this.event;
  }

  @Override
  public String targetId() {
    return this.targetId;
  }

  @Override
  public FollowType followType() {
    return this.followType;
  }

  @Override
  public Followable target() {
    return this.target;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any FollowAttrs, not just this class, and compares through the other object's
    // accessors; two null targets count as equal.
    if (o instanceof FollowAttrs) {
      FollowAttrs that = (FollowAttrs) o;
      return (this.event.equals(that.event()))
           && (this.targetId.equals(that.targetId()))
           && (this.followType.equals(that.followType()))
           && (this.target == null ? that.target() == null : this.target.equals(that.target()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.event.hashCode();
    h *= 1000003;
    h ^= this.targetId.hashCode();
    h *= 1000003;
    h ^= this.followType.hashCode();
    h *= 1000003;
    // A null target contributes 0, so the multiply-then-xor chain still runs over all four fields.
    h ^= (this.target == null) ? 0 : this.target.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "FollowAttrs{"
        + "event=" + this.event + ", "
        + "targetId=" + this.targetId + ", "
        + "followType=" + this.followType + ", "
        + "target=" + this.target
        + "}";
  }
}
