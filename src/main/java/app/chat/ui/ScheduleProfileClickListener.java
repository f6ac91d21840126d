/*
 * Handles a pick in the schedule-for dialog, where the chosen entry's user id decides whether the
 * meeting options layout switches profile. Picking the current profile does nothing. Otherwise
 * host fields may be cleared and batchSetDeft resets the layout's option state. The profile is
 * then applied from the buffer, requested from the web behind a waiting dialog, or reset to
 * scheduling for oneself. The listener attached to the layout, cast to DialogHost, is told of the
 * result.
 */
package app.chat.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.chat.input.DialogHost;
import app.conf.intent.MeetingSettingsHelper2;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuEntry;
import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.view.ZMMeetingSecurityOptionLayout;
import com.belrozo.videobox.view.ZMScheduleMeetingOptionLayout;

import java.util.ArrayList;

public final class ScheduleProfileClickListener implements DialogInterface.OnClickListener {
    public final ZMScheduleMeetingOptionLayout layout;
    public final ItemList profileAdapter;
    public ScheduleProfileClickListener(ZMScheduleMeetingOptionLayout layout, ItemList adapter) {
        this.layout = layout;
        this.profileAdapter = adapter;
    }
    /**
     * whichButton is the index into the adapter's items, whose entries have to be ScheduleForItem
     * instances or the cast fails.
     */
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        MenuEntry menuEntry = (MenuEntry) this.profileAdapter.items.get(whichButton);
        ZMScheduleMeetingOptionLayout.ScheduleForItem option = (ZMScheduleMeetingOptionLayout.ScheduleForItem) menuEntry;

        ZMScheduleMeetingOptionLayout layout = this.layout;
        int  d1 = ZMScheduleMeetingOptionLayout.d1;

        String profileId = option.userId;
        // A null id counts as "", like an unset scheduleForUserId. Picking the current profile returns before
        // anything is reset.
        if (profileId == null) {
            profileId = "";
        }
        String id_0 = layout.scheduleForUserId;
        if (profileId.equals(id_0 == null ? "" : id_0)) {return;}
        String label = option.email;
        // When the new e-mail differs from scheduleForEmail, with null treated as "", C is cleared and the q
        // text is emptied.
        if ((label != null || layout.scheduleForEmail != null)
                && !(label == null ? "" : label).equals(layout.scheduleForEmail == null ? "" : layout.scheduleForEmail)) {
            if (layout.alterHosts != null) {
                layout.alterHosts.clear();
            }
            TextView txtHost = layout.alterHostText;
            if (txtHost != null) {
                txtHost.setText("");
            }
        }
        // The pick is stored before the reset, and batchSetDeft leaves it alone.
        layout.pickedScheduleFor = option;
        batchSetDeft();
        // The buffer or web path is taken when the config flag (default true) is off or the
        // entry's action is nonzero; action 0 with the flag on means scheduling for oneself.
        if (!AndroidUtils.getBooleanResource(layout.getContext(),
                R.bool.zm_config_pmi_enabled, true) || option.getAction() != 0) {
            // A profile already in the buffer is applied at once and reported with false.
            // Otherwise it is requested from the web, a waiting dialog is shown, and scheduleForUserId stays
            // unchanged on that path.
            if (PTApp.getInstance().getScheduleForProfileByIdFromBuffer(profileId)) {
                layout.scheduleForUserId = profileId;
                layout.scheduleForLabel = option.getLabel();
                layout.scheduleForEmail = option.email;
                layout.scheduleForText.setText(layout.scheduleForLabel);
                ZMScheduleMeetingOptionLayout.ScheduleForListener listener = layout.scheduleForListener;
                if (listener != null) {
                    ((DialogHost) listener).onScheduleForSelected(false, layout.scheduleForUserId);
                }
            } else {
                // When no activity is found for the layout, no request is sent and no dialog is
                // shown.
                FragmentActivity activity = TextLinkUtil.findActivity(layout);
                if (activity != null) {
                    PTApp.getInstance().getScheduleForProfileByIdFromWeb(profileId,
                            "ScheduleForProfileByIdFromWeb");
                    AndroidUtils.showFragmentDialog(
                            activity.getSupportFragmentManager(),
                            R.string.zm_msg_waiting,
                            "schedule_for_request_dialog", false);
                }
            }
        } else {
            // Scheduling for oneself clears the id, label and e-mail, and reports true with the
            // current user id.
            layout.scheduleForUserId = null;
            layout.scheduleForLabel = null;
            layout.scheduleForEmail = null;
            layout.scheduleForText.setText(R.string.zm_lbl_schedule_for_myself);
            PTApp.getInstance().getMyName();
            ZMScheduleMeetingOptionLayout.ScheduleForListener listener = layout.scheduleForListener;
            if (listener != null) {
                String cur = MeetingSettingsHelper2.getCurrentUserId();
                ((DialogHost) listener).onScheduleForSelected(true, cur);
            }
        }
    }

    /**
     * Puts the layout's option state back to defaults after a profile change. Security auth items
     * are cleared, host and attendee video are turned on, tracking, audio and approval data are
     * cleared, record location and default record option become -1, and default audio type becomes
     * 2. alterHosts gets a new empty list, so the clear in onClick acts on the list it held
     * before.
     */
    void batchSetDeft() {
        ZMScheduleMeetingOptionLayout layout = this.layout;
        // The security reset is skipped when the layout has no security section.
        if (layout.securityLayout != null) {
            ZMMeetingSecurityOptionLayout sl = layout.securityLayout;
            sl.i = false;
            sl.j = false;
            sl.r_3 = 0;
            LoginMeetingAuthItem item = sl.s;
            if (item != null) {
                item.clearData();
            }
            ArrayList<LoginMeetingAuthItem> list = sl.t;
            if (list != null) {
                list.clear();
            }
            LoginMeetingAuthItem item1 = sl.u;
            if (item1 != null) {
                item1.clearData();
            }
            sl.y = false;
        }

        layout.pmiMeetingItem = null;
        layout.hostVideoOn = true;
        layout.attendeeVideoOn = true;
        layout.alterHosts = new ArrayList<>();
        layout.audioOptionItem.clearData();
        layout.alterHostEmails.clear();
        layout.recordLocation = -1;
        layout.e2eMeeting = false;
        layout.editMeeting = false;
        ArrayList<TrackingFieldInfo> list1 = layout.trackingFields;
        if (list1 != null) {
            list1.clear();
        }
        layout.showTrackingFields = false;
        layout.selectedTrackPosition = 0;
        layout.trackingFieldChanged = false;
        layout.trackingValues.clear();
        layout.pmiAlterHosts = null;
        layout.showSelectedCountries = null;
        layout.defaultRecordOption = -1;
        layout.defaultAudioType = 2;
        layout.approveOrBlockItem.clearData();
        // Data regions get a new empty selection list instead of having the old one cleared.
        layout.dataRegionsItem.setmSelectDataRegions(new ArrayList<>());
        layout.usePmi = false;
        layout.p1 = 5;
        layout.q1 = false;
        layout.v1 = false;
        layout.w1 = false;
        layout.x1 = false;
        layout.A1.clear();
        layout.z1 = null;
    }
}
