/*
 * A process-wide, lazily created cache of contact photos keyed by contact id. getAvatar first
 * checks the map. A cached Bitmap is returned, and a cached "no photo" marker returns null. On a
 * miss it loads the photo through the contacts provider, unless the caller asked to use the cache
 * only. loadBitmap stores every outcome, including the marker, so a contact is queried at most
 * once while its entry stays in the map.
 */
package com.belrozo.videobox.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;

/**
 * a common bitmap cache for loading avatar from ContactsTable
 *
 */
public final class ContactsAvatarCache {
    private static final String TAG = "ContactsAvatarCache";
    private static ContactsAvatarCache instance;

    /**
     * Values are either a Bitmap or the Integer 0 marking "no photo"; a null lookup means the
     * contact was never loaded.
     */
    private HashMap<Integer, Object> bitmapCache = new HashMap<>();

    private ContactsAvatarCache() {

    }

    public static synchronized ContactsAvatarCache getInstance() {
        if (instance == null) {
            instance = new ContactsAvatarCache();
        }
        return instance;
    }

    /**
     * A null context returns null and caches nothing. A missing stream caches the "no photo"
     * marker, so that contact is not queried again.
     */
    private static Bitmap loadBitmap(Context context, int contactId) {
        if (context == null) {
            return null;
        }
        InputStream is = openContactPhotoStream(context, contactId);
        if (is == null) {
            getInstance().putCachedBitmap(contactId, null);
            return null;
        }
        // If decoding yields null, putCachedBitmap also stores the marker, so an unreadable photo
        // is treated like a missing one.
        Bitmap photo = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (Exception e) {
            ZMLog.logWarning(TAG, e, "close InputStream exception");
        }
        getInstance().putCachedBitmap(contactId, photo);
        return photo;
    }

    /**
     * A negative id or any provider exception gives null, and loadBitmap then caches that id as
     * "no photo".
     */
    private static InputStream openContactPhotoStream(Context context, int contactId) {
        if (contactId < 0) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        try {
            return ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, uri);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Passes false for isInIncomingCallUi, so a cache miss triggers a provider load.
     */
    public synchronized Bitmap getAvatar(Context context, int contactId) {
        return getAvatar(context, contactId, false);
    }

    /**
     * get avatar for contactId; when isInIncomingCallUi is set, only the cache is consulted
     */
    public synchronized Bitmap getAvatar(Context context, int contactId, boolean isInIncomingCallUi) {
        if (context == null) {
            return null;
        }

        // Any non-null value that is not a Bitmap is the marker, and it returns null without
        // another lookup.
        Object r = getCachedBitmap(contactId);
        if (r instanceof Bitmap) {
            return (Bitmap) r;
        }
        if (r != null) {
            return null;
        }

        // With the flag set, a miss returns null without caching anything, so a later call without
        // the flag still loads the photo.
        if (isInIncomingCallUi) {
            return null;
        }

        return loadBitmap(context, contactId);

    }

    private synchronized Object getCachedBitmap(int contactId) {
        return bitmapCache.get(contactId);
    }

    // a contact without photo is cached as 0 so it is not looked up again
    private synchronized void putCachedBitmap(int contactId, Bitmap bitmap) {
        if (bitmap != null) {
            bitmapCache.put(contactId, bitmap);
        } else {
            bitmapCache.put(contactId, 0);
        }
    }

    /**
     * Only builds a string and queries nothing. For id 42 it gives the Contacts content URI with
     * "/42/photo" appended.
     */
    public static String getPhotoUrl(int contactId) {
        if (contactId < 0) {
            return null;
        }
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        uri = Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        return uri.toString();
    }


}
