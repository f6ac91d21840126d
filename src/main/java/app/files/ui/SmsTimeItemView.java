/*
 * Message row that shows only the formatted creation time of a PbxMessageItem.
 */
package app.files.ui;

import android.content.Context;
import android.widget.TextView;

import app.camera2.AppContext2;
import app.util2.AppUtils;

public class SmsTimeItemView extends AbstractSmsItemView {
    public SmsTimeItemView(Context context) {
        super(context);
    }

    @Override
    public void setSmsItem(PbxMessageItem item) {
        String time = AppUtils.formatDateAndTime(AppContext2.getInstance(), item.createTime);
        // Formatted text containing "null" is replaced by a fixed placeholder string.
        if (time.contains("null")) {
            time = "Monday, 00:00 am";
        }
        // If timeView is null, the time is computed but not shown.
        if (timeView != null) {
            timeView.setText(time);
        }
    }
}
