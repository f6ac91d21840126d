/*
 * Click listener tied to one ContactItemView that reports the holder's item id with 4 when built
 * as primary and 3 otherwise; the callback is read on each click, and a null callback makes the
 * click do nothing.
 */
package app.chat.ui;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Reports action 4 or 3 for the holder's item when clicked.
 */
public final class ToggleClickListener implements View.OnClickListener {

    @NonNull
    public final ContactItemView holder;

    public final boolean primary;

    public ToggleClickListener(@NonNull ContactItemView outer, boolean isPrimary) {
        this.holder = outer;
        this.primary = isPrimary;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.callback != null) {
            this.holder.callback.onResult(
                this.holder.contactItem.getId(),
                this.primary ? 4 : 3
            );
        }
    }
}
