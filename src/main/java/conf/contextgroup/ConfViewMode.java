package conf.contextgroup;

/**
 * Mode of conference view.
 */
public enum ConfViewMode {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    CONF_MAIN,
    CONF_PLIST,
    CONF_NORMAL
}
