/*
 * Copies an image attached to a message session into the device gallery on a background thread and
 * reports the outcome through a callback. saveToGallery looks up the session and file and picks a
 * source path on the calling thread. It then calls onStart and starts a worker thread. On API 29
 * and later the worker writes the bytes into a newly created image Uri; on older versions it
 * copies them into the public image directory and registers the copy with the gallery. Failures
 * before the thread starts report onResult(false) without onStart.
 */
package media.save;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.camera2.AppContext2;
import app.files.ui.PbxFileInfo;
import app.im.util.SipMessageManager;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.FileUtils;

import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.util.PtUtils;
import com.belrozo.videobox.util.ImageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.Objects;

import us.zoom.androidlib.util.ZMLog;

public class ImageSaver {
	public static final String TAG = "a";

	/**
	 * onResult may arrive synchronously from saveToGallery or later on the "SaveImage" worker
	 * thread, so receivers must not assume the caller's thread.
	 */
	public interface SaveCallback {
		void onStart();
		void onResult(boolean success);
	}

	/**
	 * The callback must be non-null, since every early exit dereferences it.
	 */
	public static void saveToGallery(Context context, String sessionId, String fileId, boolean allowPreview, SaveCallback callback) {
		if (context == null || AppUtils.isEmpty(sessionId) || AppUtils.isEmpty(fileId)) {
			callback.onResult(false);
			return;
		}
		SipMessageManager.getInstance();
		IPBXMessageDataAPI api = SipMessageManager.getMessageDataApi();
		if (api == null) {
			callback.onResult(false);
			return;
		}
		IPBXMessageSession session = api.getSessionById(sessionId);
		if (session == null) {
			callback.onResult(false);
			return;
		}
		IPBXFile pbxFile = session.getFileById(fileId);
		if (pbxFile == null) {
			callback.onResult(false);
			return;
		}
		PbxFileInfo fileInfo = PbxFileInfo.fromPbxFile(pbxFile);
		if (fileInfo == null || !PtUtils.isRetryableError(fileInfo.type)) {
			callback.onResult(false);
			return;
		}
		// Use the downloaded file when it is valid, otherwise fall back to the preview.
		String path;
		// For example, allowPreview true with a downloaded but invalid local file picks
		// previewPath. With allowPreview false, localPath is used regardless of download state and
		// is only validated on the worker.
		if (allowPreview) {
			if (fileInfo.downloaded) {
				if (ImageUtil.isValidImageFile(fileInfo.localPath)) {
					path = fileInfo.localPath;
				} else {
					path = fileInfo.previewPath;
				}
			} else {
				path = fileInfo.previewPath;
			}
		} else {
			path = fileInfo.localPath;
		}
		// Each branch above assigns path exactly once, so it is effectively final and the
		// anonymous thread can capture it.
		Thread thread = new Thread("SaveImage") {
			@Override
			public final void run() {
				if (!ImageUtil.isValidImageFile(path)) {
					callback.onResult(false);
					return;
				}
				File file = new File(path);
				if (AndroidUtils.isApiAtLeast29()) {
					Context appContext = AppContext2.getContext();
					if (appContext == null) {
						return;
					}
					// A null Uri skips the copy and falls through to the shared onResult(false) at
					// the end of run.
					Uri copyToUri = FileUtils.createImageUri(appContext, file);
					if (copyToUri != null) {
						boolean success = false;
						ZMLog.info("ZmFileIOUtils", "copyFileToUri() called with: srcFile = ["
						                           + file + "], destFile = [" + copyToUri + "]");
						ContentResolver contentResolver = appContext.getContentResolver();
						// Try-with-resources closes both channels, the stream and the descriptor
						// even on failure. A null descriptor becomes a NullPointerException that
						// the catch below logs.
						try (
								ParcelFileDescriptor parcelFileDescriptor =
								        contentResolver.openFileDescriptor(copyToUri, "w");
								FileInputStream fileInputStream = new FileInputStream(file);
								FileChannel channel = fileInputStream.getChannel();
								FileChannel outChannel = new FileOutputStream(
								    Objects.requireNonNull(parcelFileDescriptor).getFileDescriptor()).getChannel()) {
							long inSize = channel.size();
							long transferSize = outChannel.transferFrom(channel,
							                                            0, inSize);
							// Only a complete copy counts: a 2048-byte source must report 2048
							// transferred, while a partial transfer leaves success false.
							if (transferSize == inSize) {
								success = true;
							}
						} catch (Exception e) {
							ZMLog.error("ZmFileIOUtils", e, "copyFileToUri, transferFrom exception");
						}
						if (!success) {
							ZMLog.info(TAG, "saveToGallery, copyFileToUri failure");
						} else {
							callback.onResult(true);
							return;
						}
					}
				} else {
					File file1 = ImageUtil.getImageDirectory();
					if (file1 == null) {
						callback.onResult(false);
						return;
					}
					// The copy keeps the source file name, so sources with the same name map to
					// the same target.
					String savePath = file1.getPath() + File.separator + file.getName();
					File saveFile = new File(savePath);
					// A non-empty file at the target path counts as already saved.
					if (saveFile.exists() && saveFile.length() > 0) {
						callback.onResult(true);
						return;
					}
					try (
							FileInputStream fileInputStream = new FileInputStream(file);
							FileChannel channel = fileInputStream.getChannel();
							FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
							FileChannel outChannel = fileOutputStream.getChannel()) {
						// Any positive byte count counts as success here; zero bytes or an
						// exception ends at onResult(false).
						if (outChannel.transferFrom(channel, 0, channel.size()) > 0) {
							ClipboardUtil.addToGallery(context, saveFile, ImageUtil.getImageMimeType(savePath));
							callback.onResult(true);
							return;
						}
					} catch (Exception e) {
						ZMLog.info(TAG, "saveToGallery, copyFileToUri failure");
					}
				}
				callback.onResult(false);
			}
		};
		// onStart is called before the worker starts, so it always precedes any onResult sent from
		// that thread.
		callback.onStart();
		thread.start();
	}
}
