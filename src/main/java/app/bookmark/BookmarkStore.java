/*
 * Keeps the bookmark list in memory and persists it as one preference string under a single key.
 * The whole ArrayList is Java-serialized, Base64-encoded in URL-safe form and read back through an
 * ObjectInputStream subclass. Each instance loads on construction, so separate instances hold
 * separate copies that meet only through the stored value.
 */
package app.bookmark;

import android.util.Base64;

import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.io.AppObjectInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;

public final class BookmarkStore {
    private static final String TAG = "BookmarkMgr";
    private static final String KEY_BOOKMARK = "bookmarks";
    public ArrayList<BookmarkItem> bookmarks;

    public BookmarkStore() {
        bookmarks = new ArrayList<>();
        bookmarks.ensureCapacity(32);
        loadBookmarks();
    }

    public final boolean loadBookmarks() {
        String value = PreferenceUtil.readStringValue(KEY_BOOKMARK, null);
        // Nothing stored leaves the list unchanged and reports false.
        if (value == null || value.length() == 0) {
            return false;
        }

        byte[] data;
        try {
            data = Base64.decode(value, Base64.URL_SAFE);
        } catch (Exception e) {
            ZMLog.error(TAG, e, "loadCapabilitiesFromConfig: base64 decode failed");
            return false;
        }

        try (ByteArrayInputStream byteInputStream = new ByteArrayInputStream(data);
                ObjectInputStream ois = new AppObjectInputStream(byteInputStream)) {

            @SuppressWarnings("unchecked")
            ArrayList<BookmarkItem> ret = (ArrayList<BookmarkItem>) ois.readObject();
            // A stored empty list also leaves the current contents in place; only a non-empty
            // result replaces them.
            if (ret.isEmpty() == false) {
                bookmarks.clear();
                bookmarks.addAll(ret);
            }
        } catch (Exception e) {
            ZMLog.error(TAG, e, "loadCapabilitiesFromConfig: read object failed");
            return false;
        }
        return true;
    }

    public final void saveBookmarks() {
        // An empty list writes null under the key, so the next load finds nothing stored and
        // returns false.
        if (bookmarks.isEmpty()) {
            PreferenceUtil.saveStringValue(KEY_BOOKMARK, null);
            return;
        }

        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            try (ObjectOutputStream oos = new ObjectOutputStream(baos)) {
                oos.writeObject(bookmarks);
                oos.flush();
                // Encoded only after flush, so all buffered stream bytes have reached baos.
                String serialized = Base64.encodeToString(baos.toByteArray(), Base64.URL_SAFE);
                PreferenceUtil.saveStringValue(KEY_BOOKMARK, serialized);
            }
        } catch (IOException e) {
            ZMLog.error(TAG, e, "saveBookmarksToConfig: failed");
        }
    }
}
