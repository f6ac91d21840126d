package com.brivivel.android.app.model.briefcase.bookmarks;

/**
 * The kinds of bookmark: a favorite, a note, a session in the user's schedule.
 */
public enum BookmarkType {
   favorite, note, schedule
}
