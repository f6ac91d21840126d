package app.files.ui;

import android.content.Context;

/**
 * A PBX SMS system notice row: the message text as one centred line.
 */
public class SmsSystemView extends AbstractSmsItemView {
    public SmsSystemView(Context context) {
        super(context);
    }

    @Override
    public void setSmsItem(PbxMessageItem item) {
        super.setSmsItem(item);
        if (timeView != null && item != null) {
            timeView.setText(item.text);
        }
    }
}
