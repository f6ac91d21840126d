/*
 * Skin tone choices from none and default through light to dark.
 */
package meeting.api;

public enum SkinTone {
    None,
    Default,
    Light,
    MediumLight,
    Medium,
    MediumDark,
    Dark
}
