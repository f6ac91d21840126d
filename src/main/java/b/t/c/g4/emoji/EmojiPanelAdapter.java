/*
 * Shows emoji cells in a RecyclerView, where an item with no emoji text is an empty placeholder.
 * Each bound cell gets click, long-click and touch listeners that call back into this adapter. The
 * click and long-click listeners skip placeholders through isEmptyItem and then call the base
 * mListener, and the touch listener calls touchListener.
 */
package b.t.c.g4.emoji;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.EmojiTextView;

import app.emoji.CommonEmojiHelper;
import lib.android.base.emoji.model.EmojiItem;
import lib.android.base.emoji.model.EmojiShortcuts;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

public final class EmojiPanelAdapter extends BaseRecyclerAdapter {
    public interface EmojiTouchListener {
        boolean onTouch(View view, MotionEvent motionEvent);
    }

    /**
     * Optional; when it is null, EmojiItemTouchListener lets touches pass unconsumed.
     */
    public EmojiTouchListener touchListener;

    public EmojiPanelAdapter(Context context) {
        super(context);
    }

    // An item without emoji text is an empty placeholder cell
    public final boolean isEmptyItem(int i) {
        EmojiItem emojiItem = (EmojiItem) getItem(i);
        // A null item, a null text and a zero-length text all count as empty.
        return emojiItem == null || emojiItem.emojiText == null || emojiItem.emojiText.length() <= 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Placeholders get type 4 and emoji cells get type 2; both inflate the same layout, and
        // the type only steers binding.
        return isEmptyItem(position) ? 4 : 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String str = "";
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        EmojiItem emojiItem = (EmojiItem) getItem(position);
        if (emojiItem != null) {
            EmojiTextView emojiTextView = (EmojiTextView) baseViewHolder.itemView.findViewById(R.id.emojiTextView);
            if (baseViewHolder.getItemViewType() == 2) {
                emojiTextView.setText(emojiItem.emojiText);
                Context context = this.mContext;
                Object[] objArr = new Object[1];
                EmojiShortcuts emojiShortcuts = CommonEmojiHelper.getInstance().emojiSet;
                String g = emojiItem.shortcut;
                if (g != null) {
                    str = g;
                }
                objArr[0] = emojiShortcuts.getDescription(str);
                // The content description wraps the description of the item's shortcut in an
                // accessibility string; a null shortcut is looked up as an empty string.
                emojiTextView.setContentDescription(context.getString(R.string.zm_accessibility_add_sample_reaction_88133, objArr));
            } else {
                // Clearing the text stops a recycled cell from showing an earlier emoji.
                emojiTextView.setText("");
            }
            emojiTextView.setTag(emojiItem);
            // Placeholder cells get these listeners too; the listeners check isEmptyItem
            // themselves when they fire.
            baseViewHolder.itemView.setOnClickListener(new EmojiItemClickListener(this, baseViewHolder));
            baseViewHolder.itemView.setOnLongClickListener(new EmojiItemLongClickListener(this, baseViewHolder));
            baseViewHolder.itemView.setOnTouchListener(new EmojiItemTouchListener(this));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(View.inflate(this.mContext, R.layout.zm_mm_emoji_common_panel_item, null));
    }
}
