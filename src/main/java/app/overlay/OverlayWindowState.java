package app.overlay;

import app.ui.OverlayStateHelper;

/**
 * Whether this app may draw over other apps (the floating meeting window), as OverlayPermissionListener
 * flips it. The same state as OverlayStateHelper, which gives the flag, the listener and stopWatching.
 */
public final class OverlayWindowState extends OverlayStateHelper {
}
