package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/** File-type and intent helpers used when sharing or opening content. */
public final class ClipboardUtil {

   private ClipboardUtil() {
   }

   /** Whether some installed activity handles the intent. */
   public static boolean canResolveIntent(Context context, Intent intent) {
      if (context == null || intent == null) {
         return false;
      }
      PackageManager pm = context.getPackageManager();
      return pm != null && !pm.queryIntentActivities(intent, 0).isEmpty();
   }

   /** Whether the path or name has a video file extension. */
   public static boolean isVideoFile(String path) {
      if (path == null) {
         return false;
      }
      int dot = path.lastIndexOf('.');
      if (dot < 0 || dot == path.length() - 1) {
         return false;
      }
      String ext = path.substring(dot + 1).toLowerCase(Locale.US);
      String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
      return mime != null && mime.startsWith("video/");
   }

   /** The text after the last dot of a file name (without the dot), or null when there is none. */
   public static String getFileExtension(String fileName) {
      if (fileName == null) {
         return null;
      }
      int dot = fileName.lastIndexOf('.');
      if (dot < 0 || dot == fileName.length() - 1) {
         return null;
      }
      return fileName.substring(dot + 1);
   }

   /** The usual file extension of a MIME type, or null. */
   public static String getExtensionFromMimeType(String mimeType) {
      return mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
   }

   /** Same as isVideoFile: whether the path has a video file extension. */
   public static boolean isVideoPath(String path) {
      return isVideoFile(path);
   }

   /** Puts the text on the clipboard; false without a context or clipboard. */
   public static boolean copyText(Context context, CharSequence text) {
      if (context == null || text == null) {
         return false;
      }
      android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      if (cm == null) {
         return false;
      }
      cm.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
      return true;
   }

   /** Makes a saved image show in the gallery (the media scanner indexes it). */
   public static void addToGallery(android.content.Context context, java.io.File file, String mimeType) {
      if (context == null || file == null) {
         return;
      }
      android.media.MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
            new String[]{mimeType}, null);
   }

   /** The MIME type and extension of a file, from its name. */
   public static final class FileTypeInfo {
      public final String mimeType;
      public final String extension;
      /** 7 for a text file (opened with read access granted), 0 for other kinds. */
      public int typeId;

      FileTypeInfo(String mimeType, String extension) {
         this.mimeType = mimeType;
         this.extension = extension;
      }
   }

   /** The type of the file at the path, or null when its extension is unknown. */
   public static FileTypeInfo getFileTypeInfo(String path) {
      String ext = getFileExtension(path);
      if (ext == null) {
         return null;
      }
      ext = ext.toLowerCase(Locale.US);
      String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
      if (mime == null) {
         return null;
      }
      FileTypeInfo info = new FileTypeInfo(mime, ext);
      info.typeId = mime.startsWith("text/") ? 7 : 0;
      return info;
   }

   // The icon of a file by its name's extension (pictures, video, audio,
   // PDF, documents, archives, other).
   public static int getFileIconRes(String fileName) {
      String ext = fileName == null ? "" : getFileExtension(fileName);
      ext = ext == null ? "" : ext.toLowerCase(java.util.Locale.ROOT);
      if (ext.startsWith(".")) {
         ext = ext.substring(1);
      }
      switch (ext) {
         case "png": case "jpg": case "jpeg": case "gif": case "bmp": case "webp": case "heic":
            return com.brivivel.zoom.R.drawable.zm_file_icon_image;
         case "mp4": case "mov": case "avi": case "mkv": case "3gp": case "webm":
            return com.brivivel.zoom.R.drawable.zm_file_icon_video;
         case "mp3": case "wav": case "m4a": case "aac": case "ogg": case "amr":
            return com.brivivel.zoom.R.drawable.zm_file_icon_audio;
         case "pdf":
            return com.brivivel.zoom.R.drawable.zm_file_icon_pdf;
         case "doc": case "docx": case "txt": case "rtf": case "xls": case "xlsx": case "ppt": case "pptx": case "csv":
            return com.brivivel.zoom.R.drawable.zm_file_icon_doc;
         case "zip": case "rar": case "7z": case "gz": case "tar":
            return com.brivivel.zoom.R.drawable.zm_file_icon_zip;
         default:
            return com.brivivel.zoom.R.drawable.zm_file_icon_other;
      }
   }

   // Opens a phone number in the dialer, anything else as a web address.
   public static boolean openLink(Context context, String link) {
      if (context == null || link == null || link.isEmpty()) {
         return false;
      }
      android.net.Uri uri = link.matches("\\+?[\\d,#*]+") ? android.net.Uri.parse("tel:" + link) : android.net.Uri.parse(link);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      if (!(context instanceof android.app.Activity)) {
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      try {
         context.startActivity(intent);
         return true;
      } catch (android.content.ActivityNotFoundException e) {
         return false;
      }
   }

   // The icon of a file by its type alone ("pdf" or ".pdf"; "" for other).
   public static int getFileIconResId(String fileType) {
      String type = fileType == null ? "" : fileType;
      return getFileIconRes(type.startsWith(".") ? "file" + type : "file." + type);
   }

   // Whether an installed app can show the file (a view intent with its
   // type); grantRead asks with read access granted to the file.
   public static boolean canOpenFileWithFlag(Context context, java.io.File file, boolean grantRead) {
      if (context == null || file == null) {
         return false;
      }
      FileTypeInfo info = getFileTypeInfo(file.getName());
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(android.net.Uri.fromFile(file), info == null ? "*/*" : info.mimeType);
      if (grantRead) {
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      }
      return canResolveIntent(context, intent);
   }

   public static boolean canOpenFile(Context context, java.io.File file) {
      return canOpenFileWithFlag(context, file, false);
   }

   public static boolean canOpenWithApp(Context context, java.io.File file) {
      return canOpenFileWithFlag(context, file, false);
   }

   // A chat file viewer's "open": opens the file in an app that views
   // its type; false when none can.
   public static boolean openFile(Context context, java.io.File file) {
      if (!canOpenFile(context, file)) {
         return false;
      }
      FileTypeInfo info = getFileTypeInfo(file.getName());
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(androidx.core.content.FileProvider.getUriForFile(context,
            context.getPackageName() + ".fileprovider", file), info == null ? "*/*" : info.mimeType);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
      context.startActivity(intent);
      return true;
   }
}
