/*
 * Callback for an emoji reaction received from a user, identified by user id.
 */
package meeting.api;

public interface ReactionListener {
    void onReactionReceived(long userId, EmojiReaction reaction);
}
