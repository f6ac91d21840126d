/*
 * Wraps the flavor-specific app state, a single BuilderEvents.LocalEventsState, as a value object
 * built through a public constructor that rejects null.
 */
package com.brivivel.android.app.data.reductor.meta;

import app.common.util.CommonUtils;

import com.brivivel.android.app.data.reductor.BuilderEvents;

import java.util.Objects;

public final class AutoValue_FlavorAppState extends FlavorAppState {

  private final BuilderEvents.LocalEventsState yourEvents;

  public AutoValue_FlavorAppState(
      BuilderEvents.LocalEventsState yourEvents) {
    Objects.requireNonNull(yourEvents, "Null yourEvents");
    this.yourEvents = yourEvents;
  }

  @Override
  public BuilderEvents.LocalEventsState yourEvents() {
    return yourEvents;
  }

  @Override
  public String toString() {
    return CommonUtils.newBuilderWithString("FlavorAppState{")
        .append("yourEvents=")
        .append(yourEvents)
        .append("}")
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FlavorAppState) {
      FlavorAppState that = (FlavorAppState) o;
      // Equality depends wholly on yourEvents, so any FlavorAppState with an equal event state
      // counts as equal.
      return (this.yourEvents.equals(that.yourEvents()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The result is 1000003 XOR yourEvents.hashCode(), since h starts at 1 and only one field is
    // folded in.
    h ^= yourEvents.hashCode();
    return h;
  }

}
