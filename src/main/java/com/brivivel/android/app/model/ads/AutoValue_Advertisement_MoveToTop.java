/*
 * Wraps a required list of dates that is serialized under the JSON key at. The constructor rejects
 * a null list, and equality and hashing both delegate to that list.
 */
package com.brivivel.android.app.model.ads;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

public final class AutoValue_Advertisement_MoveToTop extends Advertisement.MoveToTop {

  private final List<Date> dates;

  public AutoValue_Advertisement_MoveToTop(
      List<Date> dates) {
    if (dates == null) {
      throw new NullPointerException("Null dates");
    }
    this.dates = dates;
  }

  @JsonProperty("at")
  @Override
  public List<Date> dates() {
    return dates;
  }

  @Override
  public String toString() {
    return "MoveToTop{"
        + "dates=" + dates
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Advertisement.MoveToTop) {
      Advertisement.MoveToTop that = (Advertisement.MoveToTop) o;
      // List equality depends on order, so the same dates in a different order make two values
      // unequal.
      return (this.dates.equals(that.dates()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= dates.hashCode();
    return h$;
  }

}
