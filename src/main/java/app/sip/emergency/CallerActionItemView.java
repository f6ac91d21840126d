/*
 * Shows one caller action as a label, an icon and a divider, and sends icon clicks to a
 * ResultCallback. bind copies the call id and action type into number and kind.
 * ActionItemClickListener reads those fields at click time, so after a rebind a later click
 * reports the new values.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;

import app.chat.ui.ViewFactory.ResultCallback;

public class CallerActionItemView extends FrameLayout {

    public TextView labelView;
    public ImageView iconView;
    public View dividerView;
    public ResultCallback listener;
    public String number;
    public int kind;
    public int enabledIconRes;
    public int disabledIconRes;

    public String label;
    public boolean dividerVisible;
    public boolean enabled;

    /**
     * Runs the same view setup as bind, but every field still holds its Java default. The label is
     * null, enabled is false and the divider is GONE until bind supplies values.
     */
    public CallerActionItemView(Context context) {
        super(context);
        View rootView = inflate(context, R.layout.zm_sip_agent_status_caller_action_list_item, this);
        this.labelView = (TextView) rootView.findViewById(R.id.txtLabel);
        this.iconView = (ImageView) rootView.findViewById(R.id.ivAction);
        this.dividerView = rootView.findViewById(R.id.divider);
        setTxtLabel(label);
        setIvActionDes(label);
        setIvEnable(enabled);
        int enabledIcon = this.enabledIconRes;
        int disabledIcon = this.disabledIconRes;
        this.enabledIconRes = enabledIcon;
        this.disabledIconRes = disabledIcon;
        this.iconView.setImageResource(this.enabled ? enabledIcon : disabledIcon);
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setOnClickListener(new ActionItemClickListener(this));
        }
        setDividerViewState(dividerVisible);
    }

    private void setDividerViewState(boolean visible) {
        this.dividerVisible = visible;
        View view = this.dividerView;
        if (view != null) {
            view.setVisibility(visible ? 0 : 8);
        }
    }

    public void setTxtLabel(String label) {
        this.label = label;
        TextView textView = this.labelView;
        if (textView != null) {
            textView.setText(label);
        }
    }

    public void setIvActionDes(String des) {
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setContentDescription(des);
        }
    }

    /**
     * setIvEnable only stores the flag, so it must run before the icon is chosen. The icon is
     * iconRes when item.available is true and disabledIconRes otherwise. The divider's visibility
     * follows item.enabled, not available.
     */
    public final void bind(MonitorActionItem item, ResultCallback listener) {
        this.listener = listener;
        this.number = item.callId;
        this.kind = item.actionType;
        setTxtLabel(item.labelText);
        setIvActionDes(item.labelText);
        setIvEnable(item.available);
        int enabledIcon = item.iconRes;
        int disabledIcon = item.disabledIconRes;
        this.enabledIconRes = enabledIcon;
        this.disabledIconRes = disabledIcon;
        this.iconView.setImageResource(this.enabled ? enabledIcon : disabledIcon);
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setOnClickListener(new ActionItemClickListener(this));
        }
        setDividerViewState(item.enabled);
    }

    /**
     * Only stores the flag and does not redraw. The icon changes at the next bind.
     */
    public void setIvEnable(boolean enabled2) {
        this.enabled = enabled2;
    }
}
