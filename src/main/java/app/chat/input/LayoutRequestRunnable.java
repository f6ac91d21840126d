/*
 * Runnable that asks the owning AddrBookFragment's contact list view for a new layout pass.
 */
package app.chat.input;

public final class LayoutRequestRunnable implements Runnable {
    public final AddrBookFragment owner;

    public LayoutRequestRunnable(AddrBookFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        owner.contactList.requestLayout();
    }
}
