/*
 * Immutable value recording whether notifications are loading, a long lastFailedRequest and an
 * optional Throwable error, together with a builder. Builder.build requires loading and
 * lastFailedRequest but leaves error optional. toBuilder lets a caller derive a modified copy
 * without touching the original.
 */
package com.brivivel.android.app.data.reductor;

public final class AutoValue_Notifications_ViewState extends Notifications.ViewState {

  private final boolean loading;
  private final long lastFailedRequest;
  private final Throwable error;

  private AutoValue_Notifications_ViewState(
      boolean loading,
      long lastFailedRequest,
      Throwable error) {
    this.loading = loading;
    this.lastFailedRequest = lastFailedRequest;
    this.error = error;
  }

  @Override
  public boolean loading() {
    return loading;
  }

  @Override
  public long lastFailedRequest() {
    return lastFailedRequest;
  }

  @Override
  public Throwable error() {
    return error;
  }

  @Override
  public String toString() {
    return "ViewState{"
        + "loading=" + loading + ", "
        + "lastFailedRequest=" + lastFailedRequest + ", "
        + "error=" + error
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Notifications.ViewState, so equality depends on the three properties rather than
    // on the concrete class.
    if (o instanceof Notifications.ViewState) {
      Notifications.ViewState that = (Notifications.ViewState) o;
      return (this.loading == that.loading())
           && (this.lastFailedRequest == that.lastFailedRequest())
           && ((this.error == null) ? (that.error() == null) : this.error.equals(that.error()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= loading ? 1231 : 1237;
    h$ *= 1000003;
    // Folds the 64-bit value into 32 bits by XORing its high and low halves. For example, 1L << 32
    // contributes 1.
    h$ ^= (int) ((lastFailedRequest >>> 32) ^ lastFailedRequest);
    h$ *= 1000003;
    h$ ^= (error == null) ? 0 : error.hashCode();
    return h$;
  }

  @Override
  public Notifications.ViewState.Builder toBuilder() {
    return new AutoValue_Notifications_ViewState.Builder(this);
  }

  public static final class Builder extends Notifications.ViewState.Builder {
    /**
     * The fields are boxed so that build can tell an unset flag or value apart from false or 0.
     */
    private Boolean loading;
    private Long lastFailedRequest;
    private Throwable error;
    public Builder() {
    }
    private Builder(Notifications.ViewState source) {
      this.loading = source.loading();
      this.lastFailedRequest = source.lastFailedRequest();
      this.error = source.error();
    }
    @Override
    public Notifications.ViewState.Builder loading(boolean loading) {
      this.loading = loading;
      return this;
    }
    @Override
    public Notifications.ViewState.Builder lastFailedRequest(long lastFailedRequest) {
      this.lastFailedRequest = lastFailedRequest;
      return this;
    }
    @Override
    public Notifications.ViewState.Builder error(Throwable error) {
      // Accepts null, which clears any previous error on a copied builder.
      this.error = error;
      return this;
    }
    @Override
    public Notifications.ViewState build() {
      // error is not required, so only loading and lastFailedRequest are checked.
      if (this.loading == null
          || this.lastFailedRequest == null) {
        StringBuilder missing = new StringBuilder();
        if (this.loading == null) {
          missing.append(" loading");
        }
        if (this.lastFailedRequest == null) {
          missing.append(" lastFailedRequest");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Notifications_ViewState(
          this.loading,
          this.lastFailedRequest,
          this.error);
    }
  }

}
