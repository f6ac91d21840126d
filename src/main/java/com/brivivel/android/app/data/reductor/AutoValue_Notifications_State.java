/*
 * Immutable value for a notifications screen: a notification list, an unread count, a read mark, a
 * paging cursor, a has-next flag and a nested view state. It comes with a builder that assembles
 * it. Instances come only from Builder.build, which rejects any required property left unset.
 * toBuilder copies every property into a fresh builder, so a caller can change a few and build a
 * new state while the original stays as it was. Cursor is the only property that may be null, and
 * equals and hashCode treat it that way.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.notifications.Notification;
import com.github.evvemex.dexx.collection.List;

public final class AutoValue_Notifications_State extends Notifications.State {

  private final List<Notification> notifications;
  private final int unread;
  private final String readMark;
  private final String cursor;
  private final boolean hasNext;
  private final Notifications.ViewState viewState;

  /**
   * Private, so every instance passes through Builder.build, which has already ensured that
   * notifications, readMark and viewState are non-null.
   */
  private AutoValue_Notifications_State(
      List<Notification> notifications,
      int unread,
      String readMark,
      String cursor,
      boolean hasNext,
      Notifications.ViewState viewState) {
    this.notifications = notifications;
    this.unread = unread;
    this.readMark = readMark;
    this.cursor = cursor;
    this.hasNext = hasNext;
    this.viewState = viewState;
  }

  @Override
  public List<Notification> notifications() {
    return notifications;
  }

  @Override
  public int unread() {
    return unread;
  }

  @Override
  public String readMark() {
    return readMark;
  }

  @Override
  public String cursor() {
    return cursor;
  }

  @Override
  public boolean hasNext() {
    return hasNext;
  }

  @Override
  public Notifications.ViewState viewState() {
    return viewState;
  }

  @Override
  public String toString() {
    return "State{"
        + "notifications=" + notifications + ", "
        + "unread=" + unread + ", "
        + "readMark=" + readMark + ", "
        + "cursor=" + cursor + ", "
        + "hasNext=" + hasNext + ", "
        + "viewState=" + viewState
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matching on the parent type rather than this class lets any Notifications.State with equal
    // properties compare equal, whatever its concrete class.
    if (o instanceof Notifications.State) {
      Notifications.State that = (Notifications.State) o;
      // notifications, readMark and viewState are dereferenced directly because build guarantees
      // them non-null; only cursor needs the null-aware comparison.
      return (this.notifications.equals(that.notifications()))
           && (this.unread == that.unread())
           && (this.readMark.equals(that.readMark()))
           && ((this.cursor == null) ? (that.cursor() == null) : this.cursor.equals(that.cursor()))
           && (this.hasNext == that.hasNext())
           && (this.viewState.equals(that.viewState()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running hash by 1000003 and XORs in one property, so property order
    // changes the result. hasNext adds 1231 for true or 1237 for false, and a null cursor adds 0
    // to stay consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= notifications.hashCode();
    h$ *= 1000003;
    h$ ^= unread;
    h$ *= 1000003;
    h$ ^= readMark.hashCode();
    h$ *= 1000003;
    h$ ^= (cursor == null) ? 0 : cursor.hashCode();
    h$ *= 1000003;
    h$ ^= hasNext ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= viewState.hashCode();
    return h$;
  }

  @Override
  public Notifications.State.Builder toBuilder() {
    return new AutoValue_Notifications_State.Builder(this);
  }

  public static final class Builder extends Notifications.State.Builder {
    /**
     * The builder holds boxed Integer and Boolean fields so that null can mean "never set", which
     * build reports. A primitive would default to 0 or false and hide the omission.
     */
    private List<Notification> notifications;
    private Integer unread;
    private String readMark;
    private String cursor;
    private Boolean hasNext;
    private Notifications.ViewState viewState;
    public Builder() {
    }
    /**
     * Copies every property of an existing state, so calling build on an unchanged copy yields a
     * state equal to the source.
     */
    private Builder(Notifications.State source) {
      this.notifications = source.notifications();
      this.unread = source.unread();
      this.readMark = source.readMark();
      this.cursor = source.cursor();
      this.hasNext = source.hasNext();
      this.viewState = source.viewState();
    }
    @Override
    public Notifications.State.Builder notifications(List<Notification> notifications) {
      // Rejects null when the property is set, so the failure points at the caller that passed it
      // rather than surfacing later in build.
      if (notifications == null) {
        throw new NullPointerException("Null notifications");
      }
      this.notifications = notifications;
      return this;
    }
    @Override
    public Notifications.State.Builder unread(int unread) {
      this.unread = unread;
      return this;
    }
    @Override
    public Notifications.State.Builder readMark(String readMark) {
      if (readMark == null) {
        throw new NullPointerException("Null readMark");
      }
      this.readMark = readMark;
      return this;
    }
    @Override
    public Notifications.State.Builder cursor(String cursor) {
      // No null check here and none in build, so a builder that never sets cursor produces a state
      // with a null cursor.
      this.cursor = cursor;
      return this;
    }
    @Override
    public Notifications.State.Builder hasNext(boolean hasNext) {
      this.hasNext = hasNext;
      return this;
    }
    @Override
    public Notifications.State.Builder viewState(Notifications.ViewState viewState) {
      if (viewState == null) {
        throw new NullPointerException("Null viewState");
      }
      this.viewState = viewState;
      return this;
    }
    @Override
    public Notifications.State build() {
      // Gathers every missing name before throwing. For example, a builder with only notifications
      // and readMark set fails with "Missing required properties: unread hasNext viewState".
      if (this.notifications == null
          || this.unread == null
          || this.readMark == null
          || this.hasNext == null
          || this.viewState == null) {
        StringBuilder missing = new StringBuilder();
        if (this.notifications == null) {
          missing.append(" notifications");
        }
        if (this.unread == null) {
          missing.append(" unread");
        }
        if (this.readMark == null) {
          missing.append(" readMark");
        }
        if (this.hasNext == null) {
          missing.append(" hasNext");
        }
        if (this.viewState == null) {
          missing.append(" viewState");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // unread and hasNext are unboxed here, which is safe from NullPointerException only because
      // the check above returned early on null.
      return new AutoValue_Notifications_State(
          this.notifications,
          this.unread,
          this.readMark,
          this.cursor,
          this.hasNext,
          this.viewState);
    }
  }

}
