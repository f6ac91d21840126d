/*
 * Process-wide emoji helper: it loads the installed emoji set, marks emoji runs in text with
 * spans, and installs or removes the emoji package. When AppContext2 reports conf mode there is no
 * downloader, and install or uninstall requests go to the other process through
 * PtBroadcastReceiver; otherwise DownloadManager fetches the package and EmojiDownloadHandler
 * polls it. getInstance builds the singleton, resumes any pending download, builds the conf subset
 * when a set is installed, and restores recent emojis from preferences. Install, progress and
 * removal events reach the registered listeners and update the shared state field.
 */
package app.emoji;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import app.camera2.AppContext2;
import app.camera2.AppHandlers;
import app.emoji2.EmojiDownloadHandler;
import app.emoji2.FrequentlyUsedEmojiHandler;
import app.broadcast.PtBroadcastReceiver;
import app.ipc.data.IpcData;
import app.im.util.ChatUtils;

import com.brivivel.zoom.R;
import com.google.gson.Gson;
import com.belrozo.videobox.confapp.meeting.reaction.ZmConfEmojiSet;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.EmojiSizeSpans;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import lib.android.base.emoji.model.EmojiCategory;
import lib.android.base.emoji.model.EmojiDownloader;
import lib.android.base.emoji.model.EmojiEditListener;
import lib.android.base.emoji.model.EmojiIndex;
import lib.android.base.emoji.model.EmojiItem;
import lib.android.base.emoji.model.EmojiSpannable;
import app.util2.AppUtils;

import us.zoom.androidlib.util.ZMLog;

public final class CommonEmojiHelper {
    /**
     * Created lazily by getInstance under the class lock, so reading the field directly can still
     * give null.
     */
    public static CommonEmojiHelper instance;
    /**
     * Set by initConfEmojiSet; OPERATE_NONE is the starting value and is restored by
     * onEmojiRemoved and by uninstallEmoji in conf mode.
     */
    private static final int OPERATE_INSTALLED = 100;
    private static final int OPERATE_NONE = -1;
    /**
     * Notified on progress, install and removal; as a HashSet it ignores a listener added twice,
     * and its call order is unspecified.
     */
    public HashSet<EmojiEditListener> listeners = new HashSet<>();
    /**
     * Besides the two constants, setState can store any progress value passed to it.
     */
    public int state = OPERATE_NONE;
    public final ConfEmojiSet emojiSet;
    /**
     * Null in conf mode; installEmoji and uninstallEmoji skip all download work then, and other
     * code casts a non-null value to EmojiDownloadHandler.
     */
    public final EmojiDownloader downloader;
    public final EmojiRecentStore recentStore;

    /**
     * Only chooses the implementations for the current mode; loading the set and restoring recent
     * emojis happen in getInstance, so an object built here directly starts with an unloaded set.
     */
    public CommonEmojiHelper() {
        boolean useConfEmojiSet = AppContext2.getInstance().isConf();
        emojiSet = new ConfEmojiSet();
        ZMLog.f("CommonEmojiHelper", "new CommonEmojiHelper start isConf=%b", useConfEmojiSet);
        if (useConfEmojiSet) {
            downloader = null;
            recentStore = new FrequentEmojiReceiver();
        } else {
            downloader = new EmojiDownloadHandler();
            recentStore = new FrequentlyUsedEmojiHandler();
        }
        ZMLog.f("CommonEmojiHelper", "new CommonEmojiHelper end isConf=%b", useConfEmojiSet);
    }

    public static synchronized CommonEmojiHelper getInstance() {
        if (instance == null) {
            CommonEmojiHelper helper = new CommonEmojiHelper();
            // The instance is published before any loading, so refreshRecent, which itself calls
            // getInstance, gets this same object back on the same thread instead of building a
            // second one.
            instance = helper;
            boolean useConfEmojiSet = AppContext2.getInstance().isConf();
            ZMLog.f("CommonEmojiHelper", "new CommonEmojiHelper start isConf=%b", useConfEmojiSet);
            if (!useConfEmojiSet) {
                EmojiDownloader downloader = helper.downloader;
                if (downloader instanceof EmojiDownloadHandler) {
                    EmojiDownloadHandler downloadHandler = (EmojiDownloadHandler) downloader;
                    long downloadId = EmojiDownloadHandler.getDownloadId();
                    // -2 means there is no pending download
                    if (downloadId != -2L) {
                        int progress = downloadHandler.getDownloadProgress();
                        // A negative progress makes the stored id be forgotten, 100 finishes the
                        // install from that id, and anything in between resumes polling the
                        // running download.
                        if (progress < 0) {
                            PreferenceUtil.removeValue("common_emoji_download_id");
                        } else if (progress == 100) {
                            downloadHandler.onDownloadComplete(downloadId);
                        } else {
                            downloadHandler.startPolling();
                        }
                    }
                    // The set must be loaded before isInstalled is checked, since both the conf
                    // subset and the upgrade check depend on it.
                    helper.emojiSet.load(AppContext2.getContext());
                    // A set installed before (an earlier run) gives the panels their categories.
                    if (helper.emojiSet.isInstalled()) {
                        helper.initConfEmojiSet();
                    }
                    ((EmojiDownloadHandler) helper.downloader).checkUpgradePkg();
                }
            } else {
                helper.emojiSet.load(AppContext2.getContext());
                if (helper.emojiSet.isInstalled()) {
                    helper.initConfEmojiSet();
                }
            }
            // The recent list is stored as a JSON array under the key the store's getEmojiDir
            // returns; with no saved value the store keeps its empty list and refreshRecent is not
            // called.
            EmojiRecentStore recentStore = helper.recentStore;
            String json = PreferenceUtil.readStringValue(recentStore.getEmojiDir(), null);
            if (!AppUtils.isEmpty(json)) {
                // Gson maps a JSON array of strings to an ArrayList of String, which becomes the
                // store's key list as is.
                List<String> recentList = new Gson().fromJson(json, ArrayList.class);
                if (recentList != null) {
                    recentStore.recentKeys = recentList;
                }
                recentStore.refreshRecent();
            }
        }
        return instance;
    }

    /**
     * Returns null for empty text or a failed parse; otherwise every size span is set to scale
     * times 1.25, truncated. For example scale 16 gives 20 and scale 17 gives 21. When forceCreate
     * is false and the text is already an EmojiSpannable, its spans are changed in place and the
     * same object is returned.
     */
    public final CharSequence scaleEmojiSpans(float scale, CharSequence text, boolean forceCreate) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        int newSpanSize = (int) (scale * 1.25f);
        EmojiSpannable spannable;
        if (!forceCreate && text instanceof EmojiSpannable) {
            spannable = (EmojiSpannable) text;
        } else {
            spannable = parseEmoji(text);
        }
        if (spannable == null) {
            return null;
        }
        EmojiSizeSpans.SizeSpan[] spans = spannable.getSpans(0, spannable.length(), EmojiSizeSpans.SizeSpan.class);
        if (spans != null) {
            for (EmojiSizeSpans.SizeSpan span : spans) {
                span.setSize(newSpanSize, newSpanSize);
            }
        }
        return spannable;
    }

    public final void setState(int state) {
        for (EmojiEditListener listener : listeners) {
            listener.onProgress(state);
        }
        Handler handler = AppHandlers.mainHandler;
        this.state = state;
    }

    /**
     * Returns true only when every character index lies inside an emoji mark span or a size span;
     * "ab" followed by one emoji gives false because indexes 0 and 1 stay uncovered. Empty or
     * unparsable input gives false.
     */
    public final boolean isFullyEmoji(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        CharSequence targetSpannable = message;
        if (!(targetSpannable instanceof EmojiSpannable)) {
            targetSpannable = parseEmoji(targetSpannable);
        }
        if (targetSpannable == null) {
            return false;
        }
        // One flag per character index, set for each index a span covers.
        boolean[] spanVisited = new boolean[targetSpannable.length()];
        // Span positions are read from this SpannableString copy of the parsed text.
        SpannableString target = new SpannableString(targetSpannable);
        com.belrozo.videobox.a.EmojiMarkSpan[] urlSpans = target.getSpans(0, targetSpannable.length(), com.belrozo.videobox.a.EmojiMarkSpan.class);
        if (urlSpans != null) {
            for (com.belrozo.videobox.a.EmojiMarkSpan span : urlSpans) {
                int end = target.getSpanEnd(span);
                for (int idx = target.getSpanStart(span); idx < end; idx++) {
                    spanVisited[idx] = true;
                }
            }
        }
        EmojiSizeSpans.SizeSpan[] spans = target.getSpans(0, target.length(), EmojiSizeSpans.SizeSpan.class);
        if (urlSpans != null) {
            for (EmojiSizeSpans.SizeSpan span : spans) {
                int end = target.getSpanEnd(span);
                for (int idx = target.getSpanStart(span); idx < end; idx++) {
                    spanVisited[idx] = true;
                }
            }
        }
        // A single index no span covers makes the message not purely emoji.
        for (boolean visited : spanVisited) {
            if (!visited) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks each emoji run with an emoji mark span by greedy longest match. For each character the
     * index keyed by that character gives the longest emoji starting with it; candidates are tried
     * from that length down to 1 and the first hit is marked and skipped over. Empty input or a
     * set with no data skips the marking, and the text only goes through addSizeSpans.
     */
    public final EmojiSpannable parseEmoji(CharSequence text) {
        if (text == null || text.length() == 0) {
            return EmojiSizeSpans.getInstance().addSizeSpans(text);
        }
        if (emojiSet.getEmojiData() == null) {
            return EmojiSizeSpans.getInstance().addSizeSpans(text);
        }
        SpannableStringBuilder ssb = new EmojiSpannable(text);
        // Mark spans already on the input are removed first, so parsing text twice does not stack
        // duplicate marks.
        com.belrozo.videobox.a.EmojiMarkSpan[] urlSpans = ssb.getSpans(0, text.length(), com.belrozo.videobox.a.EmojiMarkSpan.class);
        if (urlSpans != null) {
            for (com.belrozo.videobox.a.EmojiMarkSpan span : urlSpans) {
                ssb.removeSpan(span);
            }
        }
        Map<Character, EmojiIndex> emojiIndex = emojiSet.emojiIndex;
        for (int idx = 0; idx < text.length(); idx++) {
            char c = text.charAt(idx);
            EmojiIndex index = emojiIndex.get(c);
            if (index != null) {
                // Try the longest possible match first
                int maxEmojiLen = Math.min(index.maxLength, text.length() - idx);
                while (maxEmojiLen > 0) {
                    int endIdx = idx + maxEmojiLen;
                    CharSequence s = text.subSequence(idx, idx + maxEmojiLen);
                    String txt = s.toString();
                    EmojiItem item = index.emojisByText.get(txt);
                    if (item != null) {
                        com.belrozo.videobox.a.EmojiMarkSpan urlSpan = new com.belrozo.videobox.a.EmojiMarkSpan();
                        ssb.setSpan(urlSpan, idx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Minus one because the for loop adds one; a 2-character match at index 4
                        // sets idx to 5, so scanning resumes at 6 without starting inside the
                        // match.
                        idx = idx + maxEmojiLen - 1;
                        break;
                    } else {
                        maxEmojiLen--;
                    }
                }
            }
        }
        return EmojiSizeSpans.getInstance().addSizeSpans(ssb);
    }

    /**
     * Builds the conf emoji subset from the characters in ZmConfEmojiSet.emojis with the same
     * longest-match scan as parseEmoji, adding each matched item and its variants, then rebuilds
     * categories to hold only subset members in their original order. The subset is built only
     * while confEmojis is empty, so later calls just notify again. Listeners get onInstalled and
     * state becomes OPERATE_INSTALLED on every path, including when the set is not installed.
     */
    public final void initConfEmojiSet() {
        Handler handler = AppHandlers.mainHandler;
        HashSet<EmojiItem> result = emojiSet.confEmojis;
        if (!emojiSet.isInstalled()) {
            ZMLog.f("EmojiParseHandler", "should init conf emoji subset after emoji installed");
        } else if (result.isEmpty()) {
            CharSequence text = ZmConfEmojiSet.emojis;
            if (text != null && text.length() != 0 && emojiSet.getEmojiData() != null) {
                Map<Character, EmojiIndex> emojiIndex = emojiSet.emojiIndex;
                for (int idx = 0; idx < text.length(); idx++) {
                    char c = text.charAt(idx);
                    EmojiIndex index = emojiIndex.get(c);
                    if (index != null) {
                        int maxEmojiLen = Math.min(index.maxLength, text.length() - idx);
                        while (maxEmojiLen > 0) {
                            int end = idx + maxEmojiLen;
                            CharSequence key = text.subSequence(idx, end);
                            String keyText = key.toString();
                            EmojiItem item = index.emojisByText.get(keyText);
                            if (item != null) {
                                result.add(item);
                                List<EmojiItem> set = item.variants;
                                if (set != null && !set.isEmpty()) {
                                    result.addAll(set);
                                }
                                // Skips past the matched emoji, as in parseEmoji.
                                idx += maxEmojiLen - 1;
                                break;
                            } else {
                                maxEmojiLen--;
                            }
                        }
                    }
                }
                ZMLog.f("EmojiParseHandler", "initConfEmojiSet: " + result.size());
                // Cleared first so a rebuild does not append a second copy of each category.
                emojiSet.categories.clear();
                for (EmojiCategory category : emojiSet.emojiCategories) {
                    // Categories with no matching emoji are still added, with an empty list,
                    // keeping the same count and order as emojiCategories.
                    EmojiCategory newCategory = new EmojiCategory();
                    newCategory.key = category.key;
                    newCategory.iconRes = category.iconRes;
                    newCategory.label = category.label;
                    for (EmojiItem item : category.emojis) {
                        if (result.contains(item)) {
                            newCategory.emojis.add(item);
                        }
                    }
                    emojiSet.categories.add(newCategory);
                }
            }
        }
        for (EmojiEditListener listener : listeners) {
            listener.onInstalled();
        }
        Handler stateHandler = AppHandlers.mainHandler;
        state = OPERATE_INSTALLED;
    }

    /**
     * Tells each listener the set is gone and resets state; installEmoji also calls this when no
     * version information is available.
     */
    public final void onEmojiRemoved() {
        for (EmojiEditListener listener : listeners) {
            listener.onUninstalled();
        }
        Handler handler = AppHandlers.mainHandler;
        state = OPERATE_NONE;
    }

    /**
     * In conf mode the request goes to the other process and nothing else happens here. Otherwise
     * version JSON comes from the messenger when there is one, else from PTApp. A download already
     * at 0 to 99 percent only resumes polling; otherwise a new package is enqueued when the
     * version under the nested object differs from the stored installed version or the set is not
     * installed. JSON errors are logged and the install is dropped.
     */
    public final void installEmoji() {
        if (AppContext2.getInstance().isConf()) {
            PtBroadcastReceiver.sendToPt(AppContext2.getInstance(), new IpcData<>(20, null));
            return;
        }
        String versionInfo;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            versionInfo = zoomMessenger.emojiVersionGetJsonStr();
        } else {
            versionInfo = PTApp.getInstance().getEmojiVersion();
        }

        if (AppUtils.isEmpty(versionInfo)) {
            ZMLog.f("CommonEmojiHelper", "installEmoji versionInfo is null");
            onEmojiRemoved();
            return;
        }
        ZMLog.f("CommonEmojiHelper", "installEmoji versionInfo=%s", versionInfo);
        if (downloader != null) {
            // A non-null downloader is always an EmojiDownloadHandler, because the constructor
            // only creates that type.
            EmojiDownloadHandler downloadHandler = (EmojiDownloadHandler) downloader;
            ZMLog.f("PTDownloadEmojiHandler", "installEmoji  versionInfo=%s", versionInfo);
            int progress = downloadHandler.getDownloadProgress();
            // Progress 100 or a negative value falls through to the version check, so a finished
            // or failed download can lead to a new request.
            if (progress >= 0 && progress < 100) {
                downloadHandler.startPolling();
            } else {
                try {
                    String version = new JSONObject(versionInfo).getJSONObject("emojione").optString("version");
                    if (!AppUtils.isEmpty(version)
                            && (!AppUtils.stringEquals(PreferenceUtil.readStringValue("common_emoji_version", null), version)
                            || !getInstance().emojiSet.isInstalled())) {
                        Context context = AppContext2.getContext();
                        if (context != null) {
                            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                            if (downloadManager != null) {
                                Uri uri = Uri.parse(ChatUtils.getEmojiPackUrl(version));
                                DownloadManager.Request request = new DownloadManager.Request(uri);
                                request.setDestinationInExternalFilesDir(context, "file", "zoomEmojiPkg");
                                request.setTitle(context.getString(R.string.zm_lbl_emoji_pkg_title_23626));
                                long downloadId = downloadManager.enqueue(request);
                                // The pending version and download id are stored so that
                                // getInstance on a later start can find the download and finish or
                                // resume it.
                                PreferenceUtil.saveStringValue("common_emoji_peding_version", version);
                                PreferenceUtil.saveLongValue("common_emoji_download_id", downloadId);
                                if (AppContext2.getInstance().shouldPersistDownloadId()) {
                                    PreferenceUtil.saveLongValue("common_emoji_download_id", downloadId);
                                }
                                downloadHandler.startPolling();
                            }
                        }
                    }
                } catch (Exception e) {
                    ZMLog.i("PTDownloadEmojiHandler", "installEmoji ,parse json failed", e);
                }
            }
        }
    }

    /**
     * In conf mode the removal is sent to the other process and state is reset. Otherwise only a
     * pending download is cancelled and its stored id forgotten; installed files are left as they
     * are and listeners are not notified here.
     */
    public final void uninstallEmoji() {
        if (AppContext2.getInstance().isConf()) {
            PtBroadcastReceiver.sendToPt(AppContext2.getInstance(), new IpcData<>(22, null));
            state = OPERATE_NONE;
            return;
        }
        if (downloader != null) {
            long downloadId = EmojiDownloadHandler.getDownloadId();
            if (downloadId != -2L) {
                Context context = AppContext2.getContext();
                if (context != null) {
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    if (downloadManager != null) {
                        downloadManager.remove(downloadId);
                    }
                    // The stored id is kept when no Context is available, so a later call can
                    // retry the cancel.
                    PreferenceUtil.removeValue("common_emoji_download_id");
                }
            }
        }
    }
}
