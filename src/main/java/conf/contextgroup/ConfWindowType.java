package conf.contextgroup;

/**
 * Type of window managed in conference.
 */
public enum ConfWindowType {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    Dialog,
    View,
    Tip,
    Texture,
    Context,
    Immersive,
    Main_Thumbnail
}
