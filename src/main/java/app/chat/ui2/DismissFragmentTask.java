package app.chat.ui2;

import app.chat.ChatEvents;

import org.greenrobot.eventbus.EventBus;

/**
 * A task used to dismiss a fragment.
 */
public final class DismissFragmentTask implements Runnable {
    /**
     * The fragment to finish.
     */
    public final ChatDialogHandler fragment;

    /**
     * Constructor to create an instance of type DismissFragmentTask.
     *
     * @param fragment The fragment to finish.
     */
    public DismissFragmentTask(final ChatDialogHandler fragment) {
        this.fragment = fragment;
    }

    /**
     * If the fragment is still added, posts an update event and finishes the fragment.
     */
    @Override
    public void run() {
        // The fragment may be detached before this runs. Then no event is posted and nothing is
        // finished.
        if (!this.fragment.isAdded()) return;
        EventBus.getDefault().post(new ChatEvents.UpdateEvent(1));
        this.fragment.finishFragment(false);
    }
}
