package meeting.api;

/**
 * Marker interface with no methods.
 * Empty marker interface; implementing it requires no methods.
 */
public interface ConfMarker {
}
