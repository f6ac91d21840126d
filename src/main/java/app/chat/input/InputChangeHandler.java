package app.chat.input;

/** Told by InputTextWatcher once an edit of the input it watches is finished. */
public interface InputChangeHandler {
   void onInputChanged();
}
