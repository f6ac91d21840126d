/*
 * Empty class with no fields or methods; instances carry no state.
 */
package meeting.api;

public class MeetingObject {
}
