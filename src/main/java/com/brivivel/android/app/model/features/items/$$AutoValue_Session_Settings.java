/*
 * Holds an immutable settings value: a time zone, two feature strings, a track list and two flags,
 * with equals, hashCode and toString covering all six. The constructor rejects null for the four
 * object properties with a NullPointerException that names the property; the two booleans need no
 * check.
 */
package com.brivivel.android.app.model.features.items;

import java.util.List;

import org.threeten.bp.ZoneId;

public abstract class $$AutoValue_Session_Settings extends Session.Settings {
  private final ZoneId zoneId;
  private final String featureId;
  private final String featureName;
  /**
   * Stored as the list passed in, so the caller's later changes to it show through trackList() and
   * affect equals and hashCode.
   */
  private final List<Track> trackList;
  private final boolean multiTracks;
  private final boolean personalized;

  public $$AutoValue_Session_Settings(
      ZoneId zoneId,
      String featureId,
      String featureName,
      List<Track> trackList,
      boolean multiTracks,
      boolean personalized) {
    if (zoneId == null) {
      throw new NullPointerException("Null zoneId");
    }
    this.zoneId = zoneId;
    if (featureId == null) {
      throw new NullPointerException("Null featureId");
    }
    this.featureId = featureId;
    if (featureName == null) {
      throw new NullPointerException("Null featureName");
    }
    this.featureName = featureName;
    if (trackList == null) {
      throw new NullPointerException("Null trackList");
    }
    this.trackList = trackList;
    this.multiTracks = multiTracks;
    this.personalized = personalized;
  }

  @Override
  public ZoneId zoneId() {
    return zoneId;
  }

  @Override
  public String featureId() {
    return featureId;
  }

  @Override
  public String featureName() {
    return featureName;
  }

  @Override
  public List<Track> trackList() {
    return trackList;
  }

  @Override
  public boolean multiTracks() {
    return multiTracks;
  }

  @Override
  public boolean personalized() {
    return personalized;
  }

  @Override
  public String toString() {
    return "Settings{"
        + "zoneId=" + zoneId + ", "
        + "featureId=" + featureId + ", "
        + "featureName=" + featureName + ", "
        + "trackList=" + trackList + ", "
        + "multiTracks=" + multiTracks + ", "
        + "personalized=" + personalized
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Session.Settings and compares through its accessors, with the two booleans
    // compared by ==.
    if (o instanceof Session.Settings) {
      Session.Settings that = (Session.Settings) o;
      return (this.zoneId.equals(that.zoneId()))
          && (this.featureId.equals(that.featureId()))
          && (this.featureName.equals(that.featureName()))
          && (this.trackList.equals(that.trackList()))
          && (this.multiTracks == that.multiTracks())
          && (this.personalized == that.personalized());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.zoneId.hashCode();
    h *= 1000003;
    h ^= this.featureId.hashCode();
    h *= 1000003;
    h ^= this.featureName.hashCode();
    h *= 1000003;
    h ^= this.trackList.hashCode();
    h *= 1000003;
    // Booleans mix in 1231 for true and 1237 for false, the same values Boolean.hashCode uses. For
    // example, with multiTracks true, h is multiplied by 1000003 and then XOR-ed with 1231.
    h ^= multiTracks ? 1231 : 1237;
    h *= 1000003;
    h ^= personalized ? 1231 : 1237;
    return h;
  }
}
