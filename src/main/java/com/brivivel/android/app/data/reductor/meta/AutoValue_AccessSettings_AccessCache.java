/*
 * Immutable pair of an optional access hash string and an access flag, with value-based equals and
 * hashCode. The public constructor performs no null check, so accessHash may be null, and there is
 * no builder.
 */
package com.brivivel.android.app.data.reductor.meta;

public final class AutoValue_AccessSettings_AccessCache extends AccessSettings.AccessCache {

  private final String accessHash;
  private final boolean access;

  public AutoValue_AccessSettings_AccessCache(
      String accessHash,
      boolean access) {
    this.accessHash = accessHash;
    this.access = access;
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
  public String toString() {
    return "AccessCache{"
        + "accessHash=" + accessHash + ", "
        + "access=" + access
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AccessSettings.AccessCache) {
      AccessSettings.AccessCache that = (AccessSettings.AccessCache) o;
      // A null accessHash equals only another null one, and a non-null hash compares with
      // String.equals.
      return ((this.accessHash == null) ? (that.accessHash() == null) : this.accessHash.equals(that.accessHash()))
           && (this.access == that.access());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A null hash contributes 0, keeping hashCode consistent with equals.
    h$ ^= (accessHash == null) ? 0 : accessHash.hashCode();
    h$ *= 1000003;
    h$ ^= access ? 1231 : 1237;
    return h$;
  }

}
