/*
 * Holds an immutable session value with fourteen properties, and a Builder for putting one
 * together. The constructor and each Builder setter reject null for every property except video.
 * build() checks the same thirteen required properties, then passes all fourteen to the
 * AutoValue_Session constructor. toBuilder() copies a session's current values into a new Builder,
 * so a caller can change a few properties and call build() again. equals and hashCode cover all
 * fourteen properties, so two sessions match only when every value matches, and a null video
 * matches only another null video.
 */
package com.brivivel.android.app.model.features.items;

import java.util.List;
import java.util.Map;

import org.threeten.bp.LocalDateTime;

public abstract class $$AutoValue_Session extends Session {
  /**
   * No ordering between startTime and endTime is checked, so any two non-null times are accepted,
   * including an end before the start.
   */
  private final LocalDateTime startTime;
  private final LocalDateTime endTime;
  /**
   * The lists and the map are kept as the references passed in. Later changes the caller makes to
   * them show through the accessors and change the results of equals and hashCode.
   */
  private final List<String> track;
  private final List<String> speakers;
  private final List<String> sponsoredBy;
  private final List<FileItem> files;
  private final String location;
  private final String title;
  private final String type;
  private final String id;
  private final String description;
  private final Map<String, Double> priority;
  private final Settings settings;
  /**
   * video is the only optional property and may stay null here and through the Builder.
   */
  private final SessionStreamList video;

  public $$AutoValue_Session(
      LocalDateTime startTime,
      LocalDateTime endTime,
      List<String> track,
      List<String> speakers,
      List<String> sponsoredBy,
      List<FileItem> files,
      String location,
      String title,
      String type,
      String id,
      String description,
      Map<String, Double> priority,
      Settings settings,
      SessionStreamList video) {
    // Each required argument is checked before it is assigned, so a null throws a
    // NullPointerException naming that property and no half-filled instance is returned.
    if (startTime == null) {
      throw new NullPointerException("Null startTime");
    }
    this.startTime = startTime;
    if (endTime == null) {
      throw new NullPointerException("Null endTime");
    }
    this.endTime = endTime;
    if (track == null) {
      throw new NullPointerException("Null track");
    }
    this.track = track;
    if (speakers == null) {
      throw new NullPointerException("Null speakers");
    }
    this.speakers = speakers;
    if (sponsoredBy == null) {
      throw new NullPointerException("Null sponsoredBy");
    }
    this.sponsoredBy = sponsoredBy;
    if (files == null) {
      throw new NullPointerException("Null files");
    }
    this.files = files;
    if (location == null) {
      throw new NullPointerException("Null location");
    }
    this.location = location;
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
    if (description == null) {
      throw new NullPointerException("Null description");
    }
    this.description = description;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
    if (settings == null) {
      throw new NullPointerException("Null settings");
    }
    this.settings = settings;
    // video is not checked, so a null is allowed; equals, hashCode and toString each handle that
    // case.
    this.video = video;
  }

  /**
   * Each accessor returns the stored reference as it is, with no copy or wrapping.
   */
  @Override
  public LocalDateTime startTime() {
    return startTime;
  }

  @Override
  public LocalDateTime endTime() {
    return endTime;
  }

  @Override
  public List<String> track() {
    return track;
  }

  @Override
  public List<String> speakers() {
    return speakers;
  }

  @Override
  public List<String> sponsoredBy() {
    return sponsoredBy;
  }

  @Override
  public List<FileItem> files() {
    return files;
  }

  @Override
  public String location() {
    return location;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String description() {
    return description;
  }

  @Override
  public Map<String, Double> priority() {
    return priority;
  }

  @Override
  public Settings settings() {
    return settings;
  }

  @Override
  public SessionStreamList video() {
    return video;
  }

  @Override
  public String toString() {
    // Prints each property through its own toString, so a null video appears as "video=null".
    return "Session{"
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime + ", "
        + "track=" + track + ", "
        + "speakers=" + speakers + ", "
        + "sponsoredBy=" + sponsoredBy + ", "
        + "files=" + files + ", "
        + "location=" + location + ", "
        + "title=" + title + ", "
        + "type=" + type + ", "
        + "id=" + id + ", "
        + "description=" + description + ", "
        + "priority=" + priority + ", "
        + "settings=" + settings + ", "
        + "video=" + video
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Session, not only this class, and reads the other side through its accessors. A
    // session from another Session subclass with the same values therefore compares equal.
    if (o instanceof Session) {
      Session that = (Session) o;
      // Fields on this side are never null, so only video needs a null-aware comparison; the &&
      // chain stops at the first property that differs.
      return (this.startTime.equals(that.startTime()))
          && (this.endTime.equals(that.endTime()))
          && (this.track.equals(that.track()))
          && (this.speakers.equals(that.speakers()))
          && (this.sponsoredBy.equals(that.sponsoredBy()))
          && (this.files.equals(that.files()))
          && (this.location.equals(that.location()))
          && (this.title.equals(that.title()))
          && (this.type.equals(that.type()))
          && (this.id.equals(that.id()))
          && (this.description.equals(that.description()))
          && (this.priority.equals(that.priority()))
          && (this.settings.equals(that.settings()))
          && ((this.video == null) ? (that.video() == null) : this.video.equals(that.video()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds in each property in a fixed order: multiply by 1000003, letting int overflow wrap,
    // then XOR in the property's hash. The first step gives 1 * 1000003 = 1000003, XOR-ed with
    // startTime's hash. A null video adds 0. Because equals compares exactly these properties,
    // equal sessions get equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= this.startTime.hashCode();
    h *= 1000003;
    h ^= this.endTime.hashCode();
    h *= 1000003;
    h ^= this.track.hashCode();
    h *= 1000003;
    h ^= this.speakers.hashCode();
    h *= 1000003;
    h ^= this.sponsoredBy.hashCode();
    h *= 1000003;
    h ^= this.files.hashCode();
    h *= 1000003;
    h ^= this.location.hashCode();
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.description.hashCode();
    h *= 1000003;
    h ^= this.priority.hashCode();
    h *= 1000003;
    h ^= this.settings.hashCode();
    h *= 1000003;
    h ^= (video == null) ? 0 : this.video.hashCode();
    return h;
  }

  @Override
  public Session.Builder toBuilder() {
    // Returns a Builder pre-filled with this session's values; the session itself is not changed.
    return new Builder(this);
  }

  /**
   * Builder fields start null and are filled by the setters. A required one left unset is only
   * detected when build() is called.
   */
  public static class Builder extends Session.Builder {
    private LocalDateTime startTime;
    private LocalDateTime endTime;
    private List<String> track;
    private List<String> speakers;
    private List<String> sponsoredBy;
    private List<FileItem> files;
    private String location;
    private String title;
    private String type;
    private String id;
    private String description;
    private Map<String, Double> priority;
    private Settings settings;
    private SessionStreamList video;
    public Builder() {
    }
    /**
     * Copies values straight from the source's accessors without null checks. A source whose
     * required accessors return non-null values gives a Builder that can build() at once.
     */
    private Builder(Session source) {
      this.startTime = source.startTime();
      this.endTime = source.endTime();
      this.track = source.track();
      this.speakers = source.speakers();
      this.sponsoredBy = source.sponsoredBy();
      this.files = source.files();
      this.location = source.location();
      this.title = source.title();
      this.type = source.type();
      this.id = source.id();
      this.description = source.description();
      this.priority = source.priority();
      this.settings = source.settings();
      this.video = source.video();
    }
    /**
     * Each required setter rejects null at once, throwing a NullPointerException that names the
     * property, and returns this so calls can be chained.
     */
    @Override
    public Session.Builder startTime(LocalDateTime startTime) {
      if (startTime == null) {
        throw new NullPointerException("Null startTime");
      }
      this.startTime = startTime;
      return this;
    }
    @Override
    public Session.Builder endTime(LocalDateTime endTime) {
      if (endTime == null) {
        throw new NullPointerException("Null endTime");
      }
      this.endTime = endTime;
      return this;
    }
    @Override
    public Session.Builder track(List<String> track) {
      if (track == null) {
        throw new NullPointerException("Null track");
      }
      this.track = track;
      return this;
    }
    @Override
    public Session.Builder speakers(List<String> speakers) {
      if (speakers == null) {
        throw new NullPointerException("Null speakers");
      }
      this.speakers = speakers;
      return this;
    }
    @Override
    public Session.Builder sponsoredBy(List<String> sponsoredBy) {
      if (sponsoredBy == null) {
        throw new NullPointerException("Null sponsoredBy");
      }
      this.sponsoredBy = sponsoredBy;
      return this;
    }
    @Override
    public Session.Builder files(List<FileItem> files) {
      if (files == null) {
        throw new NullPointerException("Null files");
      }
      this.files = files;
      return this;
    }
    @Override
    public Session.Builder location(String location) {
      if (location == null) {
        throw new NullPointerException("Null location");
      }
      this.location = location;
      return this;
    }
    @Override
    public Session.Builder title(String title) {
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }
    @Override
    public Session.Builder type(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public Session.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public Session.Builder description(String description) {
      if (description == null) {
        throw new NullPointerException("Null description");
      }
      this.description = description;
      return this;
    }
    @Override
    public Session.Builder priority(Map<String, Double> priority) {
      if (priority == null) {
        throw new NullPointerException("Null priority");
      }
      this.priority = priority;
      return this;
    }
    @Override
    public Session.Builder settings(Settings settings) {
      if (settings == null) {
        throw new NullPointerException("Null settings");
      }
      this.settings = settings;
      return this;
    }
    @Override
    public Session.Builder video(SessionStreamList video) {
      this.video = video;
      return this;
    }
    @Override
    public Session build() {
      // Checks the thirteen required fields; video is left out because null is allowed for it.
      if (this.startTime == null
          || this.endTime == null
          || this.track == null
          || this.speakers == null
          || this.sponsoredBy == null
          || this.files == null
          || this.location == null
          || this.title == null
          || this.type == null
          || this.id == null
          || this.description == null
          || this.priority == null
          || this.settings == null) {
        // Collects the name of every unset property instead of stopping at the first, each with a
        // leading space. For example, with only title and id unset the message is "Missing
        // required properties: title id".
        StringBuilder missing = new StringBuilder();
        if (this.startTime == null) {
          missing.append(" startTime");
        }
        if (this.endTime == null) {
          missing.append(" endTime");
        }
        if (this.track == null) {
          missing.append(" track");
        }
        if (this.speakers == null) {
          missing.append(" speakers");
        }
        if (this.sponsoredBy == null) {
          missing.append(" sponsoredBy");
        }
        if (this.files == null) {
          missing.append(" files");
        }
        if (this.location == null) {
          missing.append(" location");
        }
        if (this.title == null) {
          missing.append(" title");
        }
        if (this.type == null) {
          missing.append(" type");
        }
        if (this.id == null) {
          missing.append(" id");
        }
        if (this.description == null) {
          missing.append(" description");
        }
        if (this.priority == null) {
          missing.append(" priority");
        }
        if (this.settings == null) {
          missing.append(" settings");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Values are passed by position in field declaration order. Same-typed values such as title,
      // type and id are told apart only by their place in this list.
      return new AutoValue_Session(
          this.startTime,
          this.endTime,
          this.track,
          this.speakers,
          this.sponsoredBy,
          this.files,
          this.location,
          this.title,
          this.type,
          this.id,
          this.description,
          this.priority,
          this.settings,
          this.video);
    }
  }

}
