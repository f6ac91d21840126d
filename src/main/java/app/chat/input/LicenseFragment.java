/*
 * Shows the signed-in user's meeting and webinar license capacities and hides the PBX section.
 * onCreateView looks up the views. onViewCreated fills them and registers a PTUI listener and a
 * SIP/PBX listener, and onDestroyView unregisters both and clears the handler. Listener events
 * never touch views directly: they post delayed messages to LicenseHandler. The handler dispatches
 * message 123 to hidePbxSection and 124 to both license refreshes. Each refresh returns early once
 * the fragment is not added.
 */
package app.chat.input;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import app.im.util.SipCallManager;
import app.conf.intent.ConfHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMSettingsCategory;
import us.zoom.androidlib.widget.ZMSettingsLayout;

public class LicenseFragment extends ZMDialogFragment implements View.OnClickListener {
    public static final int KIND_NONE = 0;
    /**
     * These view references are assigned in onCreateView and stay null before it runs.
     */
    public View backButton;
    public TextView meetingText;
    public ZMSettingsLayout meetingSettings;
    public TextView meetingTitle;
    public View meetingOption;
    public ZMSettingsLayout settingsLayout;
    public ZMSettingsLayout webinarSettings;
    public TextView billingPlansText;
    public ZMSettingsCategory pbxCategory;
    public TextView pbxCategoryTitle;
    public TextView webinarTitle;
    public View billingPlansOption;

    /**
     * Both listeners post to this handler, and onDestroyView clears all of its queued messages.
     */
    public Handler handler;

    /**
     * Built in the constructor, registered in onViewCreated and removed in onDestroyView.
     */
    public PTUI.SimplePTUIListener ptuiListener;
    public SIPCallEventListenerUI.a pbxListener;

    /**
     * Holds the fragment through a WeakReference, so a queued message does not keep it reachable.
     * A cleared reference, or a fragment that is not a LicenseFragment, drops the message.
     */
    public static final class LicenseHandler extends Handler {
        public WeakReference<Fragment> fragmentRef;

        public LicenseHandler(Fragment fragment) {
            fragmentRef = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Fragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            if (!(fragment instanceof LicenseFragment)) {
                return;
            }

            // Message codes other than 123 and 124 are ignored.
            switch (msg.what) {
                case 123:
                    ((LicenseFragment) fragment).hidePbxSection();
                    break;
                case 124:
                    ((LicenseFragment) fragment).updateMeetingLicense();
                    ((LicenseFragment) fragment).updateWebinarLicense();
                    break;
            }
        }

    }

    /**
     * Coalesces bursts of PBX events: while a 123 message is pending, further calls add none. For
     * example, events at 0 ms and 200 ms produce a single hidePbxSection run at about 500 ms.
     */
    public static void scheduleUpdate(LicenseFragment licenseFragment) {
        if (!licenseFragment.handler.hasMessages(123)) {
            licenseFragment.handler.sendEmptyMessageDelayed(123, 500);
        }
    }

    public LicenseFragment() {
        ptuiListener = new PTUI.SimplePTUIListener() {
            @Override
            public void onPTAppEvent(int eventId, long lResult) {
                super.onPTAppEvent(eventId, lResult);
                // Only event 85 is handled. It schedules a license refresh (message 124) 500 ms
                // ahead unless one is already pending, so repeated events merge the same way as in
                // scheduleUpdate.
                switch(eventId) {
                    case 85:
                        if (!handler.hasMessages(124)) {
                            handler.sendEmptyMessageDelayed(124, 500);
                        }
                        break;
                }
            }
        };
        pbxListener = new SIPCallEventListenerUI.b_2() {
            @Override
            public void OnPBXUserStatusChange(int status) {
                super.OnPBXUserStatusChange(status);
                LicenseFragment.scheduleUpdate(LicenseFragment.this);
            }

            @Override
            public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> featureOptions) {
                super.OnPBXFeatureOptionsChanged(featureOptions);
                // An options change triggers the update only when the list carries this bit.
                if (ConfHelper.hasFeatureOptionBit(featureOptions, 35184372088832L)) {
                    LicenseFragment.scheduleUpdate(LicenseFragment.this);
                }
            }

            @Override
            public void OnUserSettingsUpdated() {
                super.OnUserSettingsUpdated();
                LicenseFragment.scheduleUpdate(LicenseFragment.this);
            }

            @Override
            public void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, List<PTAppProtos.CmmPBXFeatureOptionBit> featureOptions) {
                super.OnRequestDoneForUpdatePBXFeatureOptions(success, featureOptions);
                // Requires both a successful request and the same feature bit as above.
                if (success && ConfHelper.hasFeatureOptionBit(featureOptions, 35184372088832L)) {
                    LicenseFragment.scheduleUpdate(LicenseFragment.this);
                }
            }

            @Override
            public void OnRequestDoneForQueryPBXUserInfo(boolean success) {
                super.OnRequestDoneForQueryPBXUserInfo(success);
                if (success) {
                    LicenseFragment.scheduleUpdate(LicenseFragment.this);
                }
            }
        };
        // The listeners read the handler field when an event arrives, not when they are built, so
        // it can be assigned after them.
        handler = new LicenseHandler(this);
    }

    @Override
    public void dismiss() {
        // Closes through finishFragment(true); the back button reaches this path via onClick.
        finishFragment(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The license query is sent only while isWebSignedOn is true.
        if (PTApp.getInstance().isWebSignedOn()) {
            PTApp.getInstance().queryUserLicenseRequest();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so no layout params from the container are applied to the
        // root view.
        View view = inflater.inflate(R.layout.zm_license, null);
        settingsLayout = (ZMSettingsLayout) view
                .findViewById(R.id.ucSettings);

        ZMSettingsCategory useCasesSettings = (ZMSettingsCategory) view.findViewById(R.id.ucCategory);
        billingPlansOption = view.findViewById(R.id.optionBillingPlans);

        billingPlansText = (TextView) view.findViewById(R.id.txtPBXBillingPlans);

        pbxCategory = (ZMSettingsCategory) view.findViewById(R.id.pbxCategory);

        pbxCategoryTitle = (TextView) view.findViewById(R.id.txtCategoryTitlePBX);

        meetingOption = view.findViewById(R.id.optionMeeting);
        meetingText = (TextView) view.findViewById(R.id.txtMeeting);
        meetingSettings = (ZMSettingsLayout) view.findViewById(R.id.meetingSetting);
        meetingTitle = (TextView) view.findViewById(R.id.txtTitleMeeting);

        webinarSettings = (ZMSettingsLayout) view.findViewById(R.id.webinarSetting);
        webinarTitle = (TextView) view.findViewById(R.id.txtTitleWebinar);

        backButton = view.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);

        // The use-case settings block is hidden here, and nothing in this class makes it visible
        // again.
        settingsLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SipCallManager.getInstance();
        SipCallManager.removeListener(pbxListener);
        PTUI.getInstance().removePTUIListener(ptuiListener);
        // Passing null removes every queued message and callback, so no delayed refresh runs after
        // the views are torn down.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Hides the PBX title, category and billing-plans row. When the fragment is not added it
     * returns first, because a handler message can arrive after detachment.
     */
    public final void hidePbxSection() {
        if (!isAdded()) {
            return;
        }
        SipCallManager.getInstance();
        SipCallManager.isSipCallEnabled();
        pbxCategoryTitle.setVisibility(View.GONE);
        pbxCategory.setVisibility(View.GONE);
        billingPlansOption.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are filled once before the listeners are registered, so the first display does not
        // wait for an event.
        hidePbxSection();
        updateMeetingLicense();
        updateWebinarLicense();
        SipCallManager.getInstance();
        SipCallManager.addListener(pbxListener);
        PTUI.getInstance().addPTUIListener(ptuiListener);
    }

    /**
     * Shows the meeting option and settings only for a positive meeting capacity. A null profile,
     * a null license, or a capacity of 0 or less hides both. The same plural string fills the
     * option text and the title; for example, capacity 100 selects the plural form for 100 and
     * formats 100 into it.
     */
    public final void updateMeetingLicense() {
        if (!isAdded()) {
            return;
        }

        PTApp ptApp = PTApp.getInstance();
        PTUserProfile userProfile = ptApp.getCurrentUserProfile();
        if (userProfile == null) {
            meetingOption.setVisibility(View.GONE);
            meetingSettings.setVisibility(View.GONE);
            return;
        }

        PTAppProtos.UserLicenseProto userLicenseProto = userProfile.getUserLicense();
        if (userLicenseProto != null && userLicenseProto.getMeetingCapacity() > 0) {
            String licenseDes = getResources().getQuantityString(R.plurals.zm_lbl_participant_184616, userLicenseProto.getMeetingCapacity(), userLicenseProto.getMeetingCapacity());
            meetingText.setText(licenseDes);
            meetingTitle.setText(licenseDes);
            meetingOption.setVisibility(View.VISIBLE);
            meetingSettings.setVisibility(View.VISIBLE);
        } else {
            meetingOption.setVisibility(View.GONE);
            meetingSettings.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors updateMeetingLicense for webinar capacity, but toggles only webinarSettings and
     * writes the text only into webinarTitle.
     */
    public final void updateWebinarLicense() {
        if (!isAdded()) {
            return;
        }

        PTApp ptApp = PTApp.getInstance();
        PTUserProfile userProfile = ptApp.getCurrentUserProfile();
        if (userProfile == null) {
            webinarSettings.setVisibility(View.GONE);
            return;
        }

        PTAppProtos.UserLicenseProto userLicenseProto = userProfile.getUserLicense();
        if (userLicenseProto != null && userLicenseProto.getWebinarCapacity() > 0) {
            String licenseDes = getResources().getQuantityString(R.plurals.zm_lbl_participant_184616, userLicenseProto.getWebinarCapacity(), userLicenseProto.getWebinarCapacity());
            webinarTitle.setText(licenseDes);
            webinarSettings.setVisibility(View.VISIBLE);
        } else {
            webinarSettings.setVisibility(View.GONE);
        }
    }
}
