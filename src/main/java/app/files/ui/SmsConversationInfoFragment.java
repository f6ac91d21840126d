/*
 * Shows the details of one PBX SMS conversation: the user's own number, either the single peer or
 * a member count, shared images and files, and a push-notification mute switch. refreshSessionInfo
 * rebuilds the contacts list, with self first and then the peers, from the live session or a
 * stored one, and fills the views; onResume and number-cache updates call it. Every tap goes
 * through one onClick that compares the tapped view with the cached view fields. Listeners are
 * added in onStart and onCreateView and removed in onStop and onDestroyView, and PBX feature
 * changes can close the screen.
 */
package app.files.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera2.ChatOpener;
import app.conf.intent.ConfHelper;
import app.meeting.call.PhoneSearchHelper;
import app.im.util.SipCallManager;
import app.im.util.SipMessageManager;
import app.camera.control.SipAudioUtil;
import app.sip.emergency.PbxNavigator;
import app.sip.emergency.SessionMenuItem;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.NetworkUtil;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.ItemList;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.server.IPBXMessageAPI;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;
import com.belrozo.videobox.view.sip.CallHistoryNumber;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMCheckedTextView;

/**
 * The view fields are found in onCreateView, so they are null before it runs; the fragment itself
 * is the click listener for each view it wires.
 */
public class SmsConversationInfoFragment extends ZMDialogFragment implements View.OnClickListener {
    public static final int NULL_INDEX = 0;

    public Button backButton;

    public View onePeerPanel;

    public View selfInfoLayout;

    public TextView selfNameText;

    public TextView selfNumberText;

    public AvatarView selfAvatar;

    public View peerInfoLayout;

    public AvatarView peerAvatar;

    public PresenceStateView peerPresenceState;

    public TextView peerNameText;

    public TextView peerNumberText;

    public View membersPanel;

    public View membersCountLayout;

    public TextView membersCountText;

    public View shareImagesOption;

    public View shareFilesOption;

    /**
     * Read from the ARG_SESSION_ID argument in onCreateView; when it is null or empty,
     * refreshSessionInfo and muteRunnable do nothing.
     */
    @Nullable
    public String sessionId;

    /**
     * Index 0 is the user's own contact and the rest are peers, so a size of 2 means a one-to-one
     * chat; null until the first refresh gets past the early checks.
     */
    @Nullable
    public ArrayList<PhoneContact> contacts;

    public TextView notificationTitle;

    public ZMCheckedTextView receiveNotificationCheck;

    public ImageView notificationErrorImage;

    public View blockLayout;

    /**
     * The action dialog for an unknown peer is kept so that a repeated tap or view teardown can
     * dismiss it.
     */
    @Nullable
    public ZMAlertDialog dialog;

    /**
     * Main-thread handler, used here only to debounce muteRunnable.
     */
    @NonNull
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * With self at index 0, a size of 2 leaves exactly one peer at index 1; group chats and an
     * unloaded list give null.
     */
    @Nullable
    public final PhoneContact getPeerContact() {
        if (contacts != null && contacts.size() == 2) {
            return contacts.get(1);
        }
        return null;
    }

    /**
     * Opens the PBX number screen for the contact, passing item.d0() when it has an item; it does
     * nothing for a null contact or when the fragment has no activity.
     */
    public final void openContactDetail(@Nullable PhoneContact contact) {
        if (contact == null) {
            return;
        }
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }
        IMAddrBookItem item = contact.getItem();
        PbxNavigator.show(activity, new CallHistoryNumber(contact.getPhoneNumber(), item == null ? null : item.d0()));
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finishFragment(true);
        } else if (v == selfInfoLayout) {
            // selfInfoLayout gets this listener only in refreshSessionInfo when the live session
            // has forward info, so only forwarded sessions reach this branch.
            if (getArguments() != null) {
                ForwardInfoFragment.openForSession(this, getArguments().getString("ARG_SESSION_ID"));
            }
        } else if (v == peerInfoLayout) {
            // Only a one-to-one chat has a peer, so a tap in a group chat returns here.
            PhoneContact contact = getPeerContact();
            if (contact == null) {
                return;
            }

            // Known Zoom contact: open its details.
            if (contact.getItem() != null) {
                ChatOpener.openContactInfo(this, contact.getItem(), false, 106);
            } else {
                // A dialog left open from an earlier tap is closed first, so two menus never
                // stack.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }

                // When SMS is restricted, no menu is built at all.
                if (SipCallManager.getInstance().isSmsRestricted()) {
                    return;
                }

                Context context = getContext();

                // Without a network connection, the block-number entry (action 3) is left out of
                // the menu.
                boolean hasNetwork = NetworkUtil.isNetworkConnected(context);

                ItemList itemList = new ItemList(context, false);
                ArrayList<SessionMenuItem> items = new ArrayList<>();


                // Entry order sets the positions that SmsContactActionListener indexes: 0 create
                // (8), 1 add to existing (9), 2 copy (5), 3 block (3).
                items.add(new SessionMenuItem(context.getString(com.brivivel.zoom.R.string.zm_mi_create_new_contact), 8));
                items.add(new SessionMenuItem(context.getString(com.brivivel.zoom.R.string.zm_mi_add_to_existing_contact), 9));
                items.add(new SessionMenuItem(context.getString(com.brivivel.zoom.R.string.zm_sip_copy_number_85339), 5));
                if (hasNetwork) {
                    items.add(new SessionMenuItem(context.getString(com.brivivel.zoom.R.string.zm_sip_block_number_233217), 3));
                }

                itemList.addItems(items);
                Context ctx = getContext();
                AlertDialogBuilder builder = new AlertDialogBuilder(ctx);
                builder.title = contact.getDisplayPhoneNumber();
                SmsContactActionListener adapterListener = new SmsContactActionListener(SmsConversationInfoFragment.this, itemList, contact);
                builder.choiceMode = 2;
                builder.adapter = itemList;
                builder.choiceMode = 2;
                builder.itemClickListener = adapterListener;
                // The dialog is assembled by hand from the builder: its theme, cancelable flag and
                // optional dismiss listener are applied before it is stored in dialog.
                ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
                builder.dialog = alertDialog;
                alertDialog.setCancelable(builder.cancelable);
                DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
                if (dismissListener != null) {
                    alertDialog.setOnDismissListener(dismissListener);
                }
                dialog = alertDialog;
                // Tapping outside the menu closes it without running any action.
                alertDialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } else if (v == membersCountLayout) {
            String sessionId = this.sessionId;
            List<PhoneContact> members = this.contacts;
            // The members screen opens only when contacts has entries; the whole list, including
            // self at index 0, is passed as a serializable argument together with the session id.
            if (!AndroidUtils.isEmptyList(members)) {
                Bundle args = new Bundle();
                args.putSerializable("ARG_LIST", (ArrayList<PhoneContact>) members);
                args.putString("ARG_SESSION_ID", sessionId);
                SimpleActivity.y(this, SmsMembersDialog.class.getName(), args, 0, false, 1);
            }
        } else if (v == shareImagesOption) {
            // The last argument picks images (1) or files (0) for the same session.
            SmsContentFilesFragment.start(this, sessionId, 1);
        } else if (v == shareFilesOption) {
            SmsContentFilesFragment.start(this, sessionId, 0);
        } else if (v == blockLayout) {
            openContactDetail(getPeerContact());
        } else if (v == receiveNotificationCheck) {
            // The box is disabled while offline (see updateNotificationUi and ptuiListener), so
            // taps then do nothing.
            if (receiveNotificationCheck.isEnabled()) {
                // The box flips locally at once and the request follows 300 ms later; reposting on
                // each tap means rapid taps send only the final state.
                receiveNotificationCheck.setChecked(!receiveNotificationCheck.isChecked());
                handler.removeCallbacks(muteRunnable);
                handler.postDelayed(muteRunnable, 300);
            }
        } else if (v == notificationTitle) {
            // notificationTitle has this listener only while system notifications are off, as set
            // in updateNotificationUi.
            NotificationMgr.openNotificationSettings(getActivity());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.brivivel.zoom.R.layout.zm_pbx_sms_conversation_info, container, false);
        backButton = view.findViewById(com.brivivel.zoom.R.id.btnBack);
        onePeerPanel = view.findViewById(com.brivivel.zoom.R.id.one_chat_info_panel);
        selfInfoLayout = view.findViewById(com.brivivel.zoom.R.id.self_info_layout);
        selfNameText = view.findViewById(com.brivivel.zoom.R.id.txtSelfScreenName);
        selfNumberText = view.findViewById(com.brivivel.zoom.R.id.txtSelfNumber);
        selfAvatar = view.findViewById(com.brivivel.zoom.R.id.selfAvatarView);
        peerInfoLayout = view.findViewById(com.brivivel.zoom.R.id.peer_info_layout);
        peerAvatar = view.findViewById(com.brivivel.zoom.R.id.peerAvatarView);
        peerPresenceState = view.findViewById(com.brivivel.zoom.R.id.peerPresenceStateView);
        peerNameText = view.findViewById(com.brivivel.zoom.R.id.txtPeerScreenName);
        peerNumberText = view.findViewById(com.brivivel.zoom.R.id.txtPeerNumber);
        membersPanel = view.findViewById(com.brivivel.zoom.R.id.panelMembers);
        membersCountLayout = view.findViewById(com.brivivel.zoom.R.id.members_count_layout);
        membersCountText = view.findViewById(com.brivivel.zoom.R.id.members_count_tv);
        shareImagesOption = view.findViewById(com.brivivel.zoom.R.id.optionShareImages);
        shareFilesOption = view.findViewById(com.brivivel.zoom.R.id.optionShareFiles);
        notificationTitle = view.findViewById(com.brivivel.zoom.R.id.notificationTitleText);
        receiveNotificationCheck = view.findViewById(com.brivivel.zoom.R.id.chkReceiveNotification);
        notificationErrorImage = view.findViewById(com.brivivel.zoom.R.id.notificationErrorImageView);
        blockLayout = view.findViewById(com.brivivel.zoom.R.id.block_layout);
        // selfInfoLayout and notificationTitle are not wired here, because refreshSessionInfo and
        // updateNotificationUi attach them only in their own cases.
        backButton.setOnClickListener(this);
        peerInfoLayout.setOnClickListener(this);
        membersCountLayout.setOnClickListener(this);
        shareImagesOption.setOnClickListener(this);
        shareFilesOption.setOnClickListener(this);
        blockLayout.setOnClickListener(this);
        receiveNotificationCheck.setOnClickListener(this);

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, sessionId stays null and the screen fills no session data.
            sessionId = args.getString("ARG_SESSION_ID");
        }

        // Registered for the lifetime of the view and removed in onDestroyView, so feature changes
        // can close the screen while its views exist.
        SipCallManager.getInstance().addListener(pbxListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed first, so no PBX callback reaches this fragment after its views
        // go; then any open action dialog is closed.
        SipCallManager.getInstance().removeListener(pbxListener);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        ABContactsCache contactsCache = ABContactsCache.getInstance();
        // The address-book cache is reloaded when it reports that it needs it, before the screen
        // is refreshed.
        if (contactsCache.needReloadAll()) {
            contactsCache.reloadAllContacts();
        }

        refreshSessionInfo();
        updateNotificationUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // These three listeners live from onStart to onStop, and the number-cache one calls
        // refreshSessionInfo.
        SipMessageManager.getInstance().addListener(sipEventSink);
        PhoneSearchHelper.INSTANCE.addListener(sessionListener);
        PTUI.getInstance().addPTUIListener(ptuiListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        SipMessageManager.getInstance().removeListener(sipEventSink);
        PhoneSearchHelper.INSTANCE.listeners.remove(sessionListener);
        PTUI.getInstance().removePTUIListener(ptuiListener);
    }

    @SuppressLint("StringFormatInvalid")
    public final void refreshSessionInfo() {
        // Callbacks can arrive while the fragment is not added, and the getString calls and view
        // access below need it attached.
        if (!isAdded()) {
            return;
        }

        if (AppUtils.isEmpty(sessionId)) {
            return;
        }

        // The live session is preferred, with SmsSession.loadSession as the fallback; only a live
        // session supplies the forward and engaged info below.
        IPBXMessageSession session = SipMessageManager.getInstance().getSessionById(sessionId);

        SmsSession sms;
        if (session == null) {
            sms = SmsSession.loadSession(sessionId);
        } else {
            sms = new SmsSession();
            sms.loadFromSession(session);
        }

        if (sms == null) {
            // Early returns up to here keep the previous contacts list and views unchanged.
            return;
        }

        List<PTAppProtos.PBXMessageContact> peers = sms.contacts;
        if (AndroidUtils.isEmptyList(peers)) {
            return;
        }

        PTAppProtos.PBXMessageContact selfContact = sms.myContact;

        // The list is reused and cleared, so a refresh replaces entries rather than appending;
        // because it is cleared before the self-contact check, a missing self contact leaves it
        // empty.
        if (contacts == null) {
            contacts = new ArrayList<>();
        }

        contacts.clear();

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        IMAddrBookItem selfItem = null;
        if (zoomMessenger != null) {
            ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
            if (zoomBuddy != null) {
                selfItem =  IMAddrBookItem.h(zoomBuddy);
            }
        }

        if (selfContact == null) {
            return;
        }

        PhoneContact selfPhoneContact = new PhoneContact(selfContact.getPhoneNumber(), getString(com.brivivel.zoom.R.string.zm_title_direct_number_31439), selfItem);
        selfPhoneContact.setDisplayName(selfContact.getDisplayName());

        // Forward info and engaged info of the session.
        PhoneProtos.PBXExtension forward = session == null ? null : session.h();
        // Forward info hides the block row and makes the self row clickable, and a tap on it opens
        // the forward info for this session.
        if (forward != null) {
            blockLayout.setVisibility(View.GONE);
            selfPhoneContact.setForwardName(forward.getName());
            PhoneProtos.PBXSessionEngaged engage = session.g();
            if (engage != null) {
                PhoneProtos.PBXExtension ext = engage.getExtension();
                if (ext != null) {
                    // When the engaged extension has the user's own jid, the localized "you"
                    // string replaces its name.
                    if (AppUtils.stringEquals(ext.getJid(), selfContact.getJid())) {
                        selfPhoneContact.setEngagedName(getResources().getString(com.brivivel.zoom.R.string.zm_sip_history_you_82852));
                    } else {
                        selfPhoneContact.setEngagedName(ext.getName());
                    }
                }
            }

            selfInfoLayout.setOnClickListener(this);
        }

        // Self goes at index 0, then each peer in session order; getPeerContact, onClick and the
        // size checks below rely on this layout.
        contacts.add(selfPhoneContact);
        for (PTAppProtos.PBXMessageContact conversationPeer : peers) {
            PhoneContact phoneContact = PhoneContact.fromContact(conversationPeer);
            contacts.add(phoneContact);
        }

        // Since peers is non-empty here, the size is at least 2. Exactly 2 is a one-to-one chat;
        // for example, self plus three peers gives 4 and takes the group branch.
        if (contacts != null && contacts.size() > 1) {
            if (contacts.size() == 2) {
                PhoneContact selfContact1 = contacts.get(0);
                PhoneContact peerContact = contacts.get(1);

                if (selfContact1 == null || peerContact == null) {
                    return;
                }

                IMAddrBookItem selfItem1 = selfContact1.getItem();
                String selfForward = selfContact1.getForwardName();
                // A forward name takes priority over the own item: the group avatar, a "you" label
                // built with the forward name, and the number below it.
                if (!AppUtils.isEmpty(selfForward)) {
                    // Forwarded session: show the group avatar.
                    AvatarView.a avatarParams = new AvatarView.a();
                    avatarParams.e = com.brivivel.zoom.R.drawable.zm_ic_avatar_group;
                    avatarParams.c = null;
                    selfAvatar.b(avatarParams);
                    selfNameText.setText(getString(com.brivivel.zoom.R.string.zm_pbx_you_100064, selfForward));
                    selfNumberText.setText(selfContact1.getDisplayPhoneNumber());
                } else {
                    // With no own item, the number goes into the name label and the number row is
                    // hidden.
                    if (selfItem1 == null) {
                        selfAvatar.b(null);
                        selfNameText.setText(getString(com.brivivel.zoom.R.string.zm_pbx_you_100064, selfContact1.getDisplayPhoneNumber()));
                        selfNumberText.setVisibility(View.GONE);
                    } else {
                        selfAvatar.b(selfItem1.n());
                        selfNameText.setText(getString(com.brivivel.zoom.R.string.zm_pbx_you_100064, selfItem1.d0()));
                        selfNumberText.setText(selfContact1.getDisplayPhoneNumber());
                        selfNumberText.setVisibility(View.VISIBLE);
                    }
                }

                IMAddrBookItem peerItem = peerContact.getItem();

                // An unknown peer shows only its number with no presence state; a known one shows
                // avatar, presence, name and number.
                if (peerItem == null) {
                    peerAvatar.b(null);
                    peerPresenceState.setVisibility(View.GONE);
                    peerNameText.setText(peerContact.getDisplayPhoneNumber());
                    peerNumberText.setVisibility(View.GONE);
                } else {
                    peerAvatar.b(peerItem.n());
                    peerPresenceState.a();
                    peerPresenceState.setState(peerItem);
                    peerPresenceState.setVisibility(View.VISIBLE);
                    peerNameText.setText(peerItem.d0());
                    peerNumberText.setText((peerContact.getDisplayPhoneNumber()));
                    peerNumberText.setVisibility(View.VISIBLE);
                }

                membersPanel.setVisibility(View.GONE);
            } else {
                // The count includes the user, so three peers display 4; the single-peer panel and
                // block row are hidden for groups.
                membersCountText.setText(getString(com.brivivel.zoom.R.string.zm_mm_lbl_group_members_count_108993, contacts.size()));
                onePeerPanel.setVisibility(View.GONE);
                membersPanel.setVisibility(View.VISIBLE);
                blockLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void updateNotificationUi() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // When system notifications are off, the mute switch is replaced with an error icon and
        // the title becomes a link to the notification settings.
        if (NotificationMgr.areNotificationsEnabled(context)) {
            notificationTitle.setTextColor(getResources().getColor(com.brivivel.zoom.R.color.zm_v2_txt_primary));
            notificationTitle.setOnClickListener(null);

            receiveNotificationCheck.setVisibility(View.VISIBLE);
            notificationErrorImage.setVisibility(View.GONE);
            // The switch can only be toggled while connected, matching the check in onClick.
            receiveNotificationCheck.setEnabled(NetworkUtil.isNetworkConnected(context));

            if (!AppUtils.isEmpty(sessionId)) {
                IPBXMessageSession session = SipMessageManager.getInstance().getSessionById(sessionId);
                if (session != null) {
                    // A zero native handle is read as status 0, and the box is checked only for
                    // status 0; for example, status 1 unchecks it.
                    long handle = session.a;
                    receiveNotificationCheck.setChecked((handle == 0L ? 0 : session.getPushNotificationMuteStatusImpl(handle)) == 0);
                }
            }

        } else {
            notificationTitle.setTextColor(getResources().getColor(com.brivivel.zoom.R.color.zm_v2_txt_action));
            notificationTitle.setOnClickListener(this);

            receiveNotificationCheck.setVisibility(View.GONE);
            notificationErrorImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The switch is disabled when the data network drops, and the whole notification UI is
     * refreshed when it comes back.
     */
    public PTUI.IPTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
        @Override
        public void onDataNetworkStatusChanged(boolean on) {
            super.onDataNetworkStatusChanged(on);
            receiveNotificationCheck.setEnabled(on);
            if (on) {
                updateNotificationUi();
            }
        }
    };

    /**
     * Posted by onClick after a 300 ms debounce; the request is sent only when sessionId is set
     * and both the API and its native handle exist.
     */
    public Runnable muteRunnable = new Runnable() {
        @Override
        public void run() {
            SipMessageManager messageManager = SipMessageManager.getInstance();
            String id = sessionId;
            // 0 keeps push notifications on, 1 mutes them.
            int muteStatus = receiveNotificationCheck.isChecked() ? 0 : 1;
            if (!AppUtils.isEmpty(id)) {
                IPBXMessageAPI api = messageManager.getMessageApi();
                if (api != null) {
                    long handle = api.a;
                    if (handle != 0L) {
                        api.requestMutePushNotificationImpl(handle, id, muteStatus);
                    }
                }
            }
        }
    };

    /**
     * Closes the screen after successful PBX queries or feature changes when SMS is restricted or
     * certain feature bits are set.
     */
    public SIPCallEventListenerUI.b_2 pbxListener = new SIPCallEventListenerUI.b_2() {
        @Override
        public void OnRequestDoneForQueryPBXUserInfo(boolean success) {
            super.OnRequestDoneForQueryPBXUserInfo(success);
            // A failed query leaves the screen open.
            if (!success) {
                return;
            }

            if (SipCallManager.getInstance().isSmsRestricted()) {
                finishFragment(true);
                return;
            }

            if (SipAudioUtil.isPbxFeatureBit46Enabled()) {
                finishFragment(true);
            }
        }

        @Override
        public void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, List<PTAppProtos.CmmPBXFeatureOptionBit> optionBits) {
            super.OnRequestDoneForUpdatePBXFeatureOptions(success, optionBits);
            if (!success) {
                return;
            }
            // A change list containing the 35184372088832 bit closes the screen before bit 46 is
            // checked.
            if (ConfHelper.hasFeatureOptionBit(optionBits, 35184372088832L)) {
                finishFragment(true);
                return;
            }
            if (SipAudioUtil.isPbxFeatureBit46Enabled()) {
                finishFragment(true);
            }
        }

        @Override
        public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> optionBits) {
            super.OnPBXFeatureOptionsChanged(optionBits);
            // A null or empty change list is ignored.
            if (optionBits == null || optionBits.size() == 0) {
                return;
            }

            if (ConfHelper.hasFeatureOptionBit(optionBits, 35184372088832L)) {
                finishFragment(true);
                return;
            }

            if (SipAudioUtil.isPbxFeatureBit46Enabled()) {
                finishFragment(true);
                return;
            }

            // This bit closes the screen only when it is in the change and
            // SipAudioUtil.isPbxFeatureBit10Enabled() returns false.
            if (ConfHelper.hasFeatureOptionBit(optionBits, 1024L) &&
                    !SipAudioUtil.isPbxFeatureBit10Enabled()) {
                finishFragment(true);
                return;
            }
        }
    };

    /**
     * Overrides no callbacks, so it adds no behaviour beyond being registered from onStart to
     * onStop.
     */
    public IPBXMessageEventSinkUI.b_2 sipEventSink = new IPBXMessageEventSinkUI.b_2() {
    };

    public final PhoneSearchHelper.NumberCacheListener sessionListener = new PhoneSearchHelper.NumberCacheListener() {
        @Override
        public void onNumberCacheUpdated(@Nullable Set<String> numList) {
            // Any non-empty update triggers a full refresh, even when none of the changed numbers
            // belong to this session.
            if (AndroidUtils.isEmptyCollection(numList)) {
                return;
            }

            refreshSessionInfo();
        }
    };
}
