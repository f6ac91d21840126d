/*
 * Immutable ScheduleAttrs value made of an event, a session and an integer reminder. Event and
 * session must be non-null at construction, which lets equals, hashCode and toString use them
 * without null guards.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

import java.util.Objects;

public final class AutoValue_ScheduleAttrs extends ScheduleAttrs {
  private final String event;
  private final String session;
  /**
   * A primitive, so it has no unset state, and equals compares it with ==.
   */
  private final int reminder;

  public AutoValue_ScheduleAttrs(
      String event,
      String session,
      int reminder) {
    this.event = Objects.requireNonNull(event, "Null event");
    this.session = Objects.requireNonNull(session, "Null session");
    this.reminder = reminder;
  }

  @Override
  public String event() {
    return this.event;
  }

  @Override
  public String session() {
    return this.session;
  }

  @Override
  public int reminder() {
    return this.reminder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ScheduleAttrs) {
      ScheduleAttrs that = (ScheduleAttrs) o;
      return (this.event.equals(that.event()))
           && (this.session.equals(that.session()))
           && (this.reminder == that.reminder());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.event.hashCode();
    h *= 1000003;
    h ^= this.session.hashCode();
    h *= 1000003;
    // The int reminder is xored in directly as its own hash; a reminder of 5 flips bits 0 and 2 of
    // the running value.
    h ^= this.reminder;
    return h;
  }

  @Override
  public String toString() {
    return "ScheduleAttrs{"
        + "event=" + this.event + ", "
        + "session=" + this.session + ", "
        + "reminder=" + this.reminder
        + "}";
  }
}
