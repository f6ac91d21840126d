/*
 * Holds an immutable leaderboard view state: a loading flag, an optional error and an initialized
 * flag. The nested Builder, fresh or seeded by toBuilder(), is the only way to create one; build()
 * insists that both flags are set, while error may stay null. equals and hashCode compare and fold
 * the same three properties.
 */
package com.brivivel.android.app.data.reductor;

public final class AutoValue_Leaderboard_ViewState extends Leaderboard.ViewState {
  private final boolean isLoading;
  private final Throwable error;
  private final boolean isInitialized;
  private AutoValue_Leaderboard_ViewState(
      boolean isLoading, 
      Throwable error, 
      boolean isInitialized) {
    this.isLoading = isLoading;
    this.error = error;
    this.isInitialized = isInitialized;
  }
  @Override
  public boolean isLoading() {
    return isLoading;
  }
  @Override
  public Throwable error() {
    return error;
  }
  @Override
  public boolean isInitialized() {
    return isInitialized;
  }
  @Override
  public String toString() {
    return new StringBuilder("ViewState{")
          .append("isLoading=").append(isLoading)
          .append(", error=").append(error)
          .append(", isInitialized=").append(isInitialized)
          .append("}")
        .toString();
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Leaderboard.ViewState) {
      Leaderboard.ViewState that = (Leaderboard.ViewState) o;
      // error is compared null-safely; Throwable does not override equals, so unless a subclass
      // does, two view states are equal only when they hold the same exception instance, not
      // merely an equal message.
      return (this.isLoading == that.isLoading())
           && ((this.error == null) ? (that.error() == null) : this.error.equals(that.error()))
           && (this.isInitialized == that.isInitialized());
    }
    return false;
  }
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= isLoading ? 1231 : 1237;
    h *= 1000003;
    // A null error contributes 0, matching equals, which treats two null errors as equal.
    h ^= (error == null) ? 0 : error.hashCode();
    h *= 1000003;
    h ^= isInitialized ? 1231 : 1237;
    return h;
  }
  @Override
  public Leaderboard.ViewState.Builder toBuilder() {
    return new AutoValue_Leaderboard_ViewState.Builder(this);
  }
  public static final class Builder extends Leaderboard.ViewState.Builder {
    /**
     * Boxed flags let build() tell an unset flag (null) from false.
     */
    private Boolean isLoading;
    private Throwable error;
    private Boolean isInitialized;
    public Builder() {
    }
    private Builder(Leaderboard.ViewState source) {
      this.isLoading = source.isLoading();
      this.error = source.error();
      this.isInitialized = source.isInitialized();
    }
    @Override
    public Leaderboard.ViewState.Builder isLoading(boolean isLoading) {
      this.isLoading = isLoading;
      return this;
    }
    @Override
    public Leaderboard.ViewState.Builder error(Throwable error) {
      // No null check: passing null clears an error copied in by toBuilder().
      this.error = error;
      return this;
    }
    @Override
    public Leaderboard.ViewState.Builder isInitialized(boolean isInitialized) {
      this.isInitialized = isInitialized;
      return this;
    }
    @Override
    public Leaderboard.ViewState build() {
      // Checks only the two flags; e.g. an empty Builder given only error(e) fails with "Missing
      // required properties: isLoading isInitialized".
      String missing = "";
      if (isLoading == null) {
        missing += " isLoading";
      }
      if (isInitialized == null) {
        missing += " isInitialized";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Leaderboard_ViewState(
          this.isLoading,
          this.error,
          this.isInitialized);
    }
  }
}
