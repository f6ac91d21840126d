/*
 * Builds and keeps an in-meeting settings screen whose rows are shown, hidden and checked from the
 * live conference state, and writes user toggles back to the conference, audio, share and policy
 * objects. onCreateView binds every row and its check box, makes this dialog their click listener
 * and runs updateAllPanels. onResume registers SettingsUiListener for subscribedEvents and
 * refreshes again, and onPause unregisters it. The listener filters user events and queues a
 * refresh task through requestSettingsUpdate instead of redrawing directly. When a required view
 * or conference object is missing, the refresh methods finish the hosting settings activity.
 */
package app.meeting.dialog;

import androidx.collection.LongSparseArray;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.MeetingAnalytics;
import app.annotate.ui.AnnotateUiManager;
import app.chat.input.MeetingTopicFragment;
import app.common.util.CommonUtils;
import app.conf.audio.ConfInstManager;
import conf.contextgroup.ConfUserEventInfo;
import conf.contextgroup.ConfWindowType;
import conf.contextgroup.ContextGroupSessionMgr;
import app.conf.handler.WeakConfUIHandler;
import app.conf.intent.ConfHelper;
import app.conf.intent.ConfUiHelper;
import app.conf.intent.MeetingUtils;
import app.conf.message.ConfEvent;
import app.share.state.StateSnapshot;

import com.brivivel.zoom.R;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ShareScreenAnnoToolbar;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.model.data.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.ptapp.MonitorLogService;
import com.belrozo.videobox.util.ZMPolicyDataHelper;


import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import us.belrozo.mdm.MdmPolicy;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

/**
 * View references are null until onCreateView finds them, which is why each refresh and click path
 * checks them for null first.
 */
public class InMeetingSettingsDialog extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Shared by all instances and filled once by the static block, so addConfUICommands in
     * onResume and removeConfUICommands in onPause always get the same event set.
     */
    public static final HashSet<ConfEvent> subscribedEvents = new HashSet<>();
    /**
     * Each row View is paired with the CheckedTextView inside it; clicks arrive on the row, and
     * onClick flips the paired check.
     */
    public View annotatorNameOption;
    public CheckedTextView annotatorNameCheck;
    public View allowAnnotationOption;
    public CheckedTextView allowAnnotationCheck;
    public View meetingTopicPanel;
    public TextView meetingTopicTitle;
    public TextView meetingTopicText;
    public TextView nonEditTopicText;
    public View playChimeOption;
    public CheckedTextView playChimeCheck;
    public TextView generalText;
    public View nonEditTopicOption;
    public View muteOnEntryOption;
    public CheckedTextView muteOnEntryCheck;
    public View raiseHandChimeOption;
    public CheckedTextView raiseHandChimeCheck;
    public View showMyVideoOption;
    public CheckedTextView showMyVideoCheck;
    public View showNoVideoOption;
    public CheckedTextView showNoVideoCheck;
    public View joinLeaveTipOption;
    public CheckedTextView joinLeaveTipCheck;
    public View nonHostContentSharePanel;
    public View nonHostGeneralPanel;
    public View hostControlPanel;
    /**
     * Created on the first onResume and reused after that with its target reset, so onPause
     * removes the same listener object that was added.
     */
    public SettingsUiListener uiListener;

    /**
     * Holds the dialog through mRef from WeakConfUIHandler, so each callback checks both the
     * reference and its referent and returns false when either is missing.
     */
    public static final class SettingsUiListener extends WeakConfUIHandler<InMeetingSettingsDialog> {
        public SettingsUiListener(InMeetingSettingsDialog settingsDialog) {
            super(settingsDialog);
        }

        /**
         * Logs every command. For a status-changed command carrying a CmdResult it only checks
         * that the result is non-null, and it returns false on every path.
         */
        @Override
        public final <T> boolean handleUICommand(ConfUICommand<T> confUICommand) {
            ZMLog.info(SettingsUiListener.class.getName(), "handleUICommand cmd=%s", confUICommand.toString());
            if (this.mRef == null) {
                return false;
            }
            InMeetingSettingsDialog settingsDialog = (InMeetingSettingsDialog) this.mRef.get();
            if (settingsDialog == null) {
                return false;
            }
            ConfEvent confEvent = confUICommand.type;
            T t = confUICommand.data;
            if (confEvent == ConfEvent.CONF_CMD_STATUS_CHANGED && (t instanceof CmdResult)) {
                Objects.requireNonNull((CmdResult) t);
            }
            return false;
        }

        /**
         * Reacts only when type is 5: it then schedules a refresh and returns true. For example,
         * type 3 returns false without reading the dialog.
         */
        @Override
        public final boolean onUsersStatusChanged(int confnumber, boolean isGallerySpeaker, int type, List<Long> userids) {
            if (type != 5) {
                return false;
            }
            if (this.mRef == null) {
                return false;
            }
            InMeetingSettingsDialog settingsDialog = (InMeetingSettingsDialog) this.mRef.get();
            if (settingsDialog == null) {
                return false;
            }
            requestSettingsUpdate(settingsDialog);
            return true;
        }

        /**
         * Statuses 0 and 1 go on to the refresh; any other status returns false before the weak
         * reference is read.
         */
        @Override
        public final boolean onUserEvents(boolean eventFlag, int status, List<ConfUserEventInfo> ueserEvents) {
            switch (status) {
                case 0:
                case 1:
                    break;
                default:
                    return false;
            }
            if (this.mRef == null) {
                return false;
            }
            InMeetingSettingsDialog settingsDialog = (InMeetingSettingsDialog) this.mRef.get();
            if (settingsDialog == null) {
                return false;
            }
            requestSettingsUpdate(settingsDialog);
            return true;
        }

        /**
         * Only user status types 1, 27 and 50 schedule a refresh; a type of 2, for example,
         * returns false.
         */
        @Override
        public final boolean onUserStatusChanged(int confnumber, int type, long userid, int cmdreturncode) {
            switch (type) {
                case 1:
                case 27:
                case 50:
                    break;
                default:
                    return false;
            }
            if (this.mRef == null) {
                return false;
            }
            InMeetingSettingsDialog settingsDialog = (InMeetingSettingsDialog) this.mRef.get();
            if (settingsDialog == null) {
                return false;
            }
            requestSettingsUpdate(settingsDialog);
            return true;
        }
    }

    static {
        // These four events are added at class load and are the set passed to registration in
        // onResume.
        subscribedEvents.add(ConfEvent.CONF_CMD_STATUS_CHANGED);
        subscribedEvents.add(ConfEvent.USER_EVENTS);
        subscribedEvents.add(ConfEvent.USER_STATUS_CHANGED);
        subscribedEvents.add(ConfEvent.USERS_STATUS_CHANGED);
    }

    /**
     * Refreshes in three passes, each of which reads the conference state again: first the host
     * control panel, then the content-share panel through updateAnnotationPanel, then the general
     * panel. If the first pass finishes the activity, the later passes still run and repeat their
     * own checks.
     */
    public final void updateAllPanels() {
        CmmConfContext confContext;
        if (this.hostControlPanel == null || this.playChimeOption == null || this.meetingTopicPanel == null || this.playChimeCheck == null) {
            finishSettingsActivity();
        } else if (!ConfMgr.getInstance().isConfConnected()) {
            finishSettingsActivity();
        } else {
            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself == null) {
                finishSettingsActivity();
            } else {
                confContext = ConfMgr.getInstance().getConfContext();
                if (confContext == null) {
                    finishSettingsActivity();
                } else {
                    // Either isHostCoHost or isBOModerator grants host privilege for this panel.
                    boolean hasHostPrivilege = false;
                    if (myself.isHostCoHost()) {
                        hasHostPrivilege = true;
                    } else if (myself.isBOModerator()) {
                        hasHostPrivilege = true;
                    }
                    if (hasHostPrivilege) {
                        boolean isOriginalHost;
                        // The editable topic row is shown and filled only when getOrginalHost is
                        // true.
                        if (confContext.getOrginalHost()) {
                            this.meetingTopicPanel.setVisibility(View.VISIBLE);
                            updateMeetingTopic();
                            isOriginalHost = true;
                        } else {
                            this.meetingTopicPanel.setVisibility(View.GONE);
                            isOriginalHost = false;
                        }
                        // Example: a host who is the original host and not a BO moderator sees the
                        // topic and chime rows and the panel. A BO moderator who is not the
                        // original host ends with hasHostPrivilege false, so the whole panel is
                        // hidden.
                        if (!myself.isBOModerator()) {
                            this.playChimeOption.setVisibility(View.VISIBLE);
                            this.playChimeCheck.setChecked(ConfMgr.getInstance().isPlayChimeOn());
                        } else {
                            this.playChimeOption.setVisibility(View.GONE);
                            // For a breakout room moderator the panel only shows to the original host.
                            hasHostPrivilege = isOriginalHost;
                        }
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE. Without host privilege neither
                    // branch above ran, so the panel is hidden.
                    this.hostControlPanel.setVisibility(hasHostPrivilege ? 0 : 8);
                }
            }
        }
        // Runs whatever the host pass ended with, even after finishSettingsActivity was called.
        updateAnnotationPanel();
        // The general pass needs all twelve of these views; if any is null, the activity is
        // finished and the rest of the pass is skipped.
        if (this.nonHostGeneralPanel == null || this.muteOnEntryOption == null || this.raiseHandChimeOption == null || this.muteOnEntryCheck == null || this.generalText == null || this.raiseHandChimeCheck == null || this.showMyVideoOption == null || this.nonEditTopicOption == null || this.showMyVideoCheck == null || this.showNoVideoOption == null || this.showNoVideoCheck == null || this.joinLeaveTipCheck == null) {
            finishSettingsActivity();
            return;
        } else if (!ConfMgr.getInstance().isConfConnected()) {
            finishSettingsActivity();
            return;
        } else {
            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself == null) {
                finishSettingsActivity();
                return;
            }
            confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null) {
                finishSettingsActivity();
                return;
            }
            // Host-privileged users also need the audio and status objects. If either is missing,
            // the activity is finished and the general panel keeps its earlier visibility.
            if (myself.isHostCoHost() || myself.isBOModerator()) {
                AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
                if (audioObj == null) {
                    finishSettingsActivity();
                    return;
                }
                CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                if (confStatusObj == null) {
                    finishSettingsActivity();
                    return;
                }
                this.generalText.setText(R.string.zm_lbl_in_meeting_settings_general_147675);
                // Mute-on-entry is hidden for BO moderators even when they are also host or
                // co-host.
                if (myself.isBOModerator()) {
                    this.muteOnEntryOption.setVisibility(View.GONE);
                } else {
                    this.muteOnEntryOption.setVisibility(View.VISIBLE);
                    this.muteOnEntryCheck.setChecked(audioObj.isMuteOnEntryOn());
                }
                // Whether the raise-hand chime row appears depends on the context flag; its check
                // shows the status object's current value.
                if (confContext.isMessageAndFeedbackNotifyEnabled()) {
                    this.raiseHandChimeOption.setVisibility(View.VISIBLE);
                    this.raiseHandChimeCheck.setChecked(confStatusObj.isAllowMessageAndFeedbackNotify());
                } else {
                    this.raiseHandChimeOption.setVisibility(View.GONE);
                }
            } else {
                // Other users get a different section title and neither of the host-only rows.
                this.generalText.setText(R.string.zm_lbl_meetings_75334);
                this.muteOnEntryOption.setVisibility(View.GONE);
                this.raiseHandChimeOption.setVisibility(View.GONE);
            }
            // Users who are not the original host, host-privileged or not, get the read-only topic
            // row, filled through updateMeetingTopic. The original host sees the topic in the
            // editable row instead.
            if (confContext.getOrginalHost()) {
                this.nonEditTopicOption.setVisibility(View.GONE);
            } else {
                this.nonEditTopicOption.setVisibility(View.VISIBLE);
                updateMeetingTopic();
            }
            // The show-my-video check takes its value from the flag stored in ConfDataHelper, not
            // from the row's earlier state.
            if (MeetingUtils.hasEnoughVideoUsers()) {
                this.showMyVideoOption.setVisibility(View.VISIBLE);
                this.showMyVideoCheck.setChecked(ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView());
            } else {
                this.showMyVideoOption.setVisibility(View.GONE);
            }
            // The no-video row is hidden under the policy restriction or while a share is starting
            // or running. Otherwise the row and its check are handed to applyNoVideoPolicy.
            if (MdmPolicy.isNoVideoRestricted() || ConfHelper.isShareStartingOrRunning()) {
                this.showNoVideoOption.setVisibility(View.GONE);
            } else {
                this.showNoVideoOption.setVisibility(View.VISIBLE);
                MdmPolicy.applyNoVideoPolicy(this.showNoVideoCheck, this.showNoVideoOption);
            }
            MdmPolicy.applyJoinLeavePolicy(this.joinLeaveTipCheck, this.joinLeaveTipOption);
            // The general panel is made visible for every user who reaches the end of this pass.
            this.nonHostGeneralPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the annotator-name and allow-annotation rows only when there is an active share and
     * its sender supports annotation; otherwise it hides both rows and the content-share panel.
     * Missing views, a disconnected conference, no local user or no context finish the activity.
     */
    public final void updateAnnotationPanel() {
        if (this.annotatorNameOption == null || this.annotatorNameCheck == null || this.allowAnnotationOption == null || this.allowAnnotationCheck == null || this.nonHostContentSharePanel == null) {
            finishSettingsActivity();
        } else if (ConfMgr.getInstance().isConfConnected()) {
            if (ConfMgr.getInstance().getMyself() == null) {
                finishSettingsActivity();
            } else {
                CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                if (confContext == null) {
                    finishSettingsActivity();
                } else {
                    boolean isContentSharePanelVisible = true;
                    ShareSessionMgr shareObj = ConfInstManager.getInstance().getActiveShareObj();
                    if (shareObj != null) {
                        boolean isSenderSupportAnno = false;
                        CmmConfContext currentConfContext = ConfMgr.getInstance().getConfContext();
                        ShareSessionMgr currentShareObj;
                        // Reads the context and active share again and requires all of these:
                        // annotation not off, a share starting or running, and
                        // senderSupportAnnotation(0L) true. Example: annotation turned off in the
                        // context hides both rows even with an active share.
                        if (currentConfContext != null && (currentShareObj = ConfInstManager.getInstance().getActiveShareObj()) != null && !currentConfContext.isAnnoationOff() && ConfHelper.isShareStartingOrRunning() && currentShareObj.senderSupportAnnotation(0L)) {
                            isSenderSupportAnno = true;
                        }
                        if (isSenderSupportAnno) {
                            this.annotatorNameOption.setVisibility(View.VISIBLE);
                            this.annotatorNameCheck.setChecked(shareObj.isShowAnnotatorName());
                            this.allowAnnotationOption.setVisibility(View.VISIBLE);
                            // When attendee annotation is locked, the row stays visible but the
                            // row and its check are both disabled, so the value can be seen but
                            // not changed.
                            boolean isAttendeeAnnotationLocked = confContext.isAttendeeAnnotationLocked();
                            this.allowAnnotationOption.setEnabled(!isAttendeeAnnotationLocked);
                            this.allowAnnotationCheck.setEnabled(!isAttendeeAnnotationLocked);
                            // The check is the inverse of the disabled flag: annotation disabled
                            // for my shared content shows as unchecked.
                            this.allowAnnotationCheck.setChecked(!shareObj.isAttendeeAnnotationDisabledForMySharedContent());
                        } else {
                            this.allowAnnotationOption.setVisibility(View.GONE);
                            this.annotatorNameOption.setVisibility(View.GONE);
                            isContentSharePanelVisible = false;
                        }
                    } else {
                        this.allowAnnotationOption.setVisibility(View.GONE);
                        this.annotatorNameOption.setVisibility(View.GONE);
                        isContentSharePanelVisible = false;
                    }
                    // The panel is visible only in the supported-share case; 0 and 8 are
                    // View.VISIBLE and View.GONE.
                    this.nonHostContentSharePanel.setVisibility(isContentSharePanelVisible ? 0 : 8);
                }
            }
        } else {
            finishSettingsActivity();
        }
    }

    /**
     * Writes the same topic string into both the editable and the read-only topic rows, so
     * whichever row is visible shows current text. A missing text view finishes the activity.
     */
    public final void updateMeetingTopic() {
        if (this.meetingTopicText == null || this.nonEditTopicText == null) {
            finishSettingsActivity();
            return;
        }
        String meetingTopic = MeetingUtils.getMeetingTopic();
        this.meetingTopicText.setText(meetingTopic);
        this.nonEditTopicText.setText(meetingTopic);
    }

    /**
     * Passes 1 for a webinar and 0 otherwise, together with the current attendee chat privilege,
     * to ChatPrivilegeDialog.show. Nothing happens when the activity, context or status object is
     * missing.
     */
    public final void openChatPrivilegeDialog() {
        FragmentActivity activity = (ZMActivity) getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null) {
                return;
            }
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (confStatusObj != null) {
                ChatPrivilegeDialog.show(fragmentManager, confContext.isWebinar() ? 1 : 0, confStatusObj.getAttendeeChatPriviledge());
            }
        }
    }

    /**
     * Finishes only when the host is an InMeetingSettingsActivity. When detached, getActivity
     * returns null, the instanceof test fails and nothing happens.
     */
    public final void finishSettingsActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof InMeetingSettingsActivity) {
            ((InMeetingSettingsActivity) activity).finish();
        }
    }

    /**
     * Dispatches on the clicked view id. Most toggles flip the check first and then send the new
     * value out. The raise-hand chime flips its check only after handleConfCmd succeeds, and
     * allow-annotation reads the check before flipping it.
     */
    @Override
    public void onClick(View v) {
        AnnotationSession annotationSession;
        SparseBooleanArray sparseBooleanArray;
        SparseIntArray sparseIntArray;
        LongSparseArray eventMap;
        SparseArray sparseArray;
        SparseArray sparseArray2;
        ShareSessionMgr shareObj;
        int trackValue;
        switch (v.getId()) {
            case R.id.btnBack:
                finishSettingsActivity();
                return;
            case R.id.optionAllowAnnotation:
                if (this.allowAnnotationCheck != null) {
                    shareObj = ConfInstManager.getInstance().getActiveShareObj();
                    if (shareObj != null) {
                        // isChecked is the state before the click: checked means annotation was
                        // allowed, so passing true to DisableAttendeeAnnotationForMySharedContent
                        // turns it off. Example: a checked box disables annotation and then
                        // becomes unchecked.
                        boolean isChecked = this.allowAnnotationCheck.isChecked();
                        shareObj.DisableAttendeeAnnotationForMySharedContent(isChecked);
                        annotationSession = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
                        if (annotationSession == null) {
                            AnnoUtil.log("ZmInMeetingSettingDialog", "onAnnotateStartedUp annotationSession is null");
                            return;
                        }
                        annotationSession.attendeeAnnotationDisabled = isChecked;
                        // When annotation is turned back on while the annotate toolbar is shown,
                        // the toolbar is made visible again.
                        if (!isChecked && AnnotateUiManager.getInstance().toolbarShown) {
                            ShareScreenAnnoToolbar shareScreenAnnoToolbar = AnnotateUiManager.getInstance().annoToolbar;
                            if (shareScreenAnnoToolbar != null) {
                                shareScreenAnnoToolbar.setAnnoToolbarVisible(true);
                            }
                        }
                        // Flipped after the share and session are updated. Because isChecked is
                        // the old state, the tracked value below uses !isChecked as the new state.
                        this.allowAnnotationCheck.setChecked(!isChecked);
                        // Tracked as 51 when turned on, 52 when turned off.
                        trackValue = !isChecked ? 51 : 52;
                        sparseBooleanArray = new SparseBooleanArray();
                        sparseIntArray = new SparseIntArray();
                        eventMap = new LongSparseArray<>();
                        sparseArray = new SparseArray();
                        sparseArray2 = new SparseArray();
                        // Both annotation events store the session id under key 63 and the meeting
                        // id under key 11 and leave the other maps empty. Apart from the on/off
                        // value, they differ only in 55 here versus 56 for the annotator-name
                        // toggle.
                        sparseArray.put(63, MeetingAnalytics.getSessionId());
                        sparseArray.put(11, MeetingAnalytics.getMeetingId());
                        MonitorLogService.eventTrack(new StateSnapshot(0, 11, 55, trackValue, sparseBooleanArray, sparseIntArray, eventMap, sparseArray, sparseArray2, (byte) 0));
                    }
                }
                return;
            case R.id.optionMuteOnEntry:
                if (this.muteOnEntryCheck != null) {
                    // The check is flipped before the audio object is looked up, and
                    // setMuteOnEntry receives the new state.
                    boolean isChecked2 = !this.muteOnEntryCheck.isChecked();
                    this.muteOnEntryCheck.setChecked(isChecked2);
                    AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
                    if (audioObj != null) {
                        audioObj.setMuteOnEntry(isChecked2);
                        return;
                    }
                    return;
                }
                return;
            case R.id.optionPlayEnterExitChime:
                if (this.playChimeCheck != null) {
                    boolean isChecked3 = !this.playChimeCheck.isChecked();
                    this.playChimeCheck.setChecked(isChecked3);
                    ConfMgr.getInstance().setPlayChimeOnOff(isChecked3);
                    return;
                }
                return;
            case R.id.optionPlayMessageRaiseHandChime:
                if (this.raiseHandChimeCheck != null) {
                    boolean isChecked4 = !this.raiseHandChimeCheck.isChecked();
                    // Sends command 95 to turn the chime on and 96 to turn it off. The check
                    // changes only when handleConfCmd returns true, so a refused command leaves
                    // the row as it was.
                    if (ConfMgr.getInstance().handleConfCmd(isChecked4 ? 95 : 96)) {
                        this.raiseHandChimeCheck.setChecked(isChecked4);
                        return;
                    }
                    return;
                }
                return;
            case R.id.optionShowAnnotatorName:
                if (this.annotatorNameCheck != null) {
                    // The new state is computed and shown first. EnableShowAnnotatorName runs only
                    // with an active share, while the tracking event below is sent either way.
                    boolean isChecked5 = !this.annotatorNameCheck.isChecked();
                    this.annotatorNameCheck.setChecked(isChecked5);
                    shareObj = ConfInstManager.getInstance().getActiveShareObj();
                    if (shareObj != null) {
                        shareObj.EnableShowAnnotatorName(isChecked5);
                    }
                    // Tracked as 51 when turned on, 52 when turned off.
                    trackValue = isChecked5 ? 51 : 52;
                    sparseBooleanArray = new SparseBooleanArray();
                    sparseIntArray = new SparseIntArray();
                    eventMap = new LongSparseArray<>();
                    sparseArray = new SparseArray();
                    sparseArray2 = new SparseArray();
                    sparseArray.put(63, MeetingAnalytics.getSessionId());
                    sparseArray.put(11, MeetingAnalytics.getMeetingId());
                    MonitorLogService.eventTrack(new StateSnapshot(0, 11, 56, trackValue, sparseBooleanArray, sparseIntArray, eventMap, sparseArray, sparseArray2, (byte) 0));
                    return;
                }
                return;
            case R.id.optionShowJoinLeaveTip:
                if (this.joinLeaveTipCheck != null) {
                    this.joinLeaveTipCheck.setChecked(!this.joinLeaveTipCheck.isChecked());
                    // Stores the state under policy key 291, reading isChecked after setChecked so
                    // the new value is saved.
                    ZMPolicyDataHelper.getInstance().setBoolean(291, this.joinLeaveTipCheck.isChecked());
                    return;
                }
                return;
            case R.id.optionShowMyVideo:
                if (this.showMyVideoCheck != null) {
                    this.showMyVideoCheck.setChecked(!this.showMyVideoCheck.isChecked());
                    // Sends 1 to show and 0 to hide the local video through the context group
                    // session's command path.
                    ContextGroupSessionMgr.instance.processUICommand(new ConfUICommand<>(ConfEvent.ACTION_SHOW_HIDE_MYSELF, this.showMyVideoCheck.isChecked() ? 1 : 0));
                }
                return;
            case R.id.optionShowNoVideo:
                if (!(ConfMgr.getInstance().getVideoObj() == null || this.showNoVideoCheck == null)) {
                    this.showNoVideoCheck.setChecked(!this.showNoVideoCheck.isChecked());
                    // The value is inverted: a checked show-no-video box sends 0 and an unchecked
                    // one sends 1. Example: checked gives 1 ^ 1 = 0.
                    ContextGroupSessionMgr.instance.processUICommand(new ConfUICommand<>(ConfEvent.ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS, 1 ^ (this.showNoVideoCheck.isChecked() ? 1 : 0)));
                }
                // The show-my-video row is then recomputed with the same rule as updateAllPanels,
                // even when the no-video toggle above was skipped.
                if (!(this.showMyVideoOption == null || this.showMyVideoCheck == null)) {
                    if (MeetingUtils.hasEnoughVideoUsers()) {
                        this.showMyVideoOption.setVisibility(View.VISIBLE);
                        this.showMyVideoCheck.setChecked(ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView());
                        return;
                    }
                    this.showMyVideoOption.setVisibility(View.GONE);
                    return;
                }
                return;
            case R.id.panelAllowAttendeesChatWith:
            case R.id.panelAllowParticipantsChatWith:
                openChatPrivilegeDialog();
                return;
            case R.id.panelMeetingTopic:
                // Only the original host opens the topic editor; for anyone else, a click on the
                // panel does nothing.
                CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                if (confContext != null && confContext.getOrginalHost()) {
                    MeetingTopicFragment.launch(this);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Inflates the layout with a null parent, binds each row and its check, and wires up clicks.
     * The annotation checks get first values from the active share before updateAllPanels sets
     * final visibility and values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts as the meeting topic title and switches to the webinar title when
        // MeetingUtils.isWebinar is true.
        int titleRes = R.string.zm_mi_meeting_topic_title_105983;
        View view = inflater.inflate(R.layout.zm_fragment_in_meeting_settings, null);
        this.hostControlPanel = view.findViewById(R.id.hostHostControlPanel);
        this.meetingTopicPanel = view.findViewById(R.id.panelMeetingTopic);
        this.meetingTopicText = (TextView) view.findViewById(R.id.txtMeetingTopic);
        this.meetingTopicTitle = (TextView) view.findViewById(R.id.txtMeetingTopicTitle);
        if (this.meetingTopicPanel != null) {
            this.meetingTopicPanel.setOnClickListener(this);
        }
        if (this.meetingTopicTitle != null) {
            TextView textView = this.meetingTopicTitle;
            if (MeetingUtils.isWebinar()) {
                titleRes = R.string.zm_mi_webinar_topic_title_150183;
            }
            textView.setText(titleRes);
        }
        this.playChimeOption = view.findViewById(R.id.optionPlayEnterExitChime);
        this.playChimeCheck = (CheckedTextView) view.findViewById(R.id.chkPlayEnterExitChime);
        if (this.playChimeOption != null) {
            this.playChimeOption.setOnClickListener(this);
        }
        this.nonHostContentSharePanel = view.findViewById(R.id.nonHostContentShare);
        this.annotatorNameOption = view.findViewById(R.id.optionShowAnnotatorName);
        this.annotatorNameCheck = (CheckedTextView) view.findViewById(R.id.chkShowAnnotatorName);
        ShareSessionMgr shareObj = ConfInstManager.getInstance().getActiveShareObj();
        if (this.annotatorNameOption != null) {
            if (!(this.annotatorNameCheck == null || shareObj == null)) {
                this.annotatorNameCheck.setChecked(shareObj.isShowAnnotatorName());
            }
            this.annotatorNameOption.setOnClickListener(this);
        }
        this.allowAnnotationOption = view.findViewById(R.id.optionAllowAnnotation);
        this.allowAnnotationCheck = (CheckedTextView) view.findViewById(R.id.chkAllowAnnotation);
        if (this.allowAnnotationOption != null) {
            if (!(this.allowAnnotationCheck == null || shareObj == null)) {
                this.allowAnnotationCheck.setChecked(!shareObj.isAttendeeAnnotationDisabledForMySharedContent());
            }
            this.allowAnnotationOption.setOnClickListener(this);
        }
        this.nonHostGeneralPanel = view.findViewById(R.id.nonHostGeneralPanel);
        this.generalText = (TextView) view.findViewById(R.id.txtGeneral);
        this.nonEditTopicOption = view.findViewById(R.id.optionNonEditMeetingTopic);
        this.nonEditTopicText = (TextView) view.findViewById(R.id.txtNonEditMeetingTopic);
        this.muteOnEntryOption = view.findViewById(R.id.optionMuteOnEntry);
        this.muteOnEntryCheck = (CheckedTextView) view.findViewById(R.id.chkMuteOnEntry);
        if (this.muteOnEntryOption != null) {
            this.muteOnEntryOption.setOnClickListener(this);
        }
        this.raiseHandChimeOption = view.findViewById(R.id.optionPlayMessageRaiseHandChime);
        this.raiseHandChimeCheck = (CheckedTextView) view.findViewById(R.id.chkPlayMessageRaiseHandChime);
        if (this.raiseHandChimeOption != null) {
            this.raiseHandChimeOption.setOnClickListener(this);
        }
        this.showMyVideoOption = view.findViewById(R.id.optionShowMyVideo);
        this.showMyVideoCheck = (CheckedTextView) view.findViewById(R.id.chkShowMyVideo);
        if (this.showMyVideoOption != null) {
            this.showMyVideoOption.setOnClickListener(this);
        }
        this.showNoVideoOption = view.findViewById(R.id.optionShowNoVideo);
        this.showNoVideoCheck = (CheckedTextView) view.findViewById(R.id.chkShowNoVideo);
        if (this.showNoVideoOption != null) {
            this.showNoVideoOption.setOnClickListener(this);
        }
        this.joinLeaveTipOption = view.findViewById(R.id.optionShowJoinLeaveTip);
        this.joinLeaveTipCheck = (CheckedTextView) view.findViewById(R.id.chkShowJoinLeaveTip);
        if (this.joinLeaveTipOption != null) {
            this.joinLeaveTipOption.setOnClickListener(this);
        }
        // Unlike the optional rows, these three ids are used without null checks, so the layout
        // must contain them.
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.panelAllowParticipantsChatWith).setOnClickListener(this);
        view.findViewById(R.id.panelAllowAttendeesChatWith).setOnClickListener(this);
        // Without a context, the title stays as the layout defines it.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            TextView textView2 = (TextView) view.findViewById(R.id.txtTitle);
            if (confContext.isWebinar()) {
                textView2.setText(R.string.zm_title_setting_webniar_147675);
            } else {
                textView2.setText(R.string.zm_title_setting_meeting);
            }
        }
        // Runs after every field is bound, because the refresh passes finish the activity when a
        // required view is still null.
        updateAllPanels();
        return view;
    }

    /**
     * Unregisters the listener so no refresh tasks are queued while paused; the object is kept for
     * reuse in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.uiListener != null) {
            ConfUiHelper.removeConfUICommands(this, ConfWindowType.Dialog, this.uiListener, subscribedEvents, false);
        }
    }

    /**
     * Points the listener back at this dialog or creates it, registers it for subscribedEvents,
     * and refreshes so that changes missed while paused are shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.uiListener == null) {
            this.uiListener = new SettingsUiListener(this);
        } else {
            this.uiListener.setTarget(this);
        }
        ConfUiHelper.addConfUICommands(this, ConfWindowType.Dialog, this.uiListener, subscribedEvents);
        updateAllPanels();
    }

    /**
     * Queues a task named sinkUpdateInMeetingSetting on the dialog's event task manager rather
     * than changing views inside the listener callback.
     */
    public static void requestSettingsUpdate(InMeetingSettingsDialog settingsDialog) {
        settingsDialog.getNonNullEventTaskManagerOrThrowException().push(null, new InMeetingSettingSink(settingsDialog, "sinkUpdateInMeetingSetting"), true);
    }
}
