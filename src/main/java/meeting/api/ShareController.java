package meeting.api;

import us.zoom.androidlib.util.IListener;
import us.zoom.sdk.ShareSettingType;

/**
 * Share control entry point; listeners added here receive the share callbacks below.
 */
public interface ShareController {
    /**
     * Add Listener.
     *
     * @param listener {@link Listener}.
     */
    void addListener(Listener listener);

    /**
     * Remove Listener.
     *
     * @param listener {@link Listener}.
     */
    void removeListener(Listener listener);

    boolean isOtherSharing();

    /**
     * Share callbacks, each keyed by a meeting user ID.
     */
    public interface Listener extends IListener {
        void onShareActiveUser(long userId);

        void onShareUserReceivingStatus(long userId);

        void onShareSettingTypeChanged(ShareSettingType type);
    }
}
