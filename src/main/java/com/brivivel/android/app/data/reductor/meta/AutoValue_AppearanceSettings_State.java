/*
 * Holds an immutable snapshot of appearance settings (colors, a hasData flag and an optional
 * Appearance) and the builder used to create or change it. Instances come only from
 * Builder.build(), because the constructor is private. toBuilder() seeds a new Builder with the
 * current values, so a caller can change one field and build a new copy. equals and hashCode use
 * every field, and appearance may be null.
 */
package com.brivivel.android.app.data.reductor.meta;

import app.common.util.CommonUtils;

import com.brivivel.android.app.model.config.Appearance;

import java.util.Objects;

public final class AutoValue_AppearanceSettings_State extends AppearanceSettings.State {

  private final AppearanceSettings.Colors colors;
  private final boolean hasData;
  private final Appearance appearance;

  private AutoValue_AppearanceSettings_State(
      AppearanceSettings.Colors colors,
      boolean hasData,
      Appearance appearance) {
    this.colors = colors;
    this.hasData = hasData;
    this.appearance = appearance;
  }

  @Override
  public AppearanceSettings.Colors colors() {
    return colors;
  }

  @Override
  public boolean hasData() {
    return hasData;
  }

  @Override
  public Appearance appearance() {
    return appearance;
  }

  @Override
  public String toString() {
    return CommonUtils.newBuilderWithString("State{")
        .append("colors=")
        .append(colors)
        .append(", ")
        .append("hasData=")
        .append(hasData)
        .append(", ")
        .append("appearance=")
        .append(appearance)
        .append("}")
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AppearanceSettings.State) {
      AppearanceSettings.State that = (AppearanceSettings.State) o;
      // Compares through the other object's accessors, so any AppearanceSettings.State with equal
      // values counts as equal, not only this class. colors is dereferenced without a null check
      // because build() never lets it be null.
      return (this.colors.equals(that.colors()))
           && (this.hasData == that.hasData())
           && ((this.appearance == null) ? (that.appearance() == null) : this.appearance.equals(that.appearance()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is folded in by multiplying by 1000003 and then XORing, so field order changes
    // the result. hasData uses the Boolean.hashCode values 1231 and 1237, and a null appearance
    // contributes 0.
    h *= 1000003;
    h ^= colors.hashCode();
    h *= 1000003;
    h ^= hasData ? 1231 : 1237;
    h *= 1000003;
    h ^= (appearance == null) ? 0 : appearance.hashCode();
    return h;
  }

  @Override
  public AppearanceSettings.State.Builder toBuilder() {
    return new AutoValue_AppearanceSettings_State.Builder(this);
  }

  public static final class Builder extends AppearanceSettings.State.Builder {
    private AppearanceSettings.Colors colors;
    /**
     * Boxed so that null means the flag was never set, which lets build() tell an unset flag apart
     * from false.
     */
    private Boolean hasData;
    private Appearance appearance;
    public Builder() {
    }
    private Builder(AppearanceSettings.State source) {
      this.colors = source.colors();
      this.hasData = source.hasData();
      this.appearance = source.appearance();
    }
    @Override
    public AppearanceSettings.State.Builder colors(AppearanceSettings.Colors colors) {
      // A null colors fails here at once, so build() reports colors missing only when this setter
      // was never called.
      Objects.requireNonNull(colors, "Null colors");
      this.colors = colors;
      return this;
    }
    @Override
    public AppearanceSettings.State.Builder hasData(boolean hasData) {
      this.hasData = hasData;
      return this;
    }
    @Override
    public AppearanceSettings.State.Builder appearance(Appearance appearance) {
      this.appearance = appearance;
      return this;
    }
    @Override
    public AppearanceSettings.State build() {
      // Collects the name of every unset required field. With neither colors nor hasData set, the
      // buffer reads " colors hasData" and one exception lists both. appearance is optional and is
      // not checked.
      StringBuilder missing = new StringBuilder();
      if (this.colors == null) {
        missing.append(" colors");
      }
      if (this.hasData == null) {
        missing.append(" hasData");
      }
      if (missing.length() > 0) {
        throw new IllegalStateException(CommonUtils.concatWithBuilder("Missing required properties:", missing));
      }
      return new AutoValue_AppearanceSettings_State(
          this.colors,
          this.hasData,
          this.appearance);
    }
  }

}
