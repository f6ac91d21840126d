package app.chat.ui2;

/**
 * Passes the payload of a {@link ChatPresenter2.ChatEvent} back to its presenter.
 */
public final class ResultForwarder implements ChatPresenter2.ChatEvent.ChatEventListener {

    public final ChatPresenter2 presenter;

    public ResultForwarder(ChatPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(ChatPresenter2.ChatEvent event) {
        // The payload, not the event itself, goes to the static handler along with the presenter
        // captured at construction.
        ChatPresenter2.handleEvent(presenter, event.payload);
    }
}
