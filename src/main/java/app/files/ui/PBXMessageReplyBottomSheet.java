/*
 * Bottom sheet that asks whether to reply in a conversation. The "level" argument picks which kind
 * of target the description names. The reply button tells the parent fragment through
 * ReplyListener and then dismisses the sheet, while cancel only dismisses it.
 */
package app.files.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;

import app.ui.BaseBottomSheet;

public final class PBXMessageReplyBottomSheet extends BaseBottomSheet {
    /**
     * Implemented by the parent fragment to receive the reply choice. A parent that does not
     * implement it gets no callback, but the sheet still closes.
     */
    public interface ReplyListener {
        void onReply();
    }

    @Override
    public View onGetContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_sip_sms_reply_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        TextView txtDescription = (TextView) v.findViewById(R.id.textDesc);
        final Bundle args = this.getArguments();

        if (args != null) {
            // A missing level defaults to 0. Like any value other than 2 or 3, it keeps the
            // description text from the layout.
            int level = args.getInt("level", 0);

            switch (level) {
                case 2:
                    txtDescription.setText(getString(R.string.zm_sip_sms_choose_to_reply_desc_261011,
                            getString(R.string.zm_sip_sms_choose_to_reply_cq_261011)));
                    break;

                case 3:
                    txtDescription.setText(getString(R.string.zm_sip_sms_choose_to_reply_desc_261011,
                            getString(R.string.zm_sip_sms_choose_to_reply_ar_261011)));
                    break;
            }
        }

        v.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss(getFragmentManager(), "PBXMessageReplyBottomSheet");
            }
        });

        v.findViewById(R.id.replyBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The parent fragment is checked, not the activity, so the host fragment must
                // implement ReplyListener to be told.
                Fragment fragment = getParentFragment();

                if (fragment instanceof ReplyListener) {
                    ((ReplyListener) fragment).onReply();
                }

                dismiss(getFragmentManager(), "PBXMessageReplyBottomSheet");
            }
        });
    }
}
