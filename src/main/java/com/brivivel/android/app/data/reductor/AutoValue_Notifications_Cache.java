/*
 * Holds an immutable snapshot of notifications: the list, an unread count, a readMark string, an
 * optional cursor and a hasNext flag. The public constructor is the only way to create one and
 * rejects a null list or readMark, while cursor may be null. The JsonProperty annotations set the
 * JSON key Jackson uses for each accessor.
 */
package com.brivivel.android.app.data.reductor;

import com.brivivel.android.app.model.notifications.Notification;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class AutoValue_Notifications_Cache extends Notifications.Cache {
  private final List<Notification> notifications;
  private final int unread;
  private final String readMark;
  private final String cursor;
  private final boolean hasNext;
  public AutoValue_Notifications_Cache(
      List<Notification> notifications, 
      int unread, 
      String readMark, 
      String cursor, 
      boolean hasNext) {
    // equals and hashCode dereference notifications and readMark without checks, so a null is
    // refused here; unread and hasNext are primitives and cannot be null.
    if (notifications == null) {
      throw new NullPointerException("Null notifications");
    }
    this.notifications = notifications;
    this.unread = unread;
    if (readMark == null) {
      throw new NullPointerException("Null readMark");
    }
    this.readMark = readMark;
    this.cursor = cursor;
    this.hasNext = hasNext;
  }
  @JsonProperty(value = "notifications")
  @Override
  public List<Notification> notifications() {
    return notifications;
  }
  @JsonProperty(value = "unread")
  @Override
  public int unread() {
    return unread;
  }
  @JsonProperty(value = "readMark")
  @Override
  public String readMark() {
    return readMark;
  }
  @JsonProperty(value = "cursor")
  @Override
  public String cursor() {
    return cursor;
  }
  @JsonProperty(value = "hasNext")
  @Override
  public boolean hasNext() {
    return hasNext;
  }
  @Override
  public String toString() {
    return new StringBuilder("Cache{")
          .append("notifications=").append(notifications)
          .append(", unread=").append(unread)
          .append(", readMark=").append(readMark)
          .append(", cursor=").append(cursor)
          .append(", hasNext=").append(hasNext)
          .append("}")
        .toString();
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Notifications.Cache) {
      Notifications.Cache that = (Notifications.Cache) o;
      // cursor alone is compared null-safely, since the constructor lets it be null.
      return (this.notifications.equals(that.notifications()))
           && (this.unread == that.unread())
           && (this.readMark.equals(that.readMark()))
           && ((this.cursor == null) ? (that.cursor() == null) : this.cursor.equals(that.cursor()))
           && (this.hasNext == that.hasNext());
    }
    return false;
  }
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= notifications.hashCode();
    h *= 1000003;
    // The int count is XORed in directly as its own hash, e.g. an unread of 3 flips the low two
    // bits of h.
    h ^= unread;
    h *= 1000003;
    h ^= readMark.hashCode();
    h *= 1000003;
    h ^= (cursor == null) ? 0 : cursor.hashCode();
    h *= 1000003;
    h ^= hasNext ? 1231 : 1237;
    return h;
  }
}
