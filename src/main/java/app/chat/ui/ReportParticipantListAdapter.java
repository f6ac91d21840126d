/*
 * Supplies the list for choosing a participant to report. Source items are the original user list
 * of the in-meeting report manager's user controller. addItem places guests at the front. The
 * comparator puts guests ahead of other participants and then orders by sort key with a collator
 * for the display locale. Each row view comes from its ChooseReportParticipantItem.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.confapp.meeting.report.ChooseReportParticipantItem;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;

import java.text.Collator;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ReportParticipantListAdapter extends SortedSearchAdapter {
    public Context context;

    public ReportParticipantListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Comparator<BaseUserItem> getComparator() {
        return new Comparator<BaseUserItem>() {
            // Each getComparator call returns a new comparator, and each comparator caches its own
            // collator.
            public Collator collator = null;

            @Override
            public int compare(BaseUserItem param1Participant1, BaseUserItem param1Participant2) {
                // When either item is not a ChooseReportParticipantItem, the pair compares as
                // equal (0).
                if (param1Participant1 instanceof ChooseReportParticipantItem && param1Participant2 instanceof ChooseReportParticipantItem) {
                    ChooseReportParticipantItem chooseReportParticipantItem1 = (ChooseReportParticipantItem)param1Participant1;
                    ChooseReportParticipantItem chooseReportParticipantItem2 = (ChooseReportParticipantItem)param1Participant2;
                    // guests come first, the rest is ordered by sort key
                    if (chooseReportParticipantItem1.isGuest() && !chooseReportParticipantItem2.isGuest())
                        return -1;
                    if (!chooseReportParticipantItem1.isGuest() && chooseReportParticipantItem2.isGuest())
                        return 1;
                    // The collator is created on first use and kept for this comparator. With
                    // Collator.PRIMARY, case and accent differences are ignored and "eve"
                    // equals "Ève".
                    if (this.collator == null) {
                        this.collator = Collator.getInstance(AndroidUtils.getDisplayLocale());
                        this.collator.setStrength(Collator.PRIMARY);
                    }
                    Collator collator = this.collator;
                    String key1 = chooseReportParticipantItem1.getSortKey();
                    // Null sort keys are replaced by empty strings, since the collator cannot
                    // compare null.
                    if (key1 == null)
                        key1 = "";
                    String key2 = chooseReportParticipantItem2.getSortKey();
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
        return ZmInMeetingReportMgr.getInstance().getUserCtrl().getOriUserList();
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        Object object = getItem(paramInt);
        // Returns null when the item is not a ChooseReportParticipantItem or no context is set.
        if (object instanceof ChooseReportParticipantItem && this.context != null)
            return ((ChooseReportParticipantItem)object).getView(this.context, paramView);
        return null;
    }

    @Override
    public void addItem(BaseUserItem param1Participant, LinkedList<BaseUserItem> param1LinkedList) {
        // Each guest is pushed to the front, so guests end up in reverse order of arrival. For
        // example, adding guests A then B gives [B, A, ...]. Non-guests are appended in order.
        if (param1Participant.isGuest()) {
            param1LinkedList.addFirst(param1Participant);
            return;
        }
        param1LinkedList.addLast(param1Participant);
    }
}
