package app.files.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.brivivel.zoom.R;

/**
 * A PBX SMS text row: the sender's name (hidden when the previous row has the same sender), the
 * text, and the failure icon of a message that could not be sent. Sent rows sit on the right.
 */
public class SmsItemView extends AbstractSmsItemView {
    public SmsItemView(Context context) {
        super(context);
    }

    @Override
    public void reset() {
        inflate(getContext(), R.layout.zm_pbx_sms_text_item, this);
    }

    @Override
    public void updateStatusIcon() {
        if (statusImageView == null) {
            return;
        }
        // 2, 6 and 9 are the failed send states of a message this user sent.
        boolean failed = smsItem != null && smsItem.direction == 1
                && (smsItem.messageType == 2 || smsItem.messageType == 6 || smsItem.messageType == 9);
        statusImageView.setVisibility(failed ? View.VISIBLE : View.GONE);
        if (failed) {
            statusImageView.setImageResource(R.drawable.zm_mm_msg_state_fail);
        }
    }

    /** Sets the bubble's background; sent and received rows differ. */
    public void applyBackground() {
    }

    @Override
    public void setSmsItem(PbxMessageItem item) {
        super.setSmsItem(item);
        if (item == null) {
            return;
        }
        applyBackground();
        setGravity(item.isOutgoing() ? Gravity.END : Gravity.START);
        if (messageTextView != null) {
            messageTextView.setText(item.text);
        }
        if (nameView != null) {
            nameView.setVisibility(item.hidden || item.isOutgoing() ? View.GONE : View.VISIBLE);
            nameView.setText(item.getDisplayName());
        }
        updateStatusIcon();
        hideProgress();
        // a long press opens the message's menu on the compose screen
        setOnLongClickListener(v -> {
            if (contextMenuListener instanceof SmsComposeFragment) {
                ((SmsComposeFragment) contextMenuListener).showMessageMenu(this, smsItem);
                return true;
            }
            return false;
        });
    }
}
