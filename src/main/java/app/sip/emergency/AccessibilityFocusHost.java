package app.sip.emergency;

/**
 * A screen that, once shown, moves the screen reader to one of its views (it posts an
 * AccessibilityEventRunnable for that view).
 */
public interface AccessibilityFocusHost {
}
