/*
 * UI task that applies a batch of conference user events to a ChatDialog. When the dialog is not
 * in user-list mode, the action code and event list go to its userEventListener. Otherwise each
 * event is looked up in the conference user list and is added (action 0), removed as a left user
 * (action 1) or updated (action 2) in the participant list's adapter. After the batch, a changed
 * BuddyListAdapter is re-sorted and redrawn, a LayoutRefreshTask is posted to the dialog's
 * handler, and the empty view is made visible once the list reaches seven rows.
 */
package app.chat.input;

import app.conf.intent.MeetingUtils;
import conf.contextgroup.ConfUserEventInfo;
import app.chat.ui.BuddyListAdapter;
import app.chat.ui.NameComparator;
import app.chat.ui.ParticipantAdapter;
import app.chat.ui.ParticipantItem2;
import app.chat.ui.RosterModel;
import app.model.ShareCallback;
import app.model.task.UiTask;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.PListView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import us.zoom.androidlib.util.ZMLog;

public final class UserEventTask extends UiTask {
    public final int action;
    public final List<ConfUserEventInfo> users;

    /**
     * The dialog argument is not stored; run receives its target through the callback.
     */
    public UserEventTask(ChatDialog chatDialog, int i, List<ConfUserEventInfo> list) {
        super();
        this.action = i;
        this.users = list;
    }

    @Override
    public final void run(ShareCallback shareCallback) {
        // A callback that is not a ChatDialog stops the task with a NullPointerException before
        // any state is touched.
        if (!(shareCallback instanceof ChatDialog)) {
            throw new NullPointerException("PListFragment < MAX_USER_EVENT_UPDATE_COUNT");
        }
        ChatDialog chatDialog = (ChatDialog) shareCallback;
        int i = this.action;
        List<ConfUserEventInfo> list = this.users;
        // Only actions 0, 1 and 2 are forwarded. Any other code skips the listener but still
        // reaches the layout refresh below.
        if (!chatDialog.userListMode) {
            if (i == 0) {
                chatDialog.userEventListener.onReceiveUserEventForUserInfo(0, list);
            } else if (i == 1) {
                chatDialog.userEventListener.onReceiveUserEventForUserInfo(1, list);
            } else if (i == 2) {
                chatDialog.userEventListener.onReceiveUserEventForUserInfo(2, list);
            }
        } else {
            boolean changed = false;
            for (ConfUserEventInfo confUserEventInfo : list) {
                // A null event or a null list view throws here and aborts the rest of the batch.
                Objects.requireNonNull(confUserEventInfo);
                PListView pListView = chatDialog.listView;
                Objects.requireNonNull(pListView);
                CmmUserList userList = ConfMgr.getInstance().getUserList();
                boolean updated = false;
                // Without a conference user list, no event counts as updated.
                if (userList != null) {
                    if (i == 0) {
                        CmmUser userByUniqueUserId = userList.getUserByUniqueUserId(confUserEventInfo.getUserId());
                        if (userByUniqueUserId != null) {
                            // Action 0 looks the id up among current users and passes the user to
                            // addUserEvent with the admit-without-host flag and pListView.e.
                            pListView.c.addUserEvent(userByUniqueUserId, MeetingUtils.canAdmitWithoutHost(), pListView.e, i);
                            updated = true;
                        }
                    } else if (i == 1) {
                        // Action 1 looks among users who have left. A match counts as updated even
                        // when the adapter is not a BuddyListAdapter and nothing is removed.
                        CmmUser leftUserByUniqueUserId = userList.getLeftUserByUniqueUserId(confUserEventInfo.getUserId());
                        if (leftUserByUniqueUserId != null) {
                            ZMLog.f("PListView", "leftUser = " + leftUserByUniqueUserId.getScreenName() + ", id = "
                                    + leftUserByUniqueUserId.getUniqueUserID());
                            ParticipantAdapter participantAdapter = pListView.c;
                            if (participantAdapter instanceof BuddyListAdapter) {
                                BuddyListAdapter buddyListAdapter = (BuddyListAdapter) participantAdapter;
                                String screenNameKey = pListView.d;
                                Objects.requireNonNull(buddyListAdapter);
                                CmmUserList currentUserList = ConfMgr.getInstance().getUserList();
                                if (currentUserList != null) {
                                    // The flag passed to updateUser is true only for a user who is
                                    // in KbCrypto, is not a failover user, is absent from the
                                    // current user list, and whose screen name contains
                                    // pListView.d.
                                    boolean leftKbCryptoUser = leftUserByUniqueUserId.isUserInKbCrypto()
                                            && !leftUserByUniqueUserId.isFailoverUser()
                                            && currentUserList.getUserByUniqueUserId(leftUserByUniqueUserId.getUniqueUserID()) == null;
                                    boolean containsKeyInScreenName = leftUserByUniqueUserId.containsKeyInScreenName(screenNameKey);
                                    buddyListAdapter.filteredList.updateUser(leftUserByUniqueUserId, leftKbCryptoUser && containsKeyInScreenName);
                                }
                                // When the user has a visible index, removal goes through
                                // removeItemAt; otherwise the scan below removes from items
                                // directly.
                                int indexOfUser = buddyListAdapter.indexOfUniqueKey(leftUserByUniqueUserId.getUniqueUserID());
                                // If the adapter's visible rows don't hold the user, scan items
                                // for the matching uniqueId; index -1 means not found and nothing
                                // is removed.
                                if (indexOfUser < 0) {
                                    long uniqueUserID = leftUserByUniqueUserId.getUniqueUserID();
                                    int index = 0;
                                    Iterator<ParticipantItem2> it = buddyListAdapter.items.iterator();
                                    while (true) {
                                        if (!it.hasNext()) {
                                            index = -1;
                                            break;
                                        } else if (it.next().uniqueId == uniqueUserID) {
                                            break;
                                        } else {
                                            index++;
                                        }
                                    }
                                    if (index >= 0) {
                                        buddyListAdapter.items.remove(index);
                                    }
                                } else {
                                    leftUserByUniqueUserId.getNodeId();
                                    buddyListAdapter.removeItemAt(indexOfUser);
                                }
                                RosterModel rosterModel = buddyListAdapter.filteredList;
                                if (rosterModel != null) {
                                    // The filtered list is re-sorted by name after each left-user
                                    // removal.
                                    Collections.sort(rosterModel.items, new NameComparator(rosterModel));
                                }
                            }
                            updated = true;
                        }
                    } else if (i == 2) {
                        CmmUser userByUniqueUserId2 = userList.getUserByUniqueUserId(confUserEventInfo.getUserId());
                        if (userByUniqueUserId2 != null) {
                            // Action 2 updates the existing row of a current user.
                            pListView.c.updateUserEvent(userByUniqueUserId2, MeetingUtils.canAdmitWithoutHost(), i);
                            updated = true;
                        }
                    }
                }
                // changed stays true once any event in the batch has updated the list.
                changed = updated || changed;
            }
            if (changed) {
                PListView pListView2 = chatDialog.listView;
                ParticipantAdapter participantAdapter2 = pListView2.c;
                // Only a BuddyListAdapter is re-sorted and redrawn here; other adapter types get
                // no refresh from this step.
                if (participantAdapter2 instanceof BuddyListAdapter) {
                    participantAdapter2.refreshSorted();
                    pListView2.c.notifyDataSetChanged();
                }
            }
        }
        // Posted after both branches, so the layout refresh also happens in listener mode.
        chatDialog.handler.post(new LayoutRefreshTask(chatDialog));
        // The empty view is made visible at 7 or more rows, and nothing in this task hides it
        // again.
        if (chatDialog.listView.getCount() >= 7) {
            chatDialog.emptyView.setVisibility(android.view.View.VISIBLE);
        }
    }
}
