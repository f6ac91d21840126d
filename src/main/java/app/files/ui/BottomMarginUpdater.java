/*
 * Sets the bottom margin of visible message rows in the compose fragment's list when an
 * auto-scroller reports an overflow. A non-zero overflow becomes the bottom margin of the first
 * visible row whose item id matches the held message, and the scan then stops. A zero overflow
 * resets the margin of every visible row to zero. Only LinearLayoutManager lists are handled; with
 * any other layout manager the rows are left as they are.
 */
package app.files.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.RecyclerAutoScroller;
import app.util2.AppUtils;

import com.belrozo.videobox.view.sip.sms.PbxSmsRecyleView;

public final class BottomMarginUpdater implements RecyclerAutoScroller.ScrollOverflowListener {
    public final SmsComposeFragment fragment;
    public final PbxMessageItem fileItem;

    public BottomMarginUpdater(SmsComposeFragment fragment, PbxMessageItem fileItem) {
        this.fragment = fragment;
        this.fileItem = fileItem;
    }

    @Override
    public final void onOverflow(int overflow) {
        PbxSmsRecyleView recyclerView = fragment.recyclerView;
        PbxMessageItem fileItem = this.fileItem;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // Only rows between the first and last visible positions are scanned, so rows outside
            // that span keep whatever margin they had.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                if (overflow != 0) {
                    // A non-zero margin goes only to the visible row of this message
                    PbxMessageItem item = recyclerView.N.getItemAt(i);
                    // Ids are compared with AppUtils.stringEquals, not by reference. The first
                    // match ends the call even when its view holder is not bound yet.
                    if (item != null && AppUtils.stringEquals(item.id, fileItem.id)) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                        if (viewHolder != null) {
                            View view = viewHolder.itemView;
                            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                            // Example: an overflow of 120 sets this row's bottomMargin to 120 px.
                            // The params are set again because setLayoutParams is what requests a
                            // new layout.
                            layoutParams.bottomMargin = overflow;
                            view.setLayoutParams(layoutParams);
                        }
                        return;
                    }
                } else {
                    // A zero overflow clears the margin on every visible row, not only the
                    // matching one, so a margin set by an earlier call is removed while that row
                    // is still visible.
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null) {
                        View view = viewHolder.itemView;
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                        layoutParams.bottomMargin = overflow;
                        view.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }
}
