/*
 * Shows a message's sortTime as a formatted date and time in the messageView inherited from
 * SystemMessageView. When the formatted text contains "null", a fixed string is shown instead.
 */
package app.chat.message.view;

import android.content.Context;
import android.widget.TextView;

import app.camera2.AppContext2;
import app.chat.ui2.MessageItem;
import app.chat.ui2.SystemMessageView;
import app.util2.AppUtils;

public class TimeMessageView extends SystemMessageView {
    public TimeMessageView(Context context) {
        super(context);
    }

    @Override
    public void setMessageItem(MessageItem messageItem) {
        String content = AppUtils.formatDateAndTime(AppContext2.getContext(), messageItem.sortTime);
        if (content.contains("null"))
            content = "Monday, 00:00 am";
        if (messageView != null) {
            messageView.setText(content);
        }

    }
}
