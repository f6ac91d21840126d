/*
 * Forwards a view click to the listener held by a chat event and passes that event itself. While
 * no listener is set, clicks are dropped.
 */
package app.chat.ui2;

import android.view.View;

public final class ActionRowClickListener implements View.OnClickListener {
  public final ChatPresenter2.ChatEvent presenter;

  public ActionRowClickListener(ChatPresenter2.ChatState chatState,
      ChatPresenter2.ChatEvent presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    ChatPresenter2.ChatEvent.ChatEventListener listener = this.presenter.listener;
    if (listener != null) {
      listener.onEvent(this.presenter);
    }
  }
}
