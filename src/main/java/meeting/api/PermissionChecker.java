/*
 * Queries for whether admitting, sharing, muting all, recording and locking are allowed.
 */
package meeting.api;

public interface PermissionChecker {

    boolean canAdmit();

    boolean canShare();

    boolean canMuteAll();

    boolean canRecord();

    boolean canLock();
}
