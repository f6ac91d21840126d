/*
 * Empty marker interface; implementing it requires nothing further.
 */
package meeting.api;

public interface ServiceMarker {
}
