/*
 * Handles a tap on one entry of a call-history context menu shown in a dialog. The tapped position
 * indexes the ItemList, the entry's action code picks a branch, and that branch uses the number,
 * JID or call key the entry carries. Each branch works through the owning PhoneCallsListview to
 * place a call, open a chat, invite a contact into the active meeting, or delete a history record
 * and refresh the controller's lists. The PTApp singleton supplies the messenger, the history
 * manager and the call status that gates the calling and invite branches.
 */
package app.sip.emergency;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.CallHistoryMgr;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.sip.PhoneCallsListview;

import app.camera2.ChatOpener;
import app.camera2.ChatOpener2;
import app.chat.input.dialog.InviteErrorDialog;
import app.chat.input.dialog.InviteFailedDialog;
import app.conf.intent.MeetingUtils;
import app.meeting.call.PhoneSearchHelper;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuEntry;
import app.util2.AppUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class PhoneCallItemClickListener implements DialogInterface.OnClickListener {

    public final PhoneCallsListview listView;
    public final ItemList items;

    public PhoneCallItemClickListener(final PhoneCallsListview listView, final ItemList items) {
        this.listView = listView;
        this.items = items;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int position) {
        // The position must be a valid index into items.entries. A non-null entry that is not a
        // PhoneCallsListview.ContextMenuItem makes the cast throw. A null entry ends the handler
        // at the next check.
        final MenuEntry item = (MenuEntry) items.entries.get(position);
        final PhoneCallsListview.ContextMenuItem action = (PhoneCallsListview.ContextMenuItem) item;
        if (action == null) return;

        // Action codes without a case here do nothing.
        switch (action.getAction()) {
            case 0:
                if (!AppUtils.isEmpty(action.number)) {
                    listView.callNumber(action.number, action.flag);
                }
                break;

            case 5:
                ChatOpener.openChat(listView.controller, PhoneSearchHelper.getIMAddrBookItemByNumber(action.number));
                break;

            case 1:
                if (!AppUtils.isEmpty(action.jid)) {
                    // If the messenger is null the tap is ignored. Otherwise the buddy found by
                    // JID becomes an address-book contact, and the chat opens in the list view's
                    // context, which the cast requires to be a ZMActivity.
                    final ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger != null) {
                        final String jid = action.jid;
                        final ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
                        final IMAddrBookItem contact = IMAddrBookItem.fromZoomBuddy(buddy);
                        ChatOpener2.open((ZMActivity) listView.getContext(), contact, jid, false);
                    }
                }
                break;

            case 2:
                if (!AppUtils.isEmpty(action.jid)) {
                    // Calls are placed only while PTApp reports call status 0. Cases 2 and 3
                    // differ only in the first argument passed to callBuddy.
                    if (PTApp.getInstance().getCallStatus() == 0) {
                        listView.callBuddy(0, action.jid);
                    }
                }
                break;

            case 3:
                if (!AppUtils.isEmpty(action.jid)) {
                    if (PTApp.getInstance().getCallStatus() == 0) {
                        listView.callBuddy(1, action.jid);
                    }
                }
                break;

            case 4:
                if (!AppUtils.isEmpty(action.jid)) {
                    inviteABContact(action.jid);
                }
                break;

            case 6:
                deleteCallHistory(action.callKey);
                break;
        }

    }

    /**
     * Runs only when the call status is 1 or 2 and the JID is non-empty. Return code 0 goes back
     * to the meeting and finishes the activity. Code 18 shows InviteFailedDialog if the activity
     * is a ZMActivity, and any other nonzero code shows InviteErrorDialog.
     */
    private void inviteABContact(final String buddyJid) {
        final int callStatus = PTApp.getInstance().getCallStatus();
        if ((callStatus != 1 && callStatus != 2)
                || AppUtils.isEmpty(buddyJid)) {
            return;
        }

        final Activity activity = (Activity) listView.getContext();

        if (activity != null) {
            // inviteBuddiesToConf takes an array, so the single JID is wrapped in a one-element
            // array.
            final String[] invitees = new String[1];
            invitees[0] = buddyJid;
            final String activeCallId = PTApp.getInstance().getActiveCallId();
            final long activeMeetingNo = PTApp.getInstance().getActiveMeetingNo();
            int ret = PTAppDelegation.getInstance().inviteBuddiesToConf(invitees, null, activeCallId, activeMeetingNo, activity.getString(R.string.zm_msg_invitation_message_template));
            ZMLog.f("PhoneCallsListview", "inviteABContact: ret=%d", ret);
            if (ret != 0) {
                if (ret == 18) {
                    if (activity instanceof ZMActivity) {
                        new InviteFailedDialog().show(
                                ((ZMActivity) activity).getSupportFragmentManager(),
                                InviteFailedDialog.class.getName()
                        );
                    }
                } else {
                    new InviteErrorDialog().show(
                            ((ZMActivity) listView.getContext()).getSupportFragmentManager(),
                            InviteErrorDialog.class.getName()
                    );
                }
            } else {
                MeetingUtils.returnToConf(activity);
                activity.finish();
            }
        }
    }

    /**
     * Rows leave the UI only after deleteCallHistoryImpl reports success, so a failed delete
     * leaves both lists unchanged.
     */
    private void deleteCallHistory(final String callKey) {
        if (TextUtils.isEmpty(callKey)) return;
        final CallHistoryMgr mgr = PTApp.getInstance().getCallHistoryMgr();
        if (mgr == null) return;
        // the native manager must be initialised before an entry can be deleted
        if (mgr.a != 0L && !AppUtils.isEmpty(callKey)
                && mgr.deleteCallHistoryImpl(mgr.a, callKey)) {
            final SipIncomeController controller = listView.controller;
            if (controller != null) {
                // The key is removed from both of the controller's lists before refreshView, so
                // neither list keeps a row for the deleted record.
                controller.primaryList.removeItem(callKey);
                controller.secondaryList.removeItem(callKey);
                controller.refreshView();
            }
        }
    }
}
