/*
 * A list row view that inflates a hold-list item layout into itself and offers setters for its
 * label, sub-label and presence state. The constructor looks up the child views, so the setters
 * work as soon as it returns.
 */
package app.chat.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.quicksearch.IdentifiableMenuAction;
import com.brivivel.zoom.R;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

public class ContactItemView extends LinearLayout {

    public IdentifiableMenuAction contactItem;
    public PresenceStateView presenceView;
    public TextView labelView;
    public TextView subLabelView;
    public ImageView actionIcon;
    public TextView verifiedCallerView;
    public ViewFactory.ResultCallback callback;

    public ContactItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.zm_sip_hold_list_item, ContactItemView.this);
        labelView = findViewById(R.id.txtLabel);
        subLabelView = findViewById(R.id.txtSubLabel);
        actionIcon = findViewById(R.id.ivAction);
        presenceView = findViewById(R.id.presenceStateView);
        verifiedCallerView = findViewById(R.id.verifiedCallerText);
    }

    public void setPresenceState(IMAddrBookItem item) {

        // A null item hides the presence view; otherwise the item is passed to setState, and then
        // presenceView.a() is called.
        if (item != null) {
            presenceView.setState(item);
            presenceView.a();
        } else {
            presenceView.setVisibility(GONE);
        }
    }

    public void setTxtLabel(String sLabel) {
        // The null check lets the setter run without failing even if the inflated layout has no
        // label view.
        if (labelView != null) {
            labelView.setText(sLabel);
        }
    }

    public void setTxtSubLabel(String sSubLabel) {
        if (subLabelView != null) {
            subLabelView.setText(sSubLabel);
        }
    }
}
