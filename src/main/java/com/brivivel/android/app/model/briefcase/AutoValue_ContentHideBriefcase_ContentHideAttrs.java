/*
 * Holds one non-null content identifier as a value object. The constructor rejects null, and
 * equals, hashCode and toString all depend only on contentId, so two instances with the same
 * identifier behave as one in sets and maps.
 */
package com.brivivel.android.app.model.briefcase;

public final class AutoValue_ContentHideBriefcase_ContentHideAttrs extends ContentHideBriefcase.ContentHideAttrs {

  private final String contentId;

  public AutoValue_ContentHideBriefcase_ContentHideAttrs(
      String contentId) {
    if (contentId == null) {
      throw new NullPointerException("Null contentId");
    }
    this.contentId = contentId;
  }

  @Override
  public String contentId() {
    return contentId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any ContentHideAttrs implementation through its accessor, not only this class.
    if (o instanceof ContentHideBriefcase.ContentHideAttrs) {
      ContentHideBriefcase.ContentHideAttrs that = (ContentHideBriefcase.ContentHideAttrs) o;
      return (this.contentId.equals(that.contentId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For contentId "a" (hashCode 97) this gives 1000003 ^ 97 = 999970.
    int h = 1;
    h *= 1000003;
    h ^= this.contentId.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return new StringBuilder("ContentHideAttrs{")
        .append("contentId=").append(contentId)
        .append("}")
        .toString();
  }

}
