/*
 * A clickable text span whose click does nothing; the owner passed to the constructor is not kept.
 */
package app.meeting.dialogs;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public final class NoOpSpan extends ClickableSpan {
    public NoOpSpan(@NonNull ContactOwner fragment) {
    }

    @Override
    public final void onClick(@NonNull View widget) {
        // Clicks are ignored
    }
}
