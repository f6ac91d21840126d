package app.chat.ui;

import android.content.Context;

import com.belrozo.videobox.TemplateOptionElement;

/**
 * Holder that keeps the TemplateOptionElement listener passed at construction.
 */
public class OptionItem extends BaseItemHolder {
    public TemplateOptionElement listener;

    public OptionItem(Context context, TemplateOptionElement listener1) {
        super(context);
        listener = listener1;
    }
}
