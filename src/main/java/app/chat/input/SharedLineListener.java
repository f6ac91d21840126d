package app.chat.input;

import app.model.ShareCallback;

/** The screen ToggleTask runs against: told to switch its state on or off. */
public interface SharedLineListener extends ShareCallback {
   void onToggleState(boolean on);

   static void toggleState(SharedLineListener listener, boolean on) {
      listener.onToggleState(on);
   }
}
