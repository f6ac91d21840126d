/*
 * Holds the user's profile, which may be null, together with a reloading flag, and a builder that
 * creates the state or, via toBuilder(), copies it. Only reloading is required: build() throws
 * when it was never set, while an unset profile ends up null.
 */
package com.brivivel.android.app.data.reductor.meta;

import app.common.util.CommonUtils;

import com.brivivel.android.app.model.profile.Profile;

public final class AutoValue_UserProfile_State extends UserProfile.State {

  private final Profile profile;
  private final boolean reloading;

  private AutoValue_UserProfile_State(
      Profile profile,
      boolean reloading) {
    this.profile = profile;
    this.reloading = reloading;
  }

  @Override
  public Profile profile() {
    return profile;
  }

  @Override
  public boolean reloading() {
    return reloading;
  }

  @Override
  public String toString() {
    return CommonUtils.appendBooleanAndString(CommonUtils.newBuilderWithString("State{profile=")
         .append(profile)
         .append(", reloading="), reloading, "}");
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserProfile.State) {
      UserProfile.State that = (UserProfile.State) o;
      // A null profile equals only another null profile. reloading compares as a plain boolean.
      return ((this.profile == null) ? (that.profile() == null) : this.profile.equals(that.profile()))
           && (this.reloading == that.reloading());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null profile contributes 0, so a state without a profile hashes by reloading alone.
    h ^= (profile == null) ? 0 : profile.hashCode();
    h *= 1000003;
    h ^= reloading ? 1231 : 1237;
    return h;
  }

  @Override
  public UserProfile.State.Builder toBuilder() {
    return new AutoValue_UserProfile_State.Builder(this);
  }

  public static final class Builder extends UserProfile.State.Builder {
    private Profile profile;
    /**
     * Boxed so build() can tell a never-set flag from false.
     */
    private Boolean reloading;
    public Builder() {
    }
    private Builder(UserProfile.State source) {
      this.profile = source.profile();
      this.reloading = source.reloading();
    }
    @Override
    public UserProfile.State.Builder profile(Profile profile) {
      this.profile = profile;
      return this;
    }
    @Override
    public UserProfile.State.Builder reloading(boolean reloading) {
      this.reloading = reloading;
      return this;
    }
    @Override
    public UserProfile.State build() {
      // profile is not checked, so new Builder().reloading(false).build() yields a state with a
      // null profile.
      if (this.reloading == null) {
        throw new IllegalStateException("Missing required properties: reloading");
      }
      return new AutoValue_UserProfile_State(
          this.profile,
          this.reloading);
    }
  }

}
