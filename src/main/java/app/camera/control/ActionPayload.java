/*
 * Marker type with no members; it bounds the payload that ItemAction executes.
 */
package app.camera.control;

public abstract interface ActionPayload {}
