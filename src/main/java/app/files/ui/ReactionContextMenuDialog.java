/*
 * Shows a bottom-sheet context menu for an SMS message and can draw a copy of the message above
 * the menu as a header. onViewCreated builds that header only when the adapter is an
 * SmsHeaderListAdapter with a header. It uses item, contentHeight, multiImage and selectedIndex,
 * which the caller sets before the view is created. A one-shot layout listener then measures the
 * menu, extra slot and cancel button, shrinks the menu if it cannot fit, and places the header at
 * offset. When space is short it shifts the header up and reports the shift through
 * MenuOffsetListener.
 */
package app.files.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.ui.ReactionMenuDialog2;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import app.util.AppUtils.AndroidUtils;
import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.sip.sms.PBXMessageMultiFileLayout;
import com.belrozo.videobox.view.sip.sms.PBXMessageMultiImageLayout;
import com.belrozo.videobox.view.sip.sms.PBXReactionContextMenuHeaderView;

import java.util.Objects;

public final class ReactionContextMenuDialog extends ReactionMenuDialog2 {
    public PBXReactionContextMenuHeaderView headerView;
    public ConstraintLayout contentLayout;
    /**
     * Vertical position of the message the header mirrors; it becomes the header's top margin
     * after the status bar height is subtracted.
     */
    public int offset;
    public int contentHeight;
    /**
     * Index of the attachment to keep visible in a multi-item message; -1 leaves all of them as
     * they are.
     */
    public int selectedIndex = -1;
    public PbxMessageItem item;
    public boolean multiImage;

    @Override
    public void onSheetSlide(float slideOffset) {
        if (this.headerView == null) {
            return;
        } else if (Double.compare(slideOffset, (double) 1.0F) == 0) {
            if (this.headerView.getVisibility() != View.VISIBLE) {
                this.headerView.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
                animation.setDuration(300L);
                this.headerView.startAnimation(animation);
            }
        } else if (this.headerView.getVisibility() != View.INVISIBLE) {
            this.headerView.clearAnimation();
            this.headerView.setVisibility(View.INVISIBLE);
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_pbx_reaction_context_menu_dialog, container, false);
    }

    @Override
    public void onDetach() {
        BaseRecyclerAdapter menuAdapter = this.adapter;
        // Reports a zero shift so a listener that was told about a header shift can reset it when
        // the dialog detaches.
        if (menuAdapter != null && menuAdapter.hasHeader() && this.listener instanceof MenuOffsetListener) {
            ((MenuOffsetListener) this.listener).onOffsetChanged(0);
        }

        super.onDetach();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (this.listener != null) {
            this.listener.onContextMenuClick(view, position);
        }

        // The dialog closes after every item click, whether or not a listener is set.
        this.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With any other adapter type headerView and contentLayout stay null, and both the header
        // setup and the layout listener are skipped; onSheetSlide then returns early.
        if (!(adapter instanceof SmsHeaderListAdapter)) {
            return;
        }

        headerView = view.findViewById(R.id.header_view);
        contentLayout = view.findViewById(R.id.content_layout);
        // On large screens the content width is capped at half the larger screen dimension.
        if (UiUtils.isLargeScreen(context)) {
            contentLayout.setMaxWidth(UiUtils.getMaxScreenDimension(context) / 2);
        }

        boolean hasHeader = adapter.hasHeader();
        headerView.setVisibility(hasHeader ? View.VISIBLE : View.GONE);
        if (hasHeader) {
            final PBXReactionContextMenuHeaderView header = headerView;
            PbxMessageItem item = this.item;
            int contentHeight = this.contentHeight;
            boolean multiImage = this.multiImage;
            int selectedIndex = this.selectedIndex;
            Objects.requireNonNull(header);
            if (item != null && (header.itemView = PbxMessageItem.createItemView(header.getContext(), item.displayState)) != null) {
                // Width -1 is MATCH_PARENT; the height is contentHeight, the same value later
                // counted as the space the message copy needs.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, contentHeight);

                header.itemView.setSmsItem(item);

                final MessageItemView itemView = header.itemView;
                if (itemView instanceof AbstractSmsMultiItemView) {
                    AbstractSmsMultiItemView multiItemView = (AbstractSmsMultiItemView) itemView;
                    Objects.requireNonNull(multiItemView);
                    // With a valid selectedIndex the bubble background and a visible name label
                    // are hidden, so only the selected attachment stays visible.
                    if (selectedIndex >= 0) {
                        LinearLayout bubble = multiItemView;
                        if (bubble != null) {
                            bubble.setBackgroundResource(R.color.zm_transparent);
                        }

                        TextView labelView = multiItemView.nameView;
                        if (labelView != null && labelView.getVisibility() == 0) {
                            multiItemView.nameView.setVisibility(View.INVISIBLE);
                        }

                        if (multiImage) {
                            PBXMessageMultiImageLayout imageLayout = multiItemView.imageLayout;
                            if (imageLayout != null) {
                                int i = 0;

                                // Every child except selectedIndex becomes INVISIBLE rather than
                                // GONE, so the selected one keeps its place. For example, with
                                // three images and selectedIndex 1, children 0 and 2 are hidden
                                // and child 1 stays where it was.
                                for (int size = imageLayout.g.size(); i < size; ++i) {
                                    imageLayout.g.get(i).setVisibility(i == selectedIndex ? View.VISIBLE : View.INVISIBLE);
                                }
                            }

                            // The file layout is hidden as well, so a multi-image selection shows
                            // no files.
                            LinearLayout fileLayout = multiItemView.fileLayout;
                            if (fileLayout != null) {
                                fileLayout.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            PBXMessageMultiFileLayout multiFileLayout = multiItemView.fileLayout;
                            if (multiFileLayout != null) {
                                int i = 0;

                                // The loop bound comes from multiFileLayout.a, but the views are
                                // read by child index, so the two are expected to have the same
                                // count.
                                for (int size = multiFileLayout.a.size(); i < size; ++i) {
                                    ((PbxMultiFileView) multiFileLayout.getChildAt(i)).setVisibility(i == selectedIndex ? View.VISIBLE : View.INVISIBLE);
                                }
                            }

                            LinearLayout images = multiItemView.imageLayout;
                            if (images != null) {
                                images.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }

                header.itemContainer.addView(header.itemView, layoutParams);
            }

            // Tapping the header copy closes the dialog.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    dismiss();
                }
            });
        }

        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the sizing below runs once, after the first layout
                // pass has measured the children.
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.MarginLayoutParams headerMarginParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
                ViewGroup.MarginLayoutParams menuMarginParams = (ViewGroup.MarginLayoutParams) menuList.getLayoutParams();
                ViewGroup.MarginLayoutParams buttonMarginParams = (ViewGroup.MarginLayoutParams) cancelButton.getLayoutParams();
                ViewGroup.MarginLayoutParams slotMarginParams = (ViewGroup.MarginLayoutParams) extraInfoSlot.getLayoutParams();
                int screenHeight = UiUtils.getScreenHeight(context);
                int statusBarHeight = AndroidUtils.getStatusBarHeight(context);
                int minVisibleContentHeight = contentHeight;
                int slotHeight;
                // Each of the three heights includes its top and bottom margins and counts as 0
                // when the view is GONE.
                if (extraInfoSlot.getVisibility() != View.GONE) {
                    slotHeight = extraInfoSlot.getMeasuredHeight() + slotMarginParams.topMargin + slotMarginParams.bottomMargin;
                } else {
                    slotHeight = 0;
                }

                int buttonAreaHeight;
                if (cancelButton.getVisibility() != View.GONE) {
                    buttonAreaHeight = cancelButton.getMeasuredHeight() + buttonMarginParams.topMargin + buttonMarginParams.bottomMargin;
                } else {
                    buttonAreaHeight = 0;
                }

                int menuHeight;
                if (menuList.getVisibility() != View.GONE) {
                    menuHeight = menuList.getMeasuredHeight() + menuMarginParams.topMargin + menuMarginParams.bottomMargin;
                } else {
                    menuHeight = 0;
                }

                if (menuList != null) {
                    // Room left for the menu after the status bar, slot, cancel button and a 24 dp
                    // gap.
                    int availableHeight = screenHeight - statusBarHeight - slotHeight - buttonAreaHeight;
                    availableHeight -= UiUtils.dpToPx(context, 24.0F);
                    if (availableHeight < menuHeight) {
                        double dimension = getResources().getDimension(R.dimen.zm_action_sheet_menu_min_height);
                        float menuCount = (float) availableHeight / (float) dimension;
                        // The visible item count is rounded down to the nearest value ending in
                        // .5, with a minimum of 1. For example, 500 px of room and a 100 px
                        // minimum item height give 5.0, then floor(4.5) + 0.5 = 4.5.
                        menuCount = (float) Math.floor(menuCount - (double) 0.5F) + 0.5F;
                        menuCount = Math.max(menuCount, 1.0F);
                        menuList.setMenuCount(menuCount);
                        if (menuList.getVisibility() != View.GONE) {
                            // The menu height is read again after the count change, using the same
                            // margin and GONE rule as above.
                            menuHeight = menuList.getMeasuredHeight() + menuMarginParams.topMargin + menuMarginParams.bottomMargin;
                        } else {
                            menuHeight = 0;
                        }
                    }
                }

                if (hasHeader) {
                    // Total height needed from the header's top: the message copy, slot, menu,
                    // button and an 8 dp gap.
                    minVisibleContentHeight = UiUtils.dpToPx(context, 8.0F) + (slotHeight + menuHeight + buttonAreaHeight) + minVisibleContentHeight;
                    // A positive offset means the message sits that far down, leaving less screen
                    // below it; an offset of 0 leaves screenHeight unchanged.
                    if (offset > 0) {
                        screenHeight -= offset;
                    }
                    if (screenHeight >= minVisibleContentHeight) {
                        // Everything fits, so the header sits at the message position, measured
                        // from below the status bar.
                        headerMarginParams.topMargin = offset - statusBarHeight;
                        headerView.setLayoutParams(headerMarginParams);
                        return;
                    }

                    // Not enough room below the header: move it up by this amount.
                    int stickers;
                    // A negative offset takes the shift from offset plus contentHeight, minus the
                    // content layout's top, plus the header's bottom margin.
                    if (offset < 0) {
                        int top = contentLayout.getTop();
                        stickers = offset + contentHeight - top + headerMarginParams.bottomMargin;
                    } else {
                        // Otherwise the shift is the shortfall. For example, a 2000 px screen with
                        // offset 600 leaves 1400; a need of 1600 gives a shift of 200, and with a
                        // 50 px status bar the top margin becomes 600 - 200 - 50 = 350.
                        stickers = minVisibleContentHeight - screenHeight;
                    }

                    headerMarginParams.topMargin = offset - stickers - statusBarHeight;
                    headerView.setLayoutParams(headerMarginParams);

                    // The listener gets the same shift, and onDetach later reports 0.
                    if (listener instanceof MenuOffsetListener) {
                        ((MenuOffsetListener) listener).onOffsetChanged(stickers);
                    }
                }

            }
        });
    }

    /**
     * Menu click listener that is also told how far the header was moved up.
     */
    public interface MenuOffsetListener extends ReactionMenuDialog2.OnMenuItemClickListener {
        void onOffsetChanged(int offset);
    }
}
