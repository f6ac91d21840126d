package com.brivivel.android.app.data;

/**
 * Something a note or bookmark can point at (a session, a speaker, an exhibitor...).
 */
public interface Bookmarkable {
   String getId();

   /** What kind of item it is ("session", "speaker", ...). */
   String getBookmarkableType();
}
