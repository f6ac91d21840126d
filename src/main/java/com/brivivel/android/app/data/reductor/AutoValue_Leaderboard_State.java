/*
 * Holds an immutable leaderboard state made of a java.util.List of LeaderboardAttendee items and a
 * Leaderboard.ViewState. Instances come only from the nested Builder, fresh or via toBuilder(),
 * and build() requires both properties, so equals and hashCode can call them without null checks.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.attendee.LeaderboardAttendee;

import java.util.List;

public final class AutoValue_Leaderboard_State extends Leaderboard.State {
  private final List<LeaderboardAttendee> items;
  private final Leaderboard.ViewState viewState;
  /**
   * Private; reached only from build(), after both values are known to be non-null.
   */
  private AutoValue_Leaderboard_State(
      List<LeaderboardAttendee> items, 
      Leaderboard.ViewState viewState) {
    this.items = items;
    this.viewState = viewState;
  }
  @Override
  public List<LeaderboardAttendee> items() {
    return items;
  }
  @Override
  public Leaderboard.ViewState viewState() {
    return viewState;
  }
  @Override
  public String toString() {
    return new StringBuilder("State{")
      .append("items=").append(items)
      .append(", viewState=").append(viewState)
      .append("}")
      .toString();
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Leaderboard.State and compares through its accessors, so two implementations
    // with equal items and view state are equal.
    if (o instanceof Leaderboard.State) {
      Leaderboard.State that = (Leaderboard.State) o;
      return (this.items.equals(that.items()))
           && (this.viewState.equals(that.viewState()));
    }
    return false;
  }
  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each property's hash in order; the list's own hashCode
    // decides how the items contribute.
    int h = 1;
    h *= 1000003;
    h ^= items.hashCode();
    h *= 1000003;
    h ^= viewState.hashCode();
    return h;
  }
  @Override
  public Leaderboard.State.Builder toBuilder() {
    // Seeds a builder with both current values, e.g. toBuilder().viewState(loadingState).build()
    // keeps the same items.
    return new AutoValue_Leaderboard_State.Builder(this);
  }
  public static final class Builder extends Leaderboard.State.Builder {
    private List<LeaderboardAttendee> items;
    private Leaderboard.ViewState viewState;
    public Builder() {
    }
    private Builder(Leaderboard.State source) {
      this.items = source.items();
      this.viewState = source.viewState();
    }
    @Override
    public Leaderboard.State.Builder items(List<LeaderboardAttendee> items) {
      if (items == null) {
        throw new NullPointerException("Null items");
      }
      this.items = items;
      return this;
    }
    @Override
    public Leaderboard.State.Builder viewState(Leaderboard.ViewState viewState) {
      if (viewState == null) {
        throw new NullPointerException("Null viewState");
      }
      this.viewState = viewState;
      return this;
    }
    @Override
    public Leaderboard.State build() {
      // Lists every missing property, e.g. "Missing required properties: items viewState" from an
      // empty Builder.
      String missing = "";
      if (items == null) {
        missing += " items";
      }
      if (viewState == null) {
        missing += " viewState";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Leaderboard_State(
          this.items,
          this.viewState);
    }
  }
}
