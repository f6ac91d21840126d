package lib.android.base.emoji.model;

/** Fetches the emoji package and is told when a download finished. */
public interface EmojiDownloader {
   void onDownloadComplete(long downloadId);
}
