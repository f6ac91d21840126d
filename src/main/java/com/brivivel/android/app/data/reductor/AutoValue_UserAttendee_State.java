/*
 * Immutable pair of an optional attendee and a reloading flag, with a builder. Only reloading must
 * be set before build; attendee may be left null.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.attendee.Attendee;

public final class AutoValue_UserAttendee_State extends UserAttendee.State {

  private final Attendee attendee;
  private final boolean reloading;

  private AutoValue_UserAttendee_State(
      Attendee attendee,
      boolean reloading) {
    this.attendee = attendee;
    this.reloading = reloading;
  }

  @Override
  public Attendee attendee() {
    return attendee;
  }

  @Override
  public boolean reloading() {
    return reloading;
  }

  @Override
  public String toString() {
    return "State{"
        + "attendee=" + attendee + ", "
        + "reloading=" + reloading
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserAttendee.State) {
      UserAttendee.State that = (UserAttendee.State) o;
      // A null attendee equals only another null attendee, and a non-null one compares with
      // Attendee.equals.
      return ((this.attendee == null) ? (that.attendee() == null) : this.attendee.equals(that.attendee()))
           && (this.reloading == that.reloading());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null attendee hashes to 0, matching the null-aware equals.
    h$ ^= (attendee == null) ? 0 : attendee.hashCode();
    h$ *= 1000003;
    h$ ^= reloading ? 1231 : 1237;
    return h$;
  }

  @Override
  public UserAttendee.State.Builder toBuilder() {
    return new AutoValue_UserAttendee_State.Builder(this);
  }

  public static final class Builder extends UserAttendee.State.Builder {
    private Attendee attendee;
    /**
     * Boxed so that build can detect a builder that never set reloading.
     */
    private Boolean reloading;
    public Builder() {
    }
    private Builder(UserAttendee.State source) {
      this.attendee = source.attendee();
      this.reloading = source.reloading();
    }
    @Override
    public UserAttendee.State.Builder attendee(Attendee attendee) {
      // Null is accepted, so a copied builder can clear the attendee.
      this.attendee = attendee;
      return this;
    }
    @Override
    public UserAttendee.State.Builder reloading(boolean reloading) {
      this.reloading = reloading;
      return this;
    }
    @Override
    public UserAttendee.State build() {
      // reloading is the only required property, so the error message names it directly.
      if (this.reloading == null) {
        throw new IllegalStateException("Missing required properties: reloading");
      }
      return new AutoValue_UserAttendee_State(
          this.attendee,
          this.reloading);
    }
  }

}
