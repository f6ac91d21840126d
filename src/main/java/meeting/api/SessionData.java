/*
 * Empty interface used as the data type passed to DataHandler.
 */
package meeting.api;

public interface SessionData {

}
