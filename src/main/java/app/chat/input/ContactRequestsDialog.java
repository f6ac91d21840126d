/*
 * Lists contact subscription requests, with one button that closes the dialog and one that deletes
 * every request. In onCreateView the MMSystemNotificationRecyclerView gets its empty view and this
 * fragment. W is then called on the list on resume, after a clear, when a SubscribeEvent arrives
 * on the main thread, and from most messenger callbacks. The messenger listener is built once,
 * added in onResume and removed in onPause. The EventBus registration instead lasts from
 * onCreateView to onDestroyView.
 */
package app.chat.input;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomSubscribeRequest;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.mm.MMSystemNotificationRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.camera2.ChatOpener2;
import app.chat.SubscribeEvent;
import app.chat.ui.BuddyRequest;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

public class ContactRequestsDialog extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Built on the first onResume and reused after that, so addListener and removeListener always
     * receive the same object.
     */
    public ZoomMessengerUI.IZoomMessengerUIListener messengerListener;
    /**
     * Assigned in onCreateView. Every refresh path dereferences it, so none may run before the
     * view exists.
     */
    public MMSystemNotificationRecyclerView notificationList;

    /**
     * Refreshes the list, then calls NotificationMgr.removeContactRequestNotification only while the list's parent fragment is
     * resumed; a null parent counts as not resumed.
     */
    public static void refreshNotifications(ContactRequestsDialog dlg) {
        // Used by the callbacks for a new request, an accepted or denied subscription, and a
        // removed buddy. The "updated" callbacks call W directly and leave the notification alone.
        MMSystemNotificationRecyclerView systemNotificationRecyclerView = dlg.notificationList;
        systemNotificationRecyclerView.W();
        Fragment fragment = systemNotificationRecyclerView.M;
        if ((fragment == null ? false : fragment.isResumed())) {
            NotificationMgr.removeContactRequestNotification(systemNotificationRecyclerView.getContext());
        }
    }


    public static void show(ZMActivity zMActivity) {
        Bundle arg = new Bundle();
        // Opens this dialog through SimpleActivity.E with an empty bundle; the dialog reads no
        // arguments.
        SimpleActivity.E(zMActivity, ContactRequestsDialog.class.getName(), arg, 0, 3, false, 1);
    }

    @Override
    public void dismiss() {
        // Makes dismiss go through finishFragment(true), which is the path the cancel button
        // takes.
        finishFragment(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            dismiss();
        } else if (v.getId() == R.id.btnClear) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            // Indexes are collected first and deleted in a second pass, so no request is deleted
            // while the loop is still reading requests by position. Null requests are skipped.
            ArrayList<Integer> arraylist = new ArrayList<>();
            for (int i = 0; i < zoomMessenger.getSubscribeRequestCount(); i++) {
                ZoomSubscribeRequest zoomRequest = zoomMessenger.getSubscribeRequestAt(i);
                if (zoomRequest != null) {
                    arraylist.add(Integer.valueOf(zoomRequest.getRequestIndex()));
                }
            }

            for (Integer requestIndex : arraylist) {
                zoomMessenger.deleteSubscribeRequest(requestIndex);
            }

            // Reached only when a messenger exists, and W runs once after all the deletions.
            notificationList.W();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_contact_requests, container, false);

        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        view.findViewById(R.id.btnClear).setOnClickListener(this);

        notificationList = (MMSystemNotificationRecyclerView) view.findViewById(R.id.systemNotificationListView);
        notificationList.setEmptyView(view.findViewById(R.id.panelNoItemMsg));
        notificationList.setParentFragment(this);

        // Paired with the unregister in onDestroyView, so SubscribeEvent posts reach this dialog
        // only while its view exists.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** A request was answered or removed from one of its rows: the list is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(SubscribeEvent event) {
        notificationList.W();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the addListener in onResume, so messenger callbacks stop while the dialog is
        // paused.
        ZoomMessengerUI.getInstance().removeListener(messengerListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The anonymous listener reads notificationList when each callback runs, so it uses
        // whichever list the current view holds.
        if (messengerListener == null) {
            messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public void Notify_SubscribeRequestUpdatedByEmail(IMProtos.SubscriptionReceivedParam param) {
                    notificationList.W();
                }

                @Override
                public boolean Notify_SubscriptionAcceptedByEmail(IMProtos.SubscriptionReceivedParam param) {
                    // Every boolean callback in this listener returns true after its refresh.
                    refreshNotifications(ContactRequestsDialog.this);
                    return true;
                }

                @Override
                public boolean Notify_SubscriptionDeniedByEmail(IMProtos.SubscriptionReceivedParam param) {
                    refreshNotifications(ContactRequestsDialog.this);
                    return true;
                }

                @Override
                public void onGroupAction(int action, GroupAction gptr, String sessionId) {
                    MMSystemNotificationRecyclerView list = notificationList;
                    // A chat opens only when all of these hold: the action is 0 with action type
                    // 3, the owner is not the signed-in user, the list holds a type-1 request
                    // whose JID equals the owner's, and the Fragment in list.M is resumed inside a
                    // ZMActivity.
                    if (action == 0 && gptr != null && gptr.getActionType() == 3) {
                        String actionOwnerId = gptr.getActionOwnerId();
                        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                        if (zoomMessenger != null) {
                            ZoomBuddy myself = zoomMessenger.getMyself();
                            // list.N must be non-null before its item count is read. An action
                            // whose owner is the signed-in user never opens a chat.
                            if (myself != null && list.N != null && !TextUtils.equals(myself.getJid(), actionOwnerId)) {
                                int itemCount = list.N.getItemCount();
                                if (itemCount > 0) {
                                    // open the group if its owner has a listed request
                                    for (int i = 0; i < itemCount; i++) {
                                        // A matching row whose fragment check fails does not stop
                                        // the scan. Later matches face the same check, so they
                                        // fail as well.
                                        BuddyRequest request = list.N.d(i);
                                        if (request != null && request.getRequestType() == 1 && TextUtils.equals(actionOwnerId, request.getJid())) {
                                            String groupId = gptr.getGroupId();
                                            Fragment fragment = list.M;
                                            if ((fragment == null ? false : fragment.isResumed())
                                                    && list.M.getActivity() instanceof ZMActivity) {
                                                ChatOpener2.openGroupChat((ZMActivity) list.M.getActivity(), groupId);
                                                // Returns after the first chat is opened, so the
                                                // group opens once even when several rows match.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onIndicateBuddyListUpdated() {
                    notificationList.W();
                }

                @Override
                public void onIndicateInfoUpdatedWithJID(String s) {
                    notificationList.W();
                }

                @Override
                public boolean onNotifySubscribeRequest(String s, String s1) {
                    refreshNotifications(ContactRequestsDialog.this);
                    return true;

                }

                @Override
                public void onNotifySubscribeRequestUpdated(String s) {
                    notificationList.W();
                }

                @Override
                public boolean onNotifySubscriptionAccepted(String s) {
                    refreshNotifications(ContactRequestsDialog.this);
                    return true;

                }

                @Override
                public boolean onNotifySubscriptionDenied(String s) {
                    refreshNotifications(ContactRequestsDialog.this);
                    return true;
                }

                @Override
                public void onRemoveBuddy(String s, int i) {
                    refreshNotifications(ContactRequestsDialog.this);
                }
            };
        }

        // Added on every resume, which balances the removal in onPause.
        ZoomMessengerUI.getInstance().addListener(messengerListener);

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // NotificationMgr.removeMessageNotification runs with the contact-requests session ID only while unread requests
        // remain.
        if (zoomMessenger.getUnreadRequestCount() > 0) {
            NotificationMgr.removeMessageNotification(this.getActivity(), zoomMessenger.getContactRequestsSessionID());
        }

        // W runs last on resume, and only when a messenger exists, because the method returns
        // earlier when it is null.
        notificationList.W();
    }
}
