/*
 * Tip popup with an optional title, a message and an optional dismiss button, all built from the
 * fragment arguments in onCreateTip. The content is wrapped in a TipPopupView that is anchored to
 * the activity view whose id the arguments give, with tip colours and a shadow applied. Tapping
 * the button dismisses the dialog.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivivel.zoom.R;

import app.ui.TipDialogBase;
import app.ui.quicksearch.TipPopupView;
import app.util2.AppUtils;

/**
 * message tip
 */
public final class MessageButtonTipDialog extends TipDialogBase implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public TextView buttonView;
    public MessageButtonTipDialog() {
    }
    /**
     * Only the button dismisses; other clicks sent here are ignored.
     */
    @Override
    public final void onClick(View view) {
        if (view == buttonView) {
            dismiss();
        }
    }
    /**
     * Without arguments the defaults apply: empty texts, anchor id 0, arrow 0, gravity -1 and
     * padding 0. With a bundle, missing string keys give null, while gravity and padding still
     * fall back to -1 and 0.
     */
    @Override
    public final TipPopupView onCreateTip(Context ctx, LayoutInflater inflater, Bundle savedInstanceState) {
        String title = "";
        String buttonText = "";
        String msg = "";
        int anchor = 0;
        int arrow = 0;
        int gravity = -1;
        int padding = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            msg = bundle.getString("message");
            buttonText = bundle.getString("button");
            anchor = bundle.getInt("anchor");
            arrow = bundle.getInt("arrowDirection");
            gravity = bundle.getInt("gravity", -1);
            padding = bundle.getInt("padding", 0);
        }
        View root = inflater.inflate(R.layout.zm_normal_message_button_tip, null);
        TextView txtTitle = (TextView) root.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) root.findViewById(R.id.txtMessage);
        buttonView = (TextView) root.findViewById(R.id.txtButton);
        if (buttonView != null) {
            buttonView.setOnClickListener(this);
        }
        txtTitle.setFocusable(false);
        txtMessage.setFocusable(false);
        if (AppUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setText(title);
        }
        txtMessage.setText(msg);
        // Title and button are hidden when their text is empty, so a tip with no title or button
        // text shows only the message.
        if (AppUtils.isEmpty(buttonText)) {
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setText(buttonText);
        }

        TipPopupView tipPopupView = new TipPopupView(ctx);
        tipPopupView.gravity = gravity;
        tipPopupView.padding = padding;
        tipPopupView.addView(root);
        Activity activity = getActivity();
        // The anchor is set only while the fragment is attached to an activity.
        if (activity != null) {
            tipPopupView.setAnchor(activity.findViewById(anchor), arrow);
        }
        tipPopupView.setBackgroundColor(ctx.getResources().getColor(R.color.zm_message_tip_background));
        tipPopupView.setBorderColor(ctx.getResources().getColor(R.color.zm_message_tip_border));
        tipPopupView.setShadow(4.0f, 0, 0,
                ctx.getResources().getColor(R.color.zm_message_tip_shadow));
        return tipPopupView;
    }
}
