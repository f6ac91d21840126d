/*
 * Accepts a ReactionListener to be notified of emoji reactions.
 */
package meeting.api;

public interface EventTarget {
    void setEvent(ReactionListener listener);
}
