/*
 * Pairs a non-null version and a non-null event string as a value object whose equality, hash and
 * text form depend on both fields.
 */
package com.brivivel.android.app.model.briefcase;

public final class AutoValue_NotificationClearBriefcase_NotificationClearAttrs extends NotificationClearBriefcase.NotificationClearAttrs {

  private final String version;
  private final String event;

  public AutoValue_NotificationClearBriefcase_NotificationClearAttrs(
      String version,
      String event) {
    // Checks run in parameter order, so when both arguments are null the exception names version.
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
    if (event == null) {
      throw new NullPointerException("Null event");
    }
    this.event = event;
  }

  @Override
  public String version() {
    return version;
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
    if (o instanceof NotificationClearBriefcase.NotificationClearAttrs) {
      NotificationClearBriefcase.NotificationClearAttrs that = (NotificationClearBriefcase.NotificationClearAttrs) o;
      return (this.version.equals(that.version()))
           && (this.event.equals(that.event()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, multiplies by 1000003, XORs in version, then multiplies again and XORs in
    // event. Swapping the two strings therefore usually changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= this.version.hashCode();
    h *= 1000003;
    h ^= this.event.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return new StringBuilder("NotificationClearAttrs{")
        .append("version=").append(version).append(", ")
        .append("event=").append(event)
        .append("}")
        .toString();
  }

}
