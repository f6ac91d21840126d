/*
 * Plain snapshot of one PBX file's state, filled in a single pass by fromPbxFile from an IPBXFile.
 * Each getter reads through the handle ipbxFile.a, and a zero handle skips every getter and leaves
 * defaults. The defaults are not uniform: id, localPath, fileName and sessionId become null, while
 * messageId, webFileId, fileExt and previewPath become "". Numbers and flags become 0 or false.
 * isImageType holds the same 1, 4, 5 test that PbxMessageItem uses to sort files into attachments
 * and other files.
 */
package app.files.ui;

import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXFileDownloadInfo;

public final class PbxFileInfo {
    public String id;
    public int type;
    /**
     * PbxMultiFileView treats the file as present only when this path is non-null and the file
     * exists on disk.
     */
    public String localPath;
    public String fileName;
    public boolean downloading;
    public boolean downloaded;
    public String sessionId;
    public int fileSize;
    /**
     * PbxMultiFileView reads this as a state code: 4 and 13 count as finished, 2 and 11 as failed,
     * 1 and 10 as in progress, 3 and 12 as paused.
     */
    public int transferState;
    /**
     * Paired with fileSize to show progress as "transferred of total" in the same unit.
     */
    public int transferredSize;
    public long timeStamp;
    public String messageId;
    public String webFileId;
    public String fileExt;
    public String previewPath;
    public boolean previewDownloading;
    public boolean previewDownloaded;

    public static PbxFileInfo fromPbxFile(final IPBXFile ipbxFile) {

        // A null file yields null rather than an empty info object.
        if (ipbxFile == null) {
            return null;
        }
        final PbxFileInfo file = new PbxFileInfo();

        // begin -----------------------------------------------------------------
        // get params from SDK
        // begin

        file.id = (ipbxFile.a == 0) ? null : ipbxFile.getIDImpl(ipbxFile.a);
        file.type = ipbxFile.a();
        file.localPath = (ipbxFile.a == 0) ? null : ipbxFile.getLocalPathImpl(ipbxFile.a);
        file.fileName = (ipbxFile.a == 0) ? null : ipbxFile.getFileNameImpl(ipbxFile.a);
        file.downloading = (ipbxFile.a == 0) ? false : ipbxFile.isFileDownloadingImpl(ipbxFile.a);
        file.downloaded = (ipbxFile.a == 0) ? false : ipbxFile.isFileDownloadedImpl(ipbxFile.a);
        file.sessionId = (ipbxFile.a == 0) ? null : ipbxFile.getSessionIDImpl(ipbxFile.a);
        file.fileSize = (ipbxFile.a == 0) ? 0 : ipbxFile.getFileSizeImpl(ipbxFile.a);
        file.transferState = (ipbxFile.a == 0) ? 0 : ipbxFile.getFileTransferStateImpl(ipbxFile.a);
        file.transferredSize = (ipbxFile.a == 0) ? 0 : ipbxFile.getTransferredSizeImpl(ipbxFile.a);
        file.timeStamp = (ipbxFile.a == 0) ? 0L : ipbxFile.getTimeStampImpl(ipbxFile.a);
        // From here on a zero handle gives "" rather than null, so code testing these four fields
        // for absence must treat an empty string as missing too.
        file.messageId = (ipbxFile.a == 0) ? "" : ipbxFile.getMessageIDImpl(ipbxFile.a);
        file.webFileId = (ipbxFile.a == 0) ? "" : ipbxFile.getWebFileIDImpl(ipbxFile.a);
        file.fileExt = (ipbxFile.a == 0) ? "" : ipbxFile.getFileExtImpl(ipbxFile.a);
        file.previewPath = (ipbxFile.a == 0) ? "" : ipbxFile.getPicturePreviewPathImpl(ipbxFile.a);


        IPBXFileDownloadInfo downloadInfo = null;
        // A download info object is built only when the native call returns a nonzero id; a zero
        // handle or zero id skips the whole block.
        long downloadInfoId = ipbxFile.a == 0 ? 0 : ipbxFile.getDownloadInfoImpl(ipbxFile.a);
        if (downloadInfoId != 0) {
            downloadInfo = new IPBXFileDownloadInfo(downloadInfoId);
        }
        if (downloadInfo != null) {
            String localPathForFile = downloadInfo.a == 0 ? null : downloadInfo.getLocalPathForFileImpl(downloadInfo.a);
            String previewPathForFile = downloadInfo.a == 0 ? null : downloadInfo.getPreviewPathForFileImpl(downloadInfo.a);
            boolean fileDownloading = downloadInfo.a != 0 && downloadInfo.isFileDownloadingImpl(downloadInfo.a);
            boolean fileDownloaded = downloadInfo.a != 0 && downloadInfo.isFileDownloadedImpl(downloadInfo.a);
            int fileTransferState = downloadInfo.a == 0 ? 0 : downloadInfo.getFileTransferStateImpl(downloadInfo.a);
            int transferredSize = downloadInfo.a == 0 ? 0 : downloadInfo.getTransferredSizeImpl(downloadInfo.a);
            String downWebFileId = downloadInfo.a == 0 ? "" : downloadInfo.getWebFileIDImpl(downloadInfo.a);
            boolean previewDownloading = downloadInfo.a != 0 && downloadInfo.isPreviewDownloadingImpl(downloadInfo.a);
            boolean previewDownloaded = downloadInfo.a != 0 && downloadInfo.isPreviewDownloadedImpl(downloadInfo.a);

        }

        // The preview flags are read from the file itself, after the download-info block.
        file.previewDownloading = (ipbxFile.a == 0) ? false : ipbxFile.isPicturePreviewDownloadingImpl(ipbxFile.a);
        file.previewDownloaded = (ipbxFile.a == 0) ? false : ipbxFile.isPicturePreviewDownloadedImpl(ipbxFile.a);

        // end
        // get params from SDK
        // end -----------------------------------------------------------------

        return file;
    }

    /** Whether a file of this type is a picture: types 1, 4 and 5, the ones a message shows as
     *  images (PbxMessageItem's attachments). */
    public static boolean isImageType(int type) {
        return type == 1 || type == 4 || type == 5;
    }
}
