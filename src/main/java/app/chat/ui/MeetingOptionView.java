/*
 * A LinearLayout form for the options of a meeting being scheduled or edited; subclasses supply
 * only the layout. It covers video, audio, join before host, CN meeting, recording, audio
 * watermark, unmute requests, alternative hosts, tracking fields, extra data regions and approve
 * or block regions, and it drives an embedded ZMMeetingSecurityOptionLayout. The constructor
 * inflates and wires the views. The host then calls bindMeeting to fill fields from an existing
 * meeting, the host's PMI wrapper or account defaults in PTUserSetting, and refreshViews to push
 * those fields into the widgets. Clicks toggle checks or open picker screens through the
 * listener's fragment, and their results return through onActivityResult by request code. State
 * survives recreation through saveState/restoreState and a retained fragment, and applyToProto
 * writes the final choices into a meeting proto builder.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.ApproveRegionsActivity;
import app.camera2.AudioOptionActivity;
import app.camera2.ContactPicker2;
import app.camera2.DataRegionsActivity;
import app.conf.intent.MeetingSettingsHelper2;
import app.conf.intent.MeetingUtils;
import app.meeting.dialog.RulePopup;
import app.meeting.settings.ui.TrackingFieldAdapter;
import app.util2.AppUtils;
import app.util.AppUtils.AndroidUtils;
import app.ui.BaseRetainFragment;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;

import com.brivivel.zoom.R;
import com.google.gson.Gson;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.confapp.meeting.DialinCountryForConflictItem;
import com.belrozo.videobox.confapp.meeting.SelectAlterHostItem;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ZMMeetingSecurityOptionLayout;
import com.belrozo.videobox.view.ZMScheduleMeetingOptionLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;

/**
 * Implements OptionHost so the security block can ask this view for the meeting item, fragment and
 * tip frame. Rows such as join before host, video, audio, CN meeting, recording and watermark are
 * used without null checks, so every subclass layout must contain them. The security block, unmute
 * row, tracking list and region rows are null-checked in at least some paths.
 */
public abstract class MeetingOptionView extends LinearLayout implements View.OnClickListener,
        ZMMeetingSecurityOptionLayout.OptionHost {
    /**
     * Alternative hosts for the meeting. This stays null until bindMeeting finds a meeting proto,
     * the picker returns or the retained fragment supplies a list. applyToProto replaces null with
     * an empty list for paid users.
     */
    public List<MeetingInfoProtos.AlterHost> alterHosts;
    /**
     * Account tracking fields with the meeting's values merged in. The list is saved to and
     * restored from the state bundle, and request 2010 edits one entry in place.
     */
    public ArrayList<TrackingFieldInfo> trackingFields;
    public TrackingFieldAdapter trackingAdapter;
    /**
     * Alternative hosts of the PMI meeting proto, captured in
     * getSomePmiSettingValueForUiChangeCheck together with defaultRecordOption and
     * defaultAudioType.
     */
    public List<MeetingInfoProtos.AlterHost> pmiAlterHosts;
    public List<String> showSelectedCountries;
    /**
     * Wrapper for the host's PMI meeting. bindMeeting sets it as the template when no meeting is
     * passed, or loads it afterwards as a fallback. getMeetingItem returns it when the listener
     * has no meeting and usePmi is set.
     */
    public MeetingItem2 pmiMeetingItem;
    /**
     * Optional embedded security block. When present, bindMeeting fills its fields directly, and
     * saveState, restoreState and applyToProto delegate to it.
     */
    public ZMMeetingSecurityOptionLayout securityLayout;
    public View additionalOption;
    public TextView additionalDataText;
    public View approveOrBlockOption;
    public TextView approveOrBlockText;
    /**
     * Snapshot of the dial-in countries held by audioOptionItem. updateDialinOptions and
     * showDialinConflictDialog refresh it.
     */
    public MeetingInfoProtos.AvailableDialinCountry dialinCountries;
    public View hostVideoOption;
    /**
     * Headless retained fragment holding alternative hosts, their emails and the audio item across
     * recreation. setupRetainedFragment finds or creates it.
     */
    public RetainedOptionFragment retainedFragment;
    public View attendeeVideoOption;
    /**
     * Account whose PTUserSetting lock and default checks drive almost every method here.
     * bindMeeting sets it and restoreState reads it back.
     */
    public String userId;
    /**
     * Host callbacks. When this is null, change notifications are skipped and the audio,
     * alternative host and region pickers do not open.
     */
    public MeetingOptionListener listener;
    public View pmiJoinBeforeHostOption;
    public View cnMeetingOption;
    public CheckedTextView pmiJoinBeforeHostCheck;
    public CheckedTextView hostVideoCheck;
    public CheckedTextView attendeeVideoCheck;
    public TextView audioOptionText;
    public TextView dialInDescText;
    public View audioOption;
    public EditText thirdPartyAudioInfo;
    public View thirdPartyAudioOption;
    public CheckedTextView cnMeetingCheck;
    public TextView advancedOptionsText;
    public View alterHostOption;
    public TextView alterHostText;
    public View autoRecordingOption;
    public CheckedTextView autoRecordingCheck;
    public View recordLocationOption;
    public TextView recordLocationText;
    public View audioWatermarkOption;
    public CheckedTextView audioWatermarkCheck;
    public View requestUnmuteOption;
    public CheckedTextView requestUnmuteCheck;
    public ZMRecyclerView trackingRecycler;
    /**
     * Kept apart from the check widgets: refreshViews copies the value into hostVideoCheck, and
     * applyToProto writes its inverse as the host-video-off flag.
     */
    public boolean hostVideoOn = true;
    public boolean attendeeVideoOn = true;
    /**
     * Audio selection exchanged with the audio option screen. Its selected type follows the
     * mapping in applyToProto: 0 means VoIP only, 1 telephony only, 2 both and 3 third-party
     * audio.
     */
    public AudioOptionParcelItem audioOptionItem = new AudioOptionParcelItem();
    /**
     * Emails gathered from picker results. onActivityResult adds to this same set through an
     * alias, and the retained fragment mirrors it.
     */
    public Set<String> alterHostEmails = new HashSet<>();
    /**
     * -1 means no location row is offered, 0 records locally and 1 in the cloud. These match the
     * menu ids built in onClick and the flags applyToProto writes.
     */
    public int recordLocation = -1;
    /**
     * When true, updateDialinOptions pins audio type 0, updateJoinBeforeHost turns join before
     * host off, and updateRecordingOptions disables the location row.
     */
    public boolean e2eMeeting = false;
    public boolean editMeeting = false;
    /**
     * Set only when bindMeeting keeps at least one tracking field. showAdvancedOptions reveals the
     * list only while this is true.
     */
    public boolean showTrackingFields = false;
    /**
     * Index into trackingFields that a request 2010 result updates. It is saved and restored with
     * the rest of the state.
     */
    public int selectedTrackPosition = 0;
    /**
     * Tells whether the last 2010 result actually changed a tracking value. An unchanged value
     * resets it to false.
     */
    public boolean trackingFieldChanged = false;
    /**
     * Maps tracking field name to value, taken from the existing meeting and used to prefill
     * account fields. Entries with empty field names are skipped.
     */
    public Map<String, String> trackingValues = new HashMap<>();
    /**
     * PMI values captured by getSomePmiSettingValueForUiChangeCheck. -1 and 2 remain when no PMI
     * wrapper exists.
     */
    public int defaultRecordOption = -1;
    public int defaultAudioType = 2;
    /**
     * Whether the PMI meeting is being scheduled. The bindMeeting branch that uses the PMI wrapper
     * as the template forces it true.
     */
    public boolean usePmi = false;
    /**
     * Approve or block selection. Selected type -1 means no policy, and applyToProto writes a
     * policy only when the type is not -1 and the row is visible.
     */
    public ApproveOrBlockRegionsOptionParcelItem approveOrBlockItem = new ApproveOrBlockRegionsOptionParcelItem();
    /**
     * Extra data regions exchanged with the data region screen (request 2008). refreshViews shows
     * its count.
     */
    public DataRegionsParcelItem dataRegionsItem = new DataRegionsParcelItem();
    /**
     * Calls onOptionChanged after every edit of the third-party audio text, including text set by
     * updateAudioOption.
     */
    public TextWatcher thirdPartyAudioWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (listener != null) {
                listener.onOptionChanged();
            }
        }
    };

    /**
     * Views are inflated and wired here, so the widget fields exist before bindMeeting or
     * restoreState run. Because initViews runs inside this constructor, a subclass's getLayout
     * executes before that subclass's field initialisers, so it must not depend on them.
     */
    public MeetingOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Reconciles dial-in countries with the current data regions and approve or block choice
     * through PTUserSetting.updateDialinCountryForConflict, and stores the returned lists in
     * audioOptionItem. If the result reports that conflicting entries were removed and the meeting
     * is not E2EE, a warning dialog is shown. isDcRegions selects the data-region wording with a
     * learn-more button. Otherwise the wording depends on whether dial-in countries remain and on
     * the approve or block type.
     */
    private void showDialinConflictDialog(boolean isDcRegions) {
        // Inputs are the audio item's current country lists plus both region selections. If the
        // user setting is missing or the call returns null, nothing changes.
        dialinCountries = audioOptionItem.getAvailableDialinCountry();
        List<String> mSelectDataRegions = dataRegionsItem.getmSelectDataRegions();
        List<String> mSelectCountries = approveOrBlockItem.getmSelectedCountries();
        int mSelectType = approveOrBlockItem.getmSelectedType();
        List<String> selectedCountriesList = dialinCountries.getSelectedCountriesList();
        List<String> allCountriesList = dialinCountries.getAllCountriesList();
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        DialinCountryForConflictItem dialinCountryForConflictItem = null;
        if (userSetting != null) {
            dialinCountryForConflictItem = userSetting.updateDialinCountryForConflict(mSelectDataRegions, mSelectCountries,
                    mSelectType, selectedCountriesList, allCountriesList, userId);
        }

        if (dialinCountryForConflictItem == null) {
            return;
        }
        try {
            // The result carries a serialized AvailableDialinCountry. A parse failure is only
            // printed, which leaves audioOptionItem as it was but still lets the warning below
            // appear.
            dialinCountries = MeetingInfoProtos.AvailableDialinCountry.parseFrom(dialinCountryForConflictItem.getmRvailableDialinCountry());
            if (dialinCountries != null) {
                audioOptionItem.setmAllDialInCountries(dialinCountries.getAllCountriesList());
                audioOptionItem.setmSelectedDialInCountries(dialinCountries.getSelectedCountriesList());
                // When no dial-in countries are left at all, the audio type is reset to 0, VoIP
                // only.
                if (audioOptionItem.getmAllDialInCountries() == null || audioOptionItem.getmAllDialInCountries().size() == 0) {
                    audioOptionItem.setmSelectedAudioType(0);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // No warning for E2EE meetings, whose audio type updateDialinOptions has already pinned to
        // 0.
        if (dialinCountryForConflictItem.isRemoveConflictList() && !e2eMeeting) {
            Context ctx = getContext();
            if (ctx != null) {
                int message;
                // Example: a data-region change always uses the data-region text. An approve or
                // block change with countries left uses the approve text for type 0 and the block
                // text for any other type. With no countries left, it uses the audio-type text.
                if (isDcRegions) {
                    message = R.string.zm_msg_dc_regions_warning_188709;
                } else if (audioOptionItem.getmAllDialInCountries() != null && audioOptionItem.getmAllDialInCountries().size() != 0) {
                    if (approveOrBlockItem.getmSelectedType() == 0) {
                        message = R.string.zm_msg_approve_regions_warning_188709;
                    } else {
                        message = R.string.zm_msg_block_regions_warning_188709;
                    }
                } else {
                    message = R.string.zm_msg_aaudio_type_warning_188709;
                }
                // The builder's fields are filled directly and the ZMAlertDialog is assembled by
                // hand: the dialog is stored back in the builder, then cancelable and the dismiss
                // listener are copied before show.
                AlertDialogBuilder alertDialog = new AlertDialogBuilder(ctx);
                alertDialog.title = ctx.getString(R.string.zm_msg_approve_block_warning_title_188709);
                // Content type 1 is set only together with a non-zero message id. A zero id leaves
                // the message null.
                if (message > 0) {
                    alertDialog.contentType = 1;
                    alertDialog.setMessage(alertDialog.context.getString(message));
                } else {
                    alertDialog.setMessage(null);
                }
                alertDialog.positiveListener = new ScrollToViewClickListener(this);
                alertDialog.positiveText = alertDialog.context.getString(R.string.zm_btn_ok);
                // Only the data-region warning gets the neutral learn-more button, wired to
                // RegionsUrlClickListener on this view.
                if (isDcRegions) {
                    RegionsUrlClickListener learnMoreListener = new RegionsUrlClickListener(this);
                    alertDialog.neutralText = alertDialog.context.getString(R.string.zm_sip_e911_servic_learn_more_54263);
                    alertDialog.neutralListener = learnMoreListener;
                }
                alertDialog.buttonsAdded = true;
                ZMAlertDialog dialog = new ZMAlertDialog(alertDialog, alertDialog.theme);
                alertDialog.dialog = dialog;
                dialog.setCancelable(alertDialog.cancelable);
                DialogInterface.OnDismissListener dismissListener = alertDialog.dismissListener;
                if (dismissListener != null) {
                    dialog.setOnDismissListener(dismissListener);
                }
                dialog.show();
            }
        }
    }

    /**
     * Returns the cached fragment, or else looks it up by its class-name tag. The cast requires
     * the view's context to be a ZMActivity. The result is null until setupRetainedFragment has
     * added a fragment and that transaction has run.
     */
    private RetainedOptionFragment getRetainedFragment() {
        if (retainedFragment != null) {
            return retainedFragment;
        }
        FragmentManager manager = ((ZMActivity) getContext()).getSupportFragmentManager();
        return (RetainedOptionFragment) manager.findFragmentByTag(RetainedOptionFragment.class.getName());
    }

    /**
     * Captures PMI values (alternative hosts, default record location and audio type) and the
     * dial-in countries currently shown. bindMeeting calls it near its end, after
     * updateDialinOptions has filled audioOptionItem and pmiMeetingItem has been loaded.
     */
    private void getSomePmiSettingValueForUiChangeCheck() {
        if (pmiMeetingItem != null) {
            MeetingInfoProtos.MeetingInfoProto pmiMeetingInfoProto = MeetingSettingsHelper2
                    .findMeetingItem(true, pmiMeetingItem.getMeetingId(), userId);
            if (pmiMeetingInfoProto != null) {
                pmiAlterHosts = pmiMeetingInfoProto.getAlterHostList();
            }
            // Uses the same gate as updateRecordLocation, so -1 means the record location row is
            // not offered.
            defaultRecordOption = isShowAutoRecordOption() ? getDefaultRecordOption(pmiMeetingItem) : -1;
            defaultAudioType = MeetingSettingsHelper2.getAudioTypeForWrapper(pmiMeetingItem, userId);
        }
        showSelectedCountries = audioOptionItem.getmShowSelectedDialInCountries();
    }

    /**
     * If the account locks host video, the account default wins; otherwise the meeting's
     * host-video-off flag is inverted. Example: locked with default on gives true even when the
     * meeting had host video off. A missing user setting gives false. Attendee video follows the
     * same rule with the participants lock.
     */
    public void applyHostVideoDefaults(MeetingItem2 meetingItem) {
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        hostVideoOn = userSetting != null && (userSetting.isLockHostVideo(userId) ?
                userSetting.alwaysTurnOnHostVideoByDefault(userId) : !meetingItem.isHostVideoOff());
        PTUserSetting participantSetting = PTApp.getInstance().getUserSetting();
        attendeeVideoOn = participantSetting != null && (participantSetting.isLockParticipants(userId) ?
                participantSetting.alwaysTurnOnAttendeeVideoByDefault(userId) :
                !meetingItem.isAttendeeVideoOff());
        // The unmute check comes from the meeting. Watermark visibility is refreshed because it
        // depends on the security block's state.
        requestUnmuteCheck.setChecked(meetingItem.isUnmuteAllEnabled());
        updateAudioWatermarkVisibility();
    }

    /**
     * Main setup after construction; meetingItem is null for a new meeting. It first configures
     * the security block (passcode label, authentication choice, waiting room, E2EE row), then
     * fills audio, join before host, video, CN meeting, watermark, alternative host, region and
     * tracking state. The source is the given meeting, else the PMI wrapper when the account
     * allows PMI as the schedule default, else account defaults. Video checks and alternative host
     * text reach the widgets only through refreshViews.
     */
    public void bindMeeting(MeetingItem2 meetingItem, boolean editMeeting, boolean usePmi, String userId) {
        this.userId = userId;
        this.editMeeting = editMeeting;
        this.usePmi = usePmi;
        // The user id and the edit and PMI flags are copied into the block as C, i and j before
        // any of its setup below reads them back.
        if (securityLayout != null) {
            securityLayout.setVisibility(View.VISIBLE);
            ZMMeetingSecurityOptionLayout layout = securityLayout;
            layout.C = this.userId;
            layout.i = editMeeting;
            layout.j = usePmi;
            if (layout.A != null) {
                PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
                if (userSetting != null) {
                    // The passcode label depends only on the account's setting for embedding the
                    // passcode in the join link.
                    if (userSetting.isDisablePwdEmbedInJoinUrl(layout.C)) {
                        layout.A.setText(R.string.zm_txt_passcode_entered_216417);
                    } else {
                        layout.A.setText(R.string.zm_txt_passcode_embedded_216417);
                    }
                }
            }
            if (layout.p != null && layout.n != null) {
                PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
                if (userSetting != null) {
                    // The authentication row is hidden only when the account locks the option
                    // while its default is off. Locked with default on, it stays visible but is
                    // disabled.
                    boolean hideAuthOption = !userSetting.isDefaultEnableOnlyAuthUsersCanJoin(layout.C)
                            && userSetting.isLockOnlyAuthUsersCanJoin(layout.C);
                    layout.n.setVisibility(hideAuthOption ? View.GONE : View.VISIBLE);
                    layout.n.setOnClickListener(layout);
                    layout.p.setOnClickListener(layout);
                    if (userSetting.isLockOnlyAuthUsersCanJoin(layout.C)) {
                        layout.n.setEnabled(false);
                    } else {
                        layout.n.setEnabled(true);
                    }
                }
            }
            layout.f(usePmi, meetingItem);
            // Join user type: 1 = anyone can join, 2 = only authenticated users
            boolean authSettingsReady = true;
            // For an existing meeting, the join type (r_3) comes from the meeting. The auth item
            // saved in its proto is reconciled with the account's list only when layout.l() holds.
            if (meetingItem != null) {
                layout.r_3 = !MeetingSettingsHelper2.isOnlyAuthUsersCanJoin(meetingItem, layout.C) ? 1 : 2;
                layout.t = MeetingSettingsHelper2.getMeetingAuthItems(layout.C);
                MeetingInfoProtos.MeetingInfoProto meetingInfo =
                        MeetingSettingsHelper2.findMeetingItem(layout.j, meetingItem.getMeetingId(), layout.C);
                if (meetingInfo != null && layout.l()) {
                    MeetingInfoProtos.AuthProto authProto = meetingInfo.getAuthProto();
                    if (authProto != null) {
                        layout.s = new LoginMeetingAuthItem(authProto);
                        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
                        if (userSetting == null) {
                            authSettingsReady = false;
                        } else if (userSetting.isLockOnlyAuthUsersCanJoin(layout.C)) {
                            layout.s = MeetingSettingsHelper2.findSelectedAuthItem(layout.t, layout.s.getAuthId());
                        } else {
                            // Unlocked case: find the saved item in t by id (case-insensitive) and
                            // copy its domain into that entry. Failing that, take a type-0 entry
                            // with the same name. If neither matches, append the saved item to t
                            // and record its id in v.
                            boolean found = false;
                            for (LoginMeetingAuthItem authItem : layout.t) {
                                if (authItem.getAuthId().equalsIgnoreCase(layout.s.getAuthId())) {
                                    if (userSetting.isLockOnlyAuthUsersCanJoin(layout.C)) {
                                        layout.s.setAuthDomain(authItem.getAuthDomain());
                                    } else {
                                        authItem.setAuthDomain(layout.s.getAuthDomain());
                                    }
                                } else {
                                    if (authItem.getAuthType() != 0
                                            || !AppUtils.stringEquals(authItem.getAuthName(), layout.s.getAuthName())) {
                                        continue;
                                    }
                                    layout.s = authItem;
                                }
                                found = true;
                                break;
                            }
                            if (!found) {
                                layout.t.add(layout.s);
                                layout.v = layout.s.getAuthId();
                            }
                        }
                    }
                }
            } else {
                // New meeting: the join type follows the account default. It falls back to 1 when
                // layout.l() is false or the account has no auth items.
                PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
                if (userSetting != null) {
                    layout.r_3 = !userSetting.isDefaultEnableOnlyAuthUsersCanJoin(layout.C) ? 1 : 2;
                    layout.t = MeetingSettingsHelper2.getMeetingAuthItems(layout.C);
                    if (layout.l() && layout.t.size() != 0) {
                        layout.s = MeetingSettingsHelper2.findSelectedAuthItem(layout.t, "");
                    } else {
                        layout.r_3 = 1;
                    }
                }
            }
            // authSettingsReady turns false only when the user setting is missing during auth
            // matching. The auth selection and a() are then skipped.
            if (authSettingsReady) {
                // If nothing was chosen yet, take the first entry marked as selected in the UI,
                // else the first entry. u then gets the same item before a() runs.
                if (layout.s == null) {
                    ArrayList<LoginMeetingAuthItem> authList = layout.t;
                    if (authList != null && authList.size() > 0) {
                        // Prefer the item selected in the UI, otherwise the first one
                        LoginMeetingAuthItem selected = null;
                        for (LoginMeetingAuthItem authItem : authList) {
                            if (authItem.isUiSelect()) {
                                selected = authItem;
                                break;
                            }
                        }
                        if (selected == null) {
                            selected = authList.get(0);
                        }
                        layout.s = selected;
                    }
                }
                layout.u = layout.s;
                layout.a();
            }
            // Waiting-room setup depends on the account. The new logic can force the waiting room
            // on for an unprotected meeting; the old logic only hides the row when it is disabled
            // and locked.
            PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
            if (userSetting != null) {
                if (userSetting.isEnableWaitingRoomNewLogic(layout.C)) {
                    ZMLog.f("ZMMeetingSecurityOption", "initWaitingRoomNewLogic");
                    if (layout.b_5 != null && layout.c != null && layout.f != null && layout.e != null) {
                        // A force-on tip left from an earlier bind is removed from the host's
                        // frame before the rules are evaluated again.
                        if (layout.l != null) {
                            ZMMeetingSecurityOptionLayout.OptionHost securityListener = layout.host;
                            if (securityListener != null) {
                                FrameLayout securityFrameLayout = securityListener.getSecurityFrameLayout();
                                if (securityFrameLayout != null) {
                                    securityFrameLayout.removeView(layout.l);
                                }
                            }
                        }
                        PTUserSetting waitingRoomSetting = PTApp.getInstance().getUserSetting();
                        if (waitingRoomSetting != null) {
                            boolean lockWaitingRoom = waitingRoomSetting.isLockWaitingRoom(layout.C);
                            boolean enableWaitingRoom = waitingRoomSetting.isEnableWaitingRoom(layout.C);
                            String securityUserId = layout.C;
                            PTUserSetting passwordSetting = PTApp.getInstance().getUserSetting();
                            // A passcode counts as required for a non-PMI meeting with required
                            // passcode on, or for a PMI meeting with its own required setting.
                            // Because && binds tighter than ||, the forced join-before-host term
                            // needs the new logic off, and that cannot hold inside this branch.
                            boolean requirePassword = passwordSetting != null
                                    && (!usePmi && passwordSetting.isEnableRequirePassword(securityUserId) || usePmi
                                    && (passwordSetting.isEnablePMIRequirePassword(securityUserId)
                                    || passwordSetting.isEnableForcePMIJBHWithPassword(securityUserId)
                                    && !passwordSetting.isEnableWaitingRoomNewLogic(securityUserId)));
                            String lockUserId = layout.C;
                            PTUserSetting lockSetting = PTApp.getInstance().getUserSetting();
                            boolean lockPassword = lockSetting != null && (usePmi
                                    ? lockSetting.isLockPMIRequirePassword(lockUserId)
                                    : lockSetting.isLockScheduleRequirePassword(lockUserId));
                            boolean anyoneCanJoin = layout.r_3 == 1;
                            // New meeting: noPassword is true when no passcode is required.
                            // Existing meeting: it is true unless the passcode is enabled and
                            // non-empty.
                            boolean noPassword = !(meetingItem == null ? requirePassword
                                    : meetingItem.isPasswordEnabled() && !AppUtils.isEmpty(meetingItem.getPassword()));
                            // Example: a new meeting where anyone can join (r_3 1), no passcode is
                            // required and the account's waiting room default is off meets all
                            // three conditions. The waiting room row is then shown and checked.
                            boolean passwordOff = lockPassword && !requirePassword || noPassword;
                            boolean waitingRoomOff = meetingItem == null ? !enableWaitingRoom : !meetingItem.isWaitingRoomEnabled();
                            if (lockWaitingRoom && !enableWaitingRoom) {
                                layout.c.setVisibility(View.GONE);
                            } else if (anyoneCanJoin && passwordOff && waitingRoomOff) {
                                // Without any other protection the waiting room is forced on
                                layout.c.setVisibility(View.VISIBLE);
                                layout.b_5.setChecked(true);
                                ZMLog.f("ZMPolicyUIHelper", "isForceOpenWaitingRoomAlertClosed");
                                // Policy flag 301 is the one releaseSecurityDialogs sets to true.
                                // A failed query counts as false, so the tip is offered again.
                                ZMPolicyDataHelper.BooleanQueryResult result = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(301);
                                boolean alertClosed;
                                if (!result.isSuccess()) {
                                    ZMLog.a("ZMPolicyUIHelper", "isForceOpenWaitingRoomAlertClosed failed");
                                    alertClosed = false;
                                } else {
                                    ZMLog.f("ZMPolicyUIHelper",
                                            "isForceOpenWaitingRoomAlertClosed boolResult==" + result.getResult());
                                    alertClosed = result.getResult();
                                }
                                if (!alertClosed) {
                                    View waitingRoomOption = layout.c;
                                    if (waitingRoomOption != null) {
                                        // The tip view is inflated once and reused. Both the tip
                                        // and its close button send clicks to the security block.
                                        if (layout.l == null) {
                                            Context context = layout.getContext();
                                            if (context != null) {
                                                layout.l = LayoutInflater.from(context)
                                                        .inflate(R.layout.zm_security_force_enable_tip, layout, false);
                                                layout.m = (TextView) layout.l.findViewById(R.id.zmSecurityTitle);
                                                View closeButton = layout.l.findViewById(R.id.zmCloseBtn);
                                                layout.l.setOnClickListener(layout);
                                                if (closeButton != null) {
                                                    closeButton.setOnClickListener(layout);
                                                }
                                            }
                                        }
                                        // z is pointed at the waiting-room row and E is posted to
                                        // B. releaseSecurityDialogs clears B's pending callbacks.
                                        layout.z = waitingRoomOption;
                                        layout.B.post(layout.E);
                                    }
                                }
                            } else {
                                layout.e(meetingItem, lockWaitingRoom);
                            }
                        }
                    }
                } else {
                    ZMLog.f("ZMMeetingSecurityOption", "initWaitingRoomOldLogic");
                    if (layout.c != null) {
                        PTUserSetting waitingRoomSetting = PTApp.getInstance().getUserSetting();
                        if (waitingRoomSetting != null) {
                            boolean lockWaitingRoom = waitingRoomSetting.isLockWaitingRoom(layout.C);
                            if (!waitingRoomSetting.isEnableWaitingRoom(layout.C) && lockWaitingRoom) {
                                layout.c.setVisibility(View.GONE);
                            } else {
                                layout.e(meetingItem, lockWaitingRoom);
                            }
                        }
                    }
                }
                // The E2EE row appears only when the account enables E2EE. It is clickable only
                // when that setting is not locked, and y records whether this meeting uses it.
                if (layout.w != null) {
                    if (!MeetingSettingsHelper2.isE2eeMeetingEnabled(layout.C)) {
                        layout.w.setVisibility(View.GONE);
                    } else {
                        layout.w.setVisibility(View.VISIBLE);
                        layout.y = MeetingSettingsHelper2.isE2eeEnabledForMeeting(meetingItem, layout.C);
                        ZMLog.f("initE2EOption", "mIsE2EMeeting==" + layout.y);
                        layout.n();
                        PTUserSetting e2eSetting = PTApp.getInstance().getUserSetting();
                        if (e2eSetting != null && !e2eSetting.isLockE2eeMeeting(layout.C)) {
                            layout.w.setOnClickListener(layout);
                        }
                    }
                }
                // When rows c, f, w and p are all hidden, the whole security block is hidden.
                View waitingRoomOption = layout.c;
                if (waitingRoomOption != null && layout.f != null && layout.w != null && layout.p != null
                        && waitingRoomOption.getVisibility() == View.GONE
                        && layout.f.getVisibility() == View.GONE && layout.w.getVisibility() == View.GONE
                        && layout.p.getVisibility() == View.GONE) {
                    layout.setVisibility(View.GONE);
                }
            }
        }
        // Set before the dial-in and join-before-host updates because both branch on e2eMeeting.
        e2eMeeting = MeetingSettingsHelper2.isE2eeEnabledForMeeting(meetingItem, this.userId);
        // On a first bind with no meeting, pmiMeetingItem is still null here, so
        // updateDialinOptions picks the account default audio type.
        updateDialinOptions(meetingItem);
        // This uses usePmi as passed in, before the PMI-default branch below may switch it on.
        updateJoinBeforeHost(meetingItem);
        boolean isCnMeetingOn = PTApp.getInstance().isCNMeetingON();
        if (meetingItem != null) {
            applyHostVideoDefaults(meetingItem);
            if (isCnMeetingOn) {
                cnMeetingCheck.setChecked(meetingItem.isCnMeeting());
            }

            updateAudioWatermark(isSecurityEnabled(), meetingItem);

            MeetingInfoProtos.MeetingInfoProto meetingInfo
                    = MeetingSettingsHelper2.findMeetingItem(usePmi, meetingItem.getMeetingId(), this.userId);
            if (meetingInfo != null) {
                // An ArrayList copy of the proto's list, so a later picker result can replace it
                // independently of the proto.
                alterHosts = new ArrayList<>(meetingInfo.getAlterHostList());
                List<String> selectedRegions = meetingInfo.getAdditionalDCRegionsList();
                // Data regions are replaced only when the meeting lists some; an empty list keeps
                // the current item.
                if (!selectedRegions.isEmpty()) {
                    dataRegionsItem.setmSelectDataRegions(selectedRegions);
                }
                updateApproveOrBlockRegions(meetingInfo);
            }
        } else if (MeetingSettingsHelper2.isPmiDefaultScheduleAllowed(this.userId)) {
            // If the account has no PMI wrapper, bindMeeting returns here, which skips locks,
            // tracking fields and PMI value capture.
            pmiMeetingItem =
                    MeetingSettingsHelper2.getMeetingWrapperForHost(this.userId);
            if (pmiMeetingItem == null) {
                return;
            }
            // Forced true so later lookups and getMeetingItem use the PMI meeting.
            this.usePmi = true;

            applyHostVideoDefaults(pmiMeetingItem);
            if (isCnMeetingOn) {
                cnMeetingCheck.setChecked(pmiMeetingItem.isCnMeeting());
            }

            MeetingInfoProtos.MeetingInfoProto meetingInfo =
                    MeetingSettingsHelper2.findMeetingItem(
                            true, pmiMeetingItem.getMeetingId(), this.userId);
            if (meetingInfo != null) {
                alterHosts = new ArrayList<>(meetingInfo.getAlterHostList());
                List<String> selectedRegions = meetingInfo.getAdditionalDCRegionsList();
                if (!selectedRegions.isEmpty()) {
                    dataRegionsItem.setmSelectDataRegions(selectedRegions);
                }
                updateApproveOrBlockRegions(meetingInfo);
            }
        } else {
            // Account defaults: video and unmute come straight from PTUserSetting. CN meeting
            // comes from a stored preference, and the region policy from account settings via
            // updateApproveOrBlockRegions(null).
            PTUserSetting hostSetting = PTApp.getInstance().getUserSetting();
            hostVideoOn = hostSetting != null && hostSetting.alwaysTurnOnHostVideoByDefault(this.userId);
            PTUserSetting attendeeSetting = PTApp.getInstance().getUserSetting();
            attendeeVideoOn = attendeeSetting != null && attendeeSetting.alwaysTurnOnAttendeeVideoByDefault(this.userId);
            PTUserSetting unmuteSetting = PTApp.getInstance().getUserSetting();
            if (unmuteSetting != null) {
                requestUnmuteCheck.setChecked(unmuteSetting.isEnableUnmuteAll(this.userId));
            }

            updateAudioWatermark(isSecurityEnabled(), null);
            updateAudioWatermarkVisibility();
            if (isCnMeetingOn) {
                cnMeetingCheck.setChecked(
                        PreferenceUtil.readBooleanValue("schedule_opt.cn_meeting", false));
            }
            updateApproveOrBlockRegions(null);
        }

        // Loads the PMI wrapper even when an existing meeting was bound, so the getMeetingItem
        // fallback and PMI value capture have it.
        if (pmiMeetingItem == null) {
            pmiMeetingItem =
                    MeetingSettingsHelper2
                            .getMeetingWrapperForHost(this.userId);
        }
        updateLockedOptions();
        getSomePmiSettingValueForUiChangeCheck();
        // Tracking fields are hidden when the account has none. Otherwise the meeting proto's
        // values are merged, by field name, into the account's field list.
        if (trackingRecycler != null) {
            PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
            if (userSetting != null) {
                int trackingFieldsCount = userSetting.getTrackingFieldsCount(this.userId);
                if (trackingFieldsCount == 0) {
                    trackingRecycler.setVisibility(View.GONE);
                } else {
                    if (meetingItem != null) {
                        MeetingInfoProtos.MeetingInfoProto meetingInfo =
                                MeetingSettingsHelper2.findMeetingItem(this.usePmi, meetingItem.getMeetingId(), this.userId);
                        // An existing meeting without a proto ends bindMeeting here, leaving
                        // trackingFields and the list as they were.
                        if (meetingInfo == null) {
                            return;
                        }
                        List<MeetingInfoProtos.TrackingInfo> trackingInfos = meetingInfo.getArrTrackingFieldsList();
                        if (trackingInfos != null && !trackingInfos.isEmpty()) {
                            for (MeetingInfoProtos.TrackingInfo info : trackingInfos) {
                                if (!AppUtils.isEmpty(info.getTrackingField())) {
                                    trackingValues.put(info.getTrackingField(), info.getMtValue());
                                }
                            }
                        }
                    }
                    trackingFields = new ArrayList<>();
                    for (int index = 0; index < trackingFieldsCount; index++) {
                        TrackingFieldInfo field = userSetting.getTrackingFieldAt(index, this.userId);
                        if (field != null) {
                            String value = trackingValues.get(field.getTrackingField());
                            // An empty stored value keeps the field's own value from the account.
                            if (!AppUtils.isEmpty(value)) {
                                field.setTrackingMtValue(value);
                            }
                            trackingFields.add(field);
                        }
                    }
                    // The adapter is created only when at least one field was kept. With an
                    // accessibility service active, item animation is turned off and stable ids
                    // are enabled.
                    if (trackingFields.size() > 0) {
                        showTrackingFields = true;
                        Context context = getContext();
                        if (context != null) {
                            trackingRecycler.setLayoutManager(new LinearLayoutManager(context));
                            boolean accessibilityEnabled = AndroidUtils.isAccessibilityServiceActive(getContext());
                            trackingAdapter = new TrackingFieldAdapter(accessibilityEnabled);
                            if (accessibilityEnabled) {
                                trackingRecycler.setItemAnimator(null);
                                trackingAdapter.setHasStableIds(true);
                            }
                            trackingRecycler.setAdapter(trackingAdapter);
                            // fields is assigned after setAdapter and followed by
                            // notifyDataSetChanged, so the list draws the merged values. The item
                            // listener is attached last.
                            trackingAdapter.fields = trackingFields;
                            trackingAdapter.notifyDataSetChanged();
                            trackingAdapter.listener = new ItemActionListener(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * The row shows only while the advanced-options link is hidden and the watermark is enabled
     * for the account and allowed by the security block. The check comes from the meeting when one
     * is given and the setting is unlocked. Otherwise it comes from isAudioWatermarkOn. When not
     * enabled, the check is cleared.
     */
    public final void updateAudioWatermark(
            boolean isSecOptionEnable, MeetingItem2 meetingItem) {
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }
        boolean bAudioWatermarkEnabled = isSecOptionEnable &&
                userSetting.isEnableAudioWatermark(userId);
        audioWatermarkOption.setVisibility(advancedOptionsText.getVisibility() != VISIBLE &&
                bAudioWatermarkEnabled ? VISIBLE : View.GONE);
        if (bAudioWatermarkEnabled) {
            if (meetingItem == null) {
                audioWatermarkCheck.setChecked(isAudioWatermarkOn());
                return;
            }
            if (!userSetting.isLockAudioWatermark(userId)) {
                audioWatermarkCheck.setChecked(meetingItem.isAudioWatermarkEnabled());
                return;
            }
            audioWatermarkCheck.setChecked(isAudioWatermarkOn());
            return;
        }
        audioWatermarkCheck.setChecked(false);
    }

    /**
     * Valid when the third-party row is not on screen or its text is non-empty. isShown also
     * requires every ancestor to be visible.
     */
    public final boolean isThirdPartyAudioValid() {
        return !thirdPartyAudioOption.isShown() ||
                thirdPartyAudioInfo.getText().length() > 0;
    }

    /**
     * Reads back what saveState wrote, key by key, after construction. Booleans without a fallback
     * become false when absent. The watermark, unmute, auto-recording and record location keys
     * fall back to the current values. Parcelable items replace fields only when present, but
     * trackingFields and the block's t and s are overwritten even with null.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        pmiJoinBeforeHostCheck.setChecked(savedInstanceState.getBoolean("enableJBH"));
        cnMeetingCheck.setChecked(savedInstanceState.getBoolean("cnMeeting"));
        audioWatermarkCheck.setChecked(savedInstanceState.getBoolean("mChkAudioWaterMark", audioWatermarkCheck.isChecked()));
        requestUnmuteCheck.setChecked(savedInstanceState.getBoolean("mChkRequestUnmute", requestUnmuteCheck.isChecked()));
        autoRecordingCheck.setChecked(savedInstanceState.getBoolean("mChkAutoRecording", autoRecordingCheck.isChecked()));
        hostVideoOn = savedInstanceState.getBoolean("mHostVideoOn");
        attendeeVideoOn = savedInstanceState.getBoolean("mAttendeeVideoOn");
        userId = savedInstanceState.getString("mUserId");
        AudioOptionParcelItem mAudioOptionParcelItem = savedInstanceState.getParcelable("mAudioOptionParcelItem");
        if (mAudioOptionParcelItem != null) {
            audioOptionItem = mAudioOptionParcelItem;
        }
        recordLocation = savedInstanceState.getInt("mSelectedRecordLocation", recordLocation);
        // Security block state: waiting-room check, passcode row visibility and check, flags, join
        // type and auth items. layout.m runs only when the passcode row was visible and the block
        // has a host.
        if (securityLayout != null) {
            ZMMeetingSecurityOptionLayout layout = securityLayout;
            CheckedTextView waitingRoomCheck = layout.b_5;
            if (waitingRoomCheck != null) {
                waitingRoomCheck.setChecked(savedInstanceState.getBoolean("enableWaitingRoom"));
            }
            if (layout.f != null) {
                boolean showPasscodeOption = savedInstanceState.getBoolean("showPasscodeOption");
                layout.f.setVisibility(showPasscodeOption ? View.VISIBLE : View.GONE);
                CheckedTextView passcodeCheck = layout.e;
                if (passcodeCheck != null && showPasscodeOption) {
                    passcodeCheck.setChecked(savedInstanceState.getBoolean("enablePasscode"));
                    if (layout.host != null) {
                        layout.m(layout.e.isChecked(), layout.host.getMeetingItem());
                    }
                }
            }
            // saveState writes mIsUsePmi and mIsEditMeeting twice, the block's values last. So
            // with a security block present, this view's usePmi and editMeeting below also come
            // back as the block's values.
            layout.j = savedInstanceState.getBoolean("mIsUsePmi");
            layout.i = savedInstanceState.getBoolean("mIsEditMeeting");
            layout.r_3 = savedInstanceState.getInt("mJoinUserType");
            layout.t = savedInstanceState.getParcelableArrayList("mAuthsList");
            layout.s = savedInstanceState.getParcelable("mAuthItem");
        }
        usePmi = savedInstanceState.getBoolean("mIsUsePmi");
        editMeeting = savedInstanceState.getBoolean("mIsEditMeeting");
        e2eMeeting = savedInstanceState.getBoolean("mIsE2EEMeeting");
        selectedTrackPosition = savedInstanceState.getInt("mSelectTrackItemPosition");
        trackingFields = savedInstanceState.getParcelableArrayList("mTrackingFieldInfoList");
        showTrackingFields = savedInstanceState.getBoolean("mIsShowTrackFeild");
        trackingFieldChanged = savedInstanceState.getBoolean("isChangeTrackField");
        DataRegionsParcelItem savedDataRegionsParcelItem = savedInstanceState.getParcelable("mDataRegionsParceItem");
        if (savedDataRegionsParcelItem != null) {
            dataRegionsItem = savedDataRegionsParcelItem;
        }
        ApproveOrBlockRegionsOptionParcelItem saveApproveOrBlockRegionsOptionParcelItem = savedInstanceState.getParcelable("mAllowAndDenyCountryOptionParcelItem");
        if (saveApproveOrBlockRegionsOptionParcelItem != null) {
            approveOrBlockItem = saveApproveOrBlockRegionsOptionParcelItem;
        }
    }

    /**
     * Returns false at the first required field with an empty value, after expanding the advanced
     * options if needed and posting an alert that scrolls to that row. Returns true when there are
     * no fields or all required ones are filled. Example: fields [optional empty, required "a",
     * required empty] stop at index 2.
     */
    public final boolean validateTrackingFields(ScrollView scrollView) {
        if (trackingFields != null && !trackingFields.isEmpty()) {
            for (int index = 0; index < trackingFields.size(); index++) {
                TrackingFieldInfo field = trackingFields.get(index);
                if (field.isRequired() &&
                        AppUtils.isEmpty(field.getTrackingMtValue())) {
                    if (trackingRecycler != null) {
                        // isAdvancedOptionsHidden is true once the advanced link is gone, so this
                        // expands the options only while the link is still showing.
                        if (!isAdvancedOptionsHidden()) {
                            showAdvancedOptions();
                        }
                        final int position = index;
                        // Posting waits until the list has laid out its rows. findViewByPosition
                        // can still return null for a row not on screen, and that view is passed
                        // to the alert as-is.
                        trackingRecycler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (trackingRecycler != null) {
                                            RecyclerView.LayoutManager layoutManager = trackingRecycler.getLayoutManager();
                                            if (layoutManager != null) {
                                                View view = layoutManager.findViewByPosition(position);
                                                Context ctx = getContext();
                                                if (ctx != null) {
                                                    MeetingSettingsHelper2
                                                            .showAlertDialogScrollToView(
                                                                    ctx,
                                                                    ctx.getString(R.string.zm_description_track_required_185075),
                                                                    "",
                                                                    view,
                                                                    scrollView);
                                                }
                                            }
                                            trackingRecycler.removeCallbacks(this);
                                        }
                                    }
                                }
                        );
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fills audioOptionItem from the account's dial-in countries and picks the audio type: from
     * the meeting, else from the PMI wrapper when PMI is the schedule default and loaded, else the
     * account default. An E2EE meeting skips all of this, pinning type 0 and refreshing the
     * recording rows. Every path ends by refreshing the record location, except a missing user
     * setting.
     */
    public final void updateDialinOptions(MeetingItem2 meetingItem) {
        if (e2eMeeting) {
            audioOptionItem.setmSelectedAudioType(0);
            updateRecordLocation(meetingItem);
            updateRecordingOptions();
            return;
        }

        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }
        MeetingInfoProtos.AvailableDialinCountry availableDialinCountry =
                userSetting.getAvailableDiallinCountry(userId);
        if (availableDialinCountry != null) {
            audioOptionItem.setHash(availableDialinCountry.getHash());
            audioOptionItem.setmAllDialInCountries(availableDialinCountry.getAllCountriesList());
            audioOptionItem.setmSelectedDialInCountries(availableDialinCountry.getSelectedCountriesList());
        }
        // For an existing meeting, its own toll-free flag and, when non-empty, its selected
        // countries override the account's.
        if (meetingItem != null) {
            audioOptionItem.setmSelectedAudioType(MeetingSettingsHelper2
                    .getAudioTypeForWrapper(meetingItem, userId));
            MeetingInfoProtos.MeetingInfoProto meetingInfo
                    = MeetingSettingsHelper2.findMeetingItem(usePmi, meetingItem.getMeetingId(), userId);
            if (meetingInfo != null) {
                MeetingInfoProtos.AvailableDialinCountry meetingLevelAvailableDialinCountry = meetingInfo.getAvailableDialinCountry();
                if (meetingLevelAvailableDialinCountry != null) {
                    audioOptionItem.setIncludeTollFree(meetingLevelAvailableDialinCountry.getIncludedTollfree());
                    if (!AndroidUtils.isEmptyCollection(meetingLevelAvailableDialinCountry.getSelectedCountriesList())) {
                        audioOptionItem.setmSelectedDialInCountries(meetingLevelAvailableDialinCountry.getSelectedCountriesList());
                    }
                }

            }
        } else {
            boolean isUsePmi = MeetingSettingsHelper2.isPmiDefaultScheduleAllowed(userId);
            if (availableDialinCountry != null) {
                audioOptionItem.setIncludeTollFree(availableDialinCountry.getIncludedTollfree());
                audioOptionItem.setmSelectedDialInCountries(availableDialinCountry.getSelectedCountriesList());
            }
            if (isUsePmi && pmiMeetingItem != null) {
                audioOptionItem.setmSelectedAudioType(MeetingSettingsHelper2
                        .getAudioTypeForWrapper(pmiMeetingItem, userId));
            } else {
                audioOptionItem.setmSelectedAudioType(MeetingSettingsHelper2
                        .getDefaultAudioType(userId));
            }
            // With no meeting, join before host starts from the account default.
            // updateJoinBeforeHost then keeps it, or clears it when join before host does not
            // apply.
            PTUserSetting joinSetting = PTApp.getInstance().getUserSetting();
            pmiJoinBeforeHostCheck.setChecked(joinSetting != null
                    && joinSetting.alwaysEnableJoinBeforeHostByDefault(userId));
        }
        // Snapshot taken after all overrides, so it matches what applyToProto will send.
        dialinCountries = audioOptionItem.getAvailableDialinCountry();
        updateRecordLocation(meetingItem);
    }

    /**
     * recordLocation is -1 when recording is not offered. Otherwise auto-recording is checked when
     * the account enables recording by default and the meeting is new or the setting is locked. It
     * is also checked when the meeting has local or cloud recording on, except an E2EE meeting
     * with cloud recording. Example: existing, unlocked, meeting cloud on, not E2EE → checked.
     */
    public final void updateRecordLocation(MeetingItem2 meetingItem) {
        recordLocation = isShowAutoRecordOption() ?
                getDefaultRecordOption(meetingItem) : -1;
        ZMLog.f("initRecordLocation", "mSelectedRecordLocation==" + recordLocation);
        if (recordLocation != -1) {
            PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
            boolean autoRecord = userSetting != null && userSetting.isDefaultEnableRecording(userId)
                    && (meetingItem == null ||
                    userSetting.isLockAutomaticRecording(userId));
            autoRecordingCheck.setChecked(autoRecord ||
                    (meetingItem != null && !(e2eMeeting && meetingItem.isCloudRecordingEnabled())
                            && (meetingItem.isCloudRecordingEnabled() ||
                            meetingItem.isLocalRecordingEnabled())));
            recordLocationText.setText(recordLocation == 0 ? R.string.zm_lbl_local_computer_152688
                    : R.string.zm_lbl_in_the_cloud_152688);
        }
    }

    /**
     * Join before host applies only to non-E2EE PMI scheduling. Otherwise it is unchecked,
     * disabled and hidden, so applyToProto does not write it.
     */
    public final void updateJoinBeforeHost(MeetingItem2 meetingItem) {
        if (e2eMeeting || !usePmi) {
            pmiJoinBeforeHostCheck.setChecked(false);
            pmiJoinBeforeHostCheck.setEnabled(false);
            pmiJoinBeforeHostOption.setEnabled(false);
            pmiJoinBeforeHostOption.setVisibility(View.GONE);
        } else {
            // The row is shown here only if the advanced options are already expanded; otherwise
            // showAdvancedOptions shows it later.
            if (isAdvancedOptionsHidden()) {
                pmiJoinBeforeHostOption.setVisibility(VISIBLE);
            }
            PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
            boolean isLocked = userSetting != null && userSetting.isLockJoinBeforeHost(userId);
            pmiJoinBeforeHostCheck.setEnabled(!isLocked);
            pmiJoinBeforeHostOption.setEnabled(!isLocked);
            // With no meeting, the check keeps the account default set in updateDialinOptions.
            if (meetingItem == null) {
                return;
            }
            pmiJoinBeforeHostCheck.setChecked(
                    MeetingSettingsHelper2.isJoinBeforeHostEnabled(meetingItem, userId));
        }
    }

    /**
     * True once the "advanced options" link has been hidden, which is when the advanced rows are
     * showing. The test is on the link, not on the rows.
     */
    public final boolean isAdvancedOptionsHidden() {
        return advancedOptionsText.getVisibility() != VISIBLE;
    }

    /**
     * Returns 0 for local and 1 for cloud. An unlocked setting with a meeting lets the meeting's
     * local, then cloud, flag decide; otherwise the account's recording default, then cloud
     * availability, then local. Cloud answers become 0 for E2EE meetings. A missing user setting
     * returns 1. Example: locked, default on, cloud default on, E2EE → 0.
     */
    public final int getDefaultRecordOption(MeetingItem2 meeting) {
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return 1;
        }
        ZMLog.i(MeetingOptionView.class.getName(),
                "getDefaultRecordOption isLockAutomaticRecording=%b isDefaultEnableRecording=%b isDefaultEnableCloudRecording=%b",
                userSetting.isLockAutomaticRecording(userId), userSetting.isDefaultEnableRecording(userId),
                userSetting.isDefaultEnableCloudRecording(userId));
        if (meeting != null) {
            ZMLog.i(ZMScheduleMeetingOptionLayout.class.getName(),
                    "getDefaultRecordOption ismIsEnableLocalRecording=%b ismIsEnableCloudRecording=%b ",
                    meeting.isLocalRecordingEnabled(), meeting.isCloudRecordingEnabled());
        }
        // A meeting with neither recording flag on falls through to the account defaults below.
        if (!userSetting.isLockAutomaticRecording(userId) && meeting != null) {
            if (meeting.isLocalRecordingEnabled()) {
                return 0;
            } else if (meeting.isCloudRecordingEnabled()) {
                return e2eMeeting ? 0 : 1;
            }
        }
        if (userSetting.isDefaultEnableRecording(userId)) {
            if (userSetting.isDefaultEnableCloudRecording(userId)) {
                return e2eMeeting ? 0 : 1;
            } else {
                return 0;
            }
        }
        if (userSetting.isEnableCloudRecording(userId)) {
            return e2eMeeting ? 0 : 1;
        }
        return 0;
    }

    /**
     * Same visibility rule as updateAudioWatermark, but it leaves the check untouched.
     */
    public final void updateAudioWatermarkVisibility() {
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }
        boolean isAudioWatermarkEnabled = isSecurityEnabled() &&
                userSetting.isEnableAudioWatermark(userId);
        audioWatermarkOption.setVisibility((advancedOptionsText.getVisibility() != VISIBLE &&
                isAudioWatermarkEnabled) ? VISIBLE : View.GONE);
    }

    /**
     * Each option row sends clicks to this view's onClick. The security block is given this view
     * as its OptionHost.
     */
    public void initViews() {
        // inflate with this as root attaches the layout's children directly under this view.
        inflate(getContext(), getLayout(), this);
        pmiJoinBeforeHostCheck = findViewById(R.id.chkPmiEnableJBH);
        pmiJoinBeforeHostOption = findViewById(R.id.optionPmiEnableJBH);
        cnMeetingOption = findViewById(R.id.optionEnableCNMeeting);
        hostVideoCheck = findViewById(R.id.chkHostVideo);
        hostVideoOption = findViewById(R.id.optionHostVideo);
        attendeeVideoCheck = findViewById(R.id.chkAttendeeVideo);
        attendeeVideoOption = findViewById(R.id.optionAttendeeVideo);
        audioOptionText = findViewById(R.id.txtAudioOption);
        dialInDescText = findViewById(R.id.txtDialInDesc);
        audioOption = findViewById(R.id.optionAudio);
        thirdPartyAudioInfo = findViewById(R.id.edt3rdPartyAudioInfo);
        thirdPartyAudioOption = findViewById(R.id.option3rdPartyAudioInfo);
        cnMeetingCheck = findViewById(R.id.chkEnableCNMeeting);
        advancedOptionsText = findViewById(R.id.tvAdvancedOptions);
        alterHostOption = findViewById(R.id.optionAlterHost);
        alterHostText = findViewById(R.id.txtAlterHost);
        autoRecordingOption = findViewById(R.id.optionAutoRecording);
        autoRecordingCheck = findViewById(R.id.chkAutoRecording);
        recordLocationOption = findViewById(R.id.optionRecordLocation);
        recordLocationText = findViewById(R.id.txtRecordLocationDesc);
        audioWatermarkOption = findViewById(R.id.optionAudioWaterMark);
        audioWatermarkCheck = findViewById(R.id.chkAudioWaterMark);
        requestUnmuteOption = findViewById(R.id.zmOptionRequestUnmute);
        requestUnmuteCheck = findViewById(R.id.zmChkRequestUnmute);
        trackingRecycler = findViewById(R.id.zmTrackingField);
        securityLayout = findViewById(R.id.zmMeetingSecurityOptions);
        additionalOption = findViewById(R.id.optionAdditional);
        additionalDataText = findViewById(R.id.txtAdditionalData);
        approveOrBlockOption = findViewById(R.id.optionApproveOrBlock);
        approveOrBlockText = findViewById(R.id.txtApproveOrBlock);
        if (securityLayout != null) {
            securityLayout.setMeetingOptionSecurityListener(this);
        }
        if (requestUnmuteOption != null) {
            requestUnmuteOption.setOnClickListener(this);
        }
        cnMeetingOption.setOnClickListener(this);
        pmiJoinBeforeHostOption.setOnClickListener(this);
        hostVideoOption.setOnClickListener(this);
        attendeeVideoOption.setOnClickListener(this);
        audioOption.setOnClickListener(this);
        advancedOptionsText.setOnClickListener(this);
        alterHostOption.setOnClickListener(this);
        autoRecordingOption.setOnClickListener(this);
        recordLocationOption.setOnClickListener(this);
        audioWatermarkOption.setOnClickListener(this);
        if (additionalOption != null) {
            additionalOption.setOnClickListener(this);
        }
        if (approveOrBlockOption != null) {
            approveOrBlockOption.setOnClickListener(this);
        }

        thirdPartyAudioInfo.addTextChangedListener(thirdPartyAudioWatcher);
    }

    /**
     * Called from the constructor through initViews.
     */
    public abstract int getLayout();

    /**
     * Disables rows whose account setting is locked. For E2EE meetings the audio, join-before-host
     * and recording locks are not applied here; updateDialinOptions, updateJoinBeforeHost and
     * updateRecordingOptions set those rows instead.
     */
    public void updateLockedOptions() {
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }
        boolean isLocked = userSetting.isLockHostVideo(userId);
        hostVideoOption.setEnabled(!isLocked);
        hostVideoCheck.setEnabled(!isLocked);

        isLocked = userSetting.isLockParticipants(userId);
        attendeeVideoOption.setEnabled(!isLocked);
        attendeeVideoCheck.setEnabled(!isLocked);
        if (!e2eMeeting) {
            isLocked = userSetting.isLockAudioType(userId);
            audioOption.setEnabled(!isLocked);

            isLocked = userSetting.isLockJoinBeforeHost(userId);
            pmiJoinBeforeHostOption.setEnabled(!isLocked);
            pmiJoinBeforeHostCheck.setEnabled(!isLocked);

            isLocked = userSetting.isLockAutomaticRecording(userId);
            autoRecordingOption.setEnabled(!isLocked);
            autoRecordingCheck.setEnabled(!isLocked);
            recordLocationOption.setEnabled(!isLocked);
        }
        isLocked = userSetting.isLockAudioWatermark(userId);
        audioWatermarkCheck.setEnabled(!isLocked);
        audioWatermarkOption.setEnabled(!isLocked);
    }

    /**
     * Pushes fields into widgets: video checks, audio summary (which also notifies the listener),
     * the block's a(), alternative host text, tracking list, data region count and record location
     * label.
     */
    public final void refreshViews() {
        hostVideoCheck.setChecked(hostVideoOn);
        attendeeVideoCheck.setChecked(attendeeVideoOn);
        updateAudioOption();

        if (securityLayout != null) {
            securityLayout.a();
        }

        alterHostText.setText(MeetingUtils.getAlterHostDescription(getContext(), alterHosts));

        if (trackingRecycler != null && trackingAdapter != null && trackingFields != null) {
            trackingAdapter.fields = trackingFields;
            trackingAdapter.notifyDataSetChanged();
        }

        if (additionalDataText != null) {
            // The count comes from the data region item's selected list, which is read without a
            // null check.
            additionalDataText.setText(MeetingSettingsHelper2.getApprovedCountText(getContext(), dataRegionsItem.getmSelectDataRegions().size(), userId));
        }

        if (recordLocation != -1) {
            recordLocationText.setText(recordLocation == 0 ? R.string.zm_lbl_local_computer_152688
                    : R.string.zm_lbl_in_the_cloud_152688);
        }
    }

    /**
     * Hook for subclasses. onActivityResult calls it at its end, and once more for request 2001.
     */
    public void onDataChanged() {

    }

    /**
     * Dismisses the security block's RulePopup if it holds one.
     */
    public final void stopSecurityUpdates() {
        if (securityLayout != null) {
            RulePopup popup = securityLayout.h;
            if (popup != null) {
                popup.dismissPopup();
            }
        }
    }

    /**
     * On the first call the fragment is created and added under its class-name tag. When an
     * existing fragment is found, its alternative hosts, emails and audio item replace this view's
     * fields and the summaries are redrawn. The add is committed asynchronously, so the fragment
     * is cached in retainedFragment right away.
     */
    public final void setupRetainedFragment() {
        retainedFragment = getRetainedFragment();
        if (retainedFragment == null) {
            retainedFragment = new RetainedOptionFragment();
            FragmentManager manager = ((ZMActivity)
                    getContext()).getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(retainedFragment, RetainedOptionFragment.class.getName());
            transaction.commit();
        } else {
            alterHosts = retainedFragment.alterHosts;
            alterHostEmails = retainedFragment.selectedEmails;
            audioOptionItem = retainedFragment.audioItem;
            updateAudioOption();
            alterHostText.setText(
                    MeetingUtils.getAlterHostDescription(getContext(), alterHosts));
        }
    }

    /**
     * If the force-on waiting-room tip is showing, policy flag 301 is set so the next bind does
     * not offer it again. Pending callbacks on B are dropped either way.
     */
    public void releaseSecurityDialogs() {
        if (securityLayout != null) {
            View forceEnableTip = securityLayout.l;
            if (forceEnableTip != null && forceEnableTip.getVisibility() == View.VISIBLE) {
                // Remember that the forced waiting room tip has been closed
                ZMPolicyDataHelper.getInstance().setBoolean(301, true);
            }
            securityLayout.B.removeCallbacksAndMessages(null);
        }
    }

    /**
     * After the flip, a PMI meeting re-runs the security block's f with the current meeting item.
     */
    public void toggleJoinBeforeHost() {
        pmiJoinBeforeHostCheck.setChecked(!pmiJoinBeforeHostCheck.isChecked());
        if (securityLayout != null && usePmi) {
            securityLayout.f(true, getMeetingItem());
        }
    }

    // region Security related

    @Override
    public boolean getChkJBH() {
        // Lets the security block read the join-before-host check.
        return pmiJoinBeforeHostCheck.isChecked();
    }

    /**
     * Prefers the listener's fragment. Without a listener it falls back to the retained fragment,
     * which is null until one has been added.
     */
    @Override
    public Fragment getFragmentContext() {
        if (listener != null) {
            return listener.getOptionFragment();
        }
        return getRetainedFragment();
    }

    /**
     * The frame where the security block places its tip; null without a listener.
     */
    @Override
    public FrameLayout getSecurityFrameLayout() {
        return listener != null ? listener.getSecurityFrame() : null;
    }

    /**
     * The listener's meeting wins. Without one, the PMI wrapper is returned only when usePmi is
     * set, else null.
     */
    @Override
    public MeetingItem2 getMeetingItem() {
        MeetingItem2 owner = listener != null ?
                listener.getOptionMeetingItem() : null;
        if (owner == null && usePmi) {
            return getPmiMeetingItem();
        }
        return owner;
    }

    public MeetingItem2 getPmiMeetingItem() {
        return pmiMeetingItem;
    }

    /**
     * Required by OptionHost; this view does nothing on this callback.
     */
    @Override
    public void o() {

    }

    @Override
    public void b(boolean inWaitingRoom) {

    }

    // endregion Security related section


    // region Advanced options handlers

    public void showAdvancedOptions() {
        advancedOptionsText.setVisibility(View.GONE);
        if (!e2eMeeting && usePmi) {
            pmiJoinBeforeHostOption.setVisibility(VISIBLE);
        } else {
            pmiJoinBeforeHostOption.setVisibility(View.GONE);
        }
        if (!PTApp.getInstance().isCNMeetingON()) {
            cnMeetingCheck.setChecked(false);
            cnMeetingOption.setVisibility(View.GONE);
        } else {
            cnMeetingOption.setVisibility(VISIBLE);
        }
        if (PTApp.getInstance().isPaidUser()) {
            alterHostOption.setVisibility(VISIBLE);
        } else {
            alterHostOption.setVisibility(View.GONE);
        }
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }

        if (isShowAutoRecordOption()) {
            autoRecordingOption.setVisibility(VISIBLE);
            // The location row follows the auto-recording check, as onClick does when the check is
            // toggled.
            recordLocationOption.setVisibility(autoRecordingCheck.isChecked() ? VISIBLE : View.GONE);
        } else {
            autoRecordingOption.setVisibility(View.GONE);
            recordLocationOption.setVisibility(View.GONE);
        }

        updateAudioWatermarkVisibility();

        if (userSetting.isSupportUnmuteAll(userId)) {
            requestUnmuteOption.setVisibility(VISIBLE);
        } else {
            requestUnmuteOption.setVisibility(View.GONE);
        }
        if (showTrackingFields && trackingRecycler != null) {
            trackingRecycler.setVisibility(VISIBLE);
        }
        if (additionalOption != null) {
            PTUserSetting regionSetting = PTApp.getInstance().getUserSetting();
            // Extra data regions show only when region customisation is supported and at least one
            // custom region is still unchecked.
            boolean isShow = regionSetting != null && regionSetting.isSupportRegionCustomization(userId)
                    && !MeetingSettingsHelper2.getUncheckedCustomDCList(userId).isEmpty();
            additionalOption.setVisibility(isShow ? VISIBLE : View.GONE);
        }
        if (approveOrBlockOption != null) {
            PTUserSetting regionSetting = PTApp.getInstance().getUserSetting();
            // Approve or block shows unless the account locks it while it is disabled. A missing
            // user setting also shows it.
            boolean isShow = regionSetting == null || !regionSetting.isLockAllowDenyJoinMeetingRegion(userId)
                    || regionSetting.isEnableAllowDenyJoinMeetingRegion(userId);
            approveOrBlockOption.setVisibility(isShow ? VISIBLE : View.GONE);
        }
    }

    /**
     * False without a security block; otherwise the block's l() result.
     */
    public final boolean isSecurityEnabled() {
        return securityLayout != null && securityLayout.l();
    }

    // endregion Advanced options handlers

    // region Audio option related

    public final boolean isAudioWatermarkOn() {
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        boolean global = userSetting != null && userSetting.isEnableAudioWatermark(userId);
        boolean lock = userSetting != null && userSetting.isLockAudioWatermark(userId);
        if (global && !lock) {
            return false;
        }
        return global;
    }

    /**
     * Hides the audio rows when PSTN is disabled and there is no self telephony. Otherwise it
     * shows the dial-in description only when countries are editable and a description exists,
     * labels the audio type, and for type 3 shows the third-party field. It then notifies the
     * listener and disables the row for E2EE meetings or a locked audio type.
     */
    public final void updateAudioOption() {
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }
        if (userSetting.isDisablePSTN(userId) && !userSetting.hasSelfTelephony(userId)) {
            audioOption.setVisibility(View.GONE);
            thirdPartyAudioOption.setVisibility(View.GONE);
            // This early return also skips the listener notification and the enable state below.
            return;
        } else {
            audioOption.setVisibility(VISIBLE);
        }

        String desc = audioOptionItem.getmSelectedDialInCountryDesc(getContext());
        if (!audioOptionItem.isCanEditCountry() || AppUtils.isEmpty(desc)) {
            dialInDescText.setVisibility(View.GONE);
        } else {
            dialInDescText.setVisibility(VISIBLE);
            dialInDescText.setText(desc);
        }
        // Types outside 0..3 leave the label and third-party row unchanged.
        switch (audioOptionItem.getmSelectedAudioType()) {
            case 0:
                audioOptionText.setText(R.string.zm_lbl_audio_option_voip);
                thirdPartyAudioOption.setVisibility(View.GONE);
                break;

            case 1:
                audioOptionText.setText(R.string.zm_lbl_audio_option_telephony);
                thirdPartyAudioOption.setVisibility(View.GONE);
                break;

            case 2:
                audioOptionText.setText(R.string.zm_lbl_audio_option_voip_and_telephony_detail_127873);
                thirdPartyAudioOption.setVisibility(View.GONE);
                break;

            case 3:
                audioOptionText.setText(R.string.zm_lbl_audio_option_3rd_party_127873);
                thirdPartyAudioOption.setVisibility(View.VISIBLE);
                // The field is prefilled from the account only when empty, so typed text survives
                // repeated calls. This setText also fires thirdPartyAudioWatcher.
                if (thirdPartyAudioInfo.getText().length() == 0) {
                    String info = userSetting.getMyTelephoneInfo(userId);
                    if (info != null) {
                        thirdPartyAudioInfo.setText(info);
                    }
                }
                break;
        }

        if (listener != null) {
            listener.onOptionChanged();
        }

        if (e2eMeeting) {
            audioOption.setEnabled(false);
        } else {
            boolean isLocked = userSetting.isLockAudioType(userId);
            audioOption.setEnabled(!isLocked);
        }
    }

    // endregion Audio option related

    // region Record location

    public final boolean isShowAutoRecordOption() {
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return false;
        }
        ZMLog.i(MeetingOptionView.class.getName(),
                "isShowAutoRecordOption isEnableLocalRecording=%b isEnableCloudRecording=%b",
                userSetting.isEnableLocalRecording(userId),
                userSetting.isEnableCloudRecording(userId));
        if ((userSetting.isLockAutomaticRecording(userId) &&
                !userSetting.isDefaultEnableRecording(userId)) ||
                (e2eMeeting && userSetting.isDefaultEnableCloudRecording(userId))) {
            return false;
        }

        return userSetting.isEnableLocalRecording(userId) ||
                userSetting.isEnableCloudRecording(userId);
    }

    /**
     * For E2EE meetings, the location row is disabled and a lock disables the auto row. The rows
     * are hidden when the locked default is off or cloud. Other meetings follow the lock. The
     * location row then tracks the auto-recording check while the auto row is visible.
     */
    public final void updateRecordingOptions() {
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting == null) {
            return;
        }
        if (e2eMeeting) {
            recordLocationOption.setEnabled(false);
            if (userSetting.isLockAutomaticRecording(userId)) {
                if (!userSetting.isDefaultEnableRecording(userId) ||
                        userSetting.isDefaultEnableCloudRecording(userId)) {
                    autoRecordingOption.setVisibility(View.GONE);
                    recordLocationOption.setVisibility(View.GONE);
                }
                autoRecordingCheck.setEnabled(false);
                autoRecordingOption.setEnabled(false);
            }
        } else {
            boolean isLocked = userSetting.isLockAutomaticRecording(userId);
            autoRecordingOption.setEnabled(!isLocked);
            autoRecordingCheck.setEnabled(!isLocked);
            recordLocationOption.setEnabled(!isLocked);
        }

        if (autoRecordingOption.getVisibility() == View.VISIBLE) {
            recordLocationOption.setVisibility(autoRecordingCheck.isChecked() ? VISIBLE : View.GONE);
        }
    }

    // endregion Record location


    // region Menu Options listeners

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.optionPmiEnableJBH) {
            toggleJoinBeforeHost();
        } else if (id == R.id.optionHostVideo) {
            hostVideoCheck.setChecked(!hostVideoCheck.isChecked());
            // The field follows the check so saveState and applyToProto see the change.
            hostVideoOn = hostVideoCheck.isChecked();
        } else if (id == R.id.optionAttendeeVideo) {
            attendeeVideoCheck.setChecked(!attendeeVideoCheck.isChecked());
            attendeeVideoOn = attendeeVideoCheck.isChecked();
        } else if (id == R.id.optionAudio) {
            if (listener != null) {
                Fragment fragment = listener.getOptionFragment();
                if (fragment != null) {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        Intent intent = new Intent(activity, AudioOptionActivity.class);
                        // The audio item goes out as a parcelable extra. onActivityResult (2005)
                        // replaces audioOptionItem with the returned one.
                        intent.putExtra("ARG_SELECT_AUDIO_OPTION_ITEM", audioOptionItem);
                        intent.putExtra("arg_user_id", userId);
                        ActivityStartHelper.startFragmentForResult(fragment, intent, 2005);
                        activity.overridePendingTransition(com.brivivel.confy5m0g6.R.anim.zm_slide_in_bottom,
                                R.anim.zm_fade_out);
                    }
                }
            }
        } else if (id == R.id.optionEnableCNMeeting) {
            cnMeetingCheck.setChecked(!cnMeetingCheck.isChecked());
        } else if (id == R.id.tvAdvancedOptions) {
            showAdvancedOptions();
        } else if (id == R.id.optionAlterHost) {
            // Current alternative hosts are turned into JSON SelectAlterHostItem strings as the
            // picker's preselection, and the title shows their count when there are any.
            ArrayList<String> selectedItems = new ArrayList<>();
            Gson gson = new Gson();
            String title = getContext().getString(R.string.zm_lbl_schedule_alter_host_127873);
            if (alterHosts != null && !alterHosts.isEmpty()) {
                for (MeetingInfoProtos.AlterHost info : alterHosts) {
                    if (info != null) {
                        SelectAlterHostItem item = new SelectAlterHostItem();
                        item.setEmail(info.getEmail());
                        item.setLastName(info.getLastName());
                        item.setFirstName(info.getFirstName());
                        item.setHostID(info.getHostID());
                        item.setPicUrl(info.getPicUrl());
                        item.setPmi(info.getPmi());
                        selectedItems.add(gson.toJson(item));
                    }
                }
                title = getContext().getString(R.string.zm_title_select_alternative_host_127873,
                        selectedItems.size());
            }
            ContactPicker2.BuddyPickerOptions buddyPickerOptions = new ContactPicker2.BuddyPickerOptions();
            buddyPickerOptions.title = title;
            buddyPickerOptions.preSelectedItems = selectedItems;
            buddyPickerOptions.btnOkText = getContext().getString(R.string.zm_btn_ok);
            buddyPickerOptions.instructionMessage = null;
            buddyPickerOptions.isAnimBottomTop = true;
            buddyPickerOptions.isOnlySameOrganization = false;
            buddyPickerOptions.includeRobot = false;
            buddyPickerOptions.isContainsAllInGroup = false;
            buddyPickerOptions.isAlternativeHost = true;
            // Without a listener the picker is not shown. A non-empty schedule-for email is passed
            // on with includeMe set.
            if (listener != null) {
                String email = listener.getAltHostEmail();
                if (!AppUtils.isEmpty(email)) {
                    buddyPickerOptions.scheduleForAltHostEmail = email;
                    buddyPickerOptions.includeMe = true;
                }
                ContactPicker2.show(listener.getOptionFragment(),
                        buddyPickerOptions,
                        2004, null);
            }

        } else if (id == R.id.optionAutoRecording) {
            autoRecordingCheck.setChecked(!autoRecordingCheck.isChecked());
            recordLocationOption.setVisibility(autoRecordingCheck.isChecked() ? VISIBLE : View.GONE);
        } else if (id == R.id.optionRecordLocation) {
            Context context = getContext();
            if (context != null) {
                ItemList adapter = new ItemList<>(context, false);
                PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
                if (userSetting != null) {
                    if (userSetting.isEnableLocalRecording(userId)) {
                        MenuItem2 menu = new MenuItem2(0, context.getString(R.string.zm_lbl_local_computer_152688));
                        adapter.items.add(menu);
                    }
                    if (userSetting.isEnableCloudRecording(userId)) {
                        MenuItem2 menu = new MenuItem2(1, context.getString(R.string.zm_lbl_in_the_cloud_152688));
                        adapter.items.add(menu);
                    }
                    // The chooser appears only when both local and cloud are enabled. With one
                    // option, recordLocation keeps the value computed earlier. A choice is handled
                    // by AlertOptionClickListener.
                    if (adapter.getCount() >= 2) {
                        AlertDialogBuilder builder = new AlertDialogBuilder(context);
                        AlertOptionClickListener l = new AlertOptionClickListener(this, adapter);
                        builder.contentType = 2;
                        builder.adapter = adapter;
                        builder.itemClickListener = l;
                        ZMAlertDialog alertDialog = new ZMAlertDialog(builder, builder.theme);
                        builder.dialog = alertDialog;
                        alertDialog.setCancelable(builder.cancelable);
                        DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
                        if (dismissListener != null) {
                            alertDialog.setOnDismissListener(dismissListener);
                        }
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.show();
                    }
                }
            }
        } else if (id == R.id.optionAudioWaterMark) {
            audioWatermarkCheck.setChecked(!audioWatermarkCheck.isChecked());
        } else if (id == R.id.zmOptionRequestUnmute) {
            if (requestUnmuteCheck != null) {
                requestUnmuteCheck.setChecked(!requestUnmuteCheck.isChecked());
            }
        } else if (id == R.id.optionAdditional) {
            if (listener != null) {
                Fragment fragment = listener.getOptionFragment();
                if (fragment != null) {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        Intent intent = new Intent(activity, DataRegionsActivity.class);
                        intent.putExtra("ARG_SELECT_DATA_REGIONS_ITEM", dataRegionsItem);
                        intent.putExtra("ARG_USER_ID", userId);
                        ActivityStartHelper.startFragmentForResult(fragment, intent, 2008);
                        activity.overridePendingTransition(com.brivivel.confy5m0g6.R.anim.zm_slide_in_bottom,
                                R.anim.zm_fade_out);
                    }
                }
            }
        } else if (id == R.id.optionApproveOrBlock) {
            if (listener != null) {
                Fragment fragment = listener.getOptionFragment();
                if (fragment != null) {
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        Intent intent = new Intent(activity, ApproveRegionsActivity.class);
                        intent.putExtra("ARG_REGIONS_ITEM", approveOrBlockItem);
                        intent.putExtra("ARG_USER_ID", userId);
                        ActivityStartHelper.startFragmentForResult(fragment, intent, 2011);
                        activity.overridePendingTransition(com.brivivel.confy5m0g6.R.anim.zm_slide_in_bottom,
                                R.anim.zm_fade_out);
                    }
                }
            }
        }
    }


    // endregion Menu Options listeners

    // region Result callbacks

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2001:
                if (securityLayout != null) {
                    securityLayout.b(requestCode, resultCode, data);
                }
                onDataChanged();
                break;
            case 2004:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Unchecked cast: the extra is assumed to be an ArrayList of IMAddrBookItem.
                    ArrayList<IMAddrBookItem> selectedItems = (ArrayList<IMAddrBookItem>) data.getSerializableExtra("selectedItems");
                    // oldEmails aliases alterHostEmails, so emails of items whose r0() is true go
                    // straight into that set. This method does not remove any.
                    Set<String> oldEmails = alterHostEmails;
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    List<MeetingInfoProtos.AlterHost> newHosts = new ArrayList<>();
                    if (selectedItems != null && !selectedItems.isEmpty()) {
                        for (IMAddrBookItem item : selectedItems) {
                            MeetingInfoProtos.AlterHost.Builder user = MeetingInfoProtos.AlterHost.newBuilder();
                            String email = item.j();
                            if (email == null) {
                                email = "";
                            }
                            if (item.r0()) {
                                oldEmails.add(email);
                            }
                            String jid = item.J();
                            user.setEmail(email);
                            user.setPmi(item.X());
                            String firstName = item.d0();
                            if (firstName == null) {
                                firstName = "";
                            }
                            user.setFirstName(firstName);
                            // Without a messenger, a host has only email, PMI and first name from
                            // the item.
                            if (zoomMessenger == null) {
                                newHosts.add(user.build());
                                continue;
                            }

                            // With a known buddy for the JID, the host id and names come from the
                            // buddy, replacing the item's first name. Nulls become empty strings
                            // because protobuf builders reject null values.
                            if (!AppUtils.isEmpty(jid)) {
                                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
                                if (buddy != null) {
                                    user.setHostID(jid);
                                    String fName = buddy.getFirstName();
                                    if (fName == null) {
                                        fName = "";
                                    }
                                    user.setFirstName(fName);
                                    String lName = buddy.getLastName();
                                    if (lName == null) {
                                        lName = "";
                                    }
                                    user.setLastName(lName);
                                }
                            }
                            newHosts.add(user.build());

                        }
                    }
                    // The selection replaces the list entirely, so an empty selection clears all
                    // alternative hosts. The retained fragment is updated too.
                    alterHosts = newHosts;
                    alterHostText.setText(MeetingUtils.getAlterHostDescription(getContext(), alterHosts));
                    if (listener != null) {
                        listener.onOptionChanged();
                    }
                    if (retainedFragment != null) {
                        retainedFragment.alterHosts = alterHosts;
                        retainedFragment.selectedEmails = alterHostEmails;
                    }
                }
                break;
            case 2005:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The returned item replaces audioOptionItem and is mirrored into the retained
                    // fragment before the summary is redrawn.
                    audioOptionItem = data.getParcelableExtra("RESULT_SELECT_AUDIO_OPTION_ITEM");
                    if (listener != null) {
                        listener.onOptionChanged();
                    }
                    if (retainedFragment != null) {
                        retainedFragment.audioItem = audioOptionItem;
                    }
                    updateAudioOption();
                }
                break;
            case 2008:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    DataRegionsParcelItem result = data.getParcelableExtra("RESULT_SELECT_DATA_REGIONS_ITEM");
                    if (result != null) {
                        // The change test runs against the old item before it is replaced. Only an
                        // actual change runs the conflict check with data-region wording.
                        boolean selectedChange = MeetingSettingsHelper2.isRegionSettingChanged(
                                dataRegionsItem, result);
                        dataRegionsItem = result;
                        if (additionalDataText != null) {
                            additionalDataText.setText(MeetingSettingsHelper2.getApprovedCountText(getContext(), dataRegionsItem.getmSelectDataRegions().size(), userId));
                        }
                        if (selectedChange) {
                            showDialinConflictDialog(true);
                        }
                    }
                }
                break;
            case 2014:
            case 2009:
                if (securityLayout != null) {
                    securityLayout.b(requestCode, resultCode, data);
                }
                break;
            case 2010:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String value = data.getStringExtra("RESULT_SELECT_TRACK_FIELD_ITEM");
                    if (trackingFields != null) {
                        // selectedTrackPosition must be a valid index into trackingFields. The
                        // flag is set only when the value changed and the adapter exists.
                        TrackingFieldInfo item = trackingFields.get(selectedTrackPosition);
                        if (item != null && !item.getTrackingMtValue().equals(value) &&
                                trackingAdapter != null) {
                            trackingFieldChanged = true;
                            item.setTrackingMtValue(value);
                            trackingAdapter.fields = trackingFields;
                            trackingAdapter.notifyDataSetChanged();
                        } else {
                            trackingFieldChanged = false;
                        }
                    }
                    if (listener != null) {
                        listener.onOptionChanged();
                    }
                }
                break;
            case 2011:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ApproveOrBlockRegionsOptionParcelItem result = data.getParcelableExtra("RESULT_SELECT_REGIONS_ITEM");
                    if (result != null) {
                        boolean selectedChange = MeetingSettingsHelper2.isRegionSettingChanged(
                                approveOrBlockItem, result);
                        // Type and countries are copied into the existing item, keeping its
                        // all-country and default-region lists from updateApproveOrBlockRegions.
                        approveOrBlockItem.setmSelectedType(result.getmSelectedType());
                        approveOrBlockItem.setmSelectedCountries(result.getmSelectedCountries());
                        if (approveOrBlockText != null) {
                            approveOrBlockText.setText(MeetingSettingsHelper2.getCountryPolicyLabel(approveOrBlockItem.getmSelectedType()));
                        }
                        if (selectedChange) {
                            showDialinConflictDialog(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
        onDataChanged();
    }

    // endregion Result callbacks

    public void saveState(Bundle outState) {
        outState.putBoolean("enableJBH", pmiJoinBeforeHostCheck.isChecked());
        outState.putBoolean("cnMeeting", cnMeetingCheck.isChecked());
        outState.putBoolean("mHostVideoOn", hostVideoOn);
        outState.putBoolean("mAttendeeVideoOn", attendeeVideoOn);
        outState.putParcelable("mAudioOptionParcelItem", audioOptionItem);
        outState.putInt("mSelectedRecordLocation", recordLocation);
        outState.putBoolean("mChkAudioWaterMark", audioWatermarkCheck.isChecked());
        outState.putBoolean("mChkRequestUnmute", requestUnmuteCheck.isChecked());
        outState.putBoolean("mChkAutoRecording", autoRecordingCheck.isChecked());
        outState.putBoolean("mIsEditMeeting", editMeeting);
        outState.putBoolean("mIsUsePmi", usePmi);
        outState.putBoolean("mIsE2EEMeeting", e2eMeeting);
        outState.putInt("mSelectTrackItemPosition", selectedTrackPosition);
        outState.putParcelableArrayList("mTrackingFieldInfoList", trackingFields);
        outState.putBoolean("mIsShowTrackFeild", showTrackingFields);
        outState.putBoolean("isChangeTrackField", trackingFieldChanged);
        outState.putParcelable("mDataRegionsParceItem", dataRegionsItem);
        outState.putParcelable("mAllowAndDenyCountryOptionParcelItem", approveOrBlockItem);

        if (retainedFragment != null) {
            retainedFragment.alterHosts = alterHosts;
            retainedFragment.audioItem = audioOptionItem;
            retainedFragment.selectedEmails = alterHostEmails;
        }

        if (securityLayout != null) {
            ZMMeetingSecurityOptionLayout layout = securityLayout;
            CheckedTextView waitingRoomCheck = layout.b_5;
            if (waitingRoomCheck != null) {
                outState.putBoolean("enableWaitingRoom", waitingRoomCheck.isChecked());
            }
            View passcodeOption = layout.f;
            if (passcodeOption != null) {
                outState.putBoolean("showPasscodeOption", passcodeOption.getVisibility() == View.VISIBLE);
            }
            CheckedTextView passcodeCheck = layout.e;
            if (passcodeCheck != null) {
                outState.putBoolean("enablePasscode", passcodeCheck.isChecked());
            }
            outState.putBoolean("mIsEditMeeting", layout.i);
            outState.putBoolean("mIsUsePmi", layout.j);
            outState.putInt("mJoinUserType", layout.r_3);
            outState.putParcelableArrayList("mAuthsList", layout.t);
            outState.putParcelable("mAuthItem", layout.s);
        }
        outState.putString("mUserId", userId);
    }

    public void setmMeetingOptionListener(MeetingOptionListener l) {
        listener = l;
    }

    /**
     * Writes the choices into the builder, starting with the security block. Join before host is
     * written only while its row is visible, the watermark only with security and account
     * enablement, and unmute only while its row is visible. Recording, video, audio, alternative
     * hosts (paid users), dial-in countries, tracking fields and regions follow.
     */
    public void applyToProto(MeetingInfoProtos.MeetingInfoProto.Builder meetingOptions) {
        if (securityLayout != null) {
            securityLayout.d(meetingOptions);
        }
        PTApp ptApp = PTApp.getInstance();
        meetingOptions.setIsSupportWaitingRoom(true);
        if (pmiJoinBeforeHostOption.getVisibility() == View.VISIBLE) {
            meetingOptions.setCanJoinBeforeHost(pmiJoinBeforeHostCheck.isChecked());
        }
        meetingOptions.setIsCnMeeting(cnMeetingCheck.isChecked());
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        meetingOptions.setIsEnableAudioWatermark(isSecurityEnabled() && userSetting != null
                && userSetting.isEnableAudioWatermark(userId) && audioWatermarkCheck.isChecked());
        if (requestUnmuteOption != null && requestUnmuteOption.getVisibility() == View.VISIBLE) {
            meetingOptions.setIsEnableUnmuteAll(requestUnmuteCheck.isChecked());
        } else {
            meetingOptions.setIsEnableUnmuteAll(false);
        }
        // Meeting-level recording always takes priority. A checked box writes exactly one of local
        // (recordLocation 0) or cloud (any other value, including -1), and an unchecked box clears
        // both.
        if (autoRecordingCheck.isChecked()) {
            if (recordLocation == 0) {
                meetingOptions.setIsEnableAutoRecordingLocal(true);
                meetingOptions.setIsEnableAutoRecordingCloud(false);
            } else {
                meetingOptions.setIsEnableAutoRecordingLocal(false);
                meetingOptions.setIsEnableAutoRecordingCloud(true);
            }
            meetingOptions.setIsEnableAutoRecordingMtgLevelFirst(true);
        } else {
            meetingOptions.setIsEnableAutoRecordingMtgLevelFirst(true);
            meetingOptions.setIsEnableAutoRecordingLocal(false);
            meetingOptions.setIsEnableAutoRecordingCloud(false);
        }
        meetingOptions.setHostVideoOff(!hostVideoOn);
        meetingOptions.setAttendeeVideoOff(!attendeeVideoOn);
        // Type 3 with self telephony sends the third-party text. Otherwise VoIP is off unless the
        // type is 0 or 2, and telephony is off unless it is 1 or 2; type 1 gives VoIP off and
        // telephony on. With neither self telephony nor PSTN, these flags are not written.
        if (userSetting != null && userSetting.hasSelfTelephony(userId) && audioOptionItem.getmSelectedAudioType() == 3) {
            meetingOptions.setIsSelfTelephonyOn(true);
            meetingOptions.setOtherTeleConfInfo(thirdPartyAudioInfo.getText().toString());
        } else {
            meetingOptions.setIsSelfTelephonyOn(false);
            if (userSetting != null && userSetting.hasSelfTelephony(userId)
                    || userSetting != null && !userSetting.isDisablePSTN(userId)) {
                meetingOptions.setVoipOff(audioOptionItem.getmSelectedAudioType() != 0 &&
                        audioOptionItem.getmSelectedAudioType() != 2);
                meetingOptions.setTelephonyOff(audioOptionItem.getmSelectedAudioType() != 1 &&
                        audioOptionItem.getmSelectedAudioType() != 2);
            }
        }
        if (ptApp.isPaidUser()) {
            // A null list becomes an empty one, kept in the field, before addAll.
            if (alterHosts == null) {
                alterHosts = new ArrayList<>();
            }
            meetingOptions.addAllAlterHost(alterHosts);
        }
        meetingOptions.setAvailableDialinCountry(audioOptionItem.getAvailableDialinCountry());
        if (trackingFields != null && !trackingFields.isEmpty()) {
            List<MeetingInfoProtos.TrackingInfo> trackingInfos = new ArrayList<>();
            for (TrackingFieldInfo info : trackingFields) {
                if (info != null) {
                    MeetingInfoProtos.TrackingInfo.Builder trackingInfo = MeetingInfoProtos.TrackingInfo.newBuilder();
                    trackingInfo.setRequired(info.isRequired());
                    trackingInfo.setMtValue(info.getTrackingMtValue());
                    trackingInfo.setTrackingId(info.getTrackingId());
                    trackingInfo.setTrackingField(info.getTrackingField());
                    trackingInfo.setTrackingValue(info.getTrackingValue());
                    trackingInfos.add(trackingInfo.build());
                }
            }
            meetingOptions.addAllArrTrackingFields(trackingInfos);
        }
        // Region customisation is flagged whenever any custom region is still unchecked, whether
        // or not the row was shown.
        if (!MeetingSettingsHelper2.getUncheckedCustomDCList(userId).isEmpty()) {
            meetingOptions.setIsEnableRegionCustomization(true);
        } else {
            meetingOptions.setIsEnableRegionCustomization(false);
        }
        List<String> selectedList = dataRegionsItem.getmSelectDataRegions();
        if (!selectedList.isEmpty()) {
            meetingOptions.addAllAdditionalDCRegions(selectedList);
        }
        // A policy is written only when the row is visible and a type other than -1 is chosen.
        // Otherwise the enable flag is left unset.
        if (approveOrBlockOption != null && approveOrBlockOption.getVisibility() == View.VISIBLE
                && approveOrBlockItem.getmSelectedType() != -1) {
            meetingOptions.setIsEnableAllowDenyJoinMeetingRegion(true);
            meetingOptions.setJoinMeetingRegionPolicy(approveOrBlockItem.getJoinMeetingRegionPolicy());
        }
    }

    /**
     * With no proto, the account's selected policy is loaded if the account enables approve or
     * block. With a proto, the meeting's policy applies only when the meeting enables it. No
     * policy sets type -1. The all-country and default-region lists always come from the account,
     * and nothing changes without account region settings.
     */
    public final void updateApproveOrBlockRegions(MeetingInfoProtos.MeetingInfoProto meetingInfo) {
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        MeetingInfoProtos.JoinMeetingRegionPolicy policyResult = null;
        MeetingInfoProtos.JoinMeetingRegionSetting joinMeetingRegions =
                userSetting == null ? null : userSetting.getJoinMeetingRegions(userId);
        if (joinMeetingRegions == null) {
            return;
        }
        if (meetingInfo == null) {
            PTUserSetting regionSetting = PTApp.getInstance().getUserSetting();
            if (regionSetting != null && regionSetting.isEnableAllowDenyJoinMeetingRegion(userId)) {
                policyResult = joinMeetingRegions.getSeletedRegionPolicy();
            }
        } else {
            policyResult = meetingInfo.getJoinMeetingRegionPolicy();
        }
        if (policyResult != null) {
            if (meetingInfo == null || meetingInfo.getIsEnableAllowDenyJoinMeetingRegion()) {
                approveOrBlockItem.setmSelectedType(policyResult.getRegionType());
                approveOrBlockItem.setmSelectedCountries(policyResult.getVregionCodesList());
            }
        } else {
            approveOrBlockItem.setmSelectedType(-1);
        }
        approveOrBlockItem.setmAllCountries(joinMeetingRegions.getVtotalRegionCodesList());
        approveOrBlockItem.setmDefaultRegions(joinMeetingRegions.getDefaultRegionCode());
        if (approveOrBlockText != null) {
            approveOrBlockText.setText(MeetingSettingsHelper2.getCountryPolicyLabel(approveOrBlockItem.getmSelectedType()));
        }
    }

    /**
     * Hooks the hosting screen provides: change notification, the fragment that launches pickers
     * and receives their results, the meeting being edited, the frame for the security tip and the
     * schedule-for email.
     */
    public interface MeetingOptionListener {
        void onOptionChanged();

        Fragment getOptionFragment();

        MeetingItem2 getOptionMeetingItem();

        FrameLayout getSecurityFrame();

        String getAltHostEmail();

        ScrollView getScrollView();
    }

    /**
     * Headless fragment kept across configuration changes by setRetainInstance(true). Its fields
     * are plain holders that saveState and the result handlers write and setupRetainedFragment
     * reads back.
     */
    public static class RetainedOptionFragment extends BaseRetainFragment {
        public List<MeetingInfoProtos.AlterHost> alterHosts = null;
        public Set<String> selectedEmails = new HashSet<>();
        public AudioOptionParcelItem audioItem = new AudioOptionParcelItem();

        public RetainedOptionFragment() {
            setRetainInstance(true);
        }
    }
}
