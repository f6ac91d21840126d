package conf.renderer;

import com.belrozo.videobox.confapp.IRendererUnit;

/**
 * Base implementation for renderer units bound to a conference user.
 * Tracks conference instance type and user id to support identity checks.
 */
public abstract class ConfRendererUnit implements IRendererUnit {

    public int mConfInstType;
    public long mUserId;

    /**
     * A new unit has instance type 1 and user 0, so isValidUser is false until setUser is called.
     */
    public ConfRendererUnit() {
        this.mConfInstType = 1;
        this.mUserId = 0L;
    }

    /** Returns conference instance type associated with this unit. */
    public int getConfInstType() {
        return this.mConfInstType;
    }

    /** Returns the user id currently bound to this unit. */
    public long getUser() {
        return this.mUserId;
    }

    /** Returns true if provided type+user matches the current bound identity. */
    public boolean isSameUser(final int confInstType, final long userId) {
        boolean sameType = confInstType == this.mConfInstType;
        boolean sameUser = this.mUserId == userId;
        return sameType && sameUser;
    }

    /** Returns true if a valid user is bound (non-zero). */
    public boolean isValidUser() {
        // User id 0 is the "no user" value that resetUser restores.
        return this.mUserId != 0;
    }

    /** Resets the bound user id to zero. */
    public void resetUser() {
        // mConfInstType is kept, so afterwards isSameUser(previous type, 0) returns true.
        this.mUserId = 0L;
    }

    /** Sets conference type and user id for this unit. */
    public void setUser(final int confInstType, final long userId) {
        this.mConfInstType = confInstType;
        this.mUserId = userId;
    }

    /** Removes any existing renderable user mapping. Implemented by subclasses. */
    public abstract void removeUser();
}
