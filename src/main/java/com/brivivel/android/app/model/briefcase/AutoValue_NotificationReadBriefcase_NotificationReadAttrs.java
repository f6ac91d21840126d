/*
 * Wraps a single non-null version string as a value object; equals, hashCode and toString depend
 * only on that field.
 */
package com.brivivel.android.app.model.briefcase;

public final class AutoValue_NotificationReadBriefcase_NotificationReadAttrs extends NotificationReadBriefcase.NotificationReadAttrs {

  private final String version;

  public AutoValue_NotificationReadBriefcase_NotificationReadAttrs(
      String version) {
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public String version() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any NotificationReadAttrs implementation with an equal version() compares equal, not only
    // this class.
    if (o instanceof NotificationReadBriefcase.NotificationReadAttrs) {
      NotificationReadBriefcase.NotificationReadAttrs that = (NotificationReadBriefcase.NotificationReadAttrs) o;
      return (this.version.equals(that.version()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For version "a" (hashCode 97) the result is 1000003 ^ 97 = 999970.
    int h = 1;
    h *= 1000003;
    h ^= this.version.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return new StringBuilder("NotificationReadAttrs{")
        .append("version=").append(version)
        .append("}")
        .toString();
  }

}
