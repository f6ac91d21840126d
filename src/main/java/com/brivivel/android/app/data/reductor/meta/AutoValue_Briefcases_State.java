/*
 * Holds an immutable pair of a briefcase list and a Briefcases.ViewState, plus a builder that
 * creates the pair or, through toBuilder(), copies an existing state for a changed rebuild. Both
 * fields are required: the setters reject null and build() throws when either was never set.
 * Because of that, equals and hashCode dereference both fields without null checks.
 */
package com.brivivel.android.app.data.reductor.meta;

import app.common.util.CommonUtils;

import com.brivivel.android.app.model.briefcase.Briefcase;

import java.util.List;
import java.util.Objects;

public final class AutoValue_Briefcases_State extends Briefcases.State {

  private final List<Briefcase> briefcases;
  private final Briefcases.ViewState viewState;

  private AutoValue_Briefcases_State(
      List<Briefcase> briefcases,
      Briefcases.ViewState viewState) {
    this.briefcases = briefcases;
    this.viewState = viewState;
  }

  @Override
  public List<Briefcase> briefcases() {
    return briefcases;
  }

  @Override
  public Briefcases.ViewState viewState() {
    return viewState;
  }

  @Override
  public String toString() {
    return CommonUtils.newBuilderWithString("State{")
        .append("briefcases=")
        .append(briefcases)
        .append(", ")
        .append("viewState=")
        .append(viewState)
        .append("}")
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Briefcases.State) {
      Briefcases.State that = (Briefcases.State) o;
      // The list compares by content through List.equals and the view state through its own
      // equals, against any Briefcases.State implementation.
      return (this.briefcases.equals(that.briefcases()))
           && (this.viewState.equals(that.viewState()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Uses the list's content hash, so two states holding equal lists in the same order hash
    // alike.
    h ^= briefcases.hashCode();
    h *= 1000003;
    h ^= viewState.hashCode();
    return h;
  }

  @Override
  public Briefcases.State.Builder toBuilder() {
    return new AutoValue_Briefcases_State.Builder(this);
  }

  public static final class Builder extends Briefcases.State.Builder {
    private List<Briefcase> briefcases;
    private Briefcases.ViewState viewState;
    public Builder() {
    }
    /**
     * Copies both fields from the source so that toBuilder() callers can replace one, for example
     * only viewState, and keep the other.
     */
    private Builder(Briefcases.State source) {
      this.briefcases = source.briefcases();
      this.viewState = source.viewState();
    }
    @Override
    public Briefcases.State.Builder briefcases(List<Briefcase> briefcases) {
      Objects.requireNonNull(briefcases, "Null briefcases");
      this.briefcases = briefcases;
      return this;
    }
    @Override
    public Briefcases.State.Builder viewState(Briefcases.ViewState viewState) {
      Objects.requireNonNull(viewState, "Null viewState");
      this.viewState = viewState;
      return this;
    }
    @Override
    public Briefcases.State build() {
      // With neither setter called, the buffer becomes " briefcases viewState" and the thrown
      // message names both fields at once.
      StringBuilder missing = new StringBuilder();
      if (this.briefcases == null) {
        missing.append(" briefcases");
      }
      if (this.viewState == null) {
        missing.append(" viewState");
      }
      if (missing.length() > 0) {
        throw new IllegalStateException(CommonUtils.concatWithBuilder("Missing required properties:", missing));
      }
      return new AutoValue_Briefcases_State(
          this.briefcases,
          this.viewState);
    }
  }

}
