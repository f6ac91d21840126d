/*
 * Immutable holder of a required Colors value and an optional Appearance. Its accessors are
 * annotated so that Jackson exposes them as "colors" and "appearance". The public constructor
 * enforces that colors is non-null, and equals and hashCode cover both properties.
 */
package com.brivivel.android.app.data.reductor.meta;

import com.brivivel.android.app.model.config.Appearance;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_AppearanceSettings_Cache extends AppearanceSettings.Cache {

  private final AppearanceSettings.Colors colors;
  private final Appearance appearance;

  public AutoValue_AppearanceSettings_Cache(
      AppearanceSettings.Colors colors,
      Appearance appearance) {
    // Only colors is checked; appearance may be null, and equals and hashCode handle that case.
    if (colors == null) {
      throw new NullPointerException("Null colors");
    }
    this.colors = colors;
    this.appearance = appearance;
  }

  /**
   * Fixes the Jackson property name, so renaming the method does not change the serialized name.
   */
  @JsonProperty("colors")
  @Override
  public AppearanceSettings.Colors colors() {
    return colors;
  }

  @JsonProperty("appearance")
  @Override
  public Appearance appearance() {
    return appearance;
  }

  @Override
  public String toString() {
    return "Cache{"
        + "colors=" + colors + ", "
        + "appearance=" + appearance
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AppearanceSettings.Cache) {
      AppearanceSettings.Cache that = (AppearanceSettings.Cache) o;
      // colors is compared directly because the constructor rejects null, while appearance uses
      // the null-aware form.
      return (this.colors.equals(that.colors()))
           && ((this.appearance == null) ? (that.appearance() == null) : this.appearance.equals(that.appearance()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= colors.hashCode();
    h$ *= 1000003;
    h$ ^= (appearance == null) ? 0 : appearance.hashCode();
    return h$;
  }

}
