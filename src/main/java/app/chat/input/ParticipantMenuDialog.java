/*
 * Builds and shows a menu of actions that the current user can take on one meeting participant.
 * showForUser first runs buildActions into a throwaway list and opens the dialog only when at
 * least one action exists, passing the target id in the arguments. onCreateDialog reads that id,
 * creates a ParticipantMenuAdapter and an avatar header, and sends each row click through a switch
 * on the row's MenuItem2 type to ConfMgr commands, video-session calls or follow-up dialogs.
 * onResume and onTargetChanged clear, rebuild and sort the shared item list from live conference
 * state. The dialog closes itself once no actions remain or the target was missing when it was
 * created.
 */
package app.chat.input;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.MeetingAnalytics;
import app.camera2.AppContext2;
import app.camera2.AppHandlers;
import app.camera.control.MeetingDataHolder;
import app.chat.ui.MessageTipFragment;
import app.collection.KeyValueMap;
import app.conf.audio.ConfInstManager;
import app.conf.intent.CameraControlUtils;
import app.conf.intent.MeetingUtils;
import app.share.state.StateSnapshot;
import app.conf.message.ConfEvent;
import app.meeting.dialogs.ParticipantActions;
import app.meeting.dialogs.SeparateAudioDialog;
import app.meeting.participants.base.ParticipantActionListener;
import app.meeting.participants.base.UserDialogFragment;
import app.ui.quicksearch.AlertDialogBuilder;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem;
import com.belrozo.videobox.ptapp.MonitorLogService;
import com.belrozo.videobox.util.DialogUtils2;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.ExpelUserDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Uses the userId field inherited from UserDialogFragment. onCreateDialog sets it from the
 * arguments and resets it to 0 when the target is not found, and onResume treats 0 as a signal to
 * dismiss.
 */
public class ParticipantMenuDialog extends UserDialogFragment {
    /**
     * Created in onCreateDialog only when the target user exists. That is also the path that
     * leaves userId non-zero, which onResume checks before calling onTargetChanged, the method
     * that reads this field.
     */
    public ParticipantMenuAdapter adapter;

    /**
     * Lets back navigation close the dialog. The full menu built in onCreateDialog also closes on
     * a touch outside.
     */
    public ParticipantMenuDialog() {
        setCancelable(true);
    }

    /**
     * Counts the available actions by filling a scratch list that is then discarded, so no dialog
     * appears when the caller may do nothing with this user. Labels are resolved through the
     * application context here; the dialog builds its own list later. Returns whether the dialog
     * was shown.
     */
    public static boolean showForUser(FragmentManager fm, long userId) {
        if (ParticipantMenuAdapter.buildActions(new ArrayList<>(), AppContext2.getContext(), userId) <= 0) {
            return false;
        }
        Bundle bundle = new Bundle();
        // onCreateDialog and the click listener both read the target id back from this "userId"
        // key.
        bundle.putLong("userId", userId);
        ParticipantMenuDialog participantMenuDialog = new ParticipantMenuDialog();
        participantMenuDialog.setArguments(bundle);
        // The class name is used as the fragment tag.
        participantMenuDialog.show(fm, ParticipantMenuDialog.class.getName());
        return true;
    }

    @Override
    public final boolean isStatusRelevant(int i) {
        // Treats every status code as relevant except the eleven inside the negated group. Code 28
        // is accepted explicitly before that group is tested.
        return i == 28 || !(i == 11 || i == 14 || i == 17 || i == 18 || i == 20 || i == 66 || i == 45 || i == 41 || i == 42 || i == 30 || i == 31);
    }

    @Override
    public final void onTargetChanged() {
        // Rebuilds the menu from scratch against current conference state: it clears the shared
        // items list, refills it, sorts it by type and refreshes the list view.
        ParticipantMenuAdapter menuAdapter = this.adapter;
        menuAdapter.items.clear();
        ZMActivity zMActivity = menuAdapter.activity;
        // Without an activity the list stays empty, which leads to the dismiss below.
        if (zMActivity != null) {
            ParticipantMenuAdapter.buildActions(menuAdapter.items, zMActivity, menuAdapter.userId);
        }
        // Sorting by type gives a fixed order whatever order buildActions added items in. For
        // example, a privileged caller's list added as 1, 2, 8, 9, 4 ends up as 1, 2, 4, 8, 9. The
        // click listener indexes this sorted order.
        Collections.sort(menuAdapter.items, menuAdapter.itemOrder);
        this.adapter.notifyDataSetChanged();
        // Once the caller can do nothing with this user, for example after the target left or
        // roles changed, the dialog closes.
        if (this.adapter.getCount() == 0) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Has three outcomes. Missing arguments or activity give createEmptyDialog. An id that
        // ConfMgr no longer knows gives a blank alert dialog with userId reset to 0. Otherwise the
        // full menu is built.
        FragmentActivity activity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null && activity != null) {
            long j = arguments.getLong("userId");
            this.userId = j;
            CmmUser userById = ConfMgr.getInstance().getUserById(j);
            if (userById == null) {
                // Zero tells onResume to dismiss instead of refreshing.
                this.userId = 0L;
                // This builder gets no list, title or listener, so the dialog has no content. The
                // fragment still returns a dialog, and onResume dismisses it.
                AlertDialogBuilder emptyBuilder = new AlertDialogBuilder(activity);
                ZMAlertDialog emptyDialog = new ZMAlertDialog(emptyBuilder, emptyBuilder.theme);
                emptyBuilder.dialog = emptyDialog;
                emptyDialog.setCancelable(emptyBuilder.cancelable);
                DialogInterface.OnDismissListener emptyDismissListener = emptyBuilder.dismissListener;
                if (emptyDismissListener != null) {
                    emptyDialog.setOnDismissListener(emptyDismissListener);
                }
                return emptyDialog;
            }
            // The host activity is cast to ZMActivity, so it must be one. The adapter starts
            // empty; its items are first filled by onTargetChanged when onResume runs.
            this.adapter = new ParticipantMenuAdapter((ZMActivity) activity, this.userId);
            Object avatar;
            // Picks the avatar in priority order: an empty string when the conference status
            // disallows avatars, a phone drawable for call-in users, an H.323 drawable for H.323
            // users, and otherwise the small picture path. The variable is an Object because it
            // holds either an Integer resource id or a String.
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (confStatusObj != null && !confStatusObj.isAvatarAllowed()) {
                avatar = "";
            } else if (userById.isPureCallInUser()) {
                avatar = Integer.valueOf(R.drawable.avatar_phone_green);
            } else if (userById.isH323User()) {
                avatar = Integer.valueOf(R.drawable.zm_h323_avatar);
            } else {
                avatar = userById.getSmallPicPath();
            }
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            // The title view is an avatar header carrying the target's screen name.
            builder.titleView = DialogUtils2.createAvatarHeader(activity, userById.getScreenName(), avatar);
            ParticipantMenuAdapter menuAdapter = this.adapter;
            // Row click handler. It fetches the clicked item by position and branches on its type,
            // reading the target from ConfMgr again each time because state may have changed since
            // the list was built. Many branches re-check the condition that made buildActions
            // offer the item and do nothing if it no longer holds.
            DialogInterface.OnClickListener zmBuddyMenuListItem = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ParticipantMenuDialog participantMenuDialog = ParticipantMenuDialog.this;
                    Bundle arguments = participantMenuDialog.getArguments();
                    if (arguments == null) {
                        return;
                    }
                    // Reads the id from the arguments rather than from userId, so it stays the
                    // original id even when onCreateDialog reset userId.
                    long j = arguments.getLong("userId");
                    // Position i indexes the sorted items list, the same list the adapter
                    // displays.
                    MenuItem2 menuItem = participantMenuDialog.adapter.items.get(i);
                    if (menuItem == null) {
                        return;
                    }
                    switch (menuItem.type) {
                        // Type 0 is offered only on the caller's own entry while the hand is down.
                        // When MeetingUtils.isMyselfInConf(1, j) holds, command 41 goes to the
                        // caller's own node id, unless the caller is on pure call-in audio; in
                        // that case handleRaiseHandPrompt runs instead. Otherwise 41 is sent for
                        // j.
                        case 0: {
                            CmmUser user = ConfMgr.getInstance().getUserById(j);
                            if (user != null && !user.getRaiseHandState()) {
                                ZMActivity zmActivity = (ZMActivity) participantMenuDialog.getActivity();
                                if (zmActivity != null) {
                                    if (MeetingUtils.isMyselfInConf(1, j)) {
                                        boolean raised = false;
                                        CmmUser myself = ConfMgr.getInstance().getMyself();
                                        if (myself != null && !MeetingUtils.isPureCallInAudio(zmActivity)) {
                                            ConfMgr.getInstance().handleUserCmd(41, myself.getNodeId());
                                            raised = true;
                                        }
                                        if (!raised) {
                                            ParticipantActions.handleRaiseHandPrompt(zmActivity, j);
                                        }
                                        break;
                                    }
                                    ConfMgr.getInstance().handleUserCmd(41, j);
                                }
                            }
                            break;
                        }
                        // Command 42 is sent only if the hand is still raised, but the analytics
                        // event below is logged either way.
                        case 1: {
                            CmmUser user = ConfMgr.getInstance().getUserById(j);
                            if (user != null && user.getRaiseHandState()) {
                                ConfMgr.getInstance().handleUserCmd(42, j);
                            }
                            SparseBooleanArray booleanArray = new SparseBooleanArray();
                            SparseIntArray intArray = new SparseIntArray();
                            KeyValueMap valueMap = new KeyValueMap<>();
                            SparseArray customArray = new SparseArray<>();
                            SparseArray extraArray = new SparseArray<>();
                            customArray.put(11, MeetingAnalytics.getCallTrackingId());
                            // The event carries only the call tracking id under key 11; the other
                            // maps are empty.
                            MonitorLogService.eventTrack(new StateSnapshot(0, 13, 92, 96, booleanArray, intArray, valueMap,
                                    customArray, extraArray, (byte) 0));
                            break;
                        }
                        // One type serves mute, unmute and ask-to-unmute. It sends 54 when the
                        // live audio status is muted and 53 otherwise, so a stale label still
                        // produces the toggle that matches the current state.
                        case 2: {
                            CmmUser user = ConfMgr.getInstance().getUserById(j);
                            if (user != null) {
                                if (user.getAudioStatusObj().getIsMuted()) {
                                    ConfMgr.getInstance().handleUserCmd(54, j);
                                } else {
                                    ConfMgr.getInstance().handleUserCmd(53, j);
                                }
                            }
                            break;
                        }
                        // Sends 74 only while the target still allows the host to unmute its
                        // video.
                        case 3: {
                            CmmUser user = ConfMgr.getInstance().getUserById(j);
                            if (user != null && user.videoCanUnmuteByHost()) {
                                ConfMgr.getInstance().handleUserCmd(74, j);
                            }
                            break;
                        }
                        // Sends 73 only while the target still allows the host to stop its video.
                        case 4: {
                            CmmUser user = ConfMgr.getInstance().getUserById(j);
                            if (user != null && user.videoCanMuteByHost()) {
                                ConfMgr.getInstance().handleUserCmd(73, j);
                            }
                            break;
                        }
                        // Types 5 and 6 both call LeadershipHelper.setLeadershipRole and differ
                        // only in the role argument, 1 or 2.
                        case 5:
                            LeadershipHelper.setLeadershipRole(participantMenuDialog.getActivity(), 1, j);
                            break;
                        case 6:
                            LeadershipHelper.setLeadershipRole(participantMenuDialog.getActivity(), 2, j);
                            break;
                        // The separate-audio dialog gets an empty name when isMyselfInConf(1, j)
                        // holds and the target's screen name otherwise. If the target has
                        // vanished, nothing is shown.
                        case 7: {
                            if (MeetingUtils.isMyselfInConf(1, j)) {
                                SeparateAudioDialog.show(participantMenuDialog.getFragmentManager(), j, "");
                                break;
                            }
                            CmmUser user = ConfMgr.getInstance().getUserById(j);
                            if (user != null) {
                                SeparateAudioDialog.show(participantMenuDialog.getFragmentManager(), j, user.getScreenName());
                            }
                            break;
                        }
                        // Opens the chat input dialog for the target unless the sdk_no_chat
                        // preference is set. For a non-zero id it also stops when the conference
                        // context is missing or private chat is off; an id of 0 skips that check.
                        case 8:
                            if (!PreferenceUtil.readBooleanValue("sdk_no_chat", false)) {
                                ZMActivity zmActivity = (ZMActivity) participantMenuDialog.getActivity();
                                if (zmActivity != null && !PreferenceUtil.readBooleanValue("sdk_no_chat", false)) {
                                    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                                    if (j != 0L && (confContext == null || confContext.isPrivateChatOFF())) {
                                        break;
                                    }
                                    ChatInputDialog.show(zmActivity, 0, j);
                                }
                            }
                            break;
                        // Leaves manual video mode first when it is on, then turns leadership mode
                        // on for the target. Without a video session nothing happens.
                        case 9: {
                            VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
                            if (videoObj != null) {
                                if (videoObj.isManualMode()) {
                                    videoObj.setManualMode(false, 1L);
                                }
                                videoObj.setLeadShipMode(true, j);
                            }
                            break;
                        }
                        // Turns leadership mode off for the target; buildActions offers this only
                        // when the target is already the leader.
                        case 10: {
                            VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
                            if (videoObj != null) {
                                videoObj.setLeadShipMode(false, j);
                            }
                            break;
                        }
                        // Hands the host change to ChangeHostDialog, passing the id under the same
                        // "userId" key.
                        case 11: {
                            FragmentActivity fragmentActivity = participantMenuDialog.getActivity();
                            if (fragmentActivity != null) {
                                ZMActivity ac = (ZMActivity) fragmentActivity;
                                ChangeHostDialog chatListItem = new ChangeHostDialog();
                                Bundle bundle = new Bundle();
                                bundle.putLong("userId", j);
                                chatListItem.setArguments(bundle);
                                chatListItem.show(ac.getSupportFragmentManager(), ChangeHostDialog.class.getName());
                            }
                            break;
                        }
                        // Type 12 carries the assign-co-host label in buildActions, and this
                        // branch opens ChatOptionsDialog with the target id.
                        case 12: {
                            FragmentActivity fragmentActivity = participantMenuDialog.getActivity();
                            if (fragmentActivity != null) {
                                ZMActivity ac = (ZMActivity) fragmentActivity;
                                ChatOptionsDialog chatOptionsDialog = new ChatOptionsDialog();
                                Bundle bundle = new Bundle();
                                bundle.putLong("userId", j);
                                chatOptionsDialog.setArguments(bundle);
                                chatOptionsDialog.show(ac.getSupportFragmentManager(), ChatOptionsDialog.class.getName());
                            }
                            break;
                        }
                        // Sends 51 only while the target is still a co-host, matching the
                        // remove-co-host item.
                        case 13: {
                            CmmUser user = ConfMgr.getInstance().getUserById(j);
                            if (user != null && user.isCoHost()) {
                                ConfMgr.getInstance().handleUserCmd(51, j);
                            }
                            break;
                        }
                        // Builds a promote item for j with argument 2 and gives it to the action
                        // listener of an open ChatDialog or, failing that, an open ChatListDialog,
                        // each found by its class-name tag. ChatDialog takes precedence when both
                        // are open. If neither is open or the item is null, nothing happens.
                        case 14: {
                            FragmentManager fm = participantMenuDialog.getFragmentManager();
                            if (fm != null) {
                                HashSet<ConfEvent> chatDialogCommands = ChatDialog.monitoredCommands;
                                ChatDialog chatDialog = (ChatDialog) fm.findFragmentByTag(ChatDialog.class.getName());
                                FragmentManager fm2 = participantMenuDialog.getFragmentManager();
                                HashSet<ConfEvent> chatListDialogCommands = ChatListDialog.monitoredCommands;
                                ChatListDialog chatListDialog = (ChatListDialog) fm2.findFragmentByTag(ChatListDialog.class.getName());
                                PromoteOrDowngradeItem promoteItem = PromoteOrDowngradeItem.getPromoteAttendeeItem(j, 2);
                                if (promoteItem != null) {
                                    if (chatDialog != null) {
                                        ParticipantActionListener participantActionListener = chatDialog.actionListener;
                                        if (participantActionListener != null) {
                                            participantActionListener.onItemAction(promoteItem);
                                        }
                                        break;
                                    }
                                    if (chatListDialog != null) {
                                        ParticipantActionListener participantActionListener2 = chatListDialog.actionListener;
                                        if (participantActionListener2 != null) {
                                            participantActionListener2.onItemAction(promoteItem);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        // Opens ChangeScreenNameDialog with the target id and type 1; without a
                        // fragment manager nothing happens.
                        case 15: {
                            FragmentManager fm = participantMenuDialog.getFragmentManager();
                            if (fm == null) {
                                break;
                            }
                            ChangeScreenNameDialog roleChangeDialog = new ChangeScreenNameDialog();
                            Bundle bundle = new Bundle();
                            bundle.putLong("userId", j);
                            bundle.putInt("type", 1);
                            roleChangeDialog.setArguments(bundle);
                            roleChangeDialog.show(fm, ChangeScreenNameDialog.class.getName());
                            break;
                        }
                        // Types 16 and 17, the assign and remove CC editor items, send commands 39
                        // and 40 without re-checking the user's state.
                        case 16:
                            ConfMgr.getInstance().handleUserCmd(39, j);
                            break;
                        case 17:
                            ConfMgr.getInstance().handleUserCmd(40, j);
                            break;
                        // Works as a toggle: 36 when the user can already record, else 35. The
                        // same canRecord check chose the remove or allow label in buildActions.
                        case 18: {
                            CmmUser user = ConfMgr.getInstance().getUserById(j);
                            if (user != null) {
                                if (user.canRecord()) {
                                    ConfMgr.getInstance().handleUserCmd(36, j);
                                } else {
                                    ConfMgr.getInstance().handleUserCmd(35, j);
                                }
                            }
                            break;
                        }
                        // Works as a multi-pin toggle: 38 when already allowed, otherwise 37. Only
                        // the granting path logs an analytics event, which carries the session key
                        // under 63 and the call id under 11.
                        case 19: {
                            CmmUser user = ConfMgr.getInstance().getUserById(j);
                            if (user != null) {
                                if (user.canPinMultipleVideo()) {
                                    ConfMgr.getInstance().handleUserCmd(38, j);
                                } else {
                                    ConfMgr.getInstance().handleUserCmd(37, j);
                                    SparseBooleanArray booleanArray = new SparseBooleanArray();
                                    SparseIntArray intArray = new SparseIntArray();
                                    KeyValueMap valueMap = new KeyValueMap<>();
                                    SparseArray customArray = new SparseArray<>();
                                    SparseArray extraArray = new SparseArray<>();
                                    customArray.put(63, MeetingAnalytics.getSessionTrackingKey());
                                    customArray.put(11, MeetingAnalytics.getCallTrackingId());
                                    MonitorLogService.eventTrack(new StateSnapshot(0, 12, 109, 110, booleanArray, intArray,
                                            valueMap, customArray, extraArray, (byte) 0));
                                }
                            }
                            break;
                        }
                        // Does not depend on the target. It sends conference command 124 when
                        // attendee chat is currently allowed and 123 otherwise.
                        case 20: {
                            ConfMgr instance = ConfMgr.getInstance();
                            instance.handleConfCmd(instance.isAllowAttendeeChat() ? 124 : 123);
                            break;
                        }
                        // Sends FECC command 11 for the target, then shows an anchored tip naming
                        // the target, with an empty string in place of a null screen name. The tip
                        // uses the key "fecc_requesting" and duration argument 3000.
                        case 21: {
                            VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
                            if (videoObj != null) {
                                videoObj.handleFECCCmd(11, j);
                                CmmUser user = ConfMgr.getInstance().getUserById(j);
                                if (user != null) {
                                    String screenName = user.getScreenName();
                                    MessageTipFragment.showAnchored(participantMenuDialog.getFragmentManager(), "fecc_requesting", participantMenuDialog.getResources().getString(R.string.zm_fecc_msg_requesting_245134, new Object[]{screenName != null ? screenName : ""}), 3000);
                                }
                            }
                            break;
                        }
                        // Sends FECC command 14, then shows a tip whose message is filled with the
                        // localised "you" string.
                        case 22: {
                            VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
                            if (videoObj != null) {
                                videoObj.handleFECCCmd(14, j);
                                MessageTipFragment.showAnchored(participantMenuDialog.getFragmentManager(), "fecc_giveup", participantMenuDialog.getResources().getString(R.string.zm_fecc_msg_stop_245134, participantMenuDialog.getResources().getString(R.string.zm_qa_you)), 3000);
                            }
                            break;
                        }
                        // Sends 47 only when the target is not yet in silent mode; 24 below sends
                        // 48 only when it is.
                        case 23: {
                            CmmUser user = ConfMgr.getInstance().getUserById(j);
                            if (user != null && !user.inSilentMode()) {
                                ConfMgr.getInstance().handleUserCmd(47, j);
                            }
                            break;
                        }
                        case 24: {
                            CmmUser user = ConfMgr.getInstance().getUserById(j);
                            if (user != null && user.inSilentMode()) {
                                ConfMgr.getInstance().handleUserCmd(48, j);
                            }
                            break;
                        }
                        // Stops the pure computer audio share of whichever user the active share
                        // session reports, which is not read from j.
                        case 25: {
                            ShareSessionMgr pureSession = ConfInstManager.getInstance().getActiveShareObj();
                            if (pureSession != null) {
                                pureSession.requestToStopPureComputerAudioShare(pureSession.getPureComputerAudioSharingUserID());
                            }
                            break;
                        }
                        // Shows ExpelUserDialog with the target's name when the target still
                        // exists, then resets tracking and dismisses this menu even if the target
                        // is gone.
                        case 26:
                            if (participantMenuDialog.getActivity() != null) {
                                FragmentManager fragmentManager = participantMenuDialog.getFragmentManager();
                                HashSet<ConfEvent> expelDialogCommands = ExpelUserDialog.monitoredCommands;
                                CmmUser user = ConfMgr.getInstance().getUserById(j);
                                if (user != null) {
                                    String screenName = user.getScreenName();
                                    ExpelUserDialog.show(fragmentManager, new ExpelUserDialog.ExpelParams(screenName, "", j, 1));
                                }
                                MeetingAnalytics.resetTracking();
                                participantMenuDialog.dismiss();
                            }
                            break;
                        // Types 27 and 28 are the share and unshare pronoun items and send
                        // commands 89 and 90.
                        case 27:
                            ConfMgr.getInstance().handleUserCmd(89, j);
                            break;
                        case 28:
                            ConfMgr.getInstance().handleUserCmd(90, j);
                            break;
                        default:
                            break;
                    }
                }
            };
            // The builder's fields configure the list dialog: the adapter supplies rows, and the
            // listener receives the clicked row position.
            builder.choiceMode = 2;
            builder.adapter = menuAdapter;
            builder.choiceMode = 2;
            builder.clickListener = zmBuddyMenuListItem;
            builder.checkedItem = 0;
            // Links the builder to its dialog and copies the cancelable flag and dismiss listener,
            // as the blank-dialog path above does.
            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
            builder.dialog = dialog;
            dialog.setCancelable(builder.cancelable);
            DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            // Lets a touch outside close the menu.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
        // Without arguments or a host activity, returns the base class's empty dialog.
        return createEmptyDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the list, because mute, video or role state may have changed while
        // paused; this is also where the list is first filled. A zero userId means the target was
        // missing at creation, so the dialog closes.
        if (this.userId != 0L) {
            onTargetChanged();
            return;
        }
        dismiss();
    }

    /**
     * Backs the dialog list with a plain list of MenuItem2 rows. The dialog clears, refills and
     * sorts items directly, then calls notifyDataSetChanged.
     */
    public static final class ParticipantMenuAdapter extends BaseAdapter {
        /**
         * Shared with the click listener, which indexes it by row position, so it must stay in the
         * order displayed.
         */
        public List<MenuItem2> items = new ArrayList<>();
        public long userId = 0L;
        /**
         * Orders items by ascending type, with nulls first. Types used in buildActions lie between
         * 0 and 28, so the subtraction stays in int range; for example, 8 against 26 gives -18,
         * which puts chat before expel.
         */
        public Comparator<MenuItem2> itemOrder = new Comparator<MenuItem2>() {
            @Override
            public int compare(MenuItem2 zmBuddyMenuItem, MenuItem2 zmBuddyMenuItem2) {
                if (zmBuddyMenuItem == null) {
                    if (zmBuddyMenuItem2 == null) {
                        return 0;
                    }
                    return -1;
                } else if (zmBuddyMenuItem2 == null) {
                    return 1;
                } else {
                    return zmBuddyMenuItem.type - zmBuddyMenuItem2.type;
                }
            }
        };
        /**
         * Used both to inflate rows and as the Context for rebuilding labels in onTargetChanged.
         */
        public ZMActivity activity;

        public ParticipantMenuAdapter(ZMActivity zMActivity, long userId) {
            this.activity = zMActivity;
            this.userId = userId;
        }

        /**
         * Fills the list with the actions available for the given user and returns their count.
         */
        public static int buildActions(List<MenuItem2> list, Context context, long userId) {
            // If the conference context, the status, the target or the caller is unavailable, the
            // method returns 0 and adds nothing. That makes showForUser refuse to open and
            // onTargetChanged dismiss the dialog.
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            boolean isSendingVideo = false;
            if (confContext == null) {
                return 0;
            }
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (confStatusObj == null) {
                return 0;
            }
            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            if (user == null) {
                return 0;
            }
            CmmUser btnStyle = ConfMgr.getInstance().getMyself();
            if (btnStyle == null) {
                return 0;
            }
            boolean canSilence;
            boolean inSilentMode;
            // Silence actions apply only when the meeting supports silent mode and the target's
            // capability flags have the 8 bit set. Otherwise the target counts as not silenced and
            // cannot be silenced here.
            if (confContext.isMeetingSupportSilentMode() && (user.getClientCapability() & 8) != 0) {
                canSilence = true;
                inSilentMode = user.inSilentMode();
            } else {
                canSilence = false;
                inSilentMode = false;
            }
            // Splits three ways by viewer. The first branch is the caller's own entry. The second
            // is a caller who is not host, co-host, breakout moderator or master conference host.
            // The last is a privileged caller, who gets either the silent-mode pair or the full
            // management list.
            if (confStatusObj.isMyself(userId)) {
                // Lower hand replaces raise hand. Raise hand is withheld from a breakout moderator
                // and in webinars.
                if (user.getRaiseHandState()) {
                    list.add(new MenuItem2(1, context.getResources().getString(R.string.zm_btn_lower_hand)));
                } else if (!user.isBOModerator() && !confContext.isWebinar()) {
                    list.add(new MenuItem2(0, context.getResources().getString(R.string.zm_btn_raise_hand)));
                }
                // Rename is offered to privileged roles unconditionally and to others only when
                // participant rename is allowed; both branches add the same item.
                if (user.isHost() || user.isCoHost() || user.isBOModerator()) {
                    list.add(new MenuItem2(15, context.getResources().getString(R.string.zm_btn_rename)));
                } else if (MeetingUtils.isAllowParticipantRename()) {
                    list.add(new MenuItem2(15, context.getResources().getString(R.string.zm_btn_rename)));
                }
                boolean flag2 = false;
                CmmConfContext pronounsContext = ConfMgr.getInstance().getConfContext();
                if (pronounsContext != null) {
                    flag2 = pronounsContext.isShareMyPronounsEnabled();
                }
                // Share is offered only when the feature is enabled and no pronouns are set.
                // Unshare is offered whenever pronouns are set, even with the feature off, so set
                // pronouns can still be withdrawn.
                if (flag2) {
                    if (user.getPronouns().isEmpty()) {
                        list.add(new MenuItem2(27, context.getResources().getString(R.string.zm_btn_share_my_pronouns_273492)));
                    } else {
                        list.add(new MenuItem2(28, context.getResources().getString(R.string.zm_btn_unshare_my_pronouns_273492)));
                    }
                } else if (!user.getPronouns().isEmpty()) {
                    list.add(new MenuItem2(28, context.getResources().getString(R.string.zm_btn_unshare_my_pronouns_273492)));
                }
                // Spotlighting one's own video needs host or co-host without breakout moderation
                // and more than two clients not on hold. Unspotlight wins when already the leader;
                // spotlight needs video that is sending.
                if ((user.isHost() || user.isCoHost()) && !user.isBOModerator()) {
                    ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
                    if (videoStatus != null) {
                        isSendingVideo = videoStatus.getIsSending();
                    }
                    if (ConfMgr.getInstance().getClientWithoutOnHoldUserCount(true) > 2) {
                        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
                        if (videoObj != null) {
                            if (videoObj.isLeaderofLeadMode(user.getNodeId())) {
                                list.add(new MenuItem2(10, context.getResources().getString(R.string.zm_mi_unspotlight_video)));
                            } else if (isSendingVideo) {
                                list.add(new MenuItem2(9, context.getResources().getString(R.string.zm_mi_spotlight_video)));
                            }
                        }
                    }
                }
                // Outside breakout rooms, a host or co-host without audio can merge with a call-in
                // user, or a bound telephone client can separate audio. Merge is checked first, so
                // at most one of the two appears.
                if (!MeetingUtils.isInBOMeeting()) {
                    CmmUserList userList = ConfMgr.getInstance().getUserList();
                    if (confContext.isBindTelephoneUserEnable() && user.isHostCoHost() && user.isNoAudioClientUser() && userList != null && userList.hasPureCallInUser()) {
                        list.add(new MenuItem2(6, context.getResources().getString(R.string.zm_mi_merge_audio_116180)));
                    } else if (confContext.isUnbindTelephoneUserEnable() && user.isHostCoHost() && user.isBoundTelClientUser()) {
                        list.add(new MenuItem2(7, context.getResources().getString(R.string.zm_mi_separate_audio_116180)));
                    }
                }
            } else if (!btnStyle.isHost() && !btnStyle.isCoHost() && !btnStyle.isBOModerator() && !confStatusObj.isMasterConfHost(btnStyle.getNodeId())) {
                // In a webinar only chat is considered. Silent mode, chat-off or private-chat-off
                // settings, H.323 or call-in targets, or the sdk_no_chat preference block it.
                if (confContext.isWebinar()) {
                    if (!inSilentMode && !confContext.isChatOff() && !confContext.isPrivateChatOFF() && !user.isH323User()
                            && !user.isPureCallInUser() && !PreferenceUtil.readBooleanValue("sdk_no_chat", false)) {
                        list.add(new MenuItem2(8, context.getResources().getString(R.string.zm_mi_chat)));
                    }
                } else if (!inSilentMode) {
                    if (!PreferenceUtil.readBooleanValue("sdk_no_chat", false) && !confContext.isPrivateChatOFF()
                            && !confContext.isChatOff() && !user.isH323User() && !user.isPureCallInUser()) {
                        // Attendee chat privilege 3 blocks chat to ordinary participants but still
                        // allows chat with a host, co-host or breakout moderator.
                        boolean canChat;
                        CmmConfStatus chatStatus;
                        if (!user.isHost() && !user.isCoHost() && !user.isBOModerator()
                                && (chatStatus = ConfMgr.getInstance().getConfStatusObj()) != null
                                && chatStatus.getAttendeeChatPriviledge() == 3) {
                            canChat = false;
                        } else {
                            canChat = true;
                        }
                        if (canChat) {
                            list.add(new MenuItem2(8, context.getResources().getString(R.string.zm_mi_chat)));
                        }
                    }
                    ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
                    boolean isSending = false;
                    boolean isSource = false;
                    int camFecc = 0;
                    if (videoStatus != null) {
                        isSending = videoStatus.getIsSending();
                        isSource = videoStatus.getIsSource();
                        camFecc = videoStatus.getCamFecc();
                    }
                    // Camera control needs meeting support plus either a switchable camera that is
                    // sending or a positive camFecc. An item also requires sending and source
                    // video; for example, camFecc 1 with isSending false makes cameraControl true
                    // but adds nothing.
                    boolean cameraControl = confContext.isMeetingSupportCameraControl() && ((user.supportSwitchCam() && isSending) || camFecc > 0);
                    if (cameraControl && isSending && isSource) {
                        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
                        // Stop is offered when the caller already controls the camera; request is
                        // offered only when remote control is neither disabled nor blocked.
                        if (videoObj != null && videoObj.canControlltheCam(user.getNodeId())) {
                            list.add(new MenuItem2(22, context.getResources().getString(R.string.zm_fecc_btn_stop_cam_ctrl_245134)));
                        } else if (!CameraControlUtils.isRemoteControlDisabled() && !CameraControlUtils.isRemoteControlBlocked()) {
                            list.add(new MenuItem2(21, context.getResources().getString(R.string.zm_fecc_btn_request)));
                        }
                    }
                }
            } else if (inSilentMode) {
                list.add(new MenuItem2(26, context.getResources().getString(R.string.zm_mi_expel)));
                list.add(new MenuItem2(24, context.getResources().getString(R.string.zm_mi_leave_silent_mode)));
            } else {
                // host and boModerator describe the caller, read from the conference status, not
                // the target.
                CmmConfStatus myStatus = ConfMgr.getInstance().getConfStatusObj();
                boolean host;
                boolean boModerator;
                if (myStatus != null) {
                    host = myStatus.isHost();
                    boModerator = myStatus.isBOModerator();
                } else {
                    host = false;
                    boModerator = false;
                }
                if (user.getRaiseHandState()) {
                    list.add(new MenuItem2(1, context.getResources().getString(R.string.zm_btn_lower_hand)));
                }
                ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
                // Audio type 2 gets no mute item. A muted target gets unmute, or the ask-to-unmute
                // text when unmuting needs the target's consent; an unmuted target gets mute. All
                // three use type 2, which the click handler toggles from live mute state.
                if (audioStatus != null && audioStatus.getAudiotype() != 2L) {
                    if (audioStatus.getIsMuted()) {
                        AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
                        if (audioObj != null && audioObj.isUserNeedUnmuteAudioConsent(user.getNodeId())) {
                            list.add(new MenuItem2(2, context.getResources().getString(R.string.zm_mi_ask_unmute_150992)));
                        } else {
                            list.add(new MenuItem2(2, context.getResources().getString(R.string.zm_mi_unmute)));
                        }
                    } else {
                        list.add(new MenuItem2(2, context.getResources().getString(R.string.zm_mi_mute)));
                    }
                }
                if (!confContext.isPrivateChatOFF() && !confContext.isChatOff() && !user.isH323User()
                        && !user.isPureCallInUser() && !PreferenceUtil.readBooleanValue("sdk_no_chat", false)) {
                    list.add(new MenuItem2(8, context.getResources().getString(R.string.zm_mi_chat)));
                }
                ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
                boolean isSending = false;
                boolean isSource = false;
                int camFecc = 0;
                if (videoStatus != null) {
                    isSending = videoStatus.getIsSending();
                    isSource = videoStatus.getIsSource();
                    camFecc = videoStatus.getCamFecc();
                }
                // Spotlighting another user needs a caller who is not a breakout moderator, more
                // than two clients not on hold, and a target that is not call-in.
                if (!boModerator && ConfMgr.getInstance().getClientWithoutOnHoldUserCount(true) > 2 && !user.isPureCallInUser()) {
                    VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
                    if (videoObj != null) {
                        if (videoObj.isLeaderofLeadMode(user.getNodeId())) {
                            list.add(new MenuItem2(10, context.getResources().getString(R.string.zm_mi_unspotlight_video)));
                        } else if (isSending) {
                            list.add(new MenuItem2(9, context.getResources().getString(R.string.zm_mi_spotlight_video)));
                        }
                    }
                }
                // Make host and assign co-host need a host caller who is not a breakout moderator
                // and a target that is not a no-host user. Make host also needs BOMgr's approval,
                // and assign co-host needs a target that is not yet co-host but can act as one.
                if (!boModerator && host && !user.isNoHostUser()) {
                    BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
                    if (boMgr != null && boMgr.canBeAssignedHost(user.getNodeId(), false)) {
                        list.add(new MenuItem2(11, context.getResources().getString(R.string.zm_mi_make_host)));
                    }
                    if (!user.isCoHost() && user.canActAsCoHost()) {
                        list.add(new MenuItem2(12, context.getResources().getString(R.string.zm_mi_assign_cohost)));
                    }
                }
                // Stop video needs a sending target. Ask to start needs a source that is not
                // sending, and start video must not be disabled in the conference status.
                if (isSending && user.videoCanMuteByHost()) {
                    list.add(new MenuItem2(4, context.getResources().getString(R.string.zm_mi_video_stop)));
                }
                if (!isSending && isSource && user.videoCanUnmuteByHost() && myStatus != null && !myStatus.isStartVideoDisabled()) {
                    list.add(new MenuItem2(3, context.getResources().getString(R.string.zm_mi_video_ask_to_start)));
                }
                CmmUser currentUser = ConfMgr.getInstance().getMyself();
                if (currentUser != null) {
                    // The CC editor items need a master-host caller and editor support in both the
                    // conference and the target. Remove or assign follows canEditCC.
                    if (MeetingUtils.isMyselfMasterHost() && confContext.canActAsCCEditor() && user.canActAsCCEditor()) {
                        if (user.canEditCC()) {
                            list.add(new MenuItem2(17, context.getResources().getString(R.string.zm_plist_item_remove_cc_219976)));
                        } else {
                            list.add(new MenuItem2(16, context.getResources().getString(R.string.zm_plist_item_assign_cc_219976)));
                        }
                    }
                    // Rename is offered when the caller is master host, or when the target is
                    // neither master host nor a co-host or moderator.
                    boolean canRename = !MeetingUtils.isMasterHost(user.getNodeId()) && !MeetingUtils.isCoHostOrModerator(user.getNodeId());
                    if (MeetingUtils.isMasterHost(currentUser.getNodeId()) || canRename) {
                        list.add(new MenuItem2(15, context.getResources().getString(R.string.zm_btn_rename)));
                    }
                    ShareSessionMgr pureComputerAudioSession = ConfInstManager.getInstance().getActiveShareObj();
                    // Stop audio share appears only while a pure computer audio share is being
                    // viewed, the caller is privileged, and isSameUser matches the target to the
                    // sharing user's node id.
                    if (pureComputerAudioSession != null && pureComputerAudioSession.isViewingPureComputerAudio()
                            && (currentUser.isHost() || currentUser.isCoHost() || currentUser.isBOModerator())) {
                        long nodeId = pureComputerAudioSession.getPureComputerAudioSharingUserID();
                        if (myStatus != null && myStatus.isSameUser(1, user.getNodeId(), pureComputerAudioSession.getConfinstType(), nodeId)) {
                            list.add(new MenuItem2(25, context.getResources().getString(R.string.zm_mi_host_stop_audio_share_41468)));
                        }
                    }
                }
                // Remove co-host requires a host caller and a co-host target.
                if (host && user.isCoHost()) {
                    list.add(new MenuItem2(13, context.getResources().getString(R.string.zm_plist_item_remove_cohost_219976)));
                }
                boolean cameraControl = confContext.isMeetingSupportCameraControl() && ((user.supportSwitchCam() && isSending) || camFecc > 0);
                if (cameraControl && isSending && isSource) {
                    VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
                    if (videoObj != null && videoObj.canControlltheCam(user.getNodeId())) {
                        list.add(new MenuItem2(22, context.getResources().getString(R.string.zm_fecc_btn_stop_cam_ctrl_245134)));
                    } else if (!CameraControlUtils.isRemoteControlDisabled() && !CameraControlUtils.isRemoteControlBlocked()) {
                        list.add(new MenuItem2(21, context.getResources().getString(R.string.zm_fecc_btn_request)));
                    }
                }
                // Merge video, merge audio and separate audio are mutually exclusive, and the
                // first matching condition wins.
                if (!MeetingUtils.isInBOMeeting()) {
                    CmmUserList userList = ConfMgr.getInstance().getUserList();
                    if (confContext.isBindTelephoneUserEnable() && user.isPureCallInUser() && userList != null && userList.hasNoAudioClientUser()) {
                        list.add(new MenuItem2(5, context.getResources().getString(R.string.zm_mi_merge_video_116180)));
                    } else if (confContext.isBindTelephoneUserEnable() && user.isNoAudioClientUser() && userList != null && userList.hasPureCallInUser()) {
                        list.add(new MenuItem2(6, context.getResources().getString(R.string.zm_mi_merge_audio_116180)));
                    } else if (confContext.isUnbindTelephoneUserEnable() && user.isBoundTelClientUser()) {
                        list.add(new MenuItem2(7, context.getResources().getString(R.string.zm_mi_separate_audio_116180)));
                    }
                }
                String initials = user.getUserZoomID();
                boolean isOriginalorAlthost = ConfMgr.getInstance().isUserOriginalorAltHost(initials);
                // Everything in this block is skipped for host and co-host targets.
                if (!user.isHost() && !user.isCoHost()) {
                    // Both recording items share type 18. Remove is offered when recording is
                    // already allowed; allow needs OS support and recording not disabled, and
                    // neither appears when local recording is disabled.
                    if (!confContext.isAuthLocalRecordDisabled() && !confContext.isLocalRecordDisabled()) {
                        if (user.canRecord()) {
                            list.add(new MenuItem2(18, context.getResources().getString(R.string.zm_plist_item_remove_record_219976)));
                        } else if (user.clientOSSupportRecord() && !confContext.isRecordDisabled()) {
                            list.add(new MenuItem2(18, context.getResources().getString(R.string.zm_plist_item_allow_record_219976)));
                        }
                    }
                    if (user.clientSupportPinMultipleVideo()) {
                        if (user.canPinMultipleVideo()) {
                            list.add(new MenuItem2(19, context.getResources().getString(R.string.zm_plist_item_remove_multipin_219976)));
                        } else {
                            list.add(new MenuItem2(19, context.getResources().getString(R.string.zm_mi_allow_multi_pin_181278)));
                        }
                    }
                    // Type 23 carries one of two labels, depending on whether putting users in the
                    // waiting list on entry is supported. It needs a caller who is not a breakout
                    // moderator and a target that can be silenced.
                    if (!boModerator && canSilence) {
                        if (confContext.supportPutUserinWaitingListUponEntryFeature()) {
                            list.add(new MenuItem2(23, context.getResources().getString(R.string.zm_mi_put_on_waiting)));
                        } else {
                            list.add(new MenuItem2(23, context.getResources().getString(R.string.zm_mi_enter_silent_mode)));
                        }
                    }
                    // Change role appears only in webinars, for targets that are neither call-in
                    // users nor original or alternative hosts, and only while MeetingDataHolder
                    // does not block role changes.
                    if (confContext.isWebinar() && !user.isPureCallInUser() && !isOriginalorAlthost) {
                        Handler handler = AppHandlers.mainHandler;
                        if (!MeetingDataHolder.getInstance().changeRoleBlocked) {
                            list.add(new MenuItem2(14, context.getResources().getString(R.string.zm_plist_item_change_role_219976)));
                        }
                    }
                    if (currentUser != null) {
                        boolean canExpel = false;
                        // A host caller may always expel, and so may a co-host caller whose target
                        // is not host/co-host. Any other caller needs to be master conference
                        // host, or a breakout moderator expelling a non-moderator who is not
                        // master conference host.
                        if (!currentUser.isHost() && (!currentUser.isCoHost() || user.isHostCoHost())) {
                            CmmConfStatus expelStatus = ConfMgr.getInstance().getConfStatusObj();
                            if (expelStatus != null && (expelStatus.isMasterConfHost(currentUser.getNodeId()) || (currentUser.isBOModerator() && !user.isBOModerator() && !expelStatus.isMasterConfHost(user.getNodeId())))) {
                                canExpel = true;
                            }
                        } else {
                            canExpel = true;
                        }
                        if (canExpel) {
                            list.add(new MenuItem2(26, context.getResources().getString(R.string.zm_mi_expel)));
                        }
                    }
                }
            }
            // The count includes anything already in the list, so callers pass an empty list.
            return list.size();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        /**
         * Position must be within items; an out-of-range position throws from the list.
         */
        @Override
        public Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused as they are; only the label is set, and the icon and check
            // mark are always hidden.
            if (view == null) {
                view = View.inflate(this.activity, R.layout.zm_dialog_list_item, null);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.imgIcon);
            TextView textView = (TextView) view.findViewById(R.id.txtLabel);
            View findViewById = view.findViewById(R.id.check);
            textView.setText(this.items.get(i).label);
            imageView.setVisibility(View.GONE);
            findViewById.setVisibility(View.GONE);
            return view;
        }

        /**
         * Ids are positions, so they change whenever the list is rebuilt and resorted.
         */
        @Override
        public long getItemId(int i) {
            return (long) i;
        }
    }

    /**
     * One menu row: type selects the click branch and the sort position, and label is the
     * already-localised display text. A type can have several labels; for example, type 2 is mute,
     * unmute or ask to unmute depending on state.
     */
    public static final class MenuItem2 {
        public int type;
        public String label;

        public MenuItem2(int i, String str) {
            this.type = i;
            this.label = str;
        }
    }
}
