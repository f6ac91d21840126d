/*
 * Invites the contact shown by an AddrBookItemType fragment into the active meeting. inviteBuddies
 * reads the meeting id and number from PTApp and takes the contact from the fragment's contact
 * argument. It then calls PTAppDelegation with that buddy id and the invitation template. A
 * nonzero result goes to showFailure, and success shows a tip. The call ends silently if there is
 * no active meeting, arguments, contact or buddy id.
 */
package app.chat.input;

import android.os.Bundle;
import android.view.ViewStub;

import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.view.IMAddrBookItem;

import app.chat.action.Actions;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMActivity;

public final class InviteBuddiesTask extends Actions.BaseAction {
    public final AddrBookItemType fragment;

    public InviteBuddiesTask(AddrBookItemType addrBookItemType) {
        this.fragment = addrBookItemType;
    }

    @Override
    public final void inviteBuddies() {
        AddrBookItemType addrBookItemType = this.fragment;
        int i = AddrBookItemType.UNUSED_INT;
        MeetingInfoProtos.MeetingInfoProto activeMeetingItem = PTApp.getInstance().getActiveMeetingItem();
        if (activeMeetingItem != null) {
            String id = activeMeetingItem.getId();
            long meetingNumber = activeMeetingItem.getMeetingNumber();
            Bundle arguments = addrBookItemType.getArguments();
            if (arguments != null) {
                IMAddrBookItem contact = (IMAddrBookItem) arguments.getSerializable("contact");
                if (contact != null) {
                    // The delegation call takes an array, and here it holds only this contact's
                    // id.
                    String[] buddyIds = new String[1];
                    String buddyId = contact.J();
                    if (!AppUtils.isEmpty(buddyId)) {
                        buddyIds[0] = buddyId;
                        int inviteBuddiesToConf = PTAppDelegation.getInstance().inviteBuddiesToConf(buddyIds, null, id, meetingNumber, addrBookItemType.getString(R.string.zm_msg_invitation_message_template));
                        // 0 means success. Any other value is a failure code, passed on to
                        // showFailure.
                        if (inviteBuddiesToConf != 0) {
                            showFailure((ZMActivity) addrBookItemType.getActivity(), addrBookItemType.getFragmentManager(), inviteBuddiesToConf);
                        } else if (addrBookItemType.tipsView == null) {
                            ViewStub viewStub = (ViewStub) addrBookItemType.getView().findViewById(R.id.tipsViewStub);
                            viewStub.setOnInflateListener(new ClickHost(addrBookItemType));
                            viewStub.inflate();
                        } else {
                            addrBookItemType.showTip(1);
                        }
                    }
                }
            }
        }
    }

    /** The dialog of an invitation that failed (a group's Meet shows it too). */
    public static void showFailure(ZMActivity activity, FragmentManager fragmentManager, int inviteBuddiesToConf) {
        // error code 18 has its own dialog, any other failure shows the generic one
        if (inviteBuddiesToConf == 18) {
            // A dialog is shown only while the activity is non-null and active, so a failure that
            // arrives after the screen is gone shows nothing.
            if (activity != null && activity.isActive()) {
                new InviteDialogs.InviteErrorDialog().show(fragmentManager, InviteDialogs.InviteErrorDialog.class.getName());
            }
        } else if (activity != null && activity.isActive()) {
            new InviteDialogs.InviteFailedDialog().show(fragmentManager, InviteDialogs.InviteFailedDialog.class.getName());
        }
    }
}
