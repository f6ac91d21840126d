/*
 * Renders each sender-number option as a list row with a label, an optional sub-label and a check
 * mark that is visible only on the selected row. Rows are recycled through a ViewHolder kept in
 * each view's tag, so child views are looked up by ID once per inflated row.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;

import app.common.util.CommonUtils;
import app.chat.ui.ListItemAdapter;
import app.files.ui.SelectableItem;
import app.ui.quicksearch.MenuAction;
import app.util2.AppUtils;

public class SmsSenderNumberAdapter extends ListItemAdapter<SelectableItem> {

    public static final class ViewHolder {
        public TextView labelView;
        public TextView subLabelView;
        public ImageView selectView;
    }

    public SmsSenderNumberAdapter(Context context) {
        super(context, null);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final MenuAction item = getItem(i);
        final ViewHolder holder;

        // A null view means a new row: it is inflated and its three child views are cached in the
        // tag. A reused view is expected to carry a ViewHolder set here.
        if (view == null) {
            view = CommonUtils.inflateLayout(viewGroup, R.layout.zm_sms_sender_number_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.labelView = view.findViewById(R.id.txtLabel);
            holder.subLabelView = view.findViewById(R.id.txtSubLabel);
            holder.selectView = view.findViewById(R.id.ivSelect);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.labelView.setText(item.getLabel());
        // An empty description hides the sub-label and clears its text and content description, so
        // a recycled row does not show the previous item's values.
        if (AppUtils.isEmpty(item.getDescription())) {
            holder.subLabelView.setVisibility(View.GONE);
            holder.subLabelView.setText("");
            holder.subLabelView.setContentDescription("");
        } else {
            holder.subLabelView.setVisibility(View.VISIBLE);
            holder.subLabelView.setText(item.getDescription());
            holder.subLabelView.setContentDescription(AppUtils.joinAfterDigits(item.getDescription().split(""), ","));
        }
        // The selection flag sets the check mark's visibility and the selected state of both text
        // views.
        final boolean selected = item.isSelected();
        holder.selectView.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.labelView.setSelected(selected);
        holder.subLabelView.setSelected(selected);
        holder.selectView.setVisibility(selected ? View.VISIBLE : View.GONE);

        return view;
    }
}
