/*
 * Immutable group of four int values: background, foreground, text and subtitle. Only background
 * and foreground are Jackson properties; text and subtitle carry @JsonIgnore. All four take part
 * in equals and hashCode.
 */
package com.brivivel.android.app.data.reductor.meta;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class AutoValue_AppearanceSettings_Colors extends AppearanceSettings.Colors {

  private final int background;
  private final int foreground;
  private final int text;
  private final int subtitle;

  public AutoValue_AppearanceSettings_Colors(
      int background,
      int foreground,
      int text,
      int subtitle) {
    this.background = background;
    this.foreground = foreground;
    this.text = text;
    this.subtitle = subtitle;
  }

  /**
   * Fixes the Jackson property name independently of the method name.
   */
  @JsonProperty("background")
  @Override
  public int background() {
    return background;
  }

  @JsonProperty("foreground")
  @Override
  public int foreground() {
    return foreground;
  }

  /**
   * Excluded from Jackson, yet still compared in equals. Two Colors that differ only in text or
   * subtitle therefore serialize alike but are not equal.
   */
  @JsonIgnore
  @Override
  public int text() {
    return text;
  }

  @JsonIgnore
  @Override
  public int subtitle() {
    return subtitle;
  }

  @Override
  public String toString() {
    return "Colors{"
        + "background=" + background + ", "
        + "foreground=" + foreground + ", "
        + "text=" + text + ", "
        + "subtitle=" + subtitle
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AppearanceSettings.Colors) {
      AppearanceSettings.Colors that = (AppearanceSettings.Colors) o;
      return (this.background == that.background())
           && (this.foreground == that.foreground())
           && (this.text == that.text())
           && (this.subtitle == that.subtitle());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each int is XORed in directly after multiplying the running hash by 1000003, so swapping two
    // values usually changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= background;
    h$ *= 1000003;
    h$ ^= foreground;
    h$ *= 1000003;
    h$ ^= text;
    h$ *= 1000003;
    h$ ^= subtitle;
    return h$;
  }

}
