/*
 * A list row for a held call. The constructor inflates zm_sip_hold_list_item into this
 * LinearLayout, finds its labels, verified caller text, action icon and presence view, and sets
 * the icon to a hang-up image with a matching accessibility description. CallItemClickListener
 * reads the public item and listener fields when a click happens.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.quicksearch.IdentifiableMenuAction;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

public class SipHoldItemView extends LinearLayout {
    public IdentifiableMenuAction item;

    public TextView labelView;

    public TextView subLabelView;

    public TextView verifiedCallerView;

    public ImageView actionView;

    public ViewFactory.ResultCallback listener;

    public PresenceStateView presenceView;

    public SipHoldItemView(Context context) {
        super(context);
        // This view is the inflation root, so the layout's children become children of this row.
        // The findViewById calls below depend on that.
        View.inflate(getContext(), R.layout.zm_sip_hold_list_item, this);
        this.labelView = (TextView)findViewById(R.id.txtLabel);
        this.subLabelView = (TextView)findViewById(R.id.txtSubLabel);
        this.verifiedCallerView = (TextView)findViewById(R.id.verifiedCallerText);
        this.actionView = (ImageView)findViewById(R.id.ivAction);
        // The icon image and its content description are set here once, for every row.
        this.actionView.setImageResource(R.drawable.zm_sip_btn_hangup_small);
        this.actionView.setContentDescription(getContext().getString(R.string.zm_accessbility_sip_hangup_call_61394));
        this.presenceView = (PresenceStateView)findViewById(R.id.presenceStateView);
        // Clicks on the action icon go through HangupClickListener, which is given this view.
        this.actionView.setOnClickListener(new HangupClickListener(this));
    }

    /**
     * For a non-null entry the presence view is given the entry's state before a() is called on
     * it.
     */
    public void setPresenceState(IMAddrBookItem paramIMAddrBookItem) {
        if (paramIMAddrBookItem != null) {
            this.presenceView.setState(paramIMAddrBookItem);
            this.presenceView.a();
            return;
        }
        // Without an address-book entry the presence view is hidden. Nothing here
        // makes it visible again, so a later non-null entry updates a hidden view.
        this.presenceView.setVisibility(View.GONE);
    }

    /**
     * Null-checked because findViewById returns null when the layout lacks the id.
     */
    public void setTxtLabel(String paramString) {
        if (this.labelView != null)
            this.labelView.setText(paramString);
    }

    public void setTxtSubLabel(String paramString) {
        if (this.subLabelView != null)
            this.subLabelView.setText(paramString);
    }
}
