/*
 * Multi-file message view for received messages. reset inflates the receive layout and
 * applyBackground sets the receive background. bindItems sets each item's progress from its file's
 * transfer state.
 */
package app.files.ui;

import android.content.Context;

import com.brivivel.zoom.R;

import java.util.List;

public class MultiReceiveMessageView extends AbstractSmsMultiItemView {

    public MultiReceiveMessageView(Context context) {
        super(context);
    }

    @Override
    public final void reset() {
        inflate(getContext(), R.layout.zm_pbx_message_multiple_receive, this);
    }

    @Override
    public final void applyBackground() {
        if (imageLayout != null)
            imageLayout.setBackgroundResource(R.drawable.zm_pbx_sms_multi_receive_bg);
    }

    @Override
    public final void bindItems(List<PbxFileInfo> files) {
        if (files.size() <= 0) return;

        for (int i = 0; i < files.size(); i++) {
            PbxFileInfo it = files.get(i);

            if (it != null) {
                // Only state 14 resets progress to 0, and every other state marks the item
                // complete. Null entries are skipped but still use up their index, so later items
                // keep their positions.
                if (it.transferState == 14) {
                    setItemProgress(i, 0);
                } else {
                    setItemProgressComplete(i);
                }
            }
        }
    }
}
