/*
 * Relays text edits to an InputChangeHandler. Only afterTextChanged does any work: it calls
 * onInputChanged once per finished edit, so the owner learns that a change happened but gets no
 * details of it.
 */
package app.chat.input;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputTextWatcher implements TextWatcher {

    public InputTextWatcher(InputChangeHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {}

    @Override
    public final void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {}

    @Override
    public final void afterTextChanged(Editable e) { owner.onInputChanged(); }

    public final InputChangeHandler owner;
}
