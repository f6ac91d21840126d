/*
 * Holds a video gallery feature (type, id, name, icon, sorting, priority map and list of videos)
 * as an immutable value, with a nested Builder to assemble one. Every property is required: the
 * constructor and the setters throw NullPointerException on null, and build() throws
 * IllegalStateException naming each unset property. equals, hashCode and toString all cover the
 * same seven fields in the same order. The videos accessor carries a Jackson property name, so
 * JSON handling through Jackson maps it to the "videos" key.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.Video;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * Fields are final and never null after construction. The map and the video list are kept by
 * reference, not copied.
 */
public abstract class $$AutoValue_VideoGalleryFeature extends VideoGalleryFeature {
    private final String type;
    private final String id;
    private final String name;
    private final String icon;
    private final String sorting;
    private final Map<String, Double> priority;
    private final List<Video> videos;

    /**
     * Validates each argument in declaration order before assigning it. The first null one aborts
     * construction with a message naming it.
     */
    public $$AutoValue_VideoGalleryFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Video> videos) {
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        if (icon == null) {
            throw new NullPointerException("Null icon");
        }
        this.icon = icon;
        if (sorting == null) {
            throw new NullPointerException("Null sorting");
        }
        this.sorting = sorting;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
        if (videos == null) {
            throw new NullPointerException("Null videos");
        }
        this.videos = videos;
    }

    /**
     * Any VideoGalleryFeature is accepted, and its values are read through its accessors. Null and
     * other types return false through the failed instanceof test.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VideoGalleryFeature) {
            VideoGalleryFeature that = (VideoGalleryFeature) o;
            return (this.type.equals(that.type()))
                    && (this.id.equals(that.id()))
                    && (this.name.equals(that.name()))
                    && (this.icon.equals(that.icon()))
                    && (this.sorting.equals(that.sorting()))
                    && (this.priority.equals(that.priority()))
                    && (this.videos.equals(that.videos()));
        }
        return false;
    }

    /**
     * Each step multiplies by 1000003 and XORs in the next field's hash, in declaration order. The
     * videos list's own hashCode decides how its elements contribute.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.type.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.name.hashCode();
        h *= 1000003;
        h ^= this.icon.hashCode();
        h *= 1000003;
        h ^= this.sorting.hashCode();
        h *= 1000003;
        h ^= this.priority.hashCode();
        h *= 1000003;
        h ^= this.videos.hashCode();
        return h;
    }

    @Override
    public String icon() {
        return icon;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public Map<String, Double> priority() {
        return priority;
    }

    @Override
    public String sorting() {
        return sorting;
    }

    /**
     * Produces text such as "VideoGalleryFeature{type=..., id=..., ...}", with the map and the
     * list rendered by their own toString methods.
     */
    @Override
    public String toString() {
        return "VideoGalleryFeature{"
                + "type=" + type + ", "
                + "id=" + id + ", "
                + "name=" + name + ", "
                + "icon=" + icon + ", "
                + "sorting=" + sorting + ", "
                + "priority=" + priority + ", "
                + "videos=" + videos
                + "}";
    }

    @Override
    public String type() {
        return type;
    }

    /**
     * Tells Jackson to use the key "videos" for this accessor instead of deriving a name from the
     * method.
     */
    @JsonProperty(value = "videos")
    @Override
    public List<Video> videos() {
        return videos;
    }

    /**
     * A mutable collector whose fields are all unset at first. Setters can be called in any order
     * and return the same Builder.
     */
    public static class Builder extends VideoGalleryFeature.Builder {
        private String type;
        private String id;
        private String name;
        private String icon;
        private String sorting;
        private Map<String, Double> priority;
        private List<Video> videos;

        public Builder() {
        }

        /**
         * All seven properties must have been set. Otherwise the message lists the unset ones in
         * the order type, id, name, icon, sorting, priority, videos, each with a leading space.
         */
        @Override
        public VideoGalleryFeature build() {
            if (type == null
                    || id == null
                    || name == null
                    || icon == null
                    || sorting == null
                    || priority == null
                    || videos == null) {
                StringBuilder missing = new StringBuilder();
                if (type == null) {
                    missing.append(" type");
                }
                if (id == null) {
                    missing.append(" id");
                }
                if (name == null) {
                    missing.append(" name");
                }
                if (icon == null) {
                    missing.append(" icon");
                }
                if (sorting == null) {
                    missing.append(" sorting");
                }
                if (priority == null) {
                    missing.append(" priority");
                }
                if (videos == null) {
                    missing.append(" videos");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The argument order matches this class's constructor parameter order, from type
            // through videos.
            return new AutoValue_VideoGalleryFeature(
                    type, id, name, icon, sorting, priority, videos);
        }

        /**
         * Rejects null at once, so a gallery with no videos has to be given an empty list rather
         * than null.
         */
        @Override
        public VideoGalleryFeature.Builder videos(List<Video> videos) {
            if (videos == null) {
                throw new NullPointerException("Null videos");
            }
            this.videos = videos;
            return this;
        }

        @Override
        public VideoGalleryFeature.Builder icon(String icon) {
            if (icon == null) {
                throw new NullPointerException("Null icon");
            }
            this.icon = icon;
            return this;
        }

        @Override
        public VideoGalleryFeature.Builder id(String id) {
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }

        @Override
        public VideoGalleryFeature.Builder name(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        @Override
        public VideoGalleryFeature.Builder priority(Map<String, Double> priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        @Override
        public VideoGalleryFeature.Builder sorting(String sorting) {
            if (sorting == null) {
                throw new NullPointerException("Null sorting");
            }
            this.sorting = sorting;
            return this;
        }

        @Override
        public VideoGalleryFeature.Builder type(String type) {
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            this.type = type;
            return this;
        }
    }
}
