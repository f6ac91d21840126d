/*
 * Immutable pair of a conference instance type and a user id, the value ActiveUserManager holds as
 * the active user.
 */
package app.conf.audio;

public final class ConfInstUser {

    public final int confInstType;
    public final long userId;

    public ConfInstUser(final int confInstType_, final long userId_) {
        this.confInstType = confInstType_;
        this.userId = userId_;
    }

    @Override
    public String toString() {
        return "ConfInstUser{" +
                "mConfInstTyp=" + confInstType +
                ", mUserId=" + userId +
                '}';
    }
}
