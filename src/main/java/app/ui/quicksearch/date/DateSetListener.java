package app.ui.quicksearch.date;

/** The same listener as {@link core.android.base.ui.picker.DateSetListener}, under the name the chat's pickers import. */
public interface DateSetListener extends core.android.base.ui.picker.DateSetListener {
}
