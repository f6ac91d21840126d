/*
 * Callback notified with the new MediaSettings when settings change.
 */
package meeting.api;

public interface SettingsListener {
    void onSettingsChanged(MediaSettings settings);
}
