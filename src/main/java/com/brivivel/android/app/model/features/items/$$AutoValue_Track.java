/*
 * Holds a track's color, title, type, id and priority map as an immutable value, with a nested
 * Builder to assemble one. All five properties are required: the constructor and the setters throw
 * NullPointerException on null, and build() throws IllegalStateException listing whatever was
 * never set. equals and hashCode both use all five fields.
 */
package com.brivivel.android.app.model.features.items;

import java.util.Map;

/**
 * All fields are final and non-null once constructed. The map is kept as the reference given.
 */
public abstract class $$AutoValue_Track extends Track {
    private final String color;
    private final String title;
    private final String type;
    private final String id;
    private final Map<String, Double> priority;

    /**
     * Checks in parameter order, so only the first null argument is named in the exception.
     */
    public $$AutoValue_Track(
            String color,
            String title,
            String type,
            String id,
            Map<String, Double> priority) {
        if (color == null) {
            throw new NullPointerException("Null color");
        }
        this.color = color;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override
    public String color() {
        return color;
    }

    /**
     * Accepts any Track and compares its accessor values. Because every field here is non-null,
     * the equals calls on this side cannot throw.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Track) {
            Track that = (Track) o;
            return (this.color.equals(that.color()))
                    && (this.title.equals(that.title()))
                    && (this.type.equals(that.type()))
                    && (this.id.equals(that.id()))
                    && (this.priority.equals(that.priority()));
        }
        return false;
    }

    /**
     * Uses the same multiply-by-1000003-then-XOR scheme over the same five fields that equals
     * compares, which keeps equal tracks hashing alike.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.color.hashCode();
        h *= 1000003;
        h ^= this.title.hashCode();
        h *= 1000003;
        h ^= this.type.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.priority.hashCode();
        return h;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public Map<String, Double> priority() {
        return priority;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String type() {
        return type;
    }

    /**
     * Fields start null. This Builder has only a no-argument constructor, so every value has to be
     * supplied through the setters.
     */
    public static class Builder extends Track.Builder {
        private String color;
        private String title;
        private String type;
        private String id;
        private Map<String, Double> priority;

        public Builder() {
        }

        /**
         * Lists every unset property in the order color, title, type, id, priority. For example,
         * with title and id unset the message is "Missing required properties: title id".
         */
        @Override
        public Track build() {
            if (color == null
                    || title == null
                    || type == null
                    || id == null
                    || priority == null) {
                StringBuilder missing = new StringBuilder();
                if (color == null) {
                    missing.append(" color");
                }
                if (title == null) {
                    missing.append(" title");
                }
                if (type == null) {
                    missing.append(" type");
                }
                if (id == null) {
                    missing.append(" id");
                }
                if (priority == null) {
                    missing.append(" priority");
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Track(
                    color, title, type, id, priority);
        }

        /**
         * Setters fail fast on null, overwrite any earlier value, and return the same Builder for
         * chaining.
         */
        @Override
        public Track.Builder color(String color) {
            if (color == null) {
                throw new NullPointerException("Null color");
            }
            this.color = color;
            return this;
        }

        @Override
        public Track.Builder id(String id) {
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }

        @Override
        public Track.Builder priority(Map<String, Double> priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        @Override
        public Track.Builder title(String title) {
            if (title == null) {
                throw new NullPointerException("Null title");
            }
            this.title = title;
            return this;
        }

        @Override
        public Track.Builder type(String type) {
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            this.type = type;
            return this;
        }
    }
}
