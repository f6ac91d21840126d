package lib.android.base.emoji.model;

/**
 * A view that shows emoji text and follows the emoji package: told of the download progress, of
 * an installed or a removed package. Once a package is installed, its text is formatted again.
 */
public interface EmojiEditListener {
   default void onProgress(int progress) {
   }

   default void onInstalled() {
      reformatEmoji();
   }

   default void onUninstalled() {
   }

   void reformatEmoji();

   void onDismissed();
}
