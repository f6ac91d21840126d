/*
 * Participant picker dialog for removing users. It adds a footer button, registers its own list
 * adapter with the ZmRemoveParticipantMgr singleton, and lets the manager track chosen users as
 * rows are tapped. The footer is enabled only while the manager reports at least one chosen user,
 * and pressing it removes the chosen users, cleans up the manager and dismisses. The adapter is
 * unregistered in onDestroyView, and the dialog closes itself on refresh once the manager no
 * longer allows removal.
 */
package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.ZmRemoveParticipantMgr;

import app.chat.ui.ChooseRemoveItem;
import app.chat.ui.ParticipantListAdapter2;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.QuickSearchListView;

public class RemoveParticipantFragment extends SelectParticipantsDialog implements AdapterView.OnItemClickListener {
    public static final int DEFAULT_VALUE = 0;
    public View footerButton;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        setTitleRes(R.string.zm_btn_remove);
        ViewStub viewStub = this.footerStub;
        if (viewStub != null) {
            viewStub.setLayoutResource(R.layout.zm_remove_user_footer_view);
            // The footer layout has to be inflated into the stub before findViewById can find
            // footerButton.
            viewStub.inflate();
        }
        this.footerButton = onCreateView.findViewById(R.id.footerButton);
        View view = this.footerButton;
        if (view != null) {
            view.setOnClickListener(this);
        }
        ParticipantListAdapter2 participantListAdapter2 = new ParticipantListAdapter2(getActivity());
        applyAdapter(participantListAdapter2);
        QuickSearchListView quickSearchListView = this.attendeesListView;
        if (quickSearchListView != null) {
            quickSearchListView.getListView().setOnItemClickListener(this);
        }
        // Registered here and cleared in onDestroyView, so the manager drops this adapter when the
        // view goes away.
        ZmRemoveParticipantMgr.getInstance().setAdapter(participantListAdapter2);
        return onCreateView;
    }

    @Override
    public void onDestroyView() {
        ZmRemoveParticipantMgr.getInstance().setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public final boolean isQuickSearchAllowed() {
        return false;
    }

    @Override
    public final void scheduleRefresh() {
        // A refresh that arrives when removal is no longer allowed closes the dialog instead of
        // redrawing it.
        if (ZmRemoveParticipantMgr.getInstance().canRemoveUser()) {
            super.scheduleRefresh();
        } else {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = this.footerButton;
        if (view != null) {
            // Re-reads the manager's chosen set on resume so the footer matches its state, for
            // example disabled when the set is empty.
            view.setEnabled(ZmRemoveParticipantMgr.getInstance().getChosenUsersSet().size() > 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        Object itemAt = getItemAt(i);
        if (!(itemAt instanceof ChooseRemoveItem)) {
            return;
        }
        ChooseRemoveItem chooseRemoveItem = (ChooseRemoveItem) itemAt;
        ZMLog.f("ChooseRemoveParticipantFragment", "onItemClick, name: " + chooseRemoveItem.getScreenName());
        if (this.footerButton != null) {
            // The footer stays enabled only while onClickUser returns a positive count; rows that
            // are not ChooseRemoveItem were already skipped above.
            this.footerButton.setEnabled(ZmRemoveParticipantMgr.getInstance().onClickUser(chooseRemoveItem) > 0);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick runs first for the base dialog's own views. Only the footer triggers
        // removal, cleanup and dismissal.
        if (view == this.footerButton) {
            ZmRemoveParticipantMgr.getInstance().removeChoosenUsers();
            ZmRemoveParticipantMgr.getInstance().cleanUp();
            dismiss();
        }
    }
}
