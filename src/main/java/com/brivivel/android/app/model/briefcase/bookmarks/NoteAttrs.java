/*
 * Attributes of a note bookmark: an event, the note text, a target and a list of tags. Jackson
 * builds instances through the annotated create factory, while two convenience overloads either
 * derive the tags list or copy values from an existing NoteAttrs.
 */
package com.brivivel.android.app.model.briefcase.bookmarks;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Collections;
import java.util.List;

/**
 * Attributes for Note type briefcase.
 */
public abstract class NoteAttrs extends BookmarkBriefcase.BookmarkAttrs {

    public abstract String text();

    public abstract Bookmarkable target();

    /**
     * The serializer and deserializer apply to each list element, not to the list as a whole.
     */
    @JsonSerialize(contentUsing = JsonUtils.NoteAttrsTagsContentSerializer.class)
    @JsonDeserialize(contentUsing = JsonUtils.NoteAttrsTagsContentDeserializer.class)
    public abstract List<Bookmarkable> tags();

    @JsonCreator
    public static NoteAttrs create(
        @JsonProperty("event") String event,
        @JsonProperty("text") String text,
        @JsonProperty("target") Bookmarkable target,
        @JsonProperty("tags") List<Bookmarkable> tags
    ) {
        return new AutoValue_NoteAttrs(event, text, target, tags);
    }

    public static NoteAttrs create(String event, String text, Bookmarkable target) {
        // The tags become an immutable one-element list holding the target.
        List<Bookmarkable> tags = Collections.singletonList(target);
        return create(event, text, target, tags);
    }

    /**
     * Keeps event and tags from attrs but takes the new text and target; the tags are not rebuilt
     * from the new target.
     */
    public static NoteAttrs create(NoteAttrs attrs, String text, Bookmarkable target) {
        return create(attrs.event(), text, target, attrs.tags());
    }

    @Override
    public String toString() {
        return "NoteAttrs{" +
                "text='" + text() + '\'' +
                ", tags=" + tags() +
                '}';
    }
}
