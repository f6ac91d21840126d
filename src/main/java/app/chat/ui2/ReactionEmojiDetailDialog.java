/*
 * Shows the reactions on a message as a bottom sheet with one tab and page per emoji. context,
 * session and sessionId must be set before the dialog is created: onCreateDialog sizes the sheet
 * from the largest reaction count, and onCreateView fills the pager adapter, opens the page for
 * the emoji in sessionId, links the tabs and gives each tab a spoken description. The tab listener
 * added in onCreateView is removed in onDestroyView.
 */
package app.chat.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.brivivel.zoom.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

import app.chat.ui.mm.ReactionInfo;
import app.emoji.CommonEmojiHelper;
import app.text.StringBuilderHelper;
import shared.lib.base.dialog.BottomSheetDialog;
import shared.lib.base.dialog.SheetDialogFragment;
import shared.lib.base.dialog.ViewPagerScrollListener;
import lib.android.base.emoji.model.EmojiShortcuts;
import app.util2.AppUtils;
import app.util2.UiUtils;
import us.zoom.androidlib.material.ZMViewPagerBottomSheetBehavior;
import us.zoom.androidlib.widget.ZMViewPager;

public final class ReactionEmojiDetailDialog extends SheetDialogFragment implements TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
    public Context context;
    public ReactionPagerAdapter mAdapter;
    public MessageItem session;
    public String sessionId;
    public TabLayout tablayout;
    /**
     * Pages kept alive on each side of the current one in the pager.
     */
    public int page_limit = 5;
    public ZMViewPager viewPager;

    /**
     * Returns the largest reaction count, for example counts 2, 7, 1 give 7; a missing session or
     * an empty or null list gives 0.
     */
    public final long getMaxCount() {
        if (this.session == null) {
            return 0L;
        }
        long maxcount = 0;
        List<ReactionInfo> reactionsList = this.session.reactionList();
        if (reactionsList == null || reactionsList.size() == 0) {
            return 0L;
        }
        for (ReactionInfo reactionItem : reactionsList) {
            if (reactionItem.count > maxcount) {
                maxcount = reactionItem.count;
            }
        }
        return maxcount;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(this.context, R.style.SheetDialog);
        long maxCount = getMaxCount();
        float pScale = 0.6f;
        float pScale2;
        // Peek and maximum heights are fractions of screen height: count 5 or more gives 0.6 and
        // 0.7, 3 to 4 gives 0.45 and 0.6, below 3 gives 0.33 and 0.5. On a 2000px screen with a
        // largest count of 4, that is 900 and 1200.
        if (maxCount >= 5) {
            pScale2 = 0.7f;
        } else if (getMaxCount() >= 3) {
            pScale2 = 0.6f;
            pScale = 0.45f;
        } else {
            pScale = 0.33f;
            pScale2 = 0.5f;
        }
        // Without a context, the dialog is returned without any height set.
        if (getContext() == null) {
            return dialog;
        }
        // Despite its name, this value becomes the peek height, not a width.
        int width = (int) (UiUtils.getScreenHeight(getContext()) * pScale);
        int height = (int) (UiUtils.getScreenHeight(getContext()) * pScale2);
        dialog.peekHeight = width;
        // The new peek height is applied at once only if the dialog is already created.
        if (dialog.created) {
            dialog.applyPeekHeight();
        }
        dialog.maxHeight = height;
        if (dialog.created && height > 0) {
            // -1 is MATCH_PARENT width and 80 is Gravity.BOTTOM, so the window fills the width at
            // the capped height and sits at the bottom.
            dialog.dialogWindow.setLayout(-1, height);
            dialog.dialogWindow.setGravity(80);
        }
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_reaction_emoji_detail_dialog, container, false);
        this.tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        this.viewPager = (ZMViewPager) view.findViewById(R.id.viewpager);
        this.mAdapter = new ReactionPagerAdapter(this.context, getChildFragmentManager());
        ReactionPagerAdapter reactionPagerAdapter = this.mAdapter;
        MessageItem session = this.session;
        reactionPagerAdapter.session = session;
        // The adapter list is cleared first so repeated calls do not duplicate entries; reactions
        // with count 0 are dropped and the rest sorted by ReactionComparator, so page order is
        // that sorted order.
        if (!(session == null || session.reactionList() == null)) {
            reactionPagerAdapter.reactionList.clear();
            for (ReactionInfo f : reactionPagerAdapter.session.reactionList()) {
                if (f.count != 0) {
                    reactionPagerAdapter.reactionList.add(f);
                }
            }
            Collections.sort(reactionPagerAdapter.reactionList, new ReactionPagerAdapter.ReactionComparator());
        }
        reactionPagerAdapter.notifyDataSetChanged();
        this.viewPager.setAdapter(this.mAdapter);
        this.viewPager.setOffscreenPageLimit(this.page_limit);
        // open the page of the preselected reaction
        ViewPager pager = this.viewPager;
        ReactionPagerAdapter adapter = this.mAdapter;
        String selected = this.sessionId;
        Objects.requireNonNull(adapter);
        List<ReactionInfo> reactions;
        int position;
        // The position is the index of the first reaction whose emoji equals sessionId; with no
        // match it ends at the list size, for example 3 with three reactions, and with an empty
        // sessionId it is 0.
        if (!AppUtils.isEmpty(selected) && (reactions = adapter.reactionList) != null) {
            Iterator<ReactionInfo> iterator = reactions.iterator();
            position = 0;
            while (iterator.hasNext() && !AppUtils.stringEquals(selected, iterator.next().emoji)) {
                position++;
            }
        } else {
            position = 0;
        }
        pager.setCurrentItem(position);
        // Builds the tabs from the adapter's pages, so it must come after setAdapter.
        this.tablayout.setupWithViewPager(this.viewPager);
        // Avoids registering the listener twice. onDestroyView removes it.
        // addOnTabSelectedListener adds the listener once only.
        this.tablayout.addOnTabSelectedListener(this);
        // find the ancestor that carries the bottom sheet behavior
        ZMViewPager zMViewPager = this.viewPager;
        // Walks up from the pager to the first ancestor whose CoordinatorLayout params hold a
        // ZMViewPagerBottomSheetBehavior; if none is found, no scroll listener is added.
        View bottomSheet = null;
        View v = zMViewPager;
        while (true) {
            if (v == null) {
                break;
            }
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if ((lp instanceof CoordinatorLayout.LayoutParams) && (((CoordinatorLayout.LayoutParams) lp).getBehavior() instanceof us.zoom.androidlib.material.ZMViewPagerBottomSheetBehavior)) {
                bottomSheet = v;
                break;
            }
            ViewParent parent = v.getParent();
            if (parent instanceof View) {
                v = (View) parent;
            } else {
                v = null;
            }
        }
        if (bottomSheet != null) {
            zMViewPager.addOnPageChangeListener(new ViewPagerScrollListener(zMViewPager, bottomSheet));
        }
        // Each tab's description starts from the emoji text with every known ":code:" shortcut
        // replaced by its mapped emoji. A nonzero count is then formatted into a plural string
        // with that count as the quantity. Tabs whose reaction has no emoji get no description.
        for (int i = 0; i < this.mAdapter.getCount(); i++) {
            TabLayout.Tab tab = this.tablayout.getTabAt(i);
            if (tab != null) {
                ReactionPagerAdapter reactionPagerAdapter2 = this.mAdapter;
                String description = null;
                Resources res = reactionPagerAdapter2.context.getResources();
                if (res != null) {
                    CommonEmojiHelper.getInstance();
                    if (reactionPagerAdapter2.reactionList.get(i).emoji != null) {
                        String result = reactionPagerAdapter2.reactionList.get(i).emoji;
                        Matcher matcher = EmojiShortcuts.shortcutPattern.matcher(result);
                        while (matcher.find()) {
                            String emoj = EmojiShortcuts.shortcutMap.get(matcher.group(1));
                            if (emoj != null) {
                                result = result.replace(StringBuilderHelper.newBuilderWithString(":").append(matcher.group(1)).append(":").toString(), emoj);
                            }
                        }
                        // The long count is narrowed to int for the plural lookup.
                        int zoomCount = (int) reactionPagerAdapter2.reactionList.get(i).count;
                        if (zoomCount != 0) {
                            result = res.getQuantityString(R.plurals.zm_accessibility_reacion_label_233717, zoomCount, result, Integer.valueOf(zoomCount));
                        }
                        description = result.toString();
                    }
                }
                if (!AppUtils.isEmpty(description)) {
                    tab.setContentDescription(description);
                }
            }
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Removed before super.onDestroyView so the TabLayout drops this listener along with the
        // view.
        this.tablayout.removeOnTabSelectedListener(this);
        super.onDestroyView();
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        ZMViewPager zMViewPager = this.viewPager;
        if (zMViewPager != null) {
            // Jumps to the page without a smooth scroll, then asks the dialog's view for a new
            // layout pass.
            zMViewPager.setCurrentItem(tab.getPosition(), false);
            View view = getView();
            if (view != null) {
                view.requestLayout();
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
