/*
 * Shows stickers in a five-column grid with transparent spacing between cells, filled through
 * submitStickers. While a sticker preview popup is open, it leaves touches to its children. The
 * view creates its own adapter and preview popup and registers itself as the adapter's callback;
 * the click listener is only stored here.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mm.sticker.preview.StickerItem;
import app.mm.sticker.preview.StickerListAdapter;
import app.mm.sticker.preview.StickerPreviewPopup;
import app.ui.quicksearch.GridDividerDecoration;

import com.brivivel.zoom.R;


import java.util.ArrayList;
import java.util.List;

public class PrivateStickerListView extends RecyclerView implements StickerListAdapter.StickerAdapterListener {

    /**
     * Read once, when the grid layout manager is created in the constructor; changing it
     * afterwards does not change the column count.
     */
    public int spanCount = 5;
    public StickerListAdapter adapter;
    public OnStickerClickListener stickerClickListener;
    public StickerPreviewPopup stickerPopupHelper;

    public PrivateStickerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stickerPopupHelper = new StickerPreviewPopup(getContext());
        adapter = new StickerListAdapter(getContext());
        adapter.callback = this;
        this.setAdapter(adapter);
        this.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        Context viewContext = getContext();
        Resources resources = viewContext.getResources();
        int dividerColor = androidx.core.content.ContextCompat.getColor(viewContext, R.color.zm_transparent);
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the spacing is 25
        // and 16 raw pixels at any density.
        int horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 25.0F, resources.getDisplayMetrics());
        int verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16.0F, resources.getDisplayMetrics());
        addItemDecoration(new GridDividerDecoration(horizontalSpacing, verticalSpacing, dividerColor, false, null));
    }

    public final void submitStickers(List<StickerItem> list) {
        if (adapter != null) {
            // Copies the caller's list so its later changes do not reach the adapter; the list
            // must be non-null, because addAll iterates it.
            ArrayList<StickerItem> activeStickers = new ArrayList<>();
            activeStickers.addAll(list);
            // Hand a copy to the adapter's list differ: set directly when it has no list yet, else diff in the background.
            // Every call bumps the generation number, which is handed to the background diff task
            // with both lists.
            adapter.differ.submitList(activeStickers);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (stickerPopupHelper != null) {
            PopupWindow popupWindow = stickerPopupHelper.popupWindow;
            // While the preview popup is showing, returning false keeps the gesture with the
            // touched child instead of letting the list take it over for scrolling.
            if (popupWindow != null && popupWindow.isShowing()) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    public interface OnStickerClickListener {
    }

    public void setOnStickerClickListener(OnStickerClickListener l) {
        this.stickerClickListener = l;
    }
}
