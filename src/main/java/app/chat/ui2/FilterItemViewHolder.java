/*
 * View holder that only wraps the given row view; the adapter argument is accepted but not kept.
 */
package app.chat.ui2;

import android.view.View;

import androidx.annotation.NonNull;

public final class FilterItemViewHolder extends ResultAdapter.BaseViewHolder {
    public FilterItemViewHolder(ResultAdapter adapter, @NonNull View itemView) {
        super(itemView);
    }
}
