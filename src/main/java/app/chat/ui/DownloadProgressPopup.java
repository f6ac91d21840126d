/*
 * Popup that shows a text line and a percentage. init must run before the popup is shown: it
 * inflates the layout, fills both views and sizes the window to its content. updatePercentage then
 * rewrites only the percentage.
 */
package app.chat.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMActivity;

public class DownloadProgressPopup extends PopupWindow {

    private static final String TAG = "ZmDownloadProgressBar";

    private TextView mTvDisplayText;
    private TextView mTvPercentage;

    /**
     * A null displayText shows as empty; percentage 42 shows as "42%".
     */
    public void init(ZMActivity activity,
                     String displayText,
                     int percentage) {

        final LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView =
                inflater.inflate(R.layout.zm_view_meeting_download_progress, null);
        mTvDisplayText = contentView.findViewById(R.id.displayText);
        mTvPercentage = contentView.findViewById(R.id.percentage);

        mTvDisplayText.setText(displayText == null ? "" : displayText);
        mTvPercentage.setText(percentage + "%");

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable, so the popup takes no input focus and ignores
        // touches outside it.
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void updatePercentage(int percentage) {
        // Before init the view is null and the call does nothing.
        if (mTvPercentage != null) {
            mTvPercentage.setText(percentage + "%");
        }
    }
}
