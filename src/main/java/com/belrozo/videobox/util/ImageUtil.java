/*
 * Turns image files, content URIs and web URLs into downsampled, EXIF-rotated bitmaps or
 * size-limited JPEG and PNG output, and copies images to the gallery or to the private sticker
 * manager. The URI decoders read bounds first, choose an inSampleSize from a target length or
 * area, reopen the source for the real decode, raise the sample after an OutOfMemoryError and
 * rotate by EXIF orientation. The byte-limit compressors try a plain copy, then lower JPEG quality
 * in steps of 25 and finally halve the bitmap. Gallery and sticker copies run off the calling
 * thread and report back afterwards.
 */
package com.belrozo.videobox.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.camera2.AppContext2;
import app.mm.sticker.preview.StickerManager;
import app.common.util.CommonUtils;
import app.util.AppUtils.AndroidUtils;
import shared.lib.core.report.ExceptionReporter;
import shared.lib.core.report.ReporterProvider;
import common.android.lib.task.BackgroundTask;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.FileUtils;
import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.MfaProgressDialogFragment;

import com.brivivel.zoom.R;
import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public final class ImageUtil {
  /**
   * Default pixel budget handed to compressUriToFile and compressImageFileToSize, where it is
   * compared against outWidth times outHeight from a bounds-only decode.
   */
  private static final int MAX_BITMAP_BYTES = 4262400;

  private static final String TAG = "ImageUtil";
  
  /**
   * Builds a .jpg path in the DCIM subfolder named by a second-resolution timestamp. If that name
   * is taken it tries name(2).jpg, name(3).jpg and so on until CommonUtils.fileExists reports
   * false. When the folder is null or could not be created it falls back to capture.jpg under
   * AppUtil.getTempPath(), which is the same name on every call.
   */
  public static String getNewCaptureFilePath() {
    File dir = getImageDirectory();
    if (dir != null) {
      if (!dir.exists()) {
        dir.mkdirs();
      }
      if (dir.exists()) {
        Date now = new Date();
        // Locale.US keeps the digits ASCII whatever the device locale, and the year-first field
        // order makes the names sort in time order.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
        String date = df.format(now);
        int i = 1;
        String path = dir.getAbsolutePath() + File.separator + date + ".jpg";
        // Two captures within the same second share a timestamp. The counter starts at 2 because
        // the first candidate carries no suffix.
        while (CommonUtils.fileExists(path)) {
          i++;
          path = dir.getAbsolutePath() + File.separator + date + "(" + i + ").jpg";
        }
        return path;
      }
    }
    
    return AppUtil.getTempPath() + "/capture.jpg";
  }

  /**
   * Returns a fixed subfolder of the public DCIM directory, creating it when absent. The mkdirs
   * result is not checked, so the returned File may name a folder that does not exist;
   * getNewCaptureFilePath re-checks exists() for that reason. Returns null only when Environment
   * gives no DCIM directory.
   */
  public static File getImageDirectory() {
    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    if (path != null) {
      path = new File(path.getAbsolutePath() + "/zoom.us");
      if (!path.exists()) {
        path.mkdirs();
      }
    }
    return path;
  }

  /**
   * Opens path for writing, which creates or truncates the file, before any decoding. It then
   * encodes the area-limited bitmap as JPEG at quality 60 through compressUriToStreamWithFormat,
   * so maxLength is a pixel area here, not a side length. A null path returns false, and an
   * unopenable path throws FileNotFoundException.
   */
  private static boolean compressUriToJpegFile(Context context, Uri imageUri, int maxLength, String path) throws FileNotFoundException {
    if (path == null)
      return false;

    return compressUriToStreamWithFormat(context, imageUri, maxLength, new FileOutputStream(path), Bitmap.CompressFormat.JPEG);
  }

  /**
   * Decodes only the header (inJustDecodeBounds), so no pixel memory is allocated. The file counts
   * as an image only when both reported dimensions are positive, which fails for a missing,
   * unreadable or non-image file.
   */
  public static boolean isValidImageFile(String pathName) {
    if (AppUtils.isEmpty(pathName))
      return false;

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    try {
      BitmapFactory.decodeFile(pathName, options);
    } catch (Exception e) {
      ZMLog.j(TAG, e, "isValidImageFile, decode image bounds exception. pathName=%s", pathName);
      return false;
    }

    return (options.outWidth > 0 && options.outHeight > 0);
  }

  /**
   * Same flow as compressUriToJpegFile but encodes PNG. PNG is lossless, so the quality 60 passed
   * downstream has no effect on it.
   */
  private static boolean compressUriToPngFile(Context context, Uri imageUri, int maxLength, String path) throws FileNotFoundException {
    if (path == null)
      return false;

    return compressUriToStreamWithFormat(context, imageUri, maxLength, new FileOutputStream(path), Bitmap.CompressFormat.PNG);
  }

  /**
   * Returns only the small preview embedded in the EXIF block, not a downscale of the main image.
   * Gives null when the path is empty, the file carries no embedded thumbnail, or reading fails; a
   * failure is also reported to ExceptionReporter when one is registered.
   */
  private static Bitmap getJpegThumbnail(String filePathName) {
    if (AppUtils.isEmpty(filePathName))
      return null;

    File imageFile = new File(filePathName);
    try {
      ExifInterface exif = new ExifInterface(imageFile.getPath());
      if (!exif.hasThumbnail())
        return null;

      byte[] data = exif.getThumbnail();
      if (data == null)
        return null;

      return BitmapFactory.decodeByteArray(data, 0, data.length, new BitmapFactory.Options());
    } catch (Exception e) {
      ZMLog.b(TAG, e, "getJpegThumbnail, decode thumbnail failed");

      ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
      if (reporter != null) {
        reporter.report(Thread.currentThread(), e, "ImageUtil getJpegThumbnail, decode thumbnail failed");
      }
    }

    return null;
  }

  /**
   * Reads the EXIF orientation tag, defaulting to ORIENTATION_NORMAL when absent, and maps it
   * through getRotationDegrees to 0, 90, 180 or 270. The IOException from ExifInterface reaches
   * the caller, so every caller in this class wraps the call in a try.
   */
  public static int getJpegRotation(String filePathName) throws IOException {
    ZMLog.f(TAG, "getJpegRotation: start");
    ExifInterface exif = new ExifInterface(filePathName);
    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    return getRotationDegrees(orientation);
  }

  /**
   * Matches the exact case variants only: a.jpg and a.JPEG match, a.Jpg does not. Callers use this
   * to decide whether EXIF rotation applies, so a mixed-case JPEG name is decoded without
   * rotation.
   */
  private static boolean isJpegFile(String filePathName) {
    return filePathName != null &&
        (filePathName.endsWith(".jpg")
            || filePathName.endsWith(".JPG")
            || filePathName.endsWith(".jpeg")
            || filePathName.endsWith(".JPEG"));
  }

  /**
   * Thin JPEG wrapper over compressUriToStreamWithFormat. The caller keeps ownership of
   * outputStream, which is written but not closed here.
   */
  private static boolean compressUriToJpegStream(Context context, Uri imageUri, int maxLength, OutputStream outputStream) {
    return compressUriToStreamWithFormat(context, imageUri, maxLength, outputStream, Bitmap.CompressFormat.JPEG);
  }

  /**
   * Decodes the URI through decodeBitmap with a 1280 target side length and no cropping.
   */
  private static Bitmap decodeSmallBitmapFromUri(Context context, Uri imageUri) {
    return decodeBitmap(context, imageUri, 1280, false);
  }

  /**
   * Alias of decodeSmallBitmapInAreaScaled, so maxLength is a pixel area, not a side length.
   */
  private static Bitmap decodeSmallBitmapInArea(Context context, Uri imageUri, int maxLength) {
    return decodeSmallBitmapInAreaScaled(context, imageUri, maxLength);
  }

  /**
   * Reads the EXIF orientation from a content URI stream. Returns 0 for a null argument, below API
   * N (the InputStream constructor of ExifInterface used here does not exist there), when the
   * resolver yields no stream, or on any exception. The inner finally closes the stream even when
   * EXIF parsing throws.
   */
  private static int getUriJpegRotation(Context context, Uri imageUri) {
    int rotation = 0;
    if (context == null || imageUri == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
      return rotation;

    try {
      InputStream in = context.getContentResolver().openInputStream(imageUri);
      if (in == null)
        return 0;

      try {
        rotation = getRotationDegrees(new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
      } finally {
        try {
          in.close();
        } catch (Exception e) {
          // ignored
        }
      }
    } catch(Exception e) {
      rotation = 0;
    }
    ZMLog.f(TAG, "getJpegRotation: angle=" + rotation);

    return rotation;
  }

  /**
   * Behaves exactly like compressUriToPngFile.
   */
  private static boolean compressUriToPngFileAlt(Context context, Uri imageUri, int maxLength, String path) throws FileNotFoundException {
    if (path == null)
      return false;

    return compressUriToStreamWithFormat(context, imageUri, maxLength, new FileOutputStream(path), Bitmap.CompressFormat.PNG);
  }

  /**
   * Reads the file's bounds first, because decodeSmallBitmapFromFile needs the full-size width and
   * height to choose its sample size without allocating pixels. A missing file or a maxLength of 0
   * or less returns null before any decoding. transparent is passed on as that method's centerCrop
   * flag.
   */
  private static Bitmap decodeSmallBitmapFromPath(Context context, String path, int maxLength, boolean transparent) {
    if (context == null || path == null || !CommonUtils.fileExists(path))
      return null;

    if (maxLength <= 0)
      return null;

    Bitmap bitmap = null;
    try {
      // First, get the image size.
      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, opts);

      // Second compute a scale to get a small image.
      bitmap = decodeSmallBitmapFromFile(context, path, opts.outWidth, opts.outHeight, maxLength, transparent);
    } catch (Exception e) {
      ZMLog.b(TAG, e, "decode bitmap failure");
      ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
      if (reporter != null) {
        reporter.report(Thread.currentThread(), e, "ImageUtil translateImageAsSmallBitmap bitmap failure=%s", path);
      }
    }

    return bitmap;
  }

  /**
   * Delegates to saveUriToFile with transparent false, so the output is the quality-60 JPEG of
   * decodeBitmap's uncropped result, with maxLength as a side length.
   */
  private static boolean compressUriToJpegPath(Context context, Uri imageUri, int maxLength, String path) throws FileNotFoundException {
    return saveUriToFile(context, imageUri, maxLength, false, path);
  }

  /**
   * The file at path is created or truncated before decoding starts, so it exists even when false
   * is returned. A null path returns false, and an unwritable one throws FileNotFoundException.
   */
  public static boolean saveUriToFile(Context context, Uri imageUri, int maxLength, boolean transparent, String path) throws FileNotFoundException {
    if (path == null)
      return false;

    return compressUriToStream(context, imageUri, maxLength, transparent, new FileOutputStream(path));
  }

  /**
   * Decodes with decodeBitmap, where maxLength is the target side length and transparent becomes
   * centerCrop, then writes JPEG at quality 60. JPEG has no alpha channel, so any transparency in
   * the source is lost. The bitmap is recycled right after compress, and any exception is logged,
   * reported and turned into false.
   */
  private static boolean compressUriToStream(Context context, Uri imageUri, int maxLength, boolean transparent, OutputStream outputStream) {
    if (context == null || imageUri == null)
      return false;

    if (maxLength <= 0)
      return false;

    boolean compressed;
    try {
      Bitmap bmp = decodeBitmap(context, imageUri, maxLength, transparent);
      if (bmp == null)
        return false;

      compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);

      bmp.recycle();
    } catch (Exception e) {
      ZMLog.b(TAG, e, "decode bitmap failure, imageUri=%s", imageUri.toString());
      ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
      if (reporter != null) {
        reporter.report(Thread.currentThread(), e, "ImageUtildecode bitmap failure, imageUri=%s", imageUri.toString());
      }
      return false;
    }

    return compressed;
  }

  /**
   * Picks a MIME type from the extension first (jpg, png or gif in any case). It sniffs the first
   * bytes of the file when the extension is missing or unrecognised. pathName must be non-null
   * because trim is called on it. A file named a.jpeg takes the header path, because only jpg is
   * matched by extension. The result is the literal unknow when neither step decides.
   */
  public static String getImageMimeType(String pathName) {
    String type = null;

    String fileName = pathName.trim();
    int lastIndex = fileName.lastIndexOf(".");
    if (lastIndex != -1) {
      fileName = pathName.substring(lastIndex + 1);
      if (TextUtils.equals("jpg", fileName.toLowerCase())) {
        type = "image/jpeg";
      } else if (TextUtils.equals("png", fileName.toLowerCase())) {
        type = "image/png";
      } else if (TextUtils.equals("gif", fileName.toLowerCase())) {
        type = "image/gif";
      }
    }

    // Fall back to the file header when the extension tells nothing.
    if (type == null) {
      try {
        FileInputStream fis = new FileInputStream(pathName);
        try {
          byte[] header = new byte[10];
          // A file shorter than 10 bytes leaves the tail of header as zeros, which matches none of
          // the signatures below.
          fis.read(header);

          // GIF signature
          if (header[0] == 'G' && header[1] == 'I' && header[2] == 'F') {
            type = "image/gif";
          }
          // PNG signature
          else if (header[1] == 'P' && header[2] == 'N' && header[3] == 'G') {
            type = "image/png";
          }
          // JFIF marker
          else if (header[6] == 'J' && header[7] == 'F' && header[8] == 'I' && header[9] == 'F') {
            type = "image/jpeg";
          }
        } finally {
          fis.close();
        }
      } catch (Exception e) {
        // ignored
      }
    }

    // Callers compare the result against specific image types, so this sentinel matches none of
    // them.
    if (type == null) {
      type = "unknow";
    }

    return type;
  }

  /**
   * Decodes inPath through ImageUtils.decodeScaledFile and re-encodes it as quality-60 JPEG at
   * outPath. Returns false for a null path, an undecodable input or a failed write. The decoded
   * bitmap is recycled here after saving.
   */
  public static boolean compressFileToJpeg(String inPath, String outPath) {
    if (inPath == null || outPath == null)
      return false;

    Bitmap bmp = ImageUtils.decodeScaledFile(inPath, -1, false, false);
    if (bmp == null)
      return false;

    boolean ret = saveBitmapAsJpeg(bmp, outPath, 60);
    bmp.recycle();

    return ret;
  }

  /**
   * Inserts an empty row into the MediaStore images table and returns its content URI for the
   * caller to write into. The external table is used when external storage is mounted, the
   * internal one otherwise. Returns null when there is no application context, and otherwise
   * whatever insert returns.
   */
  public static Uri createMediaStoreImageUri() {
    Context context = AppContext2.getContext();
    if (context == null) {
      return null;
    }
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
    } else {
      return context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
    }
  }

  /**
   * Shared body of the area-limited compressors. It decodes through decodeSmallBitmapInAreaScaled,
   * where maxLength is a target pixel count, then encodes in the given format at quality 60. Null
   * arguments or a non-positive maxLength give false without touching the stream. outputStream is
   * written but never closed here, and the bitmap is recycled right after encoding.
   */
  private static boolean compressUriToStreamWithFormat(Context context, Uri imageUri, int maxLength, OutputStream outputStream, Bitmap.CompressFormat format) {
    ZMLog.f(TAG, "translateImageAsSmallImageInArea: start");
    if (context == null || imageUri == null || outputStream == null) {
      return false;
    }

    if (maxLength <= 0) {
      return false;
    }

    boolean ret;
    try {
      Bitmap bmp = decodeSmallBitmapInAreaScaled(context, imageUri, maxLength);
      if (bmp == null)
        return false;

      ZMLog.f(TAG, "translateImageAsSmallImageInArea: bitmap.compress");
      ret = bmp.compress(format, 60, outputStream);

      bmp.recycle();
    } catch (Exception e) {
      ZMLog.b(TAG, e, "decode bitmap failure, imageUri=%s", imageUri.toString());
      ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
      if (reporter != null) {
        reporter.report(Thread.currentThread(), e, "ImageUtildecode bitmap failure, imageUri=%s", imageUri.toString());
      }
      return false;
    }

    return ret;
  }

  private static boolean compressUriToPngStream(Context context, Uri imageUri, int maxLength, OutputStream outputStream) {
    return compressUriToStreamWithFormat(context, imageUri, maxLength, outputStream, Bitmap.CompressFormat.PNG);
  }

  /**
   * Alias of decodeSmallBitmapFromPath.
   */
  private static Bitmap decodeSmallBitmap(Context context, String path, int maxLength, boolean transparent) {
    return decodeSmallBitmapFromPath(context, path, maxLength, transparent);
  }

  /**
   * Loads a bitmap from an http(s) URL, a URI with any other scheme, or a bare file path with no
   * scheme, downsampled so the longer side lands near maxLength. It reads bounds from one stream,
   * then hands the full-size dimensions to decodeSmallBitmapScaled, which reopens the source
   * itself. transparent is passed through as that method's centerCrop flag. Returns null on null
   * input, a non-positive maxLength, a failed download or any exception.
   */
  public static Bitmap decodeBitmap(Context context, Uri imageUri, int maxLength, boolean transparent) {
    if (context == null || imageUri == null) {
      return null;
    }

    if (maxLength <= 0) {
      return null;
    }

    Bitmap bmp = null;
    InputStream inputStream = null;
    try {
      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inJustDecodeBounds = true;

      String scheme = imageUri.getScheme();
      String uriString = imageUri.toString();
      if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
        String filePath = FileUtils.downloadToFile(context, new URL(imageUri.toString()));
        if (filePath == null)
          return null;

        inputStream = new FileInputStream(filePath);
        imageUri = Uri.parse("file://" + filePath);
      } else if (!AppUtils.isEmpty(scheme)) {
        inputStream = context.getContentResolver().openInputStream(imageUri);
      } else  {
        inputStream = new FileInputStream(uriString);
        imageUri = Uri.parse("file://" + uriString);
      }

      // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and returns no
      // bitmap. This stream is consumed and is not reused for the real decode.
      BitmapFactory.decodeStream(inputStream, null, opts);
      bmp = decodeSmallBitmapScaled(context, imageUri, opts.outWidth, opts.outHeight, maxLength, transparent);
    } catch (Exception e) {
      ZMLog.b(TAG, e, "decode bitmap failure");
      ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
      if (reporter != null) {
        reporter.report(Thread.currentThread(), e, "ImageUtil decode bitmap failure=%s", imageUri.toString());
      }
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception e) {
          // ignored
        }
      }
    }

    return bmp;
  }

  /**
   * True only when both paths are non-empty and neither decodes to positive dimensions through
   * isValidImageFile. An empty path, or a real image on either side, gives false.
   */
  public static boolean areNonImageFiles(String filePath1, String filePath2) {
    if (AppUtils.isEmpty(filePath1) || isValidImageFile(filePath1))
      return false;

    if (AppUtils.isEmpty(filePath2) || isValidImageFile(filePath2))
      return false;

    return true;
  }

  /**
   * Behaves exactly like compressUriToJpegFile.
   */
  private static boolean saveUriAsJpegFile(Context context, Uri imageUri, int maxLength, String path) throws FileNotFoundException {
    if (path == null)
      return false;

    return compressUriToStreamWithFormat(context, imageUri, maxLength, new FileOutputStream(path), Bitmap.CompressFormat.JPEG);
  }

  /**
   * Decodes so that width times height lands near maxLength, treating maxLength as a pixel area
   * rather than a side. It reads bounds, turns the area into a longest-side length, and lets
   * decodeSmallBitmapScaled pick the sample size from that length without cropping. Source
   * handling (download, content URI, bare path) matches decodeBitmap, and any failure yields null.
   */
  public static Bitmap decodeSmallBitmapInAreaScaled(Context context, Uri imageUri, int maxLength) {
    ZMLog.f(TAG, "translateImageAsSmallBitmapInArea: start");
    if (context == null || imageUri == null) {
      return null;
    }

    if (maxLength <= 0) {
      return null;
    }

    Bitmap bmp = null;
    InputStream inputStream = null;
    try {
      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inJustDecodeBounds = true;

      String scheme = imageUri.getScheme();
      String uriString = imageUri.toString();
      if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
        String filePath = FileUtils.downloadToFile(context, new URL(imageUri.toString()));
        if (filePath == null)
          return null;

        inputStream = new FileInputStream(filePath);
        imageUri = Uri.parse("file://" + filePath);
      } else if (!AppUtils.isEmpty(scheme)) {
        inputStream = context.getContentResolver().openInputStream(imageUri);
      } else  {
        inputStream = new FileInputStream(uriString);
        imageUri = Uri.parse("file://" + uriString);
      }

      ZMLog.f(TAG, "translateImageAsSmallBitmapInArea: decodeStream");
      BitmapFactory.decodeStream(inputStream, null, opts);

      // iCols is the width that keeps the aspect ratio at area maxLength, and iRows is the longer
      // of the two resulting sides. For 4000x3000 and maxLength 1,000,000: sqrt(1.333 * 1,000,000)
      // = 1154, the height is 3000 * 1154 / 4000 = 865, so iRows = 1154. For a 3000x4000 portrait
      // the width is 866 and the height 1154, giving 1154 again.
      int iCols = (int) Math.sqrt((opts.outWidth / (float) opts.outHeight) * maxLength);
      int iRows = Math.max(iCols, opts.outHeight * iCols / opts.outWidth);

      bmp = decodeSmallBitmapScaled(context, imageUri, opts.outWidth, opts.outHeight, iRows, false);
    } catch (Exception e) {
      ZMLog.b(TAG, e, "decode bitmap failure");
      ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
      if (reporter != null) {
        reporter.report(Thread.currentThread(), e, "ImageUtil translateImageAsSmallBitmapInArea bitmap failure=%s", imageUri.toString());
      }
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception e) {
          // ignored
        }
      }
    }

    return bmp;
  }

  /**
   * Core URI decoder. It chooses an inSampleSize from the full-size dimensions and maxLength,
   * reopens the source for each decode attempt, and raises the sample on OutOfMemoryError. It
   * rotates by EXIF orientation when the URI resolves to a JPEG path. With centerCrop it returns a
   * square centre crop whose side is at most maxLength. Returns null on null input, a non-positive
   * maxLength, an undecodable stream, or when memory runs out before the size drops below a
   * quarter of maxLength.
   */
  private static Bitmap decodeSmallBitmapScaled(Context context, Uri imageUri, int imageWidth, int imageHeight, int maxLength, boolean centerCrop) {
    ZMLog.f(TAG, "translateImageAsSmallBitmap: start");
    if (context == null || imageUri == null) {
      return null;
    }

    if (maxLength <= 0) {
      return null;
    }

    try {
      // Resolved up front only to decide on EXIF rotation later. It may be null, and then no
      // rotation is applied.
      String path = getImagePath(context, imageUri);

      // Prepare values for computing scale.
      int width = imageWidth;
      int height = imageHeight;
      int scale = 1;

      // With centerCrop both sides must stay large, because the shorter one becomes the square.
      // Without it, one large side is enough. The sample only grows while the current size is at
      // least 1.5 times maxLength, and from scale 3 on only that size test applies.
      if (centerCrop) {
        while (true) {
          if ((scale >= 3 || (imageWidth / (scale + 1) >= maxLength * 3 / 4 && imageHeight / (scale + 1) >= maxLength * 3 / 4))
              && width >= maxLength * 3 / 2 && height >= maxLength * 3 / 2) {
            scale++;
            width = imageWidth / scale;
            height = imageHeight / scale;
          } else {
            break;
          }
        }
      } else {
        // Worked example with no crop, 4000x3000 and maxLength 1280, giving thresholds 960 and
        // 1920. Scale goes from 1 to 2 because 4000/2 = 2000 >= 960 and width 4000 >= 1920. It
        // goes from 2 to 3 because 4000/3 = 1333 >= 960 and width 2000 >= 1920. At scale 3 the
        // width 1333 and height 1000 are both below 1920, so the loop stops with inSampleSize 3.
        while (true) {
          if ((scale >= 3 || imageWidth / (scale + 1) >= maxLength * 3 / 4 || imageHeight / (scale + 1) >= maxLength * 3 / 4)
              && (width >= maxLength * 3 / 2 || height >= maxLength * 3 / 2)) {
            scale++;
            width = imageWidth / scale;
            height = imageHeight / scale;
          } else {
            break;
          }
        }
      }

      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inSampleSize = scale;

      // Each iteration reopens the source because a decode consumes the stream. After a download
      // the URI already points at the local copy, so an OutOfMemoryError retry does not fetch
      // again.
      while (true) {
        InputStream input = null;
        Bitmap bitmap;
        try {
          String scheme = imageUri.getScheme();
          String uriString = imageUri.toString();
          if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            String filePath = FileUtils.downloadToFile(context, new URL(imageUri.toString()));
            if (filePath == null)
              return null;

            input = new FileInputStream(filePath);
            imageUri = Uri.parse("file://" + filePath);
          } else if (!AppUtils.isEmpty(scheme)) {
            input = context.getContentResolver().openInputStream(imageUri);
          } else  {
            input = new FileInputStream(uriString);
            imageUri = Uri.parse("file://" + uriString);
          }

          ZMLog.f(TAG, "translateImageAsSmallBitmap: decodeStream");
          bitmap = BitmapFactory.decodeStream(input, null, opts);
        } catch (OutOfMemoryError e) {
          // On out of memory the sample goes up by one and the decode is retried. It gives up with
          // null once both estimated sides fall below maxLength / 4. For 4000x3000 and maxLength
          // 1280 that limit is 320, first reached at scale 13, where the sides are 307 and 230.
          ZMLog.i(TAG, "out of memory on decodeStream. Reduce size. scale=%d, width=%d, height=%d", scale, width, height);
          scale++;
          width = imageWidth / scale;
          height = imageHeight / scale;
          opts.inSampleSize = scale;

          // Finish trying on this image.
          if (width < maxLength / 4 && height < maxLength / 4) {
            ZMLog.i(TAG, "giveup loading this bitmap for target size is too small");
            return null;
          }
          continue;
        } finally {
          if (input != null) {
            try {
              input.close();
            } catch (Exception e) {
              // ignored
            }
          }
        }

        // A null result means the data did not decode even though the bounds step ran. This case
        // is not retried.
        if (bitmap == null) {
          return null;
        }

        // Rotate image depends on image exif info.
        if ((path != null) && isJpegFile(path)) {
          try {
            int degrees = getJpegRotation(path);
            if (degrees > 0) {
              ZMLog.f(TAG, "translateImageAsSmallBitmap: rotateBitmap");
              Bitmap rotatedBitmap = rotateBitmap(bitmap, degrees);
              // rotateBitmap returns null when it runs out of memory. The source is recycled only
              // when a distinct new bitmap came back; otherwise the unrotated bitmap is kept.
              if (rotatedBitmap != null && rotatedBitmap != bitmap) {
                bitmap.recycle();
                bitmap = rotatedBitmap;
              }
            }
          } catch (Exception e) {
            ZMLog.b(TAG, e, "get jpeg rotation failure");
            ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
            if (reporter != null) {
              reporter.report(Thread.currentThread(), e, "ImageUtil get jpeg rotation failure");
            }
          }
        }

        // Crop into square if required.
        if (!centerCrop || width == height) {
          // width and height here are the estimated sampled sizes, not the rotated bitmap's. An
          // estimate that is already square skips the crop and is returned as decoded, even when
          // its side exceeds maxLength.
          return bitmap;
        }

        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();

        int outputX = 0;
        int outputY = 0;

        int nw = bitmapWidth;
        int nh = bitmapHeight;

        // The longer side is set to maxLength and the other is scaled to match, then the block
        // below trims the longer one to a square. Example: a 1333x1000 bitmap with maxLength 500
        // gives nw 500 and nh 1000 * 500 / 1333 = 375. Since nw > nh, outputX = (500 - 375) / 2 =
        // 62 and nw becomes 375.
        if (bitmapWidth >= bitmapHeight) {
          nw = maxLength;
          nh = bitmapHeight * nw / bitmapWidth;
        } else {
          nh = maxLength;
          nw = bitmapWidth * nh / bitmapHeight;
        }

        // Always true at this point, because the non-crop case returned above.
        if (centerCrop) {
          if (nw > nh) {
            outputX = (nw - nh) / 2;
            nw = nh;
          } else{
            outputY = (nh - nw) / 2;
            nh = nw;
          }
        }

        Bitmap output = null;
        try {
          output = Bitmap.createBitmap(nw, nh, bitmap.getConfig());
        } catch (OutOfMemoryError e) {
          ZMLog.i(TAG, "out of memory on translateImageAsSmallBitmap strictly.");
          return bitmap;
        }

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect imageRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The destination rectangle overhangs the output by outputX (or outputY) on each side.
        // Drawing the whole source into it scales the source and leaves only the centre visible.
        // Continuing the example, the rect spans -62 to 437 horizontally (499 pixels for a
        // 375-pixel canvas) and 0 to 375 vertically.
        final Rect outputRect = new Rect(-outputX, -outputY, nw + outputX, nh + outputY);

        // Draw bitmap and return.
        ZMLog.f(TAG, "translateImageAsSmallBitmap: drawBitmap");
        canvas.drawBitmap(bitmap, imageRect, outputRect, paint);

        bitmap.recycle();

        return output;
      }
    } catch (Exception e) {
      // Any failure other than OutOfMemoryError is logged, reported and mapped to null, including
      // a download or resolver exception during a retry.
      ZMLog.b(TAG, e, "decode bitmap failure");
      ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
      if (reporter != null) {
        reporter.report(Thread.currentThread(), e, "ImageUtil decode bitmap failure");
      }
    }

    return null;
  }

  /**
   * File-path counterpart of decodeSmallBitmapScaled, using decodeFile. It has the same
   * sample-size loop as that method's non-crop branch, the same OutOfMemoryError retry and the
   * same EXIF rotation. Here centerCrop does not crop. It only rescales the whole bitmap so its
   * longer side equals maxLength when the estimated size is still above it.
   */
  private static Bitmap decodeSmallBitmapFromFile(Context context, String path, int imageWidth, int imageHeight, int maxLength, boolean centerCrop) {
    if (context == null || path == null || !CommonUtils.fileExists(path)) {
      return null;
    }

    if (maxLength <= 0) {
      return null;
    }

    try {
      // Prepare values for computing scale.
      int width = imageWidth;
      int height = imageHeight;
      int scale = 1;

      // Keeps raising the sample while one side divided by scale+1 is at least 3/4 of maxLength
      // (or scale is already 3 or more), and one current side is at least 1.5 times maxLength.
      while ((scale >= 3 || imageWidth / (scale + 1) >= maxLength * 3 / 4 || imageHeight / (scale + 1) >= maxLength * 3 / 4)
          && (width >= maxLength * 3 / 2 || height >= maxLength * 3 / 2)) {
        scale++;
        width = imageWidth / scale;
        height = imageHeight / scale;
      }

      Bitmap bitmap;
      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inSampleSize = scale;

      // Only an OutOfMemoryError loops. A null bitmap from an unreadable file breaks out and is
      // handled below.
      while (true) {
        try {
          bitmap = BitmapFactory.decodeFile(path, opts);
          break;
        } catch (OutOfMemoryError e) {
          ZMLog.i(TAG, "out of memory on decodeStream. Reduce size. scale=%d, width=%d, height=%d", scale, width, height);
          scale++;
          width = imageWidth / scale;
          height = imageHeight / scale;
          opts.inSampleSize = scale;

          // Finish trying on this image.
          if (width < maxLength / 4 && height < maxLength / 4) {
            ZMLog.i(TAG, "giveup loading this bitmap for target size is too small");
            return null;
          }
        }
      }

      if (bitmap == null) {
        return null;
      }

      // Rotate image depends on image exif info.
      if (isJpegFile(path)) {
        try {
          int degrees = getJpegRotation(path);
          if (degrees > 0) {
            Bitmap rotatedBitmap = rotateBitmap(bitmap, degrees);
            if (rotatedBitmap != null && rotatedBitmap != bitmap) {
              bitmap.recycle();
              bitmap = rotatedBitmap;
            }
          }
        } catch (Exception e) {
          ZMLog.b(TAG, e, "get jpeg rotation failure");
          ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
          if (reporter != null) {
            reporter.report(Thread.currentThread(), e, "ImageUtil get jpeg rotation failure");
          }
        }
      }
      
      // Scale down to the target length if required.
      if (centerCrop && (width > maxLength || height > maxLength)) {
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();

        int nw = bitmapWidth;
        int nh = bitmapHeight;

        // The aspect ratio is kept. Example: a 1333x1000 bitmap with maxLength 1000 becomes
        // 1000x750 (1000 * 1000 / 1333 = 750), and a 1000x1333 portrait becomes 750x1000.
        if (bitmapWidth >= bitmapHeight) {
          nw = maxLength;
          nh = bitmapHeight * nw / bitmapWidth;
        } else {
          nh = maxLength;
          nw = bitmapWidth * nh / bitmapHeight;
        }

        Bitmap output = null;
        try {
          output = Bitmap.createBitmap(nw, nh, bitmap.getConfig());
        } catch (OutOfMemoryError e) {
          // If the smaller copy cannot be allocated, the larger rotated bitmap is returned instead
          // of failing.
          ZMLog.i(TAG, "out of memory on translateImageAsSmallBitmap strictly.");
          return bitmap;
        }

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect imageRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final Rect outputRect = new Rect(0, 0, nw, nh);

        // Draw bitmap and return.
        canvas.drawBitmap(bitmap, imageRect, outputRect, paint);

        bitmap.recycle();
        return output;
      }
      return bitmap;
    } catch (Exception e) {
      ZMLog.b(TAG, e, "decode bitmap failure");
      ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
      if (reporter != null) {
        reporter.report(Thread.currentThread(), e, "ImageUtil decode bitmap failure");
      }
    }

    return null;
  }
  
  /**
   * Recompresses the file in place (a null output path means overwrite), aiming at 1 MiB (1024 *
   * 1024 bytes). It uses the default pixel budget and RGB_565.
   */
  public static boolean compressFileToLimit(String filePathName) {
    return compressImageFile(filePathName, null, 1024 * 1024);
  }

  /**
   * Public entry: uses the default pixel budget, is not strict, allows a direct copy when the
   * source is already small enough, and decodes as RGB_565.
   */
  public static boolean compressUriToFile(Context context, Uri imageUri, String outPath, int maxLength) {
    return compressUriToFile(context, imageUri, outPath, maxLength, MAX_BITMAP_BYTES, false, false, Bitmap.Config.RGB_565);
  }

  /**
   * Writes imageUri to outPath aiming at no more than maxLength bytes. When the source is within
   * maxLength and duplicated is false, it is copied byte for byte; strict also requires its pixel
   * count to be within maxBitmapLength. Otherwise it is decoded with a power-of-two sample that
   * fits maxBitmapLength, rotated by EXIF, and JPEG-encoded with falling quality. An exception
   * from opening or streaming falls back to a temp-file copy compressed by
   * compressImageFileToSize.
   */
  private static boolean compressUriToFile(Context context, Uri imageUri, String outPath, int maxLength, int maxBitmapLength, boolean strict, boolean duplicated, Bitmap.Config config) {
    ZMLog.f(TAG, "compressImageFromUri: start");
    ContentResolver resolver = context.getContentResolver();
    try (ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(imageUri, "r")) {
      try (FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream)) {
          // outPath is opened, and so created or truncated, before any size check.
          try (FileOutputStream fileOutputStream = new FileOutputStream(outPath)) {
            try (FileChannel fileInputStreamChannel = fileInputStream.getChannel()) {
              try (FileChannel fileOutputStreamChannel = fileOutputStream.getChannel()) {
                try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                  // Marks the start so that the bounds pass and the full decode below can both
                  // reread this buffered stream through reset. The mark limit is whatever
                  // available() reports at this moment.
                  bufferedInputStream.mark(bufferedInputStream.available());
                  long size = fileInputStreamChannel.size();
                  // duplicated true rules out the plain copy and forces a decode and re-encode
                  // even for small files. copyImageToTempPath takes that route.
                  if (size <= maxLength && !duplicated) {
                    boolean canCopyDirectly = true;
                    if (strict) {
                      try (InputStream uriInputStream = resolver.openInputStream(imageUri)) {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(uriInputStream, null, opt);
                        // An exception while reading bounds leaves canCopyDirectly true, so the
                        // copy is still attempted.
                        canCopyDirectly = opt.outWidth * opt.outHeight <= maxBitmapLength;
                      } catch (Exception ignored) {
                        // ignore
                      }
                    }
                    if (canCopyDirectly) {
                      try {
                        // The copy counts only when every byte was transferred. A short transfer
                        // or an exception falls through to the decode path.
                        if (fileOutputStreamChannel.transferFrom(fileInputStreamChannel, 0, size) == size) {
                          return true;
                        }
                      } catch (Exception ignored) {
                        // fall back to decoding
                      }
                    }
                  }

                  // Read through a separate stream, so the mark and reset of bufferedInputStream
                  // are not disturbed.
                  int degrees = getUriJpegRotation(context, imageUri);

                  BitmapFactory.Options opt = new BitmapFactory.Options();
                  opt.inJustDecodeBounds = true;
                  int scale = 1;
                  int ow;
                  int oh;
                  // Doubles inSampleSize until the bounds-only decode reports width times height
                  // within maxBitmapLength, resetting the stream after each pass. With the default
                  // budget, 4000x3000 is 12,000,000 pixels and over it, so scale becomes 2, and
                  // 2000x1500 = 3,000,000 fits.
                  while (true) {
                    opt.inSampleSize = scale;
                    BitmapFactory.decodeStream(bufferedInputStream, null, opt);
                    bufferedInputStream.reset();
                    ow = opt.outWidth;
                    oh = opt.outHeight;
                    if (ow * oh > maxBitmapLength) {
                      scale = scale << 1;
                    } else {
                      break;
                    }
                  }
                  // Non-positive dimensions from a failed bounds decode end the loop above at
                  // once, so they are rejected here.
                  if(ow <= 0 || oh <= 0) {
                    ZMLog.f(TAG, "compressImageFromUri failed, size error,originalWidth:" + ow + " originalHeight:" + oh);
                    return false;
                  }
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  // config sets the bytes per pixel: RGB_565 from the public entry, ARGB_8888 from
                  // copyImageToTempPath.
                  options.inPreferredConfig = config;
                  options.inSampleSize = scale;
                  ZMLog.f(TAG, "compressImageFromUri: decodeStream");
                  Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream, null, options);

                  // If rotateBitmap runs out of memory it returns null. The original is still
                  // recycled and bitmap becomes null, so the check below returns false.
                  if (degrees != 0 && bitmap != null) {
                    Bitmap bit = rotateBitmap(bitmap, degrees);
                    if (!bitmap.isRecycled()) {
                      bitmap.recycle();
                    }
                    bitmap = bit;
                  }

                  if(bitmap == null) {
                    ZMLog.f(TAG, "compressImageFromUri failed, decodeStream error");
                    return false;
                  }

                  // Trace when the output stays too large: passes encode at 75, 50 and 25. Quality
                  // then reaches 0, so the bitmap is halved and encoded at 100, and the same pass
                  // encodes again at 0. The next pass halves again and encodes at 85; scaleTimes
                  // reaches 2 and the loop ends with that quarter-size encoding whatever its size.
                  // Any earlier pass whose output fits within maxLength ends the loop.
                  int quality = 75;
                  int scaleTimes = 0;

                  while (true) {
                    if (quality <= 0) { // quality alone is not enough, halve the bitmap
                      Matrix matrix = new Matrix();
                      matrix.setScale(0.5f, 0.5f);
                      bitmap = scaleBitmap(bitmap, matrix);
                      if(bitmap == null) {
                        return false;
                      }
                      byteArrayOutputStream.reset();
                      try {
                        ZMLog.f(TAG, "compressImageFromUri: compress");
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100 - scaleTimes * 15, byteArrayOutputStream);
                      } catch (Exception e){
                        // ignored
                      }
                      scaleTimes++;
                      if (scaleTimes >= 2) {
                        break;
                      }
                    }
                    byteArrayOutputStream.reset();
                    try {
                      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                    } catch (Exception e) {
                      // ignored
                    }
                    quality = quality - 25;
                    if (byteArrayOutputStream.size() <= maxLength) {
                      break;
                    }
                  }

                  // Only the encoded bytes are needed from here on.
                  if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                  }

                  // Writes through the stream opened on outPath at the start. Nothing is written
                  // unless FileUtils.prepareFile reports true for the path.
                  if (FileUtils.prepareFile(outPath, false)) {
                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                    fileOutputStream.flush();
                    return true;
                  }
                  ZMLog.f(TAG, "compressImageFromUri failed, write error");
                  return false;
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Fallback for resolver or stream failures. It copies the URI into a temp file in the app
      // data path with outPath's extension, then compresses that file with the same byte and pixel
      // limits. The temp file is removed on the success path.
      ZMLog.g(TAG, e, "compressImageFromUri failed, try copy and compress from fle.");
      String tempPicFilePath = AppUtil.createTempFile("pic", FileUtils.getDataPath(AppContext2.getInstance()), ClipboardUtil.getFileExtension(outPath));
      if (AndroidUtils.copyUriToFile(AppContext2.getInstance(), imageUri, tempPicFilePath) &&
          compressImageFileToSize(tempPicFilePath, outPath, maxLength, maxBitmapLength, config)) {
        FileUtils.deleteFile(tempPicFilePath);
        return true;
      }
      ZMLog.g(TAG, e, "compressImageFromUri failed");
    }
    return false;
  }

  /**
   * Public entry: compresses orgPath to path, or in place when path is empty, with the default
   * pixel budget and RGB_565.
   */
  public static boolean compressImageFile(String orgPath, String path, int maxLength) {
    return compressImageFileToSize(orgPath, path, maxLength, MAX_BITMAP_BYTES, Bitmap.Config.RGB_565);
  }

  /**
   * Writes orgPath to newPath aiming at no more than maxLength bytes. A JPEG with non-zero EXIF
   * rotation is always decoded so it can be turned upright. Any other file already under maxLength
   * is kept, or copied when the paths differ. Larger files are decoded with a power-of-two sample
   * fitting maxSize pixels, rotated if needed, and JPEG-encoded with falling quality. A rotated
   * file already under maxLength is written once at quality 100 instead.
   */
  private static boolean compressImageFileToSize(String orgPath, String path, int maxLength, int maxSize, Bitmap.Config config) {
    if (maxLength <= 0)
      return false;

    String newPath = orgPath;
    if (!TextUtils.isEmpty(path))
      newPath = path;

    int degrees = 0;
    boolean needFixRotate = false;
    File orgFile;
    long orgFileSize;

    if (isJpegFile(orgPath)) {
      try {
        // fix image rotate first
        degrees = getJpegRotation(orgPath);
        // need to fix rotate angle
        needFixRotate = (degrees > 0);
      } catch (Exception e) {
        ZMLog.b(TAG, e, "get jpeg rotation failure");
        ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
        if (reporter != null) {
          reporter.report(Thread.currentThread(), e, "ImageUtil get jpeg rotation failure");
        }
        needFixRotate = false;
        degrees = 0;
      }
    }

    orgFile = new File(orgPath);
    orgFileSize = orgFile.length();
    // no need to compress
    if (orgFileSize < maxLength && !needFixRotate) {
      // Returns true without touching anything when writing in place, otherwise the result of the
      // copy.
      return newPath.equals(orgPath) || FileUtils.copyFile(orgPath, newPath);
    }

    Bitmap bitmap = null;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;

    int scale = 1;
    // Same doubling search as in compressUriToFile, but the file is reread on each pass.
    // Bounds-only decodes allocate no pixels.
    while (true) {
      options.inSampleSize = scale;
      BitmapFactory.decodeFile(orgPath, options);
      int ow = options.outWidth;
      int oh = options.outHeight;
      if (ow * oh > maxSize) {
        scale = scale << 1;
      } else {
        break;
      }
    }

    // ImageUtils does the actual decode with the chosen sample and config. A null result ends with
    // false.
    bitmap = ImageUtils.decodeScaledFileWithConfig(orgPath, -1, false, false, config, scale);
    if (bitmap == null) {
      return false;
    }

    // rotate the image according to the fix orientation info.
    if (needFixRotate && degrees > 0) {
      try {
        Bitmap rotatedBitmap = rotateBitmap(bitmap, degrees);
        if (rotatedBitmap != null && rotatedBitmap != bitmap) {
          bitmap.recycle();
          bitmap = rotatedBitmap;
        }
      } catch (Exception e) {
        ZMLog.b(TAG, e, "rotate bitmap failure");
        ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
        if (reporter != null) {
          reporter.report(Thread.currentThread(), e, "ImageUtil rotate bitmap failure");
        }
      }
    }

    // no need to compress
    orgFile = new File(orgPath);
    orgFileSize = orgFile.length();
    // Reaching here with needFixRotate means the file was small but rotated. The rotated bitmap is
    // saved once at quality 100, skipping the quality ladder.
    if (orgFileSize < maxLength && needFixRotate) {
      boolean saved = saveBitmapAsJpeg(bitmap, newPath, 100);
      if (!bitmap.isRecycled()) {
        bitmap.recycle();
      }
      return saved;
    }

    boolean success = false;
    int quality = 75;
    int scaleTimes = 0;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    OutputStream fileStream = null;

    // Same quality ladder as compressUriToFile: 75, 50, 25, then a half-size encoding at quality
    // 0, then a quarter-size one at 85. That last step ends the loop even if the output still
    // exceeds maxLength.
    do {
      if (quality <= 0) { // quality alone is not enough, halve the bitmap
        Matrix matrix = new Matrix();
        matrix.setScale(0.5f, 0.5f);
        bitmap = scaleBitmap(bitmap, matrix);
        stream.reset();
        try {
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100 - scaleTimes * 15, stream);
        } catch (Exception e) {
        }
        if (++scaleTimes >= 2) {
          break;
        }
      }
      stream.reset();
      try {
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
      } catch (Exception e) {
      }
      quality = quality - 25;
    } while (stream.size() > maxLength);

    // The bitmap is useless
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }

    // The do/while(false) gives a single block that the prepareFile check can break out of.
    // success stays false if preparing or writing fails.
    do {
      if (!FileUtils.prepareFile(newPath, false)) {
        break;
      }

      try {
        fileStream = new FileOutputStream(newPath);
        fileStream.write(stream.toByteArray());
        fileStream.flush();
        success = true;
      } catch (Exception e) {
        success = false;
      }
    } while (false);

    // free stuff
    try {
      if (fileStream != null) {
        fileStream.close();
      }
    } catch (Exception e) {
    }

    try {
      stream.close();
    } catch (Exception e) {
    }

    return success;
  }

  /**
   * Scale the specific bitmap
   * @param bitmap Bitmap, the picture need to be scaled
   * @param matrix Matrix, the scale factor
   * @return Bitmap, Bitmap instance after scaling
   */
  private static Bitmap scaleBitmap(Bitmap bitmap, Matrix matrix) {
    if (bitmap == null) {
      return null;
    }
    Bitmap enlargedBitmap = null;
    try {
      enlargedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    } catch (Exception e) {
      ZMLog.b(TAG, e, "scale bitmap failure");
      ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
      if (reporter != null) {
        reporter.report(Thread.currentThread(), e, "ImageUtil scale bitmap failure");
      }
    }
    // On success the input is recycled and replaced. On an Exception the original is returned
    // unchanged, so null comes back only for a null input. An OutOfMemoryError is not caught here
    // and propagates.
    if (enlargedBitmap != null) {
      if (!bitmap.isRecycled()) {
        bitmap.recycle();
      }
      bitmap = enlargedBitmap;
    }
    return bitmap;
  }

  /**
   * Returns JPEG bytes no larger than previewByteLength for a preview. These are the file's own
   * bytes when the file already fits, otherwise a re-encoding of a shrinking decode. Returns null
   * for an empty path, a non-positive limit, a missing file, or a file whose bounds report zero
   * width or height.
   */
  public static byte[] getPreviewImageData(String imageFilePath, int previewByteLength) {
    if (AppUtils.isEmpty(imageFilePath) || previewByteLength <= 0) {
      return null;
    }

    File imgFile = new File(imageFilePath);
    if (!imgFile.exists() || !imgFile.isFile()) {
      return null;
    }

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    try {
      BitmapFactory.decodeFile(imageFilePath, options);
    } catch (Exception e) {
      return null;
    }
    if (options.outHeight == 0 || options.outWidth == 0) {
      return null;
    }

    // Small files are returned byte for byte, in their original format and without EXIF rotation
    // applied. The 8 KB buffer loop reads until read returns 0 or -1.
    if (imgFile.length() <= previewByteLength) {
      try {
        ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
        InputStream inputStream = new FileInputStream(imgFile);
        try {
          byte[] buffer = new byte[8192];
          while (true) {
            int len = inputStream.read(buffer);
            if (len <= 0)
              break;

            bitmapStream.write(buffer, 0, len);
          }

          return bitmapStream.toByteArray();
        } finally {
          inputStream.close();
          bitmapStream.close();
        }
      } catch (Exception e) {
        ZMLog.b(TAG, e, "getPreviewData read file failed");
        ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
        if (reporter != null) {
          reporter.report(Thread.currentThread(), e, "ImageUtil getPreviewData read file failed");
        }

        return null;
      }
    }

    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

    // Each pass re-encodes at JPEG 75 and divides decodeScaledFile's second argument by 4: 40,000,
    // then 10,000, then 2,500 and so on. It stops once the output fits, and gives null when the file
    // does not decode or not even the last budget above zero fits.
    int sample = 1;

    do {
      Bitmap bitmap = sample > 200 * 200 ? null : ImageUtils.decodeScaledFile(imageFilePath, 200 * 200 / sample, false, false);
      if (bitmap == null)
        return null;
      // Rotation is applied before encoding because the encoded preview does not carry the
      // original EXIF orientation.
      if(isJpegFile(imageFilePath)) {
        try {
          int degrees = getJpegRotation(imageFilePath);
          if (degrees > 0 && bitmap != null) {
            Bitmap rotatedBitmap = rotateBitmap(bitmap, degrees);
            if (rotatedBitmap != null && rotatedBitmap != bitmap) {
              bitmap.recycle();
              bitmap = rotatedBitmap;
            }
          }
        } catch (Exception e) {
          ZMLog.b(TAG, e, "get jpeg rotation failure");
          ExceptionReporter reporter = ReporterProvider.ReporterFactory.getService(ExceptionReporter.class);
          if (reporter != null) {
            reporter.report(Thread.currentThread(), e, "ImageUtil get jpeg rotation failure");
          }
        }
      }
      outputStream.reset();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
      bitmap.recycle();
      sample = sample * 4;
    } while (outputStream.size() > previewByteLength);

    ZMLog.f(TAG, "getPreviewImgData with sample %d", sample);

    byte[] bytes = outputStream.toByteArray();
    try {
      outputStream.close();
    } catch (IOException e) {
      // doesn't matter
    }

    return bytes;
  }

  /**
   * Resolves a URI to a filesystem path through FileUtils.getPathFromUri. Returns null when either
   * argument is null.
   */
  public static String getImagePath(Context context, Uri imageUri) {
    if (context != null && imageUri != null) {
      return FileUtils.getPathFromUri(context, imageUri);
    }
    return null;
  }

  /**
   * Returns a new bitmap rotated by degrees, with bounds refitted by createBitmap, or null on
   * OutOfMemoryError. For 90 or 270 the width and height swap. The source is left for the caller
   * to recycle.
   */
  private static Bitmap rotateBitmap(Bitmap source, int degrees) {
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    try {
      return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    } catch (OutOfMemoryError e) {
      return null;
    }
  }

  /**
   * Masks bitmap into a rounded rectangle on a new ARGB_8888 bitmap. rx and ry are fractions of
   * the width and height, so 0.5 and 0.5 give an ellipse, or a circle for a square source. The
   * opaque red round rect only forms the mask: SRC_IN then keeps source pixels where the mask was
   * drawn and leaves the corners transparent. The input is not recycled.
   */
  private static Bitmap makeRoundedBitmap(Bitmap bitmap, float rx, float ry) {
    if (bitmap == null) {
      return null;
    }

    Bitmap output = null;
    output = Bitmap.createBitmap(bitmap.getWidth(),
        bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);

    final Paint paint = new Paint();
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    final RectF rectF = new RectF(rect);
    final float roundPx_x = rx * bitmap.getWidth();
    final float roundPx_y = ry * bitmap.getHeight();

    paint.setAntiAlias(true);
    // Clears to fully transparent so the corners outside the mask stay at alpha 0.
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(0xffff0000);
    canvas.drawRoundRect(rectF, roundPx_x, roundPx_y, paint);

    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);

    return output;
  }

  /**
   * Draws dataList through GroupAvatarDrawable onto an iconSize square and writes it as PNG at
   * groupAvatarPath. Returns false for an empty path, a non-positive size or a failed write. The
   * bitmap is recycled after saving.
   */
  private static boolean saveGroupAvatarToFile(List<GroupAvatarDrawable.AvatarEntry> dataList, int iconSize, String groupAvatarPath) {
    if (AppUtils.isEmpty(groupAvatarPath))
      return false;

    Bitmap bitmap = null;
    if (iconSize > 0) {
      bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // The draw filter turns on anti-aliasing and bitmap filtering for everything drawn on this
      // canvas, whatever flags the drawable's own paints carry.
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
      GroupAvatarDrawable groupAvatarDrawable = new GroupAvatarDrawable(dataList);
      groupAvatarDrawable.draw(canvas);
    }
    if (bitmap == null) {
      return false;
    }

    // save to avatar file
    FileOutputStream fileOutputStream = null;
    boolean ret = false;
    try {
      fileOutputStream = new FileOutputStream(groupAvatarPath);
      ret = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
    } catch (Exception e) {
      ZMLog.j(TAG, e, "makeGroupAvatarFromMembers, save image failed");
    } finally {
      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (IOException e) {
          // ignored
        }
      }
    }

    bitmap.recycle();

    return ret;
  }

  /**
   * Same drawing as saveGroupAvatarToFile, but returns the bitmap, which the caller then owns.
   * Returns null when iconSize is not positive.
   */
  private static Bitmap makeGroupAvatar(List<GroupAvatarDrawable.AvatarEntry> dataList, int iconSize) {
    Bitmap bitmap = null;
    if (iconSize > 0) {
      bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
      GroupAvatarDrawable groupAvatarDrawable = new GroupAvatarDrawable(dataList);
      groupAvatarDrawable.draw(canvas);
    }

    return bitmap;
  }

  /**
   * Bounds-only decode of a URI through the application's ContentResolver. True only when both
   * dimensions are positive; an exception while opening or decoding gives false.
   */
  private static boolean isValidImageUri(Uri imageUri) {
    if (imageUri == null) {
      return false;
    }

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    try {
      BitmapFactory.decodeStream(AppContext2.getInstance().getContentResolver().openInputStream(imageUri), null, options);
    } catch (Exception e) {
      ZMLog.j(TAG, e, "isValidImageFile, decode image bounds exception. Uri=%s", imageUri.toString());
      return false;
    }

    return (options.outWidth > 0 && options.outHeight > 0);
  }

  /**
   * Returns false when the path is empty or decodes as an image, or when StickerManager has a
   * preview or local-path request for url. Returns true only for a non-empty, non-decodable path
   * with no such request.
   */
  public static boolean isUnsupportedImagePair(String filePathName, String url) {
    if (AppUtils.isEmpty(filePathName) || isValidImageFile(filePathName))
      return false;

    if (StickerManager.hasPreviewRequest(url) || StickerManager.hasLocalPathRequest(url))
      return false;

    return true;
  }

  /**
   * Writes bitmap as JPEG at path. A quality of 0 is treated as 100, and other values go straight
   * to compress. The stream is closed in finally, and the bitmap stays with the caller.
   */
  public static boolean saveBitmapAsJpeg(Bitmap bitmap, String path, int quality) {
    if (bitmap == null || path == null) {
      return false;
    }

    boolean saved = false;

    if (quality == 0) {
      quality = 100;
    }
    FileOutputStream oStream = null;
    try {
      oStream = new FileOutputStream(path);
      if(bitmap.compress(Bitmap.CompressFormat.JPEG, quality, oStream)) {
          saved = true;
      }
    } catch (Exception e) {
      ZMLog.j(TAG, e, "saveBitmapAsJPEG, save image failed");
    } finally {
      if (oStream != null) {
        try {
          oStream.close();
        } catch (IOException e) {
          // ignored
        }
      }
    }
    return saved;
  }

  /**
   * Returns a mutable copy of bitmap blurred with RenderScript's intrinsic Gaussian blur at radius
   * 10, leaving the input untouched. Returns null for a null or recycled input, or for any
   * exception during setup or blurring.
   */
  private static Bitmap blurBitmap(Bitmap bitmap) {
    Bitmap blurredBitmap = null;
    try {
      if (bitmap != null && !bitmap.isRecycled()) {
        blurredBitmap = bitmap.copy(bitmap.getConfig(), true);
        RenderScript rs = RenderScript.create(AppContext2.getContext());
        Allocation input = Allocation.createFromBitmap(rs, blurredBitmap);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, input.getElement());
        blurScript.setInput(input);
        blurScript.setRadius(10.f);
        // The script reads from and writes back into the same allocation, and copyTo then moves
        // the blurred pixels into the copy.
        blurScript.forEach(input);
        input.copyTo(blurredBitmap);
        rs.destroy();
      }
    } catch (Exception e) {
      blurredBitmap = null;
    }

    return blurredBitmap;
  }

  /**
   * Copies avatarFile into the device gallery on a background thread while a cancelable waiting
   * dialog is shown on hostFragment. Afterwards it dismisses the dialog and shows a success or
   * failure toast. Nothing happens when the file is null or missing.
   */
  public static void saveImageToGallery(final Fragment hostFragment, final File avatarFile) {
    if (avatarFile == null) {
      return;
    }

    final String path = avatarFile.getAbsolutePath();
    if (!AppUtils.isEmpty(path) && CommonUtils.fileExists(path)) {
      // Created on the calling thread, so notifySaveResult runs there. The no-argument Handler
      // constructor throws on a thread without a Looper, so this method must be called from one,
      // normally the main thread.
      final Handler handler = new Handler();
      final Thread saveThread = new Thread("SaveImage") {
        @Override
        public void run() {
          if (AppUtils.isEmpty(path)) {
            return;
          }

          File sourceFile = new File(path);
          if (!sourceFile.exists()) {
            return;
          }

          Context context;
          File dir;
          boolean success = false;
          // From API 29 the file goes to a gallery URI created by FileUtils.createGalleryUri and
          // filled by copyFileToUri, instead of a direct path under DCIM.
          if (AndroidUtils.isApiAtLeast29()) {
            context = AppContext2.getContext();
            if (context == null) {
              return;
            }
            Uri fileUri = FileUtils.createGalleryUri(context, sourceFile);
            if (fileUri != null) {
              if (FileUtils.copyFileToUri(context, sourceFile, fileUri)) {
                success = true;
              } else {
                ZMLog.f(TAG, "saveToGallery, copyFileToUri failure");
              }
            }
          } else {
            dir = getImageDirectory();
            if (dir == null) {
              return;
            }
            FileChannel inChannel = null;
            FileChannel outChannel = null;

            String newFileName = dir.getPath() + File.separator + sourceFile.getName();
            File f = new File(newFileName);
            // A non-empty file with the same name already in the folder counts as saved and as
            // success, without copying or comparing content.
            if (f.exists() && f.length() > 0) {
              success = true;
            } else {
              FileInputStream inStream = null;
              FileOutputStream outStream = null;

              try {
                inStream = new FileInputStream(sourceFile);
                outStream = new FileOutputStream(f);

                inChannel = inStream.getChannel();
                outChannel = outStream.getChannel();
                // A copy of at least one byte is enough. The copy is then registered with the
                // gallery through ClipboardUtil.addToGallery, with a MIME type from
                // getImageMimeType.
                if (outChannel.transferFrom(inChannel, 0, inChannel.size()) > 0) {
                  context = AppContext2.getContext();
                  if (context == null) {
                    return;
                  }
                  ClipboardUtil.addToGallery(context, f, getImageMimeType(newFileName));
                  success = true;
                }
              } catch (Exception e) {
                ZMLog.f(TAG, "saveToGallery, copyFileToUri failure");
              } finally {
                if (inChannel != null) {
                  try {
                    inChannel.close();
                  } catch (Exception e) {
                    // doesn't matter
                  }
                }

                if (outChannel != null) {
                  try {
                    outChannel.close();
                  } catch (Exception e) {
                    // doesn't matter
                  }
                }

                if (inStream != null) {
                  try {
                    inStream.close();
                  } catch (Exception e) {
                    // doesn't matter
                  }
                }

                if (outStream != null) {
                  try {
                    outStream.close();
                  } catch (Exception e) {
                    // doesn't matter
                  }
                }
              }
            }
          }
          notifySaveResult(success);
        }

        // Runs on the handler's thread. The fragment may have been detached while the copy ran, so
        // isAdded and the FragmentManager are checked before any UI work.
        private void notifySaveResult(boolean success) {
          handler.post(new Runnable() {

            @Override
            public void run() {
              if (hostFragment == null || !hostFragment.isAdded()) {
                return;
              }
              FragmentManager fm = hostFragment.getFragmentManager();
              if (fm == null) {
                return;
              }

              // The tag matches the one used when the dialog is shown below.
              DialogFragment dialog = (ZMDialogFragment) fm.findFragmentByTag("WaitingDialog");
              if (dialog != null) {
                dialog.dismissAllowingStateLoss();
              }

              FragmentActivity activity = hostFragment.getActivity();
              if (activity == null) {
                return;
              }

              AppToast.show(activity,
                      success ? R.string.zm_mm_msg_saved_to_album : R.string.zm_mm_msg_saved_to_album_failed_102727,
                      Toast.LENGTH_SHORT);
            }
          });
        }
      };

      // The dialog is shown before the thread starts, so the posted result can find it by tag.
      // With a null hostFragment the save still runs but reports nothing. When its FragmentManager
      // is null, the method returns without saving.
      if (hostFragment != null) {
        FragmentManager fragmentManager = hostFragment.getFragmentManager();
        if (fragmentManager == null) {
          return;
        }
        MfaProgressDialogFragment dlg = MfaProgressDialogFragment.newInstance(R.string.zm_msg_waiting);
        dlg.setCancelable(true);
        dlg.show(fragmentManager, "WaitingDialog");
      }

      saveThread.start();
    }
  }

  /**
   * Copies stickerFile into a local folder on a BackgroundTask, making sure the copy has an image
   * extension, then asks the private sticker manager to upload it. Returns at once when the file
   * is missing or PTApp has no sticker manager. The manager is captured here and used later in
   * onPostExecute.
   */
  public static void uploadPrivateSticker(File stickerFile) {
    if (stickerFile == null || !stickerFile.exists()) {
      return;
    }

    final MMPrivateStickerMgr privateStickerMgr = PTApp.getInstance().getZoomPrivateStickerMgr();
    if (privateStickerMgr == null) {
      return;
    }

    new BackgroundTask<File, Object, String>() {

      // Returns the copied path, or an empty string or null on failure; both fail the
      // TextUtils.isEmpty check in onPostExecute, so no upload happens. Only the first file
      // argument is used.
      private String copyToCacheAndGetPath(File... files) {
        if (files[0] != null) {
          File f = files[0];
          if (!f.exists()) {
            return "";
          }
          File dir = null;
          // From API 29 the copy goes to the app's cache directory, and on older releases to the
          // DCIM subfolder from getImageDirectory.
          if (AndroidUtils.isApiAtLeast29()) {
            dir = AppContext2.getInstance().getCacheDir();
          } else {
            dir = getImageDirectory();
          }
          if (dir == null) {
            return "";
          }
          // Names ending in .png, .jpg or .gif (any case) are kept. Any other name gets an
          // extension from getImageMimeType's content check. Example: photo.jpeg is not in that
          // list, so a JFIF file becomes photo.jpeg.jpg, while a file whose type stays unknow
          // keeps its name.
          String newFileName = dir.getPath() + File.separator + f.getName();
          // Append an extension guessed from the content when the name has none.
          if (f.getName().toLowerCase().endsWith(".png") || f.getName().toLowerCase().endsWith(".jpg") || f.getName().toLowerCase().endsWith(".gif")) {
            newFileName = dir.getPath() + File.separator + f.getName();
          } else {
            String type = ImageUtil.getImageMimeType(f.getAbsolutePath());
            if (type.equalsIgnoreCase("image/gif")) {
              newFileName = dir.getPath() + File.separator + f.getName() + ".gif";
            } else if (type.equalsIgnoreCase("image/jpeg")) {
              newFileName = dir.getPath() + File.separator + f.getName() + ".jpg";
            } else if (type.equalsIgnoreCase("image/png")) {
              newFileName = dir.getPath() + File.separator + f.getName() + ".png";
            }
          }
          File newFile = new File(newFileName);
          FileInputStream inStream = null;
          try {
            inStream = new FileInputStream(f);
          } catch (Exception e) {
            return null;
          }
          FileChannel inChannel = null;
          FileChannel outChannel = null;
          FileOutputStream outStream = null;
          try {
            outStream = new FileOutputStream(newFile);

            inChannel = inStream.getChannel();
            outChannel = outStream.getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            return newFileName;
          } catch (Exception e) {
            return null;
          } finally {
            if (inChannel != null) {
              try {
                inChannel.close();
              } catch (Exception e) {
                // doesn't matter
              }
            }

            if (outChannel != null) {
              try {
                outChannel.close();
              } catch (Exception e) {
                // doesn't matter
              }
            }

            if (inStream != null) {
              try {
                inStream.close();
              } catch (Exception e) {
                // doesn't matter
              }
            }

            if (outStream != null) {
              try {
                outStream.close();
              } catch (Exception e) {
                // doesn't matter
              }
            }
          }
        }
        return "";
      }

      @Override
      public String doInBackground(File... files) {
        return copyToCacheAndGetPath(files);
      }

      @Override
      public void onPostExecute(String newFilePath) {
        // The upload starts only for a non-empty path.
        if (!TextUtils.isEmpty(newFilePath)) {
          privateStickerMgr.uploadAndMakePrivateSticker(newFilePath);
        }
        super.onPostExecute(newFilePath);
      }
    }.execute(stickerFile);
  }

  /**
   * Copies an image given as a content: URI string or a plain path into a new temp file under the
   * app data path. Returns that file's path, or an empty string on failure. GIFs are copied byte
   * for byte. Everything else goes through compressUriToFile with duplicated true, so even small
   * files are decoded and re-encoded as JPEG, using ARGB_8888 and the given byte and pixel limits.
   * resourcePath must be non-null.
   */
  public static String copyImageToTempPath(String resourcePath, String namePrefix, int maxLength, int maxBitmapLength) {
    ZMLog.f(TAG, "copyImageToTempPath: start");
    if (resourcePath.startsWith("content:")) {
      ZMLog.f(TAG, "copyImageToTempPath: is uri");
      Uri uri = Uri.parse(resourcePath);
      String mimeType = FileUtils.getMimeType(AppContext2.getInstance(), uri);
      String ext = "";
      boolean isGIF = false;
      // The extension follows the resolver's MIME type: gif and png keep their own, and anything
      // else, including an unknown type, gets jpg.
      if (!AppUtils.isEmpty(mimeType) && "image/gif".equals(mimeType)) {
        ext = "gif";
        isGIF = true;
      } else if ("image/png".equals(mimeType)) {
        ext = "png";
      } else {
        ext = "jpg";
      }

      String dataPath = FileUtils.getDataPath(AppContext2.getInstance());
      String tempPicFilePath = AppUtil.createTempFile(namePrefix, dataPath == null ? "" : dataPath, ext);
      if (AppUtils.isEmpty(tempPicFilePath)) {
        return "";
      }
      boolean compressFileSuc = false;
      // A GIF is copied as is, since decoding it to a single bitmap would keep only one frame.
      if (isGIF) {
        compressFileSuc = AndroidUtils.copyUriToFile(AppContext2.getInstance(), uri, tempPicFilePath);
      } else {
        compressFileSuc = compressUriToFile(AppContext2.getInstance(), uri, tempPicFilePath, maxLength, maxBitmapLength, true, true, Bitmap.Config.ARGB_8888);
      }

      if (compressFileSuc && tempPicFilePath != null) {
        return tempPicFilePath;
      }
    } else {
      // Plain file path.
      String mimeType = getImageMimeType(resourcePath);
      // Plain paths take the MIME type from getImageMimeType's extension or header check.
      String ext = "";
      boolean isGIF = false;
      if ("image/gif".equals(mimeType)) {
        ext = "gif";
        isGIF = true;
      } else if ("image/png".equals(mimeType)) {
        ext = "png";
      } else {
        ext = "jpg";
      }
      String dataPath = FileUtils.getDataPath(AppContext2.getInstance());
      String tempPicFilePath = AppUtil.createTempFile(namePrefix, dataPath == null ? "" : dataPath, ext);
      if (AppUtils.isEmpty(tempPicFilePath)) {
        return "";
      }
      boolean compressFileSuc = false;
      if (isGIF) {
        if (tempPicFilePath != null) {
          FileInputStream inStream = null;
          try {
            inStream = new FileInputStream(resourcePath);
          } catch (Exception e) {
            ZMLog.g("ZmFileIOUtils", e, "copy file exception");
            return "";
          }
          FileChannel inChannel = null;
          FileChannel outChannel = null;
          FileOutputStream outStream = null;
          try {
            outStream = new FileOutputStream(tempPicFilePath);

            inChannel = inStream.getChannel();
            outChannel = outStream.getChannel();
            long len = inChannel.size();
            long numTransferred = outChannel.transferFrom(inChannel, 0, len);
            // Success requires the whole length to be transferred; a partial copy leaves
            // compressFileSuc false.
            if (numTransferred == len) {
              compressFileSuc = true;
            }
          } catch (Exception e) {
            ZMLog.g("ZmFileIOUtils", e, "copy file exception");
          } finally {
            if (inChannel != null) {
              try {
                inChannel.close();
              } catch (Exception e) {
              }
            }

            if (outChannel != null) {
              try {
                outChannel.close();
              } catch (Exception e) {
              }
            }

            if (inStream != null) {
              try {
                inStream.close();
              } catch (Exception e) {
              }
            }

            if (outStream != null) {
              try {
                outStream.close();
              } catch (Exception e) {
              }
            }
          }
        }
      } else {
         compressFileSuc = compressUriToFile(AppContext2.getInstance(), Uri.parse("file://" + resourcePath), tempPicFilePath, maxLength, maxBitmapLength, true, true, Bitmap.Config.ARGB_8888);
      }
      if (compressFileSuc && tempPicFilePath != null) {
        return tempPicFilePath;
      }
    }
    return "";
  }

  /**
   * Maps EXIF orientation codes to rotation degrees. Any other code, including the mirrored ones
   * and ORIENTATION_UNDEFINED, gives 0, so those images are never rotated.
   */
  private static int getRotationDegrees(int orientation) {
    switch (orientation) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        return 90;
      case ExifInterface.ORIENTATION_ROTATE_180:
        return 180;
      case ExifInterface.ORIENTATION_ROTATE_270:
        return 270;
      default:
        return 0;
    }
  }

  // Whether the picture at the path is of a kind the app shows and
  // saves (JPEG, PNG, GIF, BMP, WebP, by its content).
  public static boolean isImageSupported(String pathName) {
    if (TextUtils.isEmpty(pathName)) {
      return false;
    }
    android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    android.graphics.BitmapFactory.decodeFile(pathName, options);
    // outMimeType is filled by the bounds decode and stays null when the file cannot be read or
    // its format is not recognised, which makes the result false. Both BMP spellings are accepted.
    String mime = options.outMimeType;
    return mime != null && (mime.equals("image/jpeg") || mime.equals("image/png") || mime.equals("image/gif")
        || mime.equals("image/bmp") || mime.equals("image/x-ms-bmp") || mime.equals("image/webp"));
  }
}
