package app.chat.input;

/**
 * Posted to request a layout pass of the contact list. contactList must be non-null when it runs.
 */
public final class LayoutRequestRunnable implements Runnable {
    public final ContactsFragment owner;

    public LayoutRequestRunnable(ContactsFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        owner.contactList.requestLayout();
    }
}
