package us.zoom.androidlib.util;

/** Marker for the listeners that the client's listener lists hold. */
public interface IListener {
}
