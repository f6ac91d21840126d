package app.camera.control;

/** The payload of a session unit made by the inert factory: it holds nothing. */
public final class SharedLineItem implements ActionPayload {
}
