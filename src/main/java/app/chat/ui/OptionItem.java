package app.chat.ui;

import android.content.Context;

import com.belrozo.videobox.e$q;

/**
 * Holder that keeps the e$q listener passed at construction.
 */
public class OptionItem extends BaseItemHolder {
    public e$q listener;

    public OptionItem(Context context, e$q listener1) {
        super(context);
        listener = listener1;
    }
}
