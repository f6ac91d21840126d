/*
 * Follow bookmark whose create helper builds a FollowBriefcase from a Followable, and which
 * Jackson deserializes through the matching Builder. The target id comes from the attached target
 * object when there is one, and otherwise from the stored targetId.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.data.Followable;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(builder = AutoValue_FollowBriefcase.Builder.class)
public abstract class FollowBriefcase extends BookmarkBriefcase<FollowAttrs> {

  public static abstract class Builder implements Briefcase.Builder<Builder, FollowBriefcase> {
    public abstract Builder attrs(FollowAttrs attrs);
  }

  public static final String FOLLOW = "follow";

  public static FollowBriefcase create(final String event,
                                       Followable followable, boolean initialized) {
    final Builder builder = new AutoValue_FollowBriefcase.Builder();

    // Only id, attrs and type are set below, so rev, ownerId, hidden and timestamp must be set by
    // this call, or build throws IllegalStateException.
    Briefcase.initialize(builder, initialized);

    return builder
        .id("follow:" + followable.getId())
        .attrs(FollowAttrs.create(event, followable))
        .type(FOLLOW)
        .build();
  }

  @Override
  public BookmarkType getBookmarkType() {
    return BookmarkType.favorite;
  }

  @Override
  public String getTargetId() {
    return attrs().target() == null ? attrs().targetId() : attrs().target().getId();
  }

  @Override
  public Followable getTarget() {
    return attrs().target();
  }

  @Override
  public abstract FollowAttrs attrs();
  @Override
  public abstract Builder toBuilder();

}
