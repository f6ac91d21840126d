package meeting.api;

/**
 * Marker interface with no methods.
 */
public interface ConfMarker {
}
