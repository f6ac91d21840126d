package common.ui.base.emoji.model;

/** One of the meeting's own emojis (the type the emoji panel's click host is told of). */
public class ZoomEmoji {
}
