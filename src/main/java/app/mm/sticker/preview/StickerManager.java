/*
 * Builds the ordered list of StickerItem entries for the private sticker panel and tracks sticker
 * downloads that have been requested. The constructor and refresh both call buildStickerEvents. It
 * reads the stickers from the private sticker manager, picks a display path for each, starts
 * preview and full downloads where needed, sorts the entries with StickerTimeComparator and puts a
 * settings entry first. The two static maps from file id to request id are shared by every
 * instance and by StickerPreviewPopup, which check them so the same download is not requested
 * twice. removeRequest drops the entry that holds a given request id.
 */
package app.mm.sticker.preview;

import android.content.Context;
import android.util.SparseIntArray;

import app.mm.chat.view.message.StickerFileHelper;
import app.util2.AppUtils;
import app.util2.NetworkUtil;
import app.util2.UiUtils;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.util.ImageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.util.ZMLog;

/**
 * Builds the private sticker list and tracks pending sticker download requests.
 */
public final class StickerManager {
    /**
     * Used for the network type check in buildStickerEvents and for the dp conversion.
     */
    public Context context;
    // file id -> preview download request id
    public static Map<String, String> previewRequests = new HashMap<>();
    // file id -> sticker download request id
    public static Map<String, String> localPathRequests = new HashMap<>();
    /**
     * Replaced by a new list on each refresh rather than updated in place, so holders of an older
     * list do not see changes.
     */
    public List<StickerItem> stickerEvents = new ArrayList<>();

    /**
     * Orders StickerItems by their file time, smallest first. Each file id's time is cached in
     * timeStamps, so the file manager is asked at most once per id during a sort. A new comparator
     * is created for each sort, so the cache lasts only for that sort.
     */
    public static final class StickerTimeComparator implements Comparator {

        public Map<String, Long> timeStamps = new HashMap<>();
        /**
         * Fetched once when the comparator is built; if it is null, every uncached id compares as
         * time 0.
         */
        public MMFileContentMgr fileMgr = PTApp.getInstance().getZoomFileContentMgr();

        /**
         * An empty id gives 0 and a cached value is returned as is; otherwise the time is read
         * from the file object. An item with no file but with an uploading path is stamped with
         * the current time once and cached, so it keeps the same value in later comparisons. An
         * item with neither gets 0, which puts it before any item with a positive time.
         */
        public final long getTimeStamp(StickerItem item) {
            String fileId = item.fileId;
            if (AppUtils.isEmpty(fileId)) {
                return 0L;
            }

            Long timeStamp = timeStamps.get(fileId);
            if (timeStamp != null) {
                return timeStamp.longValue();
            }

            if (fileMgr == null) {
                return 0L;
            }

            ZoomFile file = fileMgr.getFileWithWebFileID(fileId);
            if (file == null) {
                if (!AppUtils.isEmpty(item.uploadingPath)) {
                    timeStamp = timeStamps.get(fileId);
                    if (timeStamp == null) {
                        timeStamp = CmmTime.getMMNow();
                        timeStamps.put(fileId, timeStamp);
                    }
                    return timeStamp.longValue();
                }
                return 0L;
            }

            timeStamp = file.getTimeStamp();
            // The file object is passed to destroyFileObject as soon as its time has been read, as
            // with every file looked up in this class.
            fileMgr.destroyFileObject(file);
            timeStamps.put(fileId, timeStamp);
            return timeStamp.longValue();
        }

        @Override
        public final int compare(Object o1, Object o2) {
            StickerItem item1 = (StickerItem) o1;
            StickerItem item2 = (StickerItem) o2;
            if (item1 == null || item2 == null) {
                return 0;
            }
            // The difference is reduced to its sign. Example: times 300 and 100 give 200, so 1 is
            // returned and the first item sorts after the second.
            long result = getTimeStamp(item1) - getTimeStamp(item2);
            if (result > 0L) {
                return 1;
            }
            if (result == 0L) {
                return 0;
            }
            return -1;
        }
    }

    public StickerManager(Context context) {
        new SparseIntArray();
        this.context = context;
        // The list is built at once, so the context must already be usable for the network check.
        this.stickerEvents = buildStickerEvents();
    }

    public static boolean hasPreviewRequest(String fileId) {
        return previewRequests.containsKey(fileId);
    }

    /**
     * Records a full-download request; an empty file id or request id leaves the map unchanged.
     */
    public static void putLocalPath(String fileId, String requestId) {
        if (!AppUtils.isEmpty(fileId) && !AppUtils.isEmpty(requestId)) {
            localPathRequests.put(fileId,requestId);
        }
    }

    public static boolean hasLocalPathRequest(String fileId) {
        return localPathRequests.containsKey(fileId);
    }

    /**
     * Reverse lookup by a linear scan of the values: returns the key of the first entry whose
     * request id equals the argument, or logs the miss and returns null.
     */
    public static String getFileIdByPreviewReqId(String targetfileId) {
        for (Map.Entry<String, String> entry : previewRequests.entrySet()) {
            if (entry.getValue().equals(targetfileId)) {
                return entry.getKey();
            }
        }
        ZMLog.f("StickerManager", "getStickerPreviewFileIdByReqId can not find zoom file id with %s", targetfileId);
        return null;
    }

    /**
     * Same reverse scan as above, over localPathRequests.
     */
    public static String getFileIdByLocalReqId(String requestId) {
        for (Map.Entry<String, String> entry : localPathRequests.entrySet()) {
            if (entry.getValue().equals(requestId)) {
                return entry.getKey();
            }
        }
        ZMLog.f("StickerManager", "getStickerLocalPathFileIdByReqId can not find zoom file id with %s", requestId);
        return null;
    }

    /**
     * localPathRequests is searched first, and previewRequests only when no full-download entry
     * has the id. Example: if request id r7 is stored for file f2 as a preview request, the first
     * lookup logs a miss and returns null, then the second finds f2 and removes its entry.
     */
    public static void removeRequest(String requestId) {
        String localFileId = getFileIdByLocalReqId(requestId);
        if (!AppUtils.isEmpty(localFileId)) {
            localPathRequests.remove(localFileId);
        } else {
            String previewFileId = getFileIdByPreviewReqId(requestId);
            if (!AppUtils.isEmpty(previewFileId)) {
                previewRequests.remove(previewFileId);
            }
        }
    }

    public final int getPreviewWidth() {
        return UiUtils.dpToPx(context, 215.0f);
    }

    public final void refresh() {
        stickerEvents = buildStickerEvents();
    }

    /**
     * Returns an empty list when file transfer is disabled or there is no private sticker manager,
     * and only the settings entry when there are no stickers. Otherwise it returns the sorted
     * stickers with the settings entry at index 0.
     */
    public final List<StickerItem> buildStickerEvents() {
        ArrayList<StickerItem> list = new ArrayList<>();

        PTApp ptApp = PTApp.getInstance();
        if (ptApp.isFileTransferDisabled()) {
            return list;
        }

        // The settings entry is added after sorting, so the comparator never moves it.
        StickerItem stickerManageEvent = new StickerItem("SETTING");
        stickerManageEvent.type = 5;

        MMPrivateStickerMgr stickerMgr = ptApp.getZoomPrivateStickerMgr();
        if (stickerMgr != null) {
            IMProtos.StickerInfoList stickers = stickerMgr.getStickers();
            if (stickers != null && stickers.getStickersCount() > 0) {
                ZMLog.f("StickerManager", "generatorAllStickerEvents find private stickers %d", stickers.getStickersCount());
                for (int i = 0; i < stickers.getStickersCount(); i++) {
                    IMProtos.StickerInfo item = stickers.getStickers(i);
                    if (item != null) {
                        StickerItem event = new StickerItem(item.getFileId());
                        event.uploadingPath = item.getUploadingPath();
                        event.status = item.getStatus();

                        // An entry stays not downloaded unless the image check below fails. An
                        // empty id, no file manager, or neither a file nor an uploading path also
                        // leave it false.
                        boolean isDownloaded = false;
                        if (!AppUtils.isEmpty(event.fileId)) {
                            MMFileContentMgr fileMgr = ptApp.getZoomFileContentMgr();
                            if (fileMgr != null) {
                                MMPrivateStickerMgr zoomPrivateStickerMgr = ptApp.getZoomPrivateStickerMgr();
                                if (zoomPrivateStickerMgr != null) {
                                    ZoomFile file = fileMgr.getFileWithWebFileID(event.fileId);
                                    if (file != null || !AppUtils.isEmpty(event.uploadingPath)) {
                                        // Display path preference: the uploading path, then the
                                        // file's preview path, then its local path. Example: no
                                        // uploading path, an empty preview path and local path
                                        // /x/a.png give /x/a.png.
                                        String path = event.uploadingPath;
                                        String localPath = file == null ? null : file.getLocalPath();
                                        String previewPath = file == null ? null : file.getPicturePreviewPath();
                                        if (AppUtils.isEmpty(path) && file != null) {
                                            if (!AppUtils.isEmpty(previewPath)) {
                                                path = previewPath;
                                            } else {
                                                path = localPath;
                                            }
                                        }

                                        ZMLog.f("StickerManager", "id: %s isDownloaded: %s", event.fileId, event.downloaded);

                                        // When this test passes, a preview download is started
                                        // unless one is already recorded for the id, and the entry
                                        // stays not downloaded; when it fails, the entry counts as
                                        // downloaded.
                                        if (!(!AppUtils.isEmpty(path) && ImageUtil.isValidImageFile(path))
                                                && !ImageUtil.isUnsupportedImagePair(path, event.fileId)
                                                && !ImageUtil.areNonImageFiles(path, previewPath)) {
                                            if (!hasPreviewRequest(event.fileId)) {
                                                // The request id is stored only when it is
                                                // non-empty, so a later build retries an id whose
                                                // request returned nothing.
                                                String reqId = zoomPrivateStickerMgr.downloadStickerPreview(event.fileId);
                                                if (!AppUtils.isEmpty(reqId) && !AppUtils.isEmpty(event.fileId) && !AppUtils.isEmpty(reqId)) {
                                                    previewRequests.put(event.fileId, reqId);
                                                }
                                            }

                                            isDownloaded = false;
                                        } else {
                                            isDownloaded = true;
                                        }

                                        // A full download starts only for a stored file that has
                                        // no local copy yet and no pending request for its id, and
                                        // only when the network type reported for the context is
                                        // 1.
                                        if (file != null && NetworkUtil.getNetworkType(context) == 1 && AppUtils.isEmpty(localPath)
                                                && !hasLocalPathRequest(event.fileId)) {
                                            String downloadPath = StickerFileHelper.buildDownloadPath(event.fileId, file.getFileName());
                                            String reqId = zoomPrivateStickerMgr.downloadSticker(event.fileId, downloadPath);
                                            if (!AppUtils.isEmpty(reqId)) {
                                                putLocalPath(event.fileId, reqId);
                                            }
                                        }

                                        if (file != null) {
                                            fileMgr.destroyFileObject(file);
                                        }
                                    }
                                }
                            }

                        }

                        event.downloaded = isDownloaded;
                        list.add(event);
                    }
                }

                // Collections.sort is stable, so entries with equal times keep the order the
                // manager returned them in.
                Collections.sort(list, new StickerTimeComparator());
                list.add(0, stickerManageEvent);
                return list;
            }

            // Reached when the manager returns a null list or one with no stickers: the panel then
            // holds just the settings entry.
            list.add(stickerManageEvent);
        }

        return list;
    }
}
