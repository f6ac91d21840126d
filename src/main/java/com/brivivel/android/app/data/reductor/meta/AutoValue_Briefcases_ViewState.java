/*
 * Wraps a single sync flag for the briefcase view, with a builder that must have sync set before
 * build() succeeds.
 */
package com.brivivel.android.app.data.reductor.meta;

import app.common.util.CommonUtils;

public final class AutoValue_Briefcases_ViewState extends Briefcases.ViewState {

  private final boolean sync;

  private AutoValue_Briefcases_ViewState(
      boolean sync) {
    this.sync = sync;
  }

  @Override
  public boolean sync() {
    return sync;
  }

  @Override
  public String toString() {
    return CommonUtils.appendBooleanAndString(CommonUtils.newBuilderWithString("ViewState{sync="), sync, "}");
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Briefcases.ViewState) {
      Briefcases.ViewState that = (Briefcases.ViewState) o;
      return (this.sync == that.sync());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Worked example: h starts at 1 and becomes 1000003. XOR with 1231 gives 1001100 when sync is
    // true, and XOR with 1237 gives 1001110 when it is false.
    h ^= sync ? 1231 : 1237;
    return h;
  }

  public static final class Builder extends Briefcases.ViewState.Builder {
    /**
     * Boxed Boolean so an unset flag stays null and build() can reject it. false is a valid set
     * value.
     */
    private Boolean sync;
    public Builder() {
    }
    @Override
    public Briefcases.ViewState.Builder sync(boolean sync) {
      this.sync = sync;
      return this;
    }
    @Override
    public Briefcases.ViewState build() {
      if (this.sync == null) {
        throw new IllegalStateException("Missing required properties: sync");
      }
      return new AutoValue_Briefcases_ViewState(
          this.sync);
    }
  }

}
