/*
 * Immutable access state: an optional hash string, an access flag and a nested ViewState, with a
 * builder. access and viewState must be set before build, while accessHash may stay null.
 * toBuilder copies all three properties so a caller can change some and build a new state.
 */
package com.brivivel.android.app.data.reductor.meta;

public final class AutoValue_AccessSettings_State extends AccessSettings.State {

  private final String accessHash;
  private final boolean access;
  private final AccessSettings.ViewState viewState;

  /**
   * Private, so instances come only from build, which guarantees a non-null viewState.
   */
  private AutoValue_AccessSettings_State(
      String accessHash,
      boolean access,
      AccessSettings.ViewState viewState) {
    this.accessHash = accessHash;
    this.access = access;
    this.viewState = viewState;
  }

  @Override
  public String accessHash() {
    return accessHash;
  }

  @Override
  public boolean access() {
    return access;
  }

  @Override
  public AccessSettings.ViewState viewState() {
    return viewState;
  }

  @Override
  public String toString() {
    return "State{"
        + "accessHash=" + accessHash + ", "
        + "access=" + access + ", "
        + "viewState=" + viewState
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any AccessSettings.State, so equality depends on the three properties rather than
    // the concrete class.
    if (o instanceof AccessSettings.State) {
      AccessSettings.State that = (AccessSettings.State) o;
      // accessHash is compared null-aware, while viewState is dereferenced directly because build
      // rejects a null one.
      return ((this.accessHash == null) ? (that.accessHash() == null) : this.accessHash.equals(that.accessHash()))
           && (this.access == that.access())
           && (this.viewState.equals(that.viewState()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each property is mixed in order by multiplying by 1000003 and XORing, and a null hash
    // contributes 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (accessHash == null) ? 0 : accessHash.hashCode();
    h$ *= 1000003;
    h$ ^= access ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= viewState.hashCode();
    return h$;
  }

  @Override
  public AccessSettings.State.Builder toBuilder() {
    return new AutoValue_AccessSettings_State.Builder(this);
  }

  public static final class Builder extends AccessSettings.State.Builder {
    private String accessHash;
    /**
     * Boxed so that build can tell an unset flag apart from false.
     */
    private Boolean access;
    private AccessSettings.ViewState viewState;
    public Builder() {
    }
    private Builder(AccessSettings.State source) {
      this.accessHash = source.accessHash();
      this.access = source.access();
      this.viewState = source.viewState();
    }
    @Override
    public AccessSettings.State.Builder accessHash(String accessHash) {
      // Null is accepted because accessHash is optional.
      this.accessHash = accessHash;
      return this;
    }
    @Override
    public AccessSettings.State.Builder access(boolean access) {
      this.access = access;
      return this;
    }
    @Override
    public AccessSettings.State.Builder viewState(AccessSettings.ViewState viewState) {
      // A null viewState fails here at set time rather than later in build.
      if (viewState == null) {
        throw new NullPointerException("Null viewState");
      }
      this.viewState = viewState;
      return this;
    }
    @Override
    public AccessSettings.State build() {
      // Reports every missing required property at once. For example, a fresh builder with only
      // accessHash set fails with "Missing required properties: access viewState".
      if (this.access == null
          || this.viewState == null) {
        StringBuilder missing = new StringBuilder();
        if (this.access == null) {
          missing.append(" access");
        }
        if (this.viewState == null) {
          missing.append(" viewState");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_AccessSettings_State(
          this.accessHash,
          this.access,
          this.viewState);
    }
  }

}
