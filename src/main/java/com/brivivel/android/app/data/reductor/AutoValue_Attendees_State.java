/*
 * Holds an immutable snapshot of five attendee-screen values: the attendee list, a sorting string,
 * an optional cursor, the available filters and a view state. Instances come only from the nested
 * Builder, which starts either empty or seeded by toBuilder() from an existing state. A caller
 * changes a few fields and calls build() to get a new object, and the old instance's final fields
 * stay as they were. Every property except cursor must be non-null, and equals and hashCode
 * dereference those properties directly.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.github.evvemex.dexx.collection.List;

public final class AutoValue_Attendees_State extends Attendees.State {
  private final List<Attendee> attendees;
  private final String sorting;
  private final String cursor;
  private final AttendeeAvailableFilters attendeeAvailableFilters;
  private final Attendees.ViewState viewState;
  /**
   * Private, so build() is the only way in; it does no null checks because build() has already
   * rejected any missing required value before calling it.
   */
  private AutoValue_Attendees_State(
      List<Attendee> attendees, 
      String sorting, 
      String cursor, 
      AttendeeAvailableFilters attendeeAvailableFilters, 
      Attendees.ViewState viewState) {
    this.attendees = attendees;
    this.sorting = sorting;
    this.cursor = cursor;
    this.attendeeAvailableFilters = attendeeAvailableFilters;
    this.viewState = viewState;
  }
  @Override
  public List<Attendee> attendees() {
    return attendees;
  }
  @Override
  public String sorting() {
    return sorting;
  }
  @Override
  public String cursor() {
    return cursor;
  }
  @Override
  public AttendeeAvailableFilters attendeeAvailableFilters() {
    return attendeeAvailableFilters;
  }
  @Override
  public Attendees.ViewState viewState() {
    return viewState;
  }
  @Override
  public String toString() {
    return new StringBuilder("State{")
      .append("attendees=").append(attendees)
      .append(", sorting=").append(sorting)
      .append(", cursor=").append(cursor)
      .append(", attendeeAvailableFilters=").append(attendeeAvailableFilters)
      .append(", viewState=").append(viewState)
      .append("}")
      .toString();
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Attendees.State, not just this class, and compares through accessors; cursor is
    // the only property compared null-safely because it is the only one the builder lets stay
    // null.
    if (o instanceof Attendees.State) {
      Attendees.State that = (Attendees.State) o;
      return (this.attendees.equals(that.attendees()))
           && (this.sorting.equals(that.sorting()))
           && ((this.cursor == null) ? (that.cursor() == null) : this.cursor.equals(that.cursor()))
           && (this.attendeeAvailableFilters.equals(that.attendeeAvailableFilters()))
           && (this.viewState.equals(that.viewState()));
    }
    return false;
  }
  @Override
  public int hashCode() {
    // Folds each property into h by multiplying by 1000003 and XORing its hash, in declaration
    // order; a null cursor contributes 0. Adding or reordering properties changes every hash, and
    // any property compared in equals must also be folded in here.
    int h = 1;
    h *= 1000003;
    h ^= attendees.hashCode();
    h *= 1000003;
    h ^= sorting.hashCode();
    h *= 1000003;
    h ^= (cursor == null) ? 0 : cursor.hashCode();
    h *= 1000003;
    h ^= attendeeAvailableFilters.hashCode();
    h *= 1000003;
    h ^= viewState.hashCode();
    return h;
  }
  @Override
  public Attendees.State.Builder toBuilder() {
    // Starts a builder holding all five current values, so a caller replaces only what changes,
    // e.g. toBuilder().cursor(next).build() keeps the attendees, sorting, filters and view state.
    return new AutoValue_Attendees_State.Builder(this);
  }
  public static final class Builder extends Attendees.State.Builder {
    private List<Attendee> attendees;
    private String sorting;
    private String cursor;
    private AttendeeAvailableFilters attendeeAvailableFilters;
    private Attendees.ViewState viewState;
    public Builder() {
    }
    private Builder(Attendees.State source) {
      this.attendees = source.attendees();
      this.sorting = source.sorting();
      this.cursor = source.cursor();
      this.attendeeAvailableFilters = source.attendeeAvailableFilters();
      this.viewState = source.viewState();
    }
    @Override
    public Attendees.State.Builder attendees(List<Attendee> attendees) {
      if (attendees == null) {
        throw new NullPointerException("Null attendees");
      }
      this.attendees = attendees;
      return this;
    }
    @Override
    public Attendees.State.Builder sorting(String sorting) {
      if (sorting == null) {
        throw new NullPointerException("Null sorting");
      }
      this.sorting = sorting;
      return this;
    }
    @Override
    public Attendees.State.Builder cursor(String cursor) {
      // No null check: cursor is the one optional property, and passing null clears a cursor
      // copied in by toBuilder().
      this.cursor = cursor;
      return this;
    }
    @Override
    public Attendees.State.Builder attendeeAvailableFilters(AttendeeAvailableFilters attendeeAvailableFilters) {
      if (attendeeAvailableFilters == null) {
        throw new NullPointerException("Null attendeeAvailableFilters");
      }
      this.attendeeAvailableFilters = attendeeAvailableFilters;
      return this;
    }
    @Override
    public Attendees.State.Builder viewState(Attendees.ViewState viewState) {
      if (viewState == null) {
        throw new NullPointerException("Null viewState");
      }
      this.viewState = viewState;
      return this;
    }
    @Override
    public Attendees.State build() {
      // Collects every unset required property before failing, so one exception names them all;
      // with attendees and viewState unset the message is "Missing required properties: attendees
      // viewState". cursor is not checked.
      String missing = "";
      if (attendees == null) {
        missing += " attendees";
      }
      if (sorting == null) {
        missing += " sorting";
      }
      if (attendeeAvailableFilters == null) {
        missing += " attendeeAvailableFilters";
      }
      if (viewState == null) {
        missing += " viewState";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Attendees_State(
          this.attendees,
          this.sorting,
          this.cursor,
          this.attendeeAvailableFilters,
          this.viewState);
    }
  }
}
