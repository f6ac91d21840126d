/*
 * Adapts a list of MenuAction items for a list widget. Items that are ViewFactory instances build
 * their own rows and receive the shared result callback. Every other item is drawn in the
 * zm_list_item layout with a label, an optional sub label and a select icon. addItems appends to
 * the list, setItems replaces it, and selectionEnabled can turn off the selected look for every
 * row.
 */
package app.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.ui.quicksearch.MenuAction;
import app.util2.AppUtils;

import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

public class ListItemAdapter<ListItem extends MenuAction> extends BaseAdapter implements ListAdapter {
    /**
     * Backing list, read directly by getCount, getItem and getView.
     */
    public List<ListItem> items = new ArrayList<ListItem>();

    /**
     * When false, no row is drawn as selected, whatever the item's isSelected returns.
     */
    public boolean selectionEnabled = true;

    public Context context;

    public LayoutInflater inflater;

    public ViewFactory.ResultCallback listener;

    public ListItemAdapter(Context paramContext, ViewFactory.ResultCallback paramResultCallback) {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(paramContext);
        this.listener = paramResultCallback;
    }

    public void addItems(List<ListItem> paramList) {
        if (paramList != null)
            this.items.addAll(paramList);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int paramInt) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return paramInt;
    }

    @Override
    public ListItem getItem(int paramInt) {
        // Only the upper bound is checked: positions at or past the end return null, and a
        // negative position reaches List.get.
        return (paramInt >= getCount()) ? null :
                this.items.get(paramInt);
    }

    public void setItems(List<ListItem> paramList) {
        // A null list leaves the current items in place rather than clearing them.
        if (paramList != null) {
            this.items.clear();
            this.items.addAll(paramList);
        }
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // Reads the list directly rather than through getItem, so the position must be within the
        // list.
        MenuAction menuAction = this.items.get(paramInt);
        // The factory receives the recycled view and the callback, and its view is returned
        // without the holder setup below.
        if (menuAction instanceof ViewFactory)
            return ((ViewFactory)menuAction).createView(this.context, paramView, this.listener);
        ListItemViewHolder listItemViewHolder;
        // A recycled view is reused only if its tag is a ListItemViewHolder. Any other view, such
        // as one built by a ViewFactory item, is replaced by a fresh inflation.
        if (paramView == null || !(paramView.getTag() instanceof ListItemViewHolder)) {
            paramView = this.inflater.inflate(R.layout.zm_list_item, paramViewGroup, false);
            listItemViewHolder = new ListItemViewHolder();
            listItemViewHolder.labelView = (TextView)paramView.findViewById(R.id.txtLabel);
            listItemViewHolder.subLabelView = (TextView)paramView.findViewById(R.id.txtSubLabel);
            listItemViewHolder.selectIconView = (ImageView)paramView.findViewById(R.id.ivSelect);
            paramView.setTag(listItemViewHolder);
        } else {
            listItemViewHolder = (ListItemViewHolder)paramView.getTag();
        }
        listItemViewHolder.labelView.setText(menuAction.getLabel());
        // A null description hides the sub label. An empty one shows it with empty text and clears
        // the content description.
        if (menuAction.getDescription() != null) {
            listItemViewHolder.subLabelView.setVisibility(View.VISIBLE);
            String str = menuAction.getDescription();
            listItemViewHolder.subLabelView.setText(str);
            // accessibility reads the sub label character by character
            if (!TextUtils.isEmpty(str))
                listItemViewHolder.subLabelView.setContentDescription(AppUtils.joinAfterDigits(str.split(""), ","));
            else
                listItemViewHolder.subLabelView.setContentDescription(null);
        } else {
            // INVISIBLE, so a missing sub label keeps its space. The select icon uses
            // GONE instead.
            listItemViewHolder.subLabelView.setVisibility(View.INVISIBLE);
        }
        // The selected look needs both the item's flag and selectionEnabled. For example, a
        // selected item with selectionEnabled false shows no icon and unselected text.
        boolean bool = (menuAction.isSelected() && this.selectionEnabled) ? true : false;
        listItemViewHolder.selectIconView.setVisibility(bool ? View.VISIBLE : View.GONE);
        listItemViewHolder.labelView.setSelected(bool);
        listItemViewHolder.subLabelView.setSelected(bool);
        ImageView imageView = listItemViewHolder.selectIconView;
        // 0 and 8 are the int values of View.VISIBLE and View.GONE.
        paramInt = bool ? 0 : 8;
        imageView.setVisibility(paramInt);
        return paramView;
    }

    /**
     * Caches the three views of a zm_list_item row in that row's tag.
     */
    public static final class ListItemViewHolder {
        public TextView labelView;

        public TextView subLabelView;

        public ImageView selectIconView;
    }
}
