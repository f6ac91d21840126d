/*
 * Draws caller ID choices as rows with a label, an optional description, optional tag text and a
 * check icon. A row is inflated once and its child views are cached in a ViewHolder kept as the
 * view's tag, so recycled rows are rebound instead of inflated again. Each bind resets every
 * field, because a recycled row still shows the previous item's values.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ui.ContactLabelItem;
import app.chat.ui.ListItemAdapter;
import app.common.util.CommonUtils;
import app.util2.AppUtils;

import com.brivivel.zoom.R;

public class CallerIdListAdapter extends ListItemAdapter<ContactLabelItem> {

    public CallerIdListAdapter(Context context) {
        super(context, null);
    }

    public static final class ViewHolder {
        public TextView labelView;
        public TextView subLabelView;
        public TextView tagsView;

        public ImageView selectView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactLabelItem item = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = CommonUtils.inflateLayout(parent, R.layout.zm_pbx_callerid_list_item, parent, false);

            holder = new ViewHolder();
            holder.labelView = convertView.findViewById(R.id.txtLabel);
            holder.subLabelView = convertView.findViewById(R.id.txtSubLabel);
            holder.tagsView = convertView.findViewById(R.id.txtTags);

            holder.selectView = convertView.findViewById(R.id.ivSelect);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.labelView.setText(item.getLabel());

        // An empty description hides the line and clears its text and spoken label, so a recycled
        // row doesn't keep the previous item's description.
        if (AppUtils.isEmpty(item.getDescription())) {
            holder.subLabelView.setVisibility(View.GONE);
            holder.subLabelView.setText("");
            holder.subLabelView.setContentDescription("");

        } else {
            holder.subLabelView.setVisibility(View.VISIBLE);
            holder.subLabelView.setText(item.getDescription());

            // read the description out character by character
            String description = AppUtils.joinAfterDigits(item.getDescription().split(""), ",");
            holder.subLabelView.setContentDescription(description);
        }

        // The tag line shows the item's value field and is hidden when that field is empty.
        if (AppUtils.isEmpty(item.value)) {
            holder.tagsView.setVisibility(View.GONE);
            holder.tagsView.setText("");

        } else {
            holder.tagsView.setVisibility(View.VISIBLE);
            holder.tagsView.setText(item.value);
        }

        // A selected row shows the check icon and marks all three text views selected; an
        // unselected row hides the icon and clears those states.
        boolean selected = item.isSelected();

        holder.selectView.setVisibility(selected ? View.VISIBLE : View.GONE);

        holder.labelView.setSelected(selected);
        holder.subLabelView.setSelected(selected);
        holder.tagsView.setSelected(selected);

        holder.selectView.setVisibility(selected ? View.VISIBLE : View.GONE);

        return convertView;
    }
}
