/*
 * Holds one day as an id, a date and its list of Session values, all required to be non-null by
 * the constructor. toString, equals and hashCode use those three properties, and equals accepts
 * any Day implementation with equal values.
 */
package com.brivivel.android.app.model.features.items;

import java.util.List;

import org.threeten.bp.LocalDate;

public abstract class $$AutoValue_Day extends Day {

  private final String id;

  private final LocalDate date;

  private final List<Session> sessions;

  public $$AutoValue_Day(
      String id,
      LocalDate date,
      List<Session> sessions) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (date == null) {
      throw new NullPointerException("Null date");
    }
    this.date = date;
    if (sessions == null) {
      throw new NullPointerException("Null sessions");
    }
    this.sessions = sessions;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public LocalDate date() {
    return date;
  }

  @Override
  public List<Session> sessions() {
    return sessions;
  }

  @Override
  public String toString() {
    return "Day{"
        + "id=" + id + ", "
        + "date=" + date + ", "
        + "sessions=" + sessions
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Day) {
      Day that = (Day) o;
      return (this.id.equals(that.id()))
           && (this.date.equals(that.date()))
           && (this.sessions.equals(that.sessions()));
    }
    return false;
  }

  /**
   * Mixes id, date and sessions with the same multiply-by-1000003-then-XOR steps that equals
   * compares, so equal days hash alike.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.date.hashCode();
    h *= 1000003;
    h ^= this.sessions.hashCode();
    return h;
  }

}
