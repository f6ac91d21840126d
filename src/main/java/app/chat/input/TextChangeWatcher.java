/*
 * Text watcher that forwards each finished edit to the panel's onInputChanged. The before and
 * during callbacks are ignored.
 */
package app.chat.input;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextChangeWatcher implements TextWatcher
{
  public final TemplateHost panel;

  public TextChangeWatcher(TemplateHost panel)
  {
    this.panel = panel;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    // ignored
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // ignored
  }

  @Override
  public final void afterTextChanged(Editable s)
  {
    // Runs once per completed edit, whether the change came from typing or from code setting the
    // text.
    panel.onInputChanged();
  }
}
