/*
 * Keeps the local emoji pack in step with the version the messenger reports as JSON.
 * checkUpgradePkg compares that version with the one stored under common_emoji_version. When they
 * differ, it downloads to a fixed cache file and registers listener. The listener matches results
 * by downloadTaskId, unpacks that same file into the shared emoji set and stores the reported
 * version, so later checks skip the download until the reported version changes.
 */
package app.emoji2;

import app.camera2.AppContext2;
import app.emoji.CommonEmojiHelper;
import app.im.util.ChatUtils;
import lib.android.base.emoji.model.EmojiShortcuts;
import app.util2.AppUtils;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.PreferenceUtil;

import java.io.File;

import org.json.JSONObject;

import us.zoom.androidlib.util.ZMLog;

/**
 * Checks for an emoji pack version other than the installed one (the first one too), downloads it
 * into the cache directory, and installs it when the download for the recorded task id reports success.
 */
public final class EmojiDownloadHandler
        extends app.emoji.EmojiDownloadHandler {
    /**
     * Id returned by the last started download. checkUpgradePkg sets it and the listener compares
     * against it, so once a newer task starts, results for any earlier task are ignored.
     */
    public String downloadTaskId;

    @Override
    public final void startPolling() {
        // Dropping any pending post first keeps repeated calls from queueing several runs of
        // pollTask.
        handler.removeCallbacks(pollTask);
        handler.post(pollTask);
    }

    public ZoomMessengerUI.IZoomMessengerUIListener listener =
            new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public final void Indicate_DownloadFileByUrlIml(String downloadFileId, int downloadResult) {
                    if (AppUtils.stringEquals(downloadFileId, downloadTaskId)) {
                        // A result of 0 is treated as success; any other value skips the install
                        // and goes straight to unregistering the listener.
                        if (0 == downloadResult) {
                            EmojiShortcuts emojiSet = CommonEmojiHelper.getInstance().emojiSet;
                            boolean result = emojiSet
                                    .unpack(AppUtil.getCachePath() + File.separator + "emojione.zip");
                            if (result) {
                                // The set is reloaded only after a successful install, so it
                                // reflects the new files; the panels' categories are built from it.
                                emojiSet.reload(AppContext2.getContext());
                                CommonEmojiHelper.getInstance().initConfEmojiSet();
                            }
                            if (result) {
                                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                                if (zoomMessenger == null) {
                                    return;
                                }
                                // The version is re-read from the messenger rather than carried
                                // over from checkUpgradePkg. Saving it is what makes the next
                                // check compare equal and skip the download.
                                String jsonEmojiVersion = zoomMessenger.emojiVersionGetJsonStr();
                                if (AppUtils.isEmpty(jsonEmojiVersion)) {
                                    return;
                                }
                                try {
                                    JSONObject root = new JSONObject(jsonEmojiVersion);
                                    String newVersion = root.getJSONObject("emojione").optString("version");
                                    if (AppUtils.isEmpty(newVersion)) {
                                        return;
                                    }
                                    PreferenceUtil.saveStringValue("common_emoji_version", newVersion);
                                } catch (Exception exception) {
                                    ZMLog.i("PTDownloadEmojiHandler", "Indicate_DownloadFileByUrlIml failed",
                                            exception);
                                }
                            }
                        }
                        // A failed download or a failed unpack also reaches here, so the listener
                        // stops receiving results for this task.
                        ZoomMessengerUI.getInstance().removeListener(listener);
                    }
                }
            };

    public final void checkUpgradePkg() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        String jsonEmojiVersion = zoomMessenger.emojiVersionGetJsonStr();
        if (AppUtils.isEmpty(jsonEmojiVersion)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(jsonEmojiVersion);
            // getJSONObject throws when the nested object is absent, and the catch only logs it.
            // optString gives an empty string for a missing version, which returns without
            // downloading.
            String newVersion = root.getJSONObject("emojione").optString("version");
            if (AppUtils.isEmpty(newVersion)) {
                return;
            }
            // Before any install the stored value is null, which differs from every non-empty
            // version, so the first check downloads. For example, stored 3.1 and reported 4.0
            // start a download, while equal strings return here.
            String oldVersion = PreferenceUtil.readStringValue("common_emoji_version", null);
            if (AppUtils.stringEquals(oldVersion, newVersion)) {
                return;
            }
            // The target path must match the one the listener unpacks, and the returned task id is
            // kept so the listener can match its result.
            downloadTaskId = zoomMessenger.downloadFileByUrl(
                    ChatUtils.getEmojiPackUrl(newVersion),
                    AppUtil.getCachePath() + File.separator + "emojione.zip", true);
            // An empty id means no download was started, so no listener is registered.
            if (!AppUtils.isEmpty(downloadTaskId)) {
                ZoomMessengerUI.getInstance().addListener(listener);
            }
        } catch (Exception exception) {
            ZMLog.i("PTDownloadEmojiHandler", "checkUpgradePkg failed", exception);
        }
    }
}
