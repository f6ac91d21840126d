package app.files.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivivel.zoom.R;

/**
 * Base of the PBX SMS rows: inflates the row's layout (reset), finds its views (bindViews) and
 * keeps the bound message. The plain form shows one centred line, the time of a time header.
 */
public abstract class AbstractSmsItemView extends MessageItemView {
    public PbxMessageItem smsItem;
    public TextView timeView;
    public TextView messageTextView;
    public TextView nameView;
    public ImageView statusImageView;
    public ProgressBar progressBar;

    public AbstractSmsItemView(Context context) {
        super(context);
        reset();
        bindViews();
    }

    /** Inflates the row's layout. */
    public void reset() {
        inflate(getContext(), R.layout.zm_pbx_sms_time_item, this);
    }

    /** Finds the views of the inflated layout; a layout without one leaves it null. */
    public void bindViews() {
        timeView = findViewById(R.id.txtTime);
        messageTextView = findViewById(R.id.txtMessage);
        nameView = findViewById(R.id.txtScreenName);
        statusImageView = findViewById(R.id.imgStatus);
        progressBar = findViewById(R.id.progressBar);
    }

    public void updateStatusIcon() {
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public PbxMessageItem getSmsItem() {
        return smsItem;
    }

    @Override
    public void setSmsItem(PbxMessageItem item) {
        smsItem = item;
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        View anchor = messageTextView != null && messageTextView.getVisibility() == View.VISIBLE ? messageTextView : this;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
    }
}
