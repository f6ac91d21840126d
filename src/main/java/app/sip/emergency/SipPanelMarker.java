/*
 * An empty interface with no methods, usable only as a type marker.
 */
package app.sip.emergency;

public interface SipPanelMarker {
}
