package app.chat.input;

/** Told by TextChangeWatcher once per edit of the input field it watches. */
public interface TemplateHost {
   void onInputChanged();
}
