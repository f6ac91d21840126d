/*
 * Full-screen dialog listing the members of one SMS session, read from the ARG_SESSION_ID and
 * ARG_LIST arguments. onCreateView keeps the first member on top, sorts the rest and binds them to
 * a MemberListAdapter. Its click handler opens forward info, a chat, or an action dialog whose
 * SessionMenuItem codes MemberActionClickListener carries out. pbxListener is added in
 * onCreateView and removed in onDestroyView, and closes the dialog for certain PBX feature or
 * audio states. currentDialog holds the open action dialog so the next tap can dismiss it.
 */
package app.files.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.control.SipAudioUtil;
import app.camera2.ChatOpener;
import app.conf.intent.ConfHelper;
import app.im.util.AudioState;
import app.im.util.SipCallManager;
import app.im.util.SipMessageManager;
import app.sip.emergency.SessionMenuItem;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import app.ui.quicksearch.ItemList;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.NetworkUtil;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class SmsMembersDialog extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Read by MemberActionClickListener.
     */
    public static final int NONE = 0;
    public Button backButton;
    public TextView titleView;
    public RecyclerView membersList;
    public String sessionId;
    /**
     * The action dialog currently shown for a member, or null.
     */
    public ZMAlertDialog currentDialog;
    public MemberListAdapter adapter;
    /**
     * Each callback calls its super method first and may then close this dialog.
     */
    public SIPCallEventListenerUI.b_2 pbxListener = new SIPCallEventListenerUI.b_2() {
        @Override
        public void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, List<PTAppProtos.CmmPBXFeatureOptionBit> options) {
            super.OnRequestDoneForUpdatePBXFeatureOptions(success, options);
            if (success) {
                // On success the dialog closes if one specific option bit is in the list while
                // AudioState is active, or if isPbxFeatureBit17Enabled returns true.
                if (ConfHelper.hasFeatureOptionBit(options, 35184372088832L) &&
                        AudioState.getInstance().active) {
                    finishFragment(true);
                } else if (SipAudioUtil.isPbxFeatureBit17Enabled()) {
                    finishFragment(true);
                }
            }
        }

        @Override
        public void OnRequestDoneForQueryPBXUserInfo(boolean success) {
            super.OnRequestDoneForQueryPBXUserInfo(success);
            if (success) {
                if (AudioState.getInstance().active) {
                    finishFragment(true);
                } else if (SipAudioUtil.isPbxFeatureBit17Enabled()) {
                    finishFragment(true);
                }
            }
        }

        @Override
        public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> options) {
            super.OnPBXFeatureOptionsChanged(options);
            // A null or empty option list is ignored, so none of the checks below run.
            if (options == null || options.size() == 0) {
                return;
            }
            // Three closing cases are checked in order; the second closes when option bit 1024 is
            // in the list but isPbxFeatureBit10Enabled returns false.
            if (ConfHelper.hasFeatureOptionBit(options, 35184372088832L) &&
                    AudioState.getInstance().active) {
                finishFragment(true);
            } else if (ConfHelper.hasFeatureOptionBit(options, 1024L) &&
                    !SipAudioUtil.isPbxFeatureBit10Enabled()) {
                finishFragment(true);
            } else if (SipAudioUtil.isPbxFeatureBit17Enabled()) {
                finishFragment(true);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Only the back button is wired to this listener.
        if (view == backButton) {
            finishFragment(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_pbx_sms_conversation_members, container, false);
        backButton = view.findViewById(R.id.btnBack);
        titleView = view.findViewById(R.id.txtTitle);
        membersList = view.findViewById(R.id.rv_members);
        backButton.setOnClickListener(this);

        Bundle args = getArguments();
        // Without arguments, or with an empty list, no adapter is set and the title keeps its
        // layout text, but pbxListener is still registered below.
        if (args != null) {
            sessionId = args.getString("ARG_SESSION_ID");
            ArrayList<PhoneContact> list = (ArrayList<PhoneContact>) args.getSerializable("ARG_LIST");
            if (!AndroidUtils.isEmptyList(list)) {
                membersList.setLayoutManager(new LinearLayoutManager(getContext()));

                // The first entry stays on top; the rest is sorted.
                final PhoneContact self = list.get(0);
                // The first entry is removed before sorting and put back at index 0 afterwards;
                // this changes the list object read from the arguments.
                list.remove(0);
                Collections.sort(list, new Comparator<PhoneContact>() {
                    @Override
                    public int compare(PhoneContact o1, PhoneContact o2) {
                        // Members with an address-book item come before those without; two of the
                        // same kind are ordered by display name.
                        if (o1.getItem() != null && o2.getItem() == null) {
                            return -1;
                        }
                        if (o1.getItem() == null && o2.getItem() != null) {
                            return 1;
                        }
                        Collator collator = Collator.getInstance(AndroidUtils.getDisplayLocale());
                        // PRIMARY strength ignores case and accent differences, so "anna" and
                        // "Anna" tie and are then ordered by comparing their display phone numbers
                        // as plain strings.
                        collator.setStrength(Collator.PRIMARY);
                        int compare = collator.compare(o1.getDisplayName(), o2.getDisplayName());
                        return compare == 0 ? o1.getDisplayPhoneNumber().compareTo(o2.getDisplayPhoneNumber()) : compare;
                    }
                });

                list.add(0, self);

                adapter = new MemberListAdapter(getContext(), list, new BaseRecyclerAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        // Row 0 is the pinned first entry and has no click action.
                        if (index == 0) {
                            return;
                        }
                        PhoneContact contact = (PhoneContact) adapter.getItem(index);
                        if (contact == null) {
                            return;
                        }
                        // A non-empty forward name opens forward info for the whole session, not
                        // for this member.
                        if (!AppUtils.isEmpty(contact.getForwardName())) {
                            ForwardInfoFragment.openForSession(SmsMembersDialog.this, sessionId);
                        } else if (contact.getItem() != null) {
                            ChatOpener.openChat(SmsMembersDialog.this, contact.getItem());
                        } else {
                            SmsMembersDialog fragment = SmsMembersDialog.this;
                            // An earlier action dialog that is still showing is dismissed first,
                            // so at most one is open.
                            if (fragment.currentDialog != null) {
                                if (fragment.currentDialog.isShowing()) {
                                    fragment.currentDialog.dismiss();
                                    fragment.currentDialog = null;
                                }
                            }
                            AudioState.getInstance();
                            // When SMS is restricted, no action dialog appears for a number
                            // without an address-book item.
                            if (SipCallManager.getInstance().isSmsRestricted()) {
                                return;
                            }
                            SipMessageManager.getInstance();
                            IPBXMessageSession svrSession = SipMessageManager.getSessionById(fragment.sessionId);
                            boolean hasReplayRuleSet = false;
                            // A session with a reply rule counts as having one and hides the block
                            // option below.
                            if (svrSession != null && svrSession.getReplyRule() != null) {
                                hasReplayRuleSet = true;
                            }
                            boolean networkAvailable = NetworkUtil.isNetworkAvailable(fragment.getContext());
                            ItemList arrayAdapter = new ItemList(fragment.getContext(), false);
                            List<SessionMenuItem> data = new ArrayList<>();
                            // The second argument of each item is the action code
                            // MemberActionClickListener switches on: 8 create contact, 9 add to
                            // existing contact, 5 copy number, 3 block number.
                            data.add(new SessionMenuItem(fragment.getContext().getString(R.string.zm_mi_create_new_contact), 8));
                            data.add(new SessionMenuItem(fragment.getContext().getString(R.string.zm_mi_add_to_existing_contact), 9));
                            data.add(new SessionMenuItem(fragment.getContext().getString(R.string.zm_sip_copy_number_85339), 5));
                            // Block is offered only with network access and no reply rule, so the
                            // dialog has three or four rows.
                            if (networkAvailable && !hasReplayRuleSet) {
                                data.add(new SessionMenuItem(fragment.getContext().getString(R.string.zm_sip_block_number_233217), 3));
                            }
                            arrayAdapter.setItems(data);
                            AlertDialogBuilder builder = new AlertDialogBuilder(fragment.getContext());
                            builder.message = contact.getDisplayPhoneNumber();
                            MemberActionClickListener clickListener = new MemberActionClickListener(fragment, arrayAdapter, contact);
                            int i = 2;
                            builder.choiceMode = i;
                            builder.adapter = arrayAdapter;
                            builder.choiceMode = i;
                            builder.itemClickListener = clickListener;
                            // The dialog is created from the builder's fields, and the builder's
                            // cancelable flag and its dismiss listener, if any, are then applied
                            // to it.
                            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
                            builder.dialog = dialog;
                            dialog.setCancelable(builder.cancelable);
                            DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
                            if (dismissListener != null) {
                                dialog.setOnDismissListener(dismissListener);
                            }
                            fragment.currentDialog = dialog;
                            currentDialog.setCanceledOnTouchOutside(true);
                            currentDialog.show();
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, int index) {
                        return false;
                    }
                });


                membersList.setAdapter(adapter);

                // The count includes the pinned first entry, which is back in the list at this
                // point.
                titleView.setText(getString(R.string.zm_mm_lbl_group_members_count_108993, list.size()));
            }
        }
        AudioState.getInstance();
        // Registered on every view creation; onDestroyView removes the same instance.
        SipCallManager.addListener(pbxListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        AudioState.getInstance();
        // Removed before the view goes away, so later PBX events no longer reach this dialog.
        SipCallManager.removeListener(pbxListener);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
