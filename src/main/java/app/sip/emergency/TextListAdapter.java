/*
 * List adapter for plain text rows: each row uses a single-text layout and shows the label of its
 * entry. Entries are LabelItem objects that carry only a label.
 */
package app.sip.emergency;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivivel.zoom.R;

import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuEntry;
import app.ui.quicksearch.MenuItem2;

public class TextListAdapter extends ItemList {
    public TextListAdapter(Context context) {
        super(context, false);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.zm_text_list_item;
    }

    @Override
    public void bindView(View itemView, MenuEntry item) {
        TextView textView = (TextView) itemView.findViewById(R.id.txt);
        // Every entry must be a LabelItem, or this cast throws ClassCastException.
        LabelItem labelItem = (LabelItem) item;
        textView.setText(labelItem.getLabel());
    }

    public static final class LabelItem extends MenuItem2 {
        public LabelItem(String label) {
            setLabel(label);
        }
    }
}
