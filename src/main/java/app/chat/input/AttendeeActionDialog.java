/*
 * Shows a pop-up list of actions the current user can take on one meeting attendee, and carries
 * out the one tapped. showAttendeeActions first asks AttendeeActionAdapter.collectActions whether
 * any action applies, and only then shows the dialog with the attendee in its arguments.
 * onCreateDialog builds a list dialog around an adapter that starts empty. onResume then calls
 * refreshView, which reloads the attendee, refills the list from collectActions, sorts it by
 * action number and dismisses the dialog if nothing remains. The click listener maps the tapped
 * position back to an item and branches on its action number to promote, expel, lower a hand, open
 * chat, toggle talk, toggle mute or rename.
 */
package app.chat.input;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZoomRaiseHandInWebinar;
import com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.util.BuddyLookup;
import com.belrozo.videobox.util.DialogUtils2;
import com.belrozo.videobox.view.ExpelDialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import app.camera2.AppContext2;
import app.camera.control.MeetingDataHolder;
import app.meeting.participants.base.AttendeeDialogFragment;
import app.chat.input.participants.PromoteHandler;
import app.chat.ui.ChatTarget;
import app.conf.intent.MeetingUtils;
import app.meeting.plist.listeners.ExpelListener;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.MenuItem2;
import app.util2.AppUtils;
import app.analytics.MeetingAnalytics;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * The attendee lives in the inherited mUser field, and the adapter keeps its own attendee
 * reference; refreshView keeps the two in step.
 */
public class AttendeeActionDialog extends AttendeeDialogFragment {
    /**
     * Created in onCreateDialog only when the arguments held an attendee. refreshView and the
     * click listener both read it, so they rely on that having happened.
     */
    public AttendeeActionAdapter adapter;

    public AttendeeActionDialog() {
        setCancelable(true);
    }

    /**
     * Returns true only when the dialog was shown. The list built here is used just for counting
     * and is then dropped, because the dialog builds its own list on resume. For example, a
     * non-host viewer with chat and private chat on, looking at an attendee who did not join by
     * phone, gets only the chat item: the count is 1 and the dialog opens.
     */
    public static boolean showAttendeeActions(FragmentManager fragmentManager, ChatTarget attendeeItem) {
        boolean hasActions = false;
        List<MenuItem2> actions = new ArrayList();
        if (AttendeeActionAdapter.collectActions(actions, AppContext2.getInstance(), attendeeItem) > 0) {
            hasActions = true;
        }
        if (!hasActions) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("attendee_item", attendeeItem);
        AttendeeActionDialog f = new AttendeeActionDialog();
        f.setArguments(bundle);
        f.show(fragmentManager, AttendeeActionDialog.class.getName());
        return true;
    }

    /**
     * Called from onResume. Looks the attendee up again by node ID in the Q&A component, so the
     * menu reflects current state such as talk permission and audio. If there is no Q&A component
     * or no matching entry, the old attendee is kept.
     */
    @Override
    public final void refreshView() {
        ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
        if (qa != null && this.mUser != null) {
            ZoomQABuddy qaUser = qa.getBuddyByNodeID(this.mUser.nodeID);
            if (qaUser != null) {
                this.mUser = new ChatTarget(qaUser);
                this.adapter.attendee = this.mUser;
            }
        }
        // Clearing first matters because collectActions only appends and returns the list's total
        // size, so leftover items would otherwise appear twice. If the adapter has no activity,
        // nothing is collected and the empty list leads straight to dismiss.
        this.adapter.items.clear();
        if (this.adapter.activity != null) {
            AttendeeActionAdapter.collectActions(this.adapter.items, this.adapter.activity, this.adapter.attendee);
        }
        // Sorting by action number gives a fixed order no matter how collectActions appended the
        // items, e.g. lower hand (0) before mute (1) before chat (2). Click positions index this
        // sorted list.
        Collections.sort(this.adapter.items, this.adapter.actionComparator);
        this.adapter.notifyDataSetChanged();
        // An attendee who no longer qualifies for any action closes the dialog instead of leaving
        // an empty list.
        if (this.adapter.getCount() == 0) {
            dismiss();
        }
    }

    /**
     * Without arguments or an activity, falls back to createEmptyDialog. Without an attendee,
     * returns a plain dialog from a default builder, which onResume then dismisses because mUser
     * is null. Otherwise builds a themed list dialog whose header shows the attendee's name with
     * an avatar.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        FragmentActivity activity = getActivity();
        if (args == null || activity == null) {
            return createEmptyDialog();
        }
        this.mUser = (ChatTarget) args.getSerializable("attendee_item");
        if (this.mUser == null) {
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
        // The adapter's list is still empty here; refreshView fills it when onResume runs.
        this.adapter = new AttendeeActionAdapter((ZMActivity) activity, this.mUser);
        AlertDialogBuilder dlgBuilder = new AlertDialogBuilder(activity);
        dlgBuilder.theme = R.style.ZMDialog_Material;
        AlertDialogBuilder alertDialogBuilder = dlgBuilder;
        alertDialogBuilder.iconResId = 0;
        alertDialogBuilder.customTitle = DialogUtils2.createAvatarHeader(activity, this.mUser.name, null);
        // Uses the tapped position directly as an index into adapter.items, so it relies on that
        // list being the same sorted list the dialog displays.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                AttendeeActionDialog owner = AttendeeActionDialog.this;
                MenuItem2 item = owner.adapter.items.get(which);
                if (owner.mUser != null) {
                    int action = item.getAction();
                    // Promote: searches by class-name tag for the attendee list fragment, then the
                    // promote fragment, then the participants fragment, and stops at the first one
                    // found. A promote or participants fragment found without a handler ends the
                    // search with no effect.
                    if (action == 4) {
                        ChatTarget target = owner.mUser;
                        FragmentActivity hostActivity = (ZMActivity) owner.getActivity();
                        if (hostActivity != null) {
                            BaseAttendeeListFragment listFragment = (AttendeeListFragment) hostActivity.getSupportFragmentManager().findFragmentByTag(AttendeeListFragment.class.getName());
                            if (listFragment != null) {
                                listFragment.promoteAttendee(target);
                            } else {
                                PromoteAttendeeFragment promoteFragment = (PromoteAttendeeFragment) hostActivity.getSupportFragmentManager().findFragmentByTag(PromoteAttendeeFragment.class.getName());
                                // The same item goes to whichever handler is found; the 1 is
                                // passed to PromoteOrDowngradeItem unchanged.
                                PromoteOrDowngradeItem promoteItem = new PromoteOrDowngradeItem(target, 1);
                                if (promoteFragment != null) {
                                    PromoteHandler promoteHandler = promoteFragment.promoteHandler;
                                    if (promoteHandler != null) {
                                        promoteHandler.onPromoteOrDowngrade(promoteItem);
                                    }
                                } else {
                                    ParticipantsFragment participantsFragment = (ParticipantsFragment) hostActivity.getSupportFragmentManager().findFragmentByTag(ParticipantsFragment.class.getName());
                                    if (participantsFragment != null) {
                                        PromoteHandler promoteHandler = participantsFragment.promoteHandler;
                                        if (promoteHandler != null) {
                                            promoteHandler.onPromoteOrDowngrade(promoteItem);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (action == 6) {
                        // Expel: opens the expel confirmation with the attendee's name, jid and
                        // node ID, records the event for analytics, and closes this menu so it is
                        // not left behind the confirmation.
                        ChatTarget target = owner.mUser;
                        if (owner.getActivity() != null && target != null) {
                            FragmentManager fragmentManager = owner.getFragmentManager();
                            HashSet<ExpelListener> expelListeners = ExpelDialogHelper.listeners;
                            ExpelDialogHelper.show(fragmentManager,
                                    new ExpelDialogHelper.Params(target.name, target.jid, target.nodeID, 2));
                            MeetingAnalytics.trackExpelUser();
                            owner.dismiss();
                        }
                    } else if (action == 0) {
                        // Lowers the hand by jid. A missing raise-hand API or a false return from
                        // lowerHand is only logged; the user sees no message.
                        ChatTarget target = owner.mUser;
                        ZoomRaiseHandInWebinar raiseHandAPIObj = ConfMgr.getInstance().getRaiseHandAPIObj();
                        if (raiseHandAPIObj != null) {
                            if (!raiseHandAPIObj.lowerHand(target.jid)) {
                                ZMLog.i("PAttendeeListActionDialog", "lower item hand  is failed");
                            }
                        } else {
                            ZMLog.i("PAttendeeListActionDialog", "get RaiseHand APIObj failed");
                        }
                    } else if (action == 2) {
                        // Chat opens only if the host activity is a ZMActivity.
                        FragmentActivity hostActivity = owner.getActivity();
                        if (hostActivity instanceof ZMActivity) {
                            AttendeeChatFragment.show((ZMActivity) hostActivity, owner.mUser);
                        }
                    } else if (action == 3) {
                        // Toggle talk: the command sent depends on whether the attendee can talk
                        // right now, so the one action both grants and removes talk. Nothing
                        // happens if the buddy lookup returns null.
                        ZoomQABuddy buddy = BuddyLookup.findBuddy(owner.mUser.nodeID);
                        if (buddy != null) {
                            ConfMgr.getInstance().handleUserCmd(buddy.isAttendeeCanTalk() ? 31 : 30, owner.mUser.nodeID);
                        }
                    } else if (action == 1) {
                        // Toggle mute: reads the live audio status of the conference user rather
                        // than the menu's audioOn flag, and sends one command when muted and the
                        // other when not. A user no longer found in the conference is ignored.
                        long nodeID = owner.mUser.nodeID;
                        CmmUser userById = ConfMgr.getInstance().getUserById(nodeID);
                        if (userById != null) {
                            if (userById.getAudioStatusObj().getIsMuted()) {
                                ConfMgr.getInstance().handleUserCmd(54, nodeID);
                            } else {
                                ConfMgr.getInstance().handleUserCmd(53, nodeID);
                            }
                        }
                    } else if (action == 5) {
                        String jid = owner.mUser.jid;
                        // Rename needs a non-empty jid. ChangeScreenNameDialog receives it as "userJid" with
                        // type 2.
                        if (!AppUtils.isEmpty(jid)) {
                            // No rename dialog is shown if this fragment has no fragment manager.
                            FragmentManager fragmentManager = owner.getFragmentManager();
                            if (fragmentManager != null) {
                                ChangeScreenNameDialog renameDialog = new ChangeScreenNameDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("userJid", jid);
                                bundle.putInt("type", 2);
                                renameDialog.setArguments(bundle);
                                renameDialog.show(fragmentManager, ChangeScreenNameDialog.class.getName());
                            }
                        }
                    }
                }
            }
        };
        alertDialogBuilder = dlgBuilder;
        alertDialogBuilder.choiceMode = 2;
        alertDialogBuilder = dlgBuilder;
        alertDialogBuilder.listAdapter = this.adapter;
        alertDialogBuilder = dlgBuilder;
        alertDialogBuilder.choiceMode = 2;
        dlgBuilder.itemListener = listener;
        dlgBuilder.iconResId = 0;
        // The dialog is assembled by hand from the builder's fields, with the same steps as the
        // empty dialog above; afterwards a tap outside is allowed to close it.
        ZMAlertDialog dialog = new ZMAlertDialog(dlgBuilder, dlgBuilder.theme);
        dlgBuilder.dialog = dialog;
        dialog.setCancelable(dlgBuilder.cancelable);
        DialogInterface.OnDismissListener onDismissListener = dlgBuilder.dismissListener;
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Refreshing here rather than in onCreateDialog refills the list each time the dialog returns
     * to the foreground, so actions stay current after changes made while it was hidden. A dialog
     * created without an attendee closes itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.mUser != null) {
            refreshView();
        } else {
            dismiss();
        }
    }

    /**
     * Feeds action items to the dialog's list. The items list is public and is cleared, refilled
     * and sorted from outside by refreshView; the adapter itself only reads it.
     */
    public static final class AttendeeActionAdapter extends BaseAdapter {
        public List<MenuItem2> items = new ArrayList();
        public ZMActivity activity;
        public ChatTarget attendee;
        /**
         * Orders items by ascending action number, with nulls first. The codes added by
         * collectActions are 0 to 6, so the subtraction cannot overflow.
         */
        public Comparator<MenuItem2> actionComparator = new Comparator<MenuItem2>() {
            @Override
            public final int compare(MenuItem2 item1, MenuItem2 item2) {
                if (item1 == null) {
                    return item2 == null ? 0 : -1;
                } else {
                    if (item2 == null) {
                        return 1;
                    }
                    return item1.getAction() - item2.getAction();
                }
            }
        };

        public AttendeeActionAdapter(ZMActivity zMActivity, ChatTarget attendeeItem) {
            this.activity = zMActivity;
            this.attendee = attendeeItem;
        }

        @Override
        public final int getCount() {
            return this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return (long) position;
        }

        /**
         * Reuses a recycled row when one is passed in and otherwise inflates the menu item layout.
         * Only the label is shown; the icon and check views are hidden on every row.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View result = convertView;
            if (result == null) {
                result = View.inflate(this.activity, R.layout.zm_menu_item, null);
            }
            ImageView icon = (ImageView) result.findViewById(R.id.imgIcon);
            TextView label = (TextView) result.findViewById(R.id.txtLabel);
            View view = result.findViewById(R.id.check);
            label.setText(((MenuItem2) this.items.get(position)).getLabel());
            icon.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            return result;
        }

        /**
         * Appends the actions the current user may take on this attendee and returns the list's
         * total size, including anything already in it. Returns 0 without touching the list in
         * each of these cases: a null or placeholder attendee, no self user, a view-only meeting,
         * or no conference context. Host and co-host are treated alike.
         */
        public static int collectActions(List<MenuItem2> actionItems, Context context, ChatTarget attendee) {
            if (attendee == null) {
                return 0;
            }
            if (attendee.isPlaceholder) {
                return 0;
            }
            ConfMgr confMgr = ConfMgr.getInstance();
            CmmUser currentUser = confMgr.getMyself();
            if (currentUser == null) {
                return 0;
            } else if (confMgr.isViewOnlyMeeting()) {
                return 0;
            } else {
                CmmConfContext confContext = confMgr.getConfContext();
                if (confContext == null) {
                    return 0;
                }
                boolean isHost = currentUser.isHost() || currentUser.isCoHost();
                if (isHost) {
                    MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
                    // Talk controls need all of these: a webinar, view-only client support, an
                    // attendee who supports temporary talk, a meeting item, and self telephony
                    // off. An attendee already allowed to talk gets a mute-style item (unless
                    // audioType is 2) and a remove-talk item; otherwise only an allow-talk item is
                    // added. Both talk items use action 3.
                    if (confContext.isWebinar() && confContext.isMMRSupportViewOnlyClient() && attendee.isSupportTempTalk && meetingItem != null && !meetingItem.getIsSelfTelephonyOn()) {
                        MenuItem2 item;
                        if (attendee.isAllowTalked) {
                            if (attendee.audioType != 2) {
                                if (attendee.audioOn) {
                                    item = new MenuItem2(1, context.getResources().getString(R.string.zm_mi_mute));
                                } else {
                                    // A muted attendee gets ask-to-unmute instead of unmute when
                                    // the audio session says consent is needed. With no audio
                                    // session, plain unmute is offered.
                                    AudioSessionMgr session = confMgr.getAudioObj();
                                    if (session == null || !session.isUserNeedUnmuteAudioConsent(attendee.nodeID)) {
                                        item = new MenuItem2(1, context.getResources().getString(R.string.zm_mi_unmute));
                                    } else {
                                        item = new MenuItem2(1, context.getResources().getString(R.string.zm_mi_ask_unmute_150992));
                                    }
                                }
                                actionItems.add(item);
                            }
                            item = new MenuItem2(3, context.getString(R.string.zm_plist_item_remove_talk_219976));
                        } else {
                            item = new MenuItem2(3, context.getString(R.string.zm_mi_allow_talk_15294));
                        }
                        actionItems.add(item);
                    }
                    if (MeetingUtils.isRaisedHand(attendee.jid)) {
                        actionItems.add(new MenuItem2(0, context.getString(R.string.zm_btn_lower_hand)));
                    }
                }
                // Chat is offered whether or not the viewer is a host, provided chat and private
                // chat are both on and the attendee did not join by phone.
                if (!confContext.isChatOff() && !confContext.isPrivateChatOFF() && !attendee.isTelephone) {
                    actionItems.add(new MenuItem2(2, context.getString(R.string.zm_mi_chat)));
                }
                // Worked example for a host: the attendee is allowed to talk, has audio on and
                // audioType not 2, has a hand raised, is not on the phone, chat is on and
                // promotion is not hidden. That yields mute, remove talk, lower hand, chat,
                // promote, rename and expel, and returns 7; refreshView then sorts them into
                // actions 0 to 6.
                if (isHost) {
                    if (!attendee.isTelephone) {
                        MenuItem2 item2 = new MenuItem2(4, context.getString(R.string.zm_plist_item_promote_role_219976));
                        // The promote item is always built, but it is only added when
                        // MeetingDataHolder does not hide role promotion.
                        if (!MeetingDataHolder.getInstance().hidePromoteRole) {
                            actionItems.add(item2);
                        }
                    }
                    // Rename and expel are offered to every host or co-host viewer, including for
                    // attendees who joined by phone.
                    actionItems.add(new MenuItem2(5, context.getString(R.string.zm_btn_rename)));
                    actionItems.add(new MenuItem2(6, context.getString(R.string.zm_mi_expel)));
                }
                return actionItems.size();
            }
        }
    }
}
