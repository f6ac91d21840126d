/*
 * Empty marker interface; implementers gain no methods or state.
 */
package meeting.api;

public interface SdkMarker {
}
