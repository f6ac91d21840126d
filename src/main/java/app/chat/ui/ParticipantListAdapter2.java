/*
 * Supplies the list for choosing a participant to remove. Source items come from the
 * remove-participant manager's original user list. addItem puts guests at the front. The
 * comparator ranks guests first and then orders by sort key with a collator for the display
 * locale. Each row is built by its ChooseRemoveItem.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.confapp.meeting.ZmRemoveParticipantMgr;

import java.text.Collator;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ParticipantListAdapter2 extends SortedSearchAdapter {
    public Context context;

    public ParticipantListAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public Comparator<BaseUserItem> getComparator() {
        return new Comparator<BaseUserItem>() {
            // Each getComparator call returns a new comparator with its own cached collator.
            public Collator collator = null;

            @Override
            public int compare(BaseUserItem param1Participant1, BaseUserItem param1Participant2) {
                // A pair in which either item is not a ChooseRemoveItem compares as equal (0).
                if (param1Participant1 instanceof ChooseRemoveItem && param1Participant2 instanceof ChooseRemoveItem) {
                    ChooseRemoveItem chooseRemoveItem1 = (ChooseRemoveItem)param1Participant1;
                    ChooseRemoveItem chooseRemoveItem2 = (ChooseRemoveItem)param1Participant2;
                    // guests come first, the rest is ordered by sort key
                    if (chooseRemoveItem1.isGuest() && !chooseRemoveItem2.isGuest())
                        return -1;
                    if (!chooseRemoveItem1.isGuest() && chooseRemoveItem2.isGuest())
                        return 1;
                    // The collator is built on first use and then reused for this comparator.
                    // Collator.PRIMARY ignores case and accents, so "ana" and
                    // "Ána" compare equal.
                    if (this.collator == null) {
                        this.collator = Collator.getInstance(AndroidUtils.getDisplayLocale());
                        this.collator.setStrength(Collator.PRIMARY);
                    }
                    Collator collator = this.collator;
                    String key1 = chooseRemoveItem1.getSortKey();
                    // Null sort keys become empty strings, because Collator.compare cannot take
                    // null.
                    if (key1 == null)
                        key1 = "";
                    String key2 = chooseRemoveItem2.getSortKey();
                    if (key2 == null)
                        key2 = "";
                    return collator.compare(key1, key2);
                }
                return 0;
            }
        };
    }

    @Override
    public List<? extends BaseUserItem> getSourceItems() {
        return ZmRemoveParticipantMgr.getInstance().getOriUserList();
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        Object object = getItem(paramInt);
        // Returns null for any item that is not a ChooseRemoveItem, or when no context is set.
        if (object instanceof ChooseRemoveItem && this.context != null)
            return ((ChooseRemoveItem)object).inflateView(this.context, paramView);
        return null;
    }

    @Override
    public void addItem(BaseUserItem param1Participant, LinkedList<BaseUserItem> param1LinkedList) {
        // Guests are each pushed to the front, so adding guests A then B gives [B, A, ...].
        // Non-guests are appended in the order they arrive.
        if (param1Participant.isGuest()) {
            param1LinkedList.addFirst(param1Participant);
            return;
        }
        param1LinkedList.addLast(param1Participant);
    }
}
