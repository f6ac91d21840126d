/*
 * Holds one team member's details as an immutable value and builds such values step by step
 * through a nested Builder. Twenty-one properties are stored, and every one except the photo must
 * be non-null. The constructor, each Builder setter and build() all enforce that rule, so a
 * finished instance never holds a null apart from the photo. equals and hashCode use the same full
 * set of properties, so instances that are equal also hash equally. toBuilder copies an instance
 * into a Builder, so a changed copy can be made without touching the original.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.media.Image;

import java.util.List;
import java.util.Map;

/**
 * Every field is final and set once in the constructor, so an instance cannot change after
 * creation. The lists and the map are kept as the references passed in, without a copy.
 */
public abstract class $$AutoValue_TeamMember extends TeamMember {
    private final Map<String, Double> priority;
    private final String position;
    private final String phone;
    private final String type;
    private final String id;
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String description;
    private final String company;
    private final String twitter;
    private final String facebook;
    private final String linkedin;
    private final String instagram;
    /**
     * The only property allowed to be null. equals, hashCode and the Builder all handle the null
     * case separately for it.
     */
    private final Image photo;
    /**
     * The list passed in is stored as is, so any later change made through the caller's reference
     * shows up through scheduleSessions().
     */
    private final List<String> scheduleSessions;
    private final List<FileItem> files;
    private final String featureId;
    private final String featureName;
    private final String groupName;
    private final List<String> group;

    /**
     * Checks the arguments in declaration order and throws a NullPointerException naming the first
     * null one. For example, if both phone and email are null, the message is "Null phone" and
     * email is never checked.
     */
    public $$AutoValue_TeamMember(
            Map<String, Double> priority,
            String position,
            String phone,
            String type,
            String id,
            String firstName,
            String lastName,
            String email,
            String description,
            String company,
            String twitter,
            String facebook,
            String linkedin,
            String instagram,
            Image photo,
            List<String> scheduleSessions,
            List<FileItem> files,
            String featureId,
            String featureName,
            String groupName,
            List<String> group) {
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
        if (position == null) {
            throw new NullPointerException("Null position");
        }
        this.position = position;
        if (phone == null) {
            throw new NullPointerException("Null phone");
        }
        this.phone = phone;
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        if (firstName == null) {
            throw new NullPointerException("Null firstName");
        }
        this.firstName = firstName;
        if (lastName == null) {
            throw new NullPointerException("Null lastName");
        }
        this.lastName = lastName;
        if (email == null) {
            throw new NullPointerException("Null email");
        }
        this.email = email;
        if (description == null) {
            throw new NullPointerException("Null description");
        }
        this.description = description;
        if (company == null) {
            throw new NullPointerException("Null company");
        }
        this.company = company;
        if (twitter == null) {
            throw new NullPointerException("Null twitter");
        }
        this.twitter = twitter;
        if (facebook == null) {
            throw new NullPointerException("Null facebook");
        }
        this.facebook = facebook;
        if (linkedin == null) {
            throw new NullPointerException("Null linkedin");
        }
        this.linkedin = linkedin;
        if (instagram == null) {
            throw new NullPointerException("Null instagram");
        }
        this.instagram = instagram;
        // There is no null check here, so a member without a photo is valid.
        this.photo = photo;
        if (scheduleSessions == null) {
            throw new NullPointerException("Null scheduleSessions");
        }
        this.scheduleSessions = scheduleSessions;
        if (files == null) {
            throw new NullPointerException("Null files");
        }
        this.files = files;
        if (featureId == null) {
            throw new NullPointerException("Null featureId");
        }
        this.featureId = featureId;
        if (featureName == null) {
            throw new NullPointerException("Null featureName");
        }
        this.featureName = featureName;
        if (groupName == null) {
            throw new NullPointerException("Null groupName");
        }
        this.groupName = groupName;
        if (group == null) {
            throw new NullPointerException("Null group");
        }
        this.group = group;
    }

    @Override
    public String company() {
        return company;
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public String email() {
        return email;
    }

    /**
     * Equality is field by field across all twenty-one properties and stops at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any TeamMember is accepted, not only this class, and the other object's values are read
        // through its accessor methods. A null argument fails instanceof and falls through to
        // false.
        if (o instanceof TeamMember) {
            TeamMember that = (TeamMember) o;
            // Calling equals on this side cannot throw, because these fields are non-null. The
            // photo is the one exception: two null photos count as equal, and a null photo never
            // equals a non-null one.
            return (this.priority.equals(that.priority()))
                    && (this.position.equals(that.position()))
                    && (this.phone.equals(that.phone()))
                    && (this.type.equals(that.type()))
                    && (this.id.equals(that.id()))
                    && (this.firstName.equals(that.firstName()))
                    && (this.lastName.equals(that.lastName()))
                    && (this.email.equals(that.email()))
                    && (this.description.equals(that.description()))
                    && (this.company.equals(that.company()))
                    && (this.twitter.equals(that.twitter()))
                    && (this.facebook.equals(that.facebook()))
                    && (this.linkedin.equals(that.linkedin()))
                    && (this.instagram.equals(that.instagram()))
                    && ((this.photo == null) ? (that.photo() == null) : this.photo.equals(that.photo()))
                    && (this.scheduleSessions.equals(that.scheduleSessions()))
                    && (this.files.equals(that.files()))
                    && (this.featureId.equals(that.featureId()))
                    && (this.featureName.equals(that.featureName()))
                    && (this.groupName.equals(that.groupName()))
                    && (this.group.equals(that.group()));
        }
        return false;
    }

    @Override
    public String facebook() {
        return facebook;
    }

    @Override
    public String featureId() {
        return featureId;
    }

    @Override
    public String featureName() {
        return featureName;
    }

    @Override
    public List<FileItem> files() {
        return files;
    }

    @Override
    public String firstName() {
        return firstName;
    }

    @Override
    public List<String> group() {
        return group;
    }

    @Override
    public String groupName() {
        return groupName;
    }

    /**
     * Folds the fields in declaration order: multiply the running value by 1000003, then XOR in
     * the next field's hash. Reordering the steps would change every hash, though equal objects
     * would still agree with each other.
     */
    @Override
    public int hashCode() {
        // A worked start: h is 1, becomes 1000003 after the first multiply, and is then XORed with
        // priority's hash. Later multiplies overflow int and wrap around silently, which is
        // harmless for a hash.
        int h = 1;
        h *= 1000003;
        h ^= this.priority.hashCode();
        h *= 1000003;
        h ^= this.position.hashCode();
        h *= 1000003;
        h ^= this.phone.hashCode();
        h *= 1000003;
        h ^= this.type.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.firstName.hashCode();
        h *= 1000003;
        h ^= this.lastName.hashCode();
        h *= 1000003;
        h ^= this.email.hashCode();
        h *= 1000003;
        h ^= this.description.hashCode();
        h *= 1000003;
        h ^= this.company.hashCode();
        h *= 1000003;
        h ^= this.twitter.hashCode();
        h *= 1000003;
        h ^= this.facebook.hashCode();
        h *= 1000003;
        h ^= this.linkedin.hashCode();
        h *= 1000003;
        h ^= this.instagram.hashCode();
        h *= 1000003;
        // A missing photo adds 0, which matches equals treating two null photos as equal.
        h ^= (photo == null) ? 0 : this.photo.hashCode();
        h *= 1000003;
        h ^= this.scheduleSessions.hashCode();
        h *= 1000003;
        h ^= this.files.hashCode();
        h *= 1000003;
        h ^= this.featureId.hashCode();
        h *= 1000003;
        h ^= this.featureName.hashCode();
        h *= 1000003;
        h ^= this.groupName.hashCode();
        h *= 1000003;
        h ^= this.group.hashCode();
        return h;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String instagram() {
        return instagram;
    }

    @Override
    public String lastName() {
        return lastName;
    }

    @Override
    public String linkedin() {
        return linkedin;
    }

    @Override
    public String phone() {
        return phone;
    }

    @Override
    public Image photo() {
        return photo;
    }

    @Override
    public String position() {
        return position;
    }

    @Override
    public Map<String, Double> priority() {
        return priority;
    }

    @Override
    public List<String> scheduleSessions() {
        return scheduleSessions;
    }

    @Override
    public String twitter() {
        return twitter;
    }

    @Override
    public String type() {
        return type;
    }

    /**
     * Starts a Builder that already holds every value of this instance. Changing that Builder and
     * calling build() gives a new TeamMember and leaves this one untouched.
     */
    @Override
    public TeamMember.Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * A mutable collector for the values. Fields stay null until set, and required fields are
     * checked only when build() is called. Setters return the same Builder so calls can be
     * chained.
     */
    public static class Builder extends TeamMember.Builder {
        private Map<String, Double> priority;
        private String position;
        private String phone;
        private String type;
        private String id;
        private String firstName;
        private String lastName;
        private String email;
        private String description;
        private String company;
        private String twitter;
        private String facebook;
        private String linkedin;
        private String instagram;
        private Image photo;
        private List<String> scheduleSessions;
        private List<FileItem> files;
        private String featureId;
        private String featureName;
        private String groupName;
        private List<String> group;

        /**
         * Starts with every property unset, so all twenty properties other than the photo must be
         * set before build() succeeds.
         */
        public Builder() {
        }

        /**
         * Reads each accessor of the source. Reached through toBuilder on an existing instance, so
         * every required field comes out non-null and build() on an unchanged copy succeeds at
         * once.
         */
        private Builder(TeamMember source) {
            this.priority = source.priority();
            this.position = source.position();
            this.phone = source.phone();
            this.type = source.type();
            this.id = source.id();
            this.firstName = source.firstName();
            this.lastName = source.lastName();
            this.email = source.email();
            this.description = source.description();
            this.company = source.company();
            this.twitter = source.twitter();
            this.facebook = source.facebook();
            this.linkedin = source.linkedin();
            this.instagram = source.instagram();
            this.photo = source.photo();
            this.scheduleSessions = source.scheduleSessions();
            this.files = source.files();
            this.featureId = source.featureId();
            this.featureName = source.featureName();
            this.groupName = source.groupName();
            this.group = source.group();
        }

        /**
         * Validates, then creates the value through AutoValue_TeamMember. A Builder can be built
         * again after more changes, because build() does not reset it.
         */
        @Override
        public TeamMember build() {
            // A single combined test, so the message-building code below runs only when at least
            // one required value is missing.
            if (priority == null
                    || position == null
                    || phone == null
                    || type == null
                    || id == null
                    || firstName == null
                    || lastName == null
                    || email == null
                    || description == null
                    || company == null
                    || twitter == null
                    || facebook == null
                    || linkedin == null
                    || instagram == null
                    || scheduleSessions == null
                    || files == null
                    || featureId == null
                    || featureName == null
                    || groupName == null
                    || group == null) {
                // Collects every missing name in declaration order, each with a leading space. For
                // example, if only phone and email are unset, the message is "Missing required
                // properties: phone email".
                StringBuilder missing = new StringBuilder();
                if (priority == null) {
                    missing.append(" priority");
                }
                if (position == null) {
                    missing.append(" position");
                }
                if (phone == null) {
                    missing.append(" phone");
                }
                if (type == null) {
                    missing.append(" type");
                }
                if (id == null) {
                    missing.append(" id");
                }
                if (firstName == null) {
                    missing.append(" firstName");
                }
                if (lastName == null) {
                    missing.append(" lastName");
                }
                if (email == null) {
                    missing.append(" email");
                }
                if (description == null) {
                    missing.append(" description");
                }
                if (company == null) {
                    missing.append(" company");
                }
                if (twitter == null) {
                    missing.append(" twitter");
                }
                if (facebook == null) {
                    missing.append(" facebook");
                }
                if (linkedin == null) {
                    missing.append(" linkedin");
                }
                if (instagram == null) {
                    missing.append(" instagram");
                }
                if (scheduleSessions == null) {
                    missing.append(" scheduleSessions");
                }
                if (files == null) {
                    missing.append(" files");
                }
                if (featureId == null) {
                    missing.append(" featureId");
                }
                if (featureName == null) {
                    missing.append(" featureName");
                }
                if (groupName == null) {
                    missing.append(" groupName");
                }
                if (group == null) {
                    missing.append(" group");
                }
                // Missing values are reported as an IllegalStateException, unlike the
                // NullPointerException thrown by the setters and the constructor.
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The arguments follow the same order as this class's constructor parameters. A swap
            // between two values of the same type, such as firstName and lastName, would still
            // compile but would store the wrong data.
            return new AutoValue_TeamMember(
                    priority, position, phone, type, id, firstName, lastName, email, description,
                    company, twitter, facebook, linkedin, instagram, photo, scheduleSessions,
                    files, featureId, featureName, groupName, group);
        }

        /**
         * Each setter rejects null straight away with a NullPointerException naming the property,
         * rather than waiting for build(). Calling a setter again simply overwrites the earlier
         * value.
         */
        @Override
        public TeamMember.Builder company(String company) {
            if (company == null) {
                throw new NullPointerException("Null company");
            }
            this.company = company;
            return this;
        }

        @Override
        public TeamMember.Builder description(String description) {
            if (description == null) {
                throw new NullPointerException("Null description");
            }
            this.description = description;
            return this;
        }

        @Override
        public TeamMember.Builder email(String email) {
            if (email == null) {
                throw new NullPointerException("Null email");
            }
            this.email = email;
            return this;
        }

        @Override
        public TeamMember.Builder facebook(String facebook) {
            if (facebook == null) {
                throw new NullPointerException("Null facebook");
            }
            this.facebook = facebook;
            return this;
        }

        @Override
        public TeamMember.Builder featureId(String featureId) {
            if (featureId == null) {
                throw new NullPointerException("Null featureId");
            }
            this.featureId = featureId;
            return this;
        }

        @Override
        public TeamMember.Builder featureName(String featureName) {
            if (featureName == null) {
                throw new NullPointerException("Null featureName");
            }
            this.featureName = featureName;
            return this;
        }

        @Override
        public TeamMember.Builder files(List<FileItem> files) {
            if (files == null) {
                throw new NullPointerException("Null files");
            }
            this.files = files;
            return this;
        }

        @Override
        public TeamMember.Builder firstName(String firstName) {
            if (firstName == null) {
                throw new NullPointerException("Null firstName");
            }
            this.firstName = firstName;
            return this;
        }

        @Override
        public TeamMember.Builder group(List<String> group) {
            if (group == null) {
                throw new NullPointerException("Null group");
            }
            this.group = group;
            return this;
        }

        @Override
        public TeamMember.Builder groupName(String groupName) {
            if (groupName == null) {
                throw new NullPointerException("Null groupName");
            }
            this.groupName = groupName;
            return this;
        }

        @Override
        public TeamMember.Builder id(String id) {
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }

        @Override
        public TeamMember.Builder instagram(String instagram) {
            if (instagram == null) {
                throw new NullPointerException("Null instagram");
            }
            this.instagram = instagram;
            return this;
        }

        @Override
        public TeamMember.Builder lastName(String lastName) {
            if (lastName == null) {
                throw new NullPointerException("Null lastName");
            }
            this.lastName = lastName;
            return this;
        }

        @Override
        public TeamMember.Builder linkedin(String linkedin) {
            if (linkedin == null) {
                throw new NullPointerException("Null linkedin");
            }
            this.linkedin = linkedin;
            return this;
        }

        @Override
        public TeamMember.Builder phone(String phone) {
            if (phone == null) {
                throw new NullPointerException("Null phone");
            }
            this.phone = phone;
            return this;
        }

        /**
         * Accepts null without complaint, so passing null clears a photo that was set earlier, and
         * build() still succeeds.
         */
        @Override
        public TeamMember.Builder photo(Image photo) {
            this.photo = photo;
            return this;
        }

        @Override
        public TeamMember.Builder position(String position) {
            if (position == null) {
                throw new NullPointerException("Null position");
            }
            this.position = position;
            return this;
        }

        /**
         * Only the reference is stored. Changes made to the map before build() are seen by the
         * built value, which keeps the same map.
         */
        @Override
        public TeamMember.Builder priority(Map<String, Double> priority) {
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            this.priority = priority;
            return this;
        }

        @Override
        public TeamMember.Builder scheduleSessions(List<String> scheduleSessions) {
            if (scheduleSessions == null) {
                throw new NullPointerException("Null scheduleSessions");
            }
            this.scheduleSessions = scheduleSessions;
            return this;
        }

        @Override
        public TeamMember.Builder twitter(String twitter) {
            if (twitter == null) {
                throw new NullPointerException("Null twitter");
            }
            this.twitter = twitter;
            return this;
        }

        @Override
        public TeamMember.Builder type(String type) {
            if (type == null) {
                throw new NullPointerException("Null type");
            }
            this.type = type;
            return this;
        }
    }
}
