package com.brivivel.android.app.model.briefcase.bookmarks;

/**
 * What a followed item is.
 */
public enum FollowType {
   session, speaker, exhibitor, sponsor, attendee
}
