package com.brivivel.android.app.data;

import com.brivivel.android.app.model.briefcase.bookmarks.FollowType;

/**
 * Something the user can follow (favorite).
 */
public interface Followable {
   String getId();

   FollowType getFollowType();
}
