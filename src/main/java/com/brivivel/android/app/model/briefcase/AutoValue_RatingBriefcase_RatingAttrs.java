/*
 * Carries one rating's details: target type and id, a float rate, a comment, an anonymous flag and
 * an event. The constructor rejects null for each of the four strings, while rate and anonymous
 * are primitives with no range check. equals, hashCode and toString cover all six fields.
 */
package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_RatingBriefcase_RatingAttrs extends RatingBriefcase.RatingAttrs {

  private final String targetType;
  private final String targetId;
  private final float rate;
  private final String comment;
  private final boolean anonymous;
  private final String event;

  public AutoValue_RatingBriefcase_RatingAttrs(
      String targetType,
      String targetId,
      float rate,
      String comment,
      boolean anonymous,
      String event) {
    // Checks go in parameter order, so the first null string names the exception; rate and
    // anonymous are stored as given.
    if (targetType == null) {
      throw new NullPointerException("Null targetType");
    }
    this.targetType = targetType;
    if (targetId == null) {
      throw new NullPointerException("Null targetId");
    }
    this.targetId = targetId;
    this.rate = rate;
    if (comment == null) {
      throw new NullPointerException("Null comment");
    }
    this.comment = comment;
    this.anonymous = anonymous;
    if (event == null) {
      throw new NullPointerException("Null event");
    }
    this.event = event;
  }

  @Override
  public String targetType() {
    return targetType;
  }

  @Override
  public String targetId() {
    return targetId;
  }

  @Override
  public float rate() {
    return rate;
  }

  @Override
  public String comment() {
    return comment;
  }

  /**
   * Annotated so Jackson uses the property name isAnonymous instead of one derived from the method
   * name.
   */
  @Override
  @JsonProperty("isAnonymous")
  public boolean anonymous() {
    return anonymous;
  }

  @Override
  public String event() {
    return event;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RatingBriefcase.RatingAttrs) {
      RatingBriefcase.RatingAttrs that = (RatingBriefcase.RatingAttrs) o;
      // rate is compared by bit pattern: two NaN rates count as equal, while 0.0f and -0.0f do
      // not, matching how hashCode mixes the same bits.
      return (this.targetType.equals(that.targetType()))
           && (this.targetId.equals(that.targetId()))
           && (Float.floatToIntBits(this.rate) == Float.floatToIntBits(that.rate()))
           && (this.comment.equals(that.comment()))
           && (this.anonymous == that.anonymous())
           && (this.event.equals(that.event()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.targetType.hashCode();
    h *= 1000003;
    h ^= this.targetId.hashCode();
    h *= 1000003;
    h ^= Float.floatToIntBits(this.rate);
    h *= 1000003;
    h ^= this.comment.hashCode();
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h ^= this.anonymous ? 1231 : 1237;
    h *= 1000003;
    h ^= this.event.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return new StringBuilder("RatingAttrs{")
        .append("targetType=").append(targetType).append(", ")
        .append("targetId=").append(targetId).append(", ")
        .append("rate=").append(rate).append(", ")
        .append("comment=").append(comment).append(", ")
        .append("anonymous=").append(anonymous).append(", ")
        .append("event=").append(event)
        .append("}")
        .toString();
  }

}
