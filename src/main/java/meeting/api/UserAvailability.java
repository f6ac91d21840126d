/*
 * Per-user availability record with a user id and two language ids.
 */
package meeting.api;

public interface UserAvailability {
    long getUserID();

    boolean isAvailable();

    int getLanguageID1();

    int getLanguageID2();
}
