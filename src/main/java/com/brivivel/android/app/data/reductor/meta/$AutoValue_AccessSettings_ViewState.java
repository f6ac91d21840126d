/*
 * Abstract value holding a single checkAccess flag, with a builder. The class is abstract and has
 * a public constructor, so a subclass supplies the concrete type. Builder.build instantiates
 * AutoValue_AccessSettings_ViewState with the flag and returns it.
 */
package com.brivivel.android.app.data.reductor.meta;

public abstract class $AutoValue_AccessSettings_ViewState extends AccessSettings.ViewState {

  private final boolean checkAccess;

  public $AutoValue_AccessSettings_ViewState(
      boolean checkAccess) {
    this.checkAccess = checkAccess;
  }

  @Override
  public boolean checkAccess() {
    return checkAccess;
  }

  @Override
  public String toString() {
    return "ViewState{"
        + "checkAccess=" + checkAccess
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any AccessSettings.ViewState by its flag, so subclasses with the same flag
    // are equal.
    if (o instanceof AccessSettings.ViewState) {
      AccessSettings.ViewState that = (AccessSettings.ViewState) o;
      return (this.checkAccess == that.checkAccess());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // With one field the result is 1000003 ^ 1231 when the flag is true and 1000003 ^ 1237 when it
    // is false.
    h$ ^= checkAccess ? 1231 : 1237;
    return h$;
  }

  @Override
  public AccessSettings.ViewState.Builder toBuilder() {
    return new $AutoValue_AccessSettings_ViewState.Builder(this);
  }

  public static class Builder extends AccessSettings.ViewState.Builder {
    /**
     * Boxed so that build can detect a flag that was never set.
     */
    private Boolean checkAccess;
    public Builder() {
    }
    private Builder(AccessSettings.ViewState source) {
      this.checkAccess = source.checkAccess();
    }
    @Override
    public AccessSettings.ViewState.Builder checkAccess(boolean checkAccess) {
      this.checkAccess = checkAccess;
      return this;
    }
    @Override
    public AccessSettings.ViewState build() {
      if (this.checkAccess == null) {
        throw new IllegalStateException("Missing required properties: checkAccess");
      }
      // Builds the concrete subclass, since this abstract class cannot itself be instantiated.
      return new AutoValue_AccessSettings_ViewState(
          this.checkAccess);
    }
  }

}
