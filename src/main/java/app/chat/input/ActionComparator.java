/*
 * Sorts ChatMenuItem objects by ascending getAction() value, so the item with action 2 comes
 * before action 5. The ChatFragment argument is not kept.
 */
package app.chat.input;

import java.util.Comparator;

import app.chat.ui2.ChatMenuItem;

public final class ActionComparator implements Comparator {

    public ActionComparator(ChatFragment chatFragment) {
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        return ((ChatMenuItem)obj).getAction() - ((ChatMenuItem)obj1).getAction();
    }


}
