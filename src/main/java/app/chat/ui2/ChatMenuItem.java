/*
 * Wraps MenuItem2, reordering label and action and passing null as its third argument.
 */
package app.chat.ui2;

import app.ui.quicksearch.MenuItem2;

public final class ChatMenuItem extends MenuItem2 {
    public ChatMenuItem(String label, int action, boolean enabled) {
        super(action, label, null, enabled);
    }
}
