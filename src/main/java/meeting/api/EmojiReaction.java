package meeting.api;

/**
 * Reaction kinds; None means no reaction rather than a missing value.
 */
public enum EmojiReaction {
    /**< No reaction .*/
    None,
    /**< Clap reaction .*/
    Clap,
    /**< Thumb Up reaction .*/
    Thumbsup,
    /**< Heart reaction .*/
    Heart,
    /**< Joy reaction .*/
    Joy,
    /**< Open Mouth reaction .*/
    Openmouth,
    /**< Tada reaction .*/
    Tada
}
