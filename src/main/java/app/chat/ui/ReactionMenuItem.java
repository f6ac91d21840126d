/*
 * Contract for a menu entry exposing id, priority, timestamp, title.
 */
package app.chat.ui;

public interface ReactionMenuItem {
    int getId();
    int getPriority();
    long getTimeStamp();
    String getTitle();
}
