/*
 * Keeps the caret in a sensible place while a conference-number field reformats its own text.
 * beforeTextChanged records whether the edit is an append at the end or a pure deletion.
 * afterTextChanged then lets text.a rewrite the editable and places the caret from those two
 * flags.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.belrozo.videobox.view.ConfNumberEditText;

public final class ConfNumberWatcher implements TextWatcher {
  public final ConfNumberEditText text;
  public boolean appending;
  public boolean deleting;

  public ConfNumberWatcher(ConfNumberEditText text) {
    this.text = text;
    appending = false;
    deleting = false;
  }

  // region TextWatcher
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Append means nothing is replaced and the edit starts at the current end; for "123" (length
    // 3), typing at start 3 with count 0 sets it.
    appending = s.length() == start && count == 0;
    // Pure removal means characters are replaced by nothing, as with backspace.
    deleting = count > 0 && after == 0;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // The watcher is detached while the text is rewritten, so its own edits do not call back into
    // it; it is attached again at the end.
    text.removeTextChangedListener(this);
    // The caret is read before text.a runs.
    int selectionEnd = Selection.getSelectionEnd(s);
    Editable source = text.getEditableText();
    text.a(source);
    int endPosition = source.length();
    // Appends, and carets outside the new length, go to the end.
    if (appending || selectionEnd < 0 || selectionEnd > endPosition) {
      Selection.setSelection(source, endPosition);
    } else {
      // When inserting and the character before the caret is a space, the caret moves one further;
      // with "123 456" and caret 4, it becomes 5.
      if (!deleting && selectionEnd > 0
          && selectionEnd <= source.length() && source.charAt(selectionEnd - 1) == ' ') {
        selectionEnd++;
      }
      Selection.setSelection(source, selectionEnd);
    }
    text.addTextChangedListener(this);
  }
  // endregion
}
