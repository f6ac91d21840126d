/*
 * Shows an info page for one SMS session's forward target: its name, a type label picked by its
 * level, its extension number, and its direct numbers read from the line manager. Each number row
 * copies its number to the clipboard when tapped. openForSession puts the session id into the
 * arguments, and onCreateView reads that id back, fills the views and registers sipEventListener.
 * onDestroyView unregisters the listener. While it is registered, the listener closes the page
 * when PBX options or user info come back in a state its checks reject.
 */
package app.files.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.ISIPLineMgrAPI;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import java.util.List;

import app.camera.control.SipAudioUtil;
import app.common.util.CommonUtils;
import app.conf.intent.ConfHelper;
import app.im.util.BuddyManager;
import app.im.util.SipCallManager;
import app.im.util.SipMessageManager;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import com.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class ForwardInfoFragment extends ZMDialogFragment implements View.OnClickListener {

    public ImageButton backButton;
    /**
     * The listener is added in onCreateView and removed in onDestroyView, so these callbacks only
     * act while the view exists. Each callback runs the superclass handler first, then calls
     * finishFragment(true) at the first check that matches and stops there.
     */
    public final SIPCallEventListenerUI.b_2 sipEventListener = new SIPCallEventListenerUI.b_2() {
        @Override
        public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> list) {
            super.OnPBXFeatureOptionsChanged(list);
            // Null or empty lists are ignored. The first bit closes the screen only with
            // smsRestricted; the 1024 bit closes it only when isPbxFeatureBit10Enabled() is false. The
            // last check ignores the list.
            if (list != null && list.size() != 0) {
                if (ConfHelper.hasFeatureOptionBit(list, 35184372088832L)) {
                    if (SipCallManager.getInstance().isSmsRestricted()) {
                        ForwardInfoFragment.this.finishFragment(true);
                        return;
                    }
                }

                if (ConfHelper.hasFeatureOptionBit(list, 1024L) && !SipAudioUtil.isPbxFeatureBit10Enabled()) {
                    ForwardInfoFragment.this.finishFragment(true);
                    return;
                }

                if (SipAudioUtil.isPbxFeatureBit46Enabled()) {
                    ForwardInfoFragment.this.finishFragment(true);
                    return;
                }
            }
        }

        // A failed query changes nothing. On success, the SMS-restriction check and the bit-46
        // check run without any option list to look at.
        @Override
        public final void OnRequestDoneForQueryPBXUserInfo(boolean success) {
            super.OnRequestDoneForQueryPBXUserInfo(success);
            if (success) {
                if (SipCallManager.getInstance().isSmsRestricted()) {
                    ForwardInfoFragment.this.finishFragment(true);
                    return;
                }

                if (SipAudioUtil.isPbxFeatureBit46Enabled()) {
                    ForwardInfoFragment.this.finishFragment(true);
                    return;
                }
            }
        }

        // Works like OnPBXFeatureOptionsChanged, but it is gated on success instead of on the list
        // being non-empty, and it has no 1024 check.
        @Override
        public void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, List<PTAppProtos.CmmPBXFeatureOptionBit> list) {
            super.OnRequestDoneForUpdatePBXFeatureOptions(success, list);
            if (success) {
                if (ConfHelper.hasFeatureOptionBit(list, 35184372088832L)) {
                    if (SipCallManager.getInstance().isSmsRestricted()) {
                        ForwardInfoFragment.this.finishFragment(true);
                        return;
                    }
                }

                if (SipAudioUtil.isPbxFeatureBit46Enabled()) {
                    ForwardInfoFragment.this.finishFragment(true);
                    return;
                }
            }
        }
    };


    /**
     * Returns without opening anything for a null fragment or an empty id, so onCreateView always
     * has an id to look up. The id is stored under "ARG_SESSION_ID", the same key onCreateView
     * reads.
     */
    public static void openForSession(Fragment fragment, String sessionId) {
        if (fragment == null || AppUtils.isEmpty(sessionId))
            return;

        Bundle args = CommonUtils.createStringBundle("ARG_SESSION_ID", sessionId);

        SimpleActivity.y(fragment, ForwardInfoFragment.class.getName(), args, 0, false, 1);
    }

    /**
     * With no arguments, no session or no extension, only the back button is wired and the
     * inflated layout stays unfilled. sipEventListener is registered in every case.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.zm_pbx_sms_conversation_forward_info, viewGroup, false);

        backButton = rootView.findViewById(R.id.btnBack);
        TextView titleText = rootView.findViewById(R.id.txtTitle);
        TextView forwardTypeText = rootView.findViewById(R.id.forwardTypeTitleText);
        TextView nameText = rootView.findViewById(R.id.txtName);
        LinearLayout extensionLayout = rootView.findViewById(R.id.layoutExtension);
        TextView extensionText = rootView.findViewById(R.id.txtExtension);
        View directNumberPanel = rootView.findViewById(R.id.panelDirectNumber);
        LinearLayout directNumberLayout = rootView.findViewById(R.id.layoutDirectNumber);

        backButton.setOnClickListener(this);

        final Bundle args = this.getArguments();

        if (args != null) {
            String sessionId = args.getString("ARG_SESSION_ID");
            SipMessageManager.getInstance();
            IPBXMessageSession session = SipMessageManager.getSessionById(sessionId);

            // A null session yields a null extension, so every later use of session sits inside
            // the extension != null branch.
            final PhoneProtos.PBXExtension extension = session == null ? null : session.h();

            if (extension != null) {
                titleText.setText(extension.getName());

                int level = extension.getLevel();

                // Level 2 and level 3 get their own labels. Any other level keeps the text from
                // the layout. PBXMessageReplyBottomSheet uses the same two levels.
                switch (level) {
                    case 2:
                        forwardTypeText.setText(R.string.zm_sip_sms_lbl_forward_name_cq_261011);
                        break;

                    case 3:
                        forwardTypeText.setText(R.string.zm_sip_sms_lbl_forward_name_ar_261011);
                        break;
                }

                nameText.setText(extension.getName());

                final String number = extension.getNumber();

                // An empty number leaves extensionText unset and the row not clickable.
                if (!AppUtils.isEmpty(number)) {
                    extensionText.setText(number);
                    extensionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            copyPhoneNumber(ForwardInfoFragment.this, number);
                        }
                    });
                }

                PTAppProtos.PBXMessageContact contact = session.c();
                // This is null when the session has no contact. It is used below to mark the
                // direct number that is already in use for this conversation.
                String toNumber = contact != null ? contact.getPhoneNumber() : null;

                BuddyManager.getInstance();
                String extensionId = extension.getId();
                ISIPLineMgrAPI lineMgrApi = BuddyManager.getSipLineMgr();
                List<PhoneProtos.SipCallerIDProto> callerIdProtos = null;

                // Caller IDs come from the native line manager as a serialized proto list
                if (lineMgrApi != null) {
                    // A missing manager or a zero handle leaves callerIdProtos null, so the
                    // direct-number panel keeps its inflated visibility.
                    long nativeHandle = lineMgrApi.a;
                    if (nativeHandle != 0L) {
                        byte[] callerIdData = lineMgrApi.getCallerIdListByExtensionIdImpl(nativeHandle, extensionId);
                        if (callerIdData != null && callerIdData.length > 0) {
                            try {
                                PhoneProtos.SipCallerIDProtoList protoList = PhoneProtos.SipCallerIDProtoList.parseFrom(callerIdData);
                                if (protoList != null) {
                                    callerIdProtos = protoList.getCallerIdListList();
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // A parse failure is only logged. callerIdProtos stays null and
                                // the panel is not shown.
                                ZMLog.a("ISIPLineMgrAPI", "[getCallerIdListByExtension]exception:");
                            }
                        }
                    }
                }

                // The panel is made visible only when at least one caller ID was parsed. Each ID
                // adds one row to directNumberLayout.
                if (!AndroidUtils.isEmptyCollection(callerIdProtos)) {
                    directNumberPanel.setVisibility(View.VISIBLE);

                    for( PhoneProtos.SipCallerIDProto proto : callerIdProtos) {

                        // The formatted number is only for display. The click handler below copies
                        // the raw proto number instead.
                        String phoneNumber = ConfHelper.formatPbxNumber(proto.getNumber(), false);

                        // The number matching the conversation's toNumber is passed into the "in
                        // use" string, so only that row shows the extra wording.
                        if (ConfHelper.isSameNumber(toNumber, phoneNumber, true)) {
                            phoneNumber = getString(R.string.zm_sip_sms_did_in_use_224489, phoneNumber);
                        }

                        // Inflating with a null parent means the item root's layout attributes are
                        // not applied when it is added to directNumberLayout.
                        View itemView = layoutInflater.inflate(R.layout.zm_pbx_sms_conversation_forward_info_did_item, null);

                        TextView numberView = itemView.findViewById(R.id.txtNumber);

                        numberView.setText(phoneNumber);

                        directNumberLayout.addView(itemView);

                        // The raw number is captured so the clipboard gets it without formatting
                        // or the "in use" wording.
                        final String directNumber = proto.getNumber();

                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                copyPhoneNumber(ForwardInfoFragment.this, directNumber);
                            }
                        });
                    }
                }
            }
        }

        SipCallManager.getInstance();
        // The listener is registered after the views are filled. If the view is recreated, it is
        // added again, having been removed in onDestroyView.
        SipCallManager.addListener(sipEventListener);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        SipCallManager.getInstance();
        // The listener is removed before the view is torn down, so option changes after this no
        // longer close the page.
        SipCallManager.removeListener(sipEventListener);

        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        // Only the back button uses this listener. The number rows have their own anonymous
        // listeners.
        if (v == backButton) {
            this.finishFragment(true);
        }
    }

    /**
     * This method is static and takes the fragment explicitly. It does nothing for an empty
     * number, a missing activity or a fragment that is not added.
     */
    public static void copyPhoneNumber(ForwardInfoFragment parentFragment, String phoneNumber) {
        if (!AppUtils.isEmpty(phoneNumber)) {
            FragmentActivity activity = parentFragment.getActivity();

            if (activity != null) {
                if (parentFragment.isAdded()) {
                    // The toast appears only when ClipboardUtil.copyText reports success. It shows
                    // for 5000 and is offset by the title bar height.
                    if (ClipboardUtil.copyText(activity, phoneNumber))
                        SipCallManager.getInstance()
                                .showToast(parentFragment.getString(R.string.zm_toast_sip_copy_number_242776), 5000, false, 48
                                        ,parentFragment.getResources().getDimensionPixelSize(R.dimen.zm_pt_titlebar_height));
                }
            }
        }
    }
}
