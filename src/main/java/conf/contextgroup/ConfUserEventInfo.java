/*
 * Immutable user event record whose equality and hash cover userId, uuid and flag together, so two
 * events differing only in flag are distinct.
 */
package conf.contextgroup;

import java.util.Objects;

/**
 * User event entry batched by {@link UserEventBatcher}.
 */
public final class ConfUserEventInfo {
    private long userId;
    private long uuid;
    private int flag;

    public ConfUserEventInfo(long userId, long uuid, int flag) {
        this.userId = userId;
        this.uuid = uuid;
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "ZmConfUserEventInfo{" +
                "userId=" + userId +
                ", uuid=" + uuid +
                ", flag=" + flag +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Exact class match, not instanceof, so a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass())
            return false;
        ConfUserEventInfo that = (ConfUserEventInfo) o;
        return this.userId == that.userId && this.uuid == that.uuid &&
                this.flag == that.flag;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps equal events in the same
        // hash bucket.
        return Objects.hash(this.userId, this.uuid, this.flag);
    }

    public long getUserId() {
        return userId;
    }
}
