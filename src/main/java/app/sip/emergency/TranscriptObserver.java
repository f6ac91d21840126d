/*
 * Marker interface that declares no methods for implementers.
 */
package app.sip.emergency;

public interface TranscriptObserver {}
