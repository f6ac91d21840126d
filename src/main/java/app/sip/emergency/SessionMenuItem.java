package app.sip.emergency;

import app.ui.quicksearch.MenuItem2;

/**
 * One entry of a PBX SMS session's or member's action menu: its label and the action code the
 * menu's listener switches on.
 */
public class SessionMenuItem extends MenuItem2 {
    public SessionMenuItem(String label, int action) {
        super(action, label);
    }

    /** The delete entry (action 1), drawn in the given text colour. */
    public SessionMenuItem(String label, int textColor, byte unused) {
        super(1, label, textColor);
    }
}
