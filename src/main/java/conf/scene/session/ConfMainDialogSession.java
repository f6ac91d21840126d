/*
 * Turns conference events into the meeting screen's dialogs, tips and screen changes. The
 * constructor fills the command and message sets, onActivityCreate registers them with the two
 * dispatch nodes, and onActivityDestroy removes them. handleUICommand and onUsersStatusChanged act
 * on engine events, handleInnerMsg acts on messages sent within the app, and whatever no branch
 * matches goes to the base class. Most command branches push a named UiTask onto the activity's
 * event task manager, and its run receives the activity as its callback. The othersAnnotated flag
 * ties the annotation, share-change and share-stop paths together, and showAlertDialog keeps one
 * alert per ConfMiscEvent key.
 */
package conf.scene.session;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.camera2.AppHandlers;
import app.chat.input.RecordControlDialogFragment;
import app.chat.input.WebinarRegisterDialog;
import app.chat.ui.InterpretationDialog;
import conf.contextgroup.ConfViewMode;
import conf.contextgroup.ContextGroupSessionMgr;
import conf.dialog.DialogType;
import conf.result.AlertDialogData;
import app.conf.dispatch.InnerMsgDispatchNode;
import app.conf.dispatch.UIEventsDispatchNode;
import app.conf.message.ConfEvent;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfMiscEvent;
import app.conf.message.ConfUiEvent;
import app.meeting.dialog.LiveTranscriptDialog;
import app.meeting.dialogs.AskToUnmuteDialog;
import app.meeting.dialogs.AttentionModeDialog;
import app.meeting.dialogs.ContactOwner;
import app.meeting.dialogs.JoinConfirmDialog;
import app.meeting.dialogs.NdiBroadcastPrivacyDialog;
import app.meeting.dialogs.SaveAnnotationsDialog;
import app.meeting.dialogs.SelectPersonalLinkDialog;
import app.meeting.dialogs.SessionPickerDialog;
import app.meeting.dialogs.SpotlightUnmuteDialog;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.confapp.component.ZMConfEnumViewMode;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.model.data.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class ConfMainDialogSession extends BaseDialogSession {
    /**
     * Only the types put into these sets are registered with the dispatch nodes, so any command or
     * message handled below must also be added here.
     */
    public ConfMainDialogSession(UIEventsDispatchNode uIEventsDispatchNode, InnerMsgDispatchNode innerMsgDispatchNode) {
        super(uIEventsDispatchNode, innerMsgDispatchNode);
        this.uiCommands.add(ConfEvent.JB_CONFIRM_VERIFY_MEETING_INFO);
        this.uiCommands.add(ConfEvent.JB_CONFIRM_MEETING_INFO);
        this.uiCommands.add(ConfEvent.JB_CONFIRM_MULTI_VANITY_URLS);
        this.uiCommands.add(ConfEvent.JB_CONFIRM_UNRELIABLE_VANITY_URL);
        this.uiCommands.add(ConfEvent.JB_WEBINAR_NEED_REGISTER);
        this.uiCommands.add(ConfEvent.CONF_CMD_STATUS_CHANGED);
        this.uiCommands.add(ConfEvent.ACTION_SHOW_HIDE_MYSELF);
        this.uiCommands.add(ConfEvent.USERS_STATUS_CHANGED);
        this.uiCommands.add(ConfEvent.PT_ASK_TO_LEAVE);
        this.uiCommands.add(ConfEvent.USER_EVENTS);
        this.uiCommands.add(ConfEvent.LIVE_TRANSCRIPTION_REQUEST);
        this.uiCommands.add(ConfEvent.ANNOTATE_STARTED_UP);
        this.uiCommands.add(ConfEvent.SHARE_ACTIVE_USER_CHANGED);
        // This is the inner message that handleUICommand sends when the main session starts
        // sharing, and that handleInnerMsg answers by stopping the share.
        this.innerMsgTypes.add(ConfUiEvent.SHARE_EVENT_FROM_MAIN_SESSION);
        this.uiCommands.add(ConfEvent.CHECK_CMR_PRIVILEGE);
        this.uiCommands.add(ConfEvent.CHANGE_WEBINAR_ROLE_RECEIVE);
        this.uiCommands.add(ConfEvent.UPGRADE_THIS_FREE_MEETING);
        this.uiCommands.add(ConfEvent.VIDEO_FECC_CMD);
        this.innerMsgTypes.add(ConfUiEvent.MODE_VIEW_CHANGED);
        this.innerMsgTypes.add(ConfUiEvent.SWITCH_TO_OR_OUT_DRIVER_MODE);
    }

    @Override // conf.contextgroup.ConfNodeBase
    public final void onActivityCreate(ZMActivity zMActivity, ConfViewMode confViewMode) {
        super.onActivityCreate(zMActivity, confViewMode);
        UIEventsDispatchNode uIEventsDispatchNode = this.uiEventsNode;
        if (uIEventsDispatchNode != null) {
            // Registers every command in uiCommands for this session; onActivityDestroy removes
            // the same set, so both must see the set as the constructor left it.
            uIEventsDispatchNode.addCommands(this, this.uiCommands);
        } else {
            Handler handler = AppHandlers.mainHandler;
            // Without a dispatch node the registration is skipped; it throws only with full
            // logging on, and the exception's message names the step.
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("addConfUICommands");
            }
        }
        InnerMsgDispatchNode innerMsgDispatchNode = this.innerMsgNode;
        if (innerMsgDispatchNode != null) {
            // The return skips the branch below, which applies only when innerMsgNode is null.
            innerMsgDispatchNode.addMsgTypes(this, this.innerMsgTypes);
            return;
        }
        Handler handler2 = AppHandlers.mainHandler;
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("addConfInnerMsgTypes");
        }
    }

    @Override // conf.contextgroup.ConfNodeBase
    public final void onActivityDestroy(ZMActivity zMActivity) {
        // Unregistering comes after the base class's teardown and mirrors onActivityCreate set for
        // set.
        super.onActivityDestroy(zMActivity);
        UIEventsDispatchNode uIEventsDispatchNode = this.uiEventsNode;
        if (uIEventsDispatchNode != null) {
            uIEventsDispatchNode.removeCommands(this, this.uiCommands);
        } else {
            Handler handler = AppHandlers.mainHandler;
            // As in registration, a missing node skips the step and throws only under full
            // logging.
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("removeConfUICommands");
            }
        }
        InnerMsgDispatchNode innerMsgDispatchNode = this.innerMsgNode;
        if (innerMsgDispatchNode != null) {
            innerMsgDispatchNode.removeMsgTypes(this, this.innerMsgTypes);
            return;
        }
        Handler handler2 = AppHandlers.mainHandler;
        if (PTApp.isEnableFullLog) {
            throw new NullPointerException("removeConfInnerMsgTypes");
        }
    }

    public final void showAlertDialog(AlertDialogData alertDialogData) {
        Dialog newDialog;
        HashMap hashMap = (HashMap) this.alertDialogs;
        // Removing the old entry first keeps at most one alert per type; for example, a second
        // CALL_OUT_STATUS_CHANGED alert closes the first, if it is still on screen, before the new
        // one shows.
        ZMAlertDialog zMAlertDialog = (ZMAlertDialog) hashMap.remove(alertDialogData.type);
        if (zMAlertDialog != null && zMAlertDialog.isShowing()) {
            zMAlertDialog.dismiss();
        }
        // The builder builds a new dialog on each call, and it takes the old one's place in the
        // map under the same type.
        newDialog = alertDialogData.alertBuilder.build();
        newDialog.show();
        hashMap.put(alertDialogData.type, newDialog);
    }

    @Override // conf.contextgroup.ConfNodeBase
    public final <T> boolean handleInnerMsg(ConfInnerMsg<T> confInnerMsg) {
        DialogType liveStreamType;
        DialogType interpretationType;
        ZMLog.f(ConfMainDialogSession.class.getName(), "handleInnerMsg cmd=%s mActivity=" + this.activity, confInnerMsg.toString());
        ConfUiEvent confUiEvent = confInnerMsg.msgType;
        T data = confInnerMsg.data;
        // Save or Do not save (SaveAnnotationsDialog) answered the main session: my share stops.
        if (confUiEvent == ConfUiEvent.SHARE_EVENT_FROM_MAIN_SESSION) {
            // Cleared so that the next share starts with no record of others' annotations;
            // ANNOTATE_STARTED_UP sets it again.
            othersAnnotated = false;
            // Stops any count-down the save question started before the share itself stops.
            SaveAnnotationsDialog.stopCountDownTimer();
            com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance().stopShare();
            // Only a ConfActivity is refreshed after the share stops.
            if (this.activity instanceof com.belrozo.videobox.ConfActivity) {
                ((com.belrozo.videobox.ConfActivity) this.activity).refresh();
            }
            return true;
        }
        if (confUiEvent == ConfUiEvent.SHOW_ALERT_DIALOG) {
            // Data of any other type is ignored, but the message still counts as handled.
            if (data instanceof AlertDialogData) {
                showAlertDialog((AlertDialogData) data);
            }
            return true;
        }
        if (confUiEvent == ConfUiEvent.SHOW_DIALOG_FRAGMENT) {
            ZMActivity zMActivity = this.activity;
            ZMDialogFragment zMDialogFragment = null;
            // With no activity, or an inactive one, nothing is dismissed or shown and false is
            // returned.
            if (zMActivity != null && zMActivity.isActive()) {
                if (data instanceof DialogType) {
                    DialogType requestedType = (DialogType) data;
                    // The previous fragment for this type is taken out of the map and closed if it
                    // is on screen, whichever branch runs next; a type that no branch below
                    // handles is therefore only dismissed.
                    ZMDialogFragment previousDialog = (ZMDialogFragment) this.dialogFragments.remove(requestedType);
                    if (previousDialog != null && previousDialog.isShowing()) {
                        previousDialog.dismiss();
                    }
                    // The record control dialog is shown with no shouldShow check; the dismissal
                    // above leaves only the new one open.
                    if (requestedType == DialogType.RecordControl) {
                        FragmentManager supportFragmentManager = zMActivity.getSupportFragmentManager();
                        RecordControlDialogFragment recordControlDialogFragment = new RecordControlDialogFragment();
                        recordControlDialogFragment.setArguments(new Bundle());
                        recordControlDialogFragment.show(supportFragmentManager, RecordControlDialogFragment.class.getName());
                        this.dialogFragments.put(requestedType, recordControlDialogFragment);
                    } else {
                        liveStreamType = DialogType.LiveStreamDialog;
                        if (requestedType == liveStreamType) {
                            ZMActivity currentActivity = this.activity;
                            HashSet<ConfEvent> hashSet = SessionPickerDialog.confEvents;
                            // The session picker needs the activity still active and shouldShow to
                            // allow its tag.
                            if (currentActivity != null && currentActivity.isActive() && ZMDialogFragment.shouldShow(currentActivity.getSupportFragmentManager(), SessionPickerDialog.class.getName(), null)) {
                                ZMDialogFragment sessionPickerDialog = new SessionPickerDialog();
                                // An empty item list leaves the picker unshown and
                                // zMDialogFragment null.
                                if (!AndroidUtils.isEmptyCollection(SessionPickerDialog.getItems())) {
                                    sessionPickerDialog.show(currentActivity.getSupportFragmentManager(), SessionPickerDialog.class.getName());
                                    zMDialogFragment = sessionPickerDialog;
                                }
                            }
                            // The map gets null when nothing was shown, so the next request for
                            // this type finds nothing to dismiss.
                            this.dialogFragments.put(requestedType, zMDialogFragment);
                        } else {
                            interpretationType = DialogType.LanguageInterpretationDialog;
                            if (requestedType == interpretationType) {
                                // This dialog is not stored in dialogFragments, so a later request
                                // of this type has nothing to dismiss.
                                InterpretationDialog.showIfInterpretationAvailable(this.activity);
                            } else if (requestedType == DialogType.NDI_BROADCAST_STATUS_CHANGED) {
                                ZMActivity currentActivity = this.activity;
                                int defaultFlag = NdiBroadcastPrivacyDialog.DEFAULT_FLAG;
                                // As with the session picker, this needs an active activity and
                                // shouldShow; showNow then adds the dialog synchronously rather
                                // than in a later transaction.
                                if (currentActivity != null && currentActivity.isActive() && ZMDialogFragment.shouldShow(currentActivity.getSupportFragmentManager(), NdiBroadcastPrivacyDialog.class.getName(), null)) {
                                    ZMDialogFragment ndiBroadcastPrivacyDialog = new NdiBroadcastPrivacyDialog();
                                    ndiBroadcastPrivacyDialog.showNow(currentActivity.getSupportFragmentManager(), NdiBroadcastPrivacyDialog.class.getName());
                                    zMDialogFragment = ndiBroadcastPrivacyDialog;
                                }
                                this.dialogFragments.put(requestedType, zMDialogFragment);
                            }
                        }
                    }
                }
                // Returns true for any DialogType, including types no branch shows, and for data
                // of other types.
                return true;
            }
            return false;
        }
        if (confUiEvent == ConfUiEvent.MODE_VIEW_CHANGED) {
            // Only a switch to silent view closes the recording reminder; other view modes leave
            // it open.
            if ((data instanceof ZMConfEnumViewMode) && data == ZMConfEnumViewMode.SILENT_VIEW) {
                ZMDialogFragment reminderDialog = (ZMDialogFragment) this.dialogFragments.remove(DialogType.RECORDING_REMINDER_DIALOG);
                if (reminderDialog != null && reminderDialog.isShowing()) {
                    reminderDialog.dismiss();
                }
            }
            return true;
        }
        // Every message other than the five handled here goes to the base class.
        if (confUiEvent != ConfUiEvent.SWITCH_TO_OR_OUT_DRIVER_MODE) {
            return super.handleInnerMsg(confInnerMsg);
        }
        // Switching into or out of driver mode closes the alert stored under
        // BANDWIDTH_LIMIT_DISABLE_VIDEO and drops it from the map.
        ZMAlertDialog zMAlertDialog = (ZMAlertDialog) ((HashMap) this.alertDialogs).remove(ConfMiscEvent.BANDWIDTH_LIMIT_DISABLE_VIDEO);
        if (zMAlertDialog != null && zMAlertDialog.isShowing()) {
            zMAlertDialog.dismiss();
        }
        return true;
    }

    @Override // conf.contextgroup.ConfNodeBase
    public final <T> boolean handleUICommand(ConfUICommand<T> confUICommand) {
        ZMLog.f(ConfMainDialogSession.class.getName(), "handleUICommand cmd=%s mActivity=" + this.activity, confUICommand.toString());
        ZMActivity zMActivity = this.activity;
        // Without an activity no command is handled, and none reaches the base class.
        if (zMActivity == null) {
            return false;
        }
        ConfEvent confEvent = confUICommand.type;
        T data = confUICommand.data;
        if (confEvent == ConfEvent.JB_CONFIRM_VERIFY_MEETING_INFO) {
            // The task is pushed under its name and runs later, with the activity passed in as the
            // ShareCallback.
            zMActivity.getNonNullEventTaskManagerOrThrowException().push("sinkJoinConfVerifyMeetingInfo", new UiTask("sinkJoinConfVerifyMeetingInfo") {
                @Override
                public final void run(ShareCallback callback) {
                    FragmentActivity fragmentActivity = (ZMActivity) callback;
                    HashSet<ConfEvent> hashSet = ContactOwner.confEvents;
                    FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                    // Any ContactOwner already under this tag is dismissed, so the new one is the
                    // only one shown under it.
                    ZMDialogFragment contactOwner = (ContactOwner) supportFragmentManager.findFragmentByTag("ZMRealNameAuthDialog");
                    if (contactOwner != null) {
                        contactOwner.dismiss();
                    }
                    new ContactOwner().show(supportFragmentManager, "ZMRealNameAuthDialog");
                }
            }, false);
            return true;
        }
        // the engine asks at a join for the meeting's passcode and/or my screen name
        if (confEvent == ConfEvent.JB_CONFIRM_MEETING_INFO && data instanceof conf.result.ConfirmMeetingInfoResult) {
            // Captured as final for the task, which runs after this method returns; a
            // JB_CONFIRM_MEETING_INFO whose data is of another type skips this branch and ends at
            // the base class.
            final conf.result.ConfirmMeetingInfoResult asked = (conf.result.ConfirmMeetingInfoResult) data;
            zMActivity.getNonNullEventTaskManagerOrThrowException().push("sinkJoinConfConfirmMeetingInfo", new UiTask("sinkJoinConfConfirmMeetingInfo") {
                @Override
                public final void run(ShareCallback callback) {
                    app.meeting.dialogs.ConfirmMeetingInfoDialog.show(((ZMActivity) callback).getSupportFragmentManager(), asked);
                }
            }, false);
            return true;
        }
        if (confEvent == ConfEvent.JB_CONFIRM_MULTI_VANITY_URLS) {
            zMActivity.getNonNullEventTaskManagerOrThrowException().push("sinkJoinConfConfirmMultiVanityURLs", new UiTask("sinkJoinConfConfirmMultiVanityURLs") {
                @Override
                public final void run(ShareCallback callback) {
                    // The personal link picker shows only when the callback is a ZMActivity;
                    // otherwise nothing shows.
                    if (callback instanceof ZMActivity) {
                        FragmentManager supportFragmentManager = ((ZMActivity) callback).getSupportFragmentManager();
                        new SelectPersonalLinkDialog().show(supportFragmentManager, SelectPersonalLinkDialog.class.getName());
                        return;
                    }
                    Handler handler = AppHandlers.mainHandler;
                    // Throws only with full logging on; otherwise the task ends with nothing
                    // shown.
                    if (PTApp.isEnableFullLog) {
                        throw new NullPointerException("ZmConfMainDialogSession JB_CONFIRM_MULTI_VANITY_URLS");
                    }
                }
            }, false);
            return true;
        }
        // A webinar that needs registration asks my name and e-mail first; one whose host approves
        // registrations is registered for on its web page (RegisterPromptDialog), and signed out
        // I register or sign in first (RegistrationRequiredDialog).
        if (confEvent == ConfEvent.JB_WEBINAR_NEED_REGISTER) {
            // True only for Boolean.TRUE; null or any other value means no approval is needed.
            final boolean needApproval = Boolean.TRUE.equals(data);
            zMActivity.getNonNullEventTaskManagerOrThrowException().push("sinkJoinConfWebinarNeedRegister", new UiTask("sinkJoinConfWebinarNeedRegister") {
                @Override
                public final void run(ShareCallback callback) {
                    FragmentManager fragmentManager = ((ZMActivity) callback).getSupportFragmentManager();
                    // Two cases come first: needed approval gives RegisterPromptDialog, and
                    // otherwise being signed out gives RegistrationRequiredDialog. For example,
                    // data false while signed out shows the second.
                    if (needApproval || !PTApp.getInstance().isWebSignedOn()) {
                        ZMDialogFragment ask = needApproval ? new app.meeting.dialog.RegisterPromptDialog() : new app.meeting.dialog.RegistrationRequiredDialog();
                        // Each prompt is tagged with its class name and shown only if no fragment
                        // already has that tag.
                        if (fragmentManager.findFragmentByTag(ask.getClass().getName()) == null) {
                            ask.show(fragmentManager, ask.getClass().getName());
                        }
                        return;
                    }
                    // Only a signed-in user with no approval needed reaches here, and a
                    // registration form already open is left as it is.
                    if (fragmentManager.findFragmentByTag(WebinarRegisterDialog.class.getName()) != null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    com.belrozo.videobox.confapp.CmmUser myself = ConfMgr.getInstance().getMyself();
                    // The screen name comes from my meeting user when there is one, and otherwise
                    // from the app's stored name.
                    bundle.putString("screenName", myself != null ? myself.getScreenName() : PTApp.getInstance().getMyName());
                    com.belrozo.videobox.ptapp.PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
                    // The email is null when there is no current profile.
                    bundle.putString("email", profile != null ? profile.getEmail() : null);
                    WebinarRegisterDialog dialog = new WebinarRegisterDialog();
                    dialog.setArguments(bundle);
                    dialog.show(fragmentManager, WebinarRegisterDialog.class.getName());
                }
            }, false);
            return true;
        }
        // The meeting ended from the host's side (the reasons that leave it): the screen closes and tells so.
        if (confEvent == ConfEvent.PT_ASK_TO_LEAVE) {
            // Only data 0 or 10 opens the end message screen and closes this one; any other value,
            // or null, is still reported as handled.
            if (Integer.valueOf(0).equals(data) || Integer.valueOf(10).equals(data)) {
                zMActivity.startActivity(new android.content.Intent(zMActivity, com.belrozo.videobox.MeetingEndMessageActivity.class));
                zMActivity.finish();
            }
            return true;
        }
        // Someone else annotates my share: the engine's render of what they draw shows in my share's drawing layer, and is
        // offered to be saved when the main session stops the share.
        if (confEvent == ConfEvent.ANNOTATE_STARTED_UP) {
            // Only annotation by someone else counts; my own annotation leaves the flag and the
            // view unchanged.
            if (data instanceof conf.result.AnnotateStartedEvent && !((conf.result.AnnotateStartedEvent) data).isMySelfAnnotation) {
                othersAnnotated = true;
                app.share.annotation.NormalShareHandler share = com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance().getShareHandler();
                // The drawing view is attached only when a share handler with an annotate view
                // exists; the flag is set either way.
                if (share != null && share.annotationController.annotateView != null) {
                    share.annotationController.attachDrawingView();
                    share.annotationController.annotateView.startAnnotation();
                }
            }
            return true;
        }
        // The main session (conference instance 2) shares while I share: mine stops, annotated ones after the save question's count-down.
        if (confEvent == ConfEvent.SHARE_ACTIVE_USER_CHANGED && data instanceof app.conf.audio.ConfInstUser
                && ((app.conf.audio.ConfInstUser) data).confInstType == 2 && zMActivity.isActive()
                && com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance().getShareType() != app.share.annotation.ShareType.UnKnown) {
            // This branch returns nothing, so the command falls through the checks below and ends
            // at the base class, because askedDialog returns null for it. With no annotation by
            // others, the inner message is sent at once. An inactive activity or an UnKnown share
            // type skips the branch entirely.
            if (!othersAnnotated) {
                ContextGroupSessionMgr.instance.sendInnerMsg(zMActivity, new ConfInnerMsg<>(ConfUiEvent.SHARE_EVENT_FROM_MAIN_SESSION, null));
            } else if (ZMDialogFragment.shouldShow(zMActivity.getSupportFragmentManager(), SaveAnnotationsDialog.class.getName(), null)) {
                // The old timer is stopped before the new one replaces it, so only one count-down
                // runs; the count-down is 30000 ms, that is 30 seconds.
                SaveAnnotationsDialog.stopCountDownTimer();
                SaveAnnotationsDialog.countDownMillis = 30000L;
                SaveAnnotationsDialog.shareStopping = true;
                new SaveAnnotationsDialog().show(zMActivity.getSupportFragmentManager(), SaveAnnotationsDialog.class.getName());
                SaveAnnotationsDialog.countDownTimer = new app.meeting.dialogs.SaveAnnotationsTimer().start();
            }
        }
        // A participant asks me, the host, for live transcription: the requests queue, the first is asked.
        if (confEvent == ConfEvent.LIVE_TRANSCRIPTION_REQUEST) {
            // Every request is queued, even while the dialog is open; for example, three requests
            // give three queue entries and one dialog.
            LiveTranscriptDialog.pendingRequests.add(new com.belrozo.videobox.conference.model.data.EmptyResult());
            // While a dialog is showing, nothing more is shown here and the request stays queued.
            if (!LiveTranscriptDialog.isShowing) {
                LiveTranscriptDialog.showNextRequest(zMActivity);
            }
            return true;
        }
        // Someone in this meeting (instance 1) starts or stops sharing: the video area shows the share scene while it runs.
        if (confEvent == ConfEvent.SHARE_ACTIVE_USER_CHANGED && data instanceof app.conf.audio.ConfInstUser
                && ((app.conf.audio.ConfInstUser) data).confInstType != 2) {
            app.conf.audio.ConfInstUser sharer = (app.conf.audio.ConfInstUser) data;
            // The active user is recorded for its conference instance before the scene changes.
            app.conf.audio.ActiveUserManager.getInstance().setActiveUser(sharer.confInstType, sharer.userId);
            // A user id of 0 passes false and any other id passes true; an activity that is not a
            // ConfActivity with a scene manager only records the user.
            if (zMActivity instanceof com.belrozo.videobox.ConfActivity && ((com.belrozo.videobox.ConfActivity) zMActivity).videoSceneMgr != null) {
                ((com.belrozo.videobox.ConfActivity) zMActivity).videoSceneMgr.onShareStateChanged(sharer.userId != 0L);
            }
            return true;
        }
        // The answer to my request to control someone's camera (13 approved, 12 declined or taken back): the control pad shows while I control it.
        if (confEvent == ConfEvent.VIDEO_FECC_CMD && data instanceof conf.result.VideoFeccCmdResult) {
            conf.result.VideoFeccCmdResult result = (conf.result.VideoFeccCmdResult) data;
            com.belrozo.videobox.confapp.CmmUser me = ConfMgr.getInstance().getMyself();
            // Only answers to my own request act. For example, a riCommander equal to my node id
            // with command 13 shows the pad for riExecutive, and any other command passes 0.
            if (me != null && result.riCommander == me.getNodeId()) {
                app.chat.ui.FeccPadView.show(zMActivity, result.command == 13 ? result.riExecutive : 0L);
            }
            return true;
        }
        // The settings' "show my video" (1 shows my tile in the gallery, 0 hides it) is kept for the meeting.
        if (confEvent == ConfEvent.ACTION_SHOW_HIDE_MYSELF) {
            // Only Integer 1 shows my tile; 0, null or any other value hides it.
            ConfDataHelper.getInstance().setmIsShowMyVideoInGalleryView(Integer.valueOf(1).equals(data));
            return true;
        }
        // Commands other than the join confirmations go to super.
        if (confEvent != ConfEvent.JB_CONFIRM_UNRELIABLE_VANITY_URL) {
            // Reached by every command not matched above except JB_CONFIRM_UNRELIABLE_VANITY_URL,
            // including those that fell through.
            if (confEvent == ConfEvent.CONF_CMD_STATUS_CHANGED && (data instanceof CmdResult)) {
                Objects.requireNonNull((CmdResult) data);
                // a command's result changes what the meeting screen shows (the webinar started: no practice card)
                if (zMActivity instanceof com.belrozo.videobox.ConfActivity) {
                    ((com.belrozo.videobox.ConfActivity) zMActivity).refresh();
                }
            }
            // A call-out status result is handled only by showCallOutEnded and never reaches
            // askedDialog or the base class.
            if (data instanceof CmdResult && ((CmdResult) data).mCmd == CmdResult.CMD_CALL_OUT_STATUS) {
                showCallOutEnded(zMActivity, ((CmdResult) data).mResult);
                return true;
            }
            // askedDialog builds the dialog now, and may start timers at once, while showing it
            // waits for the task to run.
            ZMDialogFragment asked = askedDialog(zMActivity, confEvent, data);
            if (asked != null) {
                String name = asked.getClass().getName();
                // The dialog's class name serves as both the task name and the fragment tag.
                zMActivity.getNonNullEventTaskManagerOrThrowException().push(name, new UiTask(name) {
                    @Override
                    public final void run(ShareCallback callback) {
                        FragmentManager manager = ((ZMActivity) callback).getSupportFragmentManager();
                        // shouldShow is checked when the task runs, not when the command arrives.
                        if (ZMDialogFragment.shouldShow(manager, name, null)) {
                            asked.show(manager, name);
                        }
                    }
                }, false);
                return true;
            }
            // Commands that open no dialog go to the base class.
            return super.handleUICommand(confUICommand);
        }
        // Only JB_CONFIRM_UNRELIABLE_VANITY_URL reaches this point.
        zMActivity.getNonNullEventTaskManagerOrThrowException().push("sinkJoinConfConfirmUnreliableVanityURL", new UiTask("sinkJoinConfConfirmUnreliableVanityURL") {
            @Override
            public final void run(ShareCallback callback) {
                if (callback instanceof ZMActivity) {
                    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                    // With no conference context, the task ends without a dialog.
                    if (confContext == null) {
                        return;
                    }
                    CustomizeInfo joinMeetingConfirmInfo = confContext.getJoinMeetingConfirmInfo();
                    FragmentManager supportFragmentManager = ((ZMActivity) callback).getSupportFragmentManager();
                    int defaultFlag = JoinConfirmDialog.DEFAULT_FLAG;
                    // A null or empty confirm info shows nothing.
                    if (joinMeetingConfirmInfo != null && !joinMeetingConfirmInfo.isEmpty()) {
                        JoinConfirmDialog joinConfirmDialog = new JoinConfirmDialog();
                        String name = JoinConfirmDialog.class.getName();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("joinMeetingConfirmInfo", joinMeetingConfirmInfo);
                        // shouldShow is given the same bundle that the dialog then gets as its
                        // arguments.
                        if (ZMDialogFragment.shouldShow(supportFragmentManager, name, bundle)) {
                            joinConfirmDialog.setArguments(bundle);
                            joinConfirmDialog.showNow(supportFragmentManager, name);
                        }
                    }
                    return;
                }
                Handler handler = AppHandlers.mainHandler;
                if (PTApp.isEnableFullLog) {
                    throw new NullPointerException("ZmConfMainDialogSession JB_CONFIRM_UNRELIABLE_VANITY_URL");
                }
            }
        }, false);
        return true;
    }

    /** Whether someone else annotated my share since it started. */
    private boolean othersAnnotated;

    /** What the host does to me, as the engine reports it on my user: asks me to unmute, spotlights me, starts attention mode. */
    public static final int HOST_ASKS_UNMUTE = 54;
    public static final int HOST_SPOTLIGHTS = 9;
    public static final int HOST_STARTS_ATTENTION_MODE = 138;
    /**
     * Like the constants above, these are compared with userCmd in onUsersStatusChanged.
     */
    public static final int HOST_DISABLES_LIVE_TRANSCRIPTION = 139;
    public static final int HOST_STARTS_INTERPRETATION = 140;
    /** Reported on the user who asks to control my camera. */
    public static final int CAMERA_CONTROL_REQUESTED = 141;
    /** The host opened breakout rooms with me assigned to one (the engine's BOMgr names it). */
    public static final int HOST_OPENS_BREAKOUT_ROOMS = 160;

    @Override // conf.contextgroup.ConfNodeBase
    public final boolean onUsersStatusChanged(int cmdType, boolean isLargeGroup, int userCmd, java.util.List<Long> users) {
        // The base class always runs first, and its result is returned when no case below applies.
        boolean handled = super.onUsersStatusChanged(cmdType, isLargeGroup, userCmd, users);
        ZMActivity zMActivity = this.activity;
        com.belrozo.videobox.confapp.CmmUser me = ConfMgr.getInstance().getMyself();
        // A camera control request is announced once per user in the list and, unlike the cases
        // below, does not need me in that list.
        if (userCmd == CAMERA_CONTROL_REQUESTED && zMActivity != null && users != null) {
            // the stop-camera-control view over the meeting asks me: Approve or Decline
            for (Long userId : users) {
                ContextGroupSessionMgr.instance.sendInnerMsg(zMActivity, new ConfInnerMsg<>(ConfUiEvent.FECC_USER_REQUEST_CTRL, userId));
            }
            return true;
        }
        // Every other case needs an active activity, my own user, and my node id among the users;
        // otherwise the base class's result stands.
        if (zMActivity == null || !zMActivity.isActive() || me == null || users == null || !users.contains(me.getNodeId())) {
            return handled;
        }
        FragmentManager fm = zMActivity.getSupportFragmentManager();
        // Each userCmd opens at most one dialog or tip, and any match returns true.
        if (userCmd == HOST_ASKS_UNMUTE) {
            AskToUnmuteDialog.show(fm);
        } else if (userCmd == HOST_SPOTLIGHTS) {
            // spotlighted while muted or without audio: Unmute or Join audio is offered
            com.belrozo.videobox.confapp.ConfAppProtos.CmmAudioStatus audio = app.conf.intent.MeetingUtils.getMyAudioStatus();
            if (audio == null || audio.getAudiotype() == 2L || audio.getIsMuted()) {
                new SpotlightUnmuteDialog().show(fm, SpotlightUnmuteDialog.class.getName());
            }
        } else if (userCmd == HOST_STARTS_ATTENTION_MODE) {
            new AttentionModeDialog().show(fm, AttentionModeDialog.class.getName());
        } else if (userCmd == HOST_STARTS_INTERPRETATION) {
            // the languages I may listen to, in a tip at the top bar's interpretation badge
            com.belrozo.videobox.conference.viewgroup.ZmConfTopFloatBar topBar = zMActivity.findViewById(com.brivivel.zoom.R.id.panelPrompt);
            // The top bar is refreshed only if this activity has it.
            if (topBar != null) {
                topBar.refresh();
            }
            // The tip is added only when isTipShown reports none.
            if (!app.chat.ui.InterpretationTipFragment.isTipShown(fm)) {
                app.chat.ui.InterpretationTipFragment tip = new app.chat.ui.InterpretationTipFragment();
                Bundle args = new Bundle();
                args.putInt("anchorId", com.brivivel.zoom.R.id.panelLanguageInterpretation);
                tip.setArguments(args);
                tip.show(fm, app.chat.ui.InterpretationTipFragment.class.getName());
            }
        } else if (userCmd == HOST_OPENS_BREAKOUT_ROOMS) {
            com.belrozo.videobox.confapp.bo.BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
            // With no breakout manager, the dialog gets a null assigned bid.
            app.meeting.dialogs.BoJoinRequestDialog.showBoJoinDialog(fm, boMgr == null ? null : boMgr.getAssignedBid(), null);
        } else if (userCmd == HOST_DISABLES_LIVE_TRANSCRIPTION) {
            new app.meeting.dialog.LiveTranscriptionDisabledDialog().show(fm, app.meeting.dialog.LiveTranscriptionDisabledDialog.class.getName());
        } else {
            // Any other userCmd keeps the base class's result.
            return handled;
        }
        return true;
    }

    @Override // conf.contextgroup.ConfNodeBase
    public final boolean onUserEvents(boolean isLargeGroup, int cmd, java.util.List<conf.contextgroup.ConfUserEventInfo> events) {
        boolean handled = super.onUserEvents(isLargeGroup, cmd, events);
        ZMActivity zMActivity = this.activity;
        com.belrozo.videobox.confapp.CmmUser me = ConfMgr.getInstance().getMyself();
        // someone joined into my waiting room: the host is told who (or how many) wait, and may admit them
        if (cmd == 0 && zMActivity != null && zMActivity.isActive() && me != null && me.isHostCoHost()
                && !ConfMgr.getInstance().getClientOnHoldUserList().isEmpty()) {
            // a tip already shown is updated (one more waits), else a new one shows
            androidx.fragment.app.Fragment shown = zMActivity.getSupportFragmentManager().findFragmentByTag(com.belrozo.videobox.dialog.tip.WaitingRoomTipDialog.class.getName());
            (shown instanceof com.belrozo.videobox.dialog.tip.WaitingRoomTipDialog ? (com.belrozo.videobox.dialog.tip.WaitingRoomTipDialog) shown
                  : new com.belrozo.videobox.dialog.tip.WaitingRoomTipDialog()).showWaitingTip(zMActivity.getSupportFragmentManager());
            // Whether the tip is reused or new, the event counts as handled; other events keep the
            // base class's result.
            return true;
        }
        return handled;
    }

    /**
     * The dialog that the engine's question or answer opens: at a join, the webinar's disclaimer, the archiving
     * notice, share my pronouns or end the account's other meeting (command results); a Record refused for full cloud storage; the webinar host's
     * invitation to be a panelist, whose answer times out (PanelistCountDownTimer); a free meeting's time limit
     * (0 its reminder, -1 reached, else an upgrade's error code). Null for anything else.
     */
    private static ZMDialogFragment askedDialog(ZMActivity activity, ConfEvent event, Object data) {
        // Only Integer data counts here; any other type passes the checks below and yields null.
        if (event == ConfEvent.UPGRADE_THIS_FREE_MEETING && data instanceof Integer) {
            int result = (Integer) data;
            CmmConfContext context = ConfMgr.getInstance().getConfContext();
            // The sign of the value picks the dialog: 0 gives a PlayerReminderDialog, -1 an
            // UpgradeTimeoutDialog, and 5 an UpgradeFailedDialog with arg_error_code 5.
            ZMDialogFragment limit = result == 0 ? new app.meeting.dialogs.PlayerReminderDialog()
                    : result < 0 ? new app.meeting.dialogs.UpgradeTimeoutDialog() : new app.meeting.dialogs.UpgradeFailedDialog();
            Bundle bundle = new Bundle();
            // False when there is no conference context.
            bundle.putBoolean("isOriginalHost", context != null && context.getOrginalHost());
            bundle.putInt("arg_error_code", result);
            limit.setArguments(bundle);
            return limit;
        }
        if (event == ConfEvent.CHECK_CMR_PRIVILEGE) {
            // Only Integer 0 returns null; any other value, null included, gives the storage
            // dialog.
            return Integer.valueOf(0).equals(data) ? null : new app.meeting.dialogs.StorageFullDialog();
        }
        if (event == ConfEvent.CHANGE_WEBINAR_ROLE_RECEIVE) {
            // Stopping and restarting the timer here makes it run from when the command arrives,
            // before the task shows the dialog.
            app.meeting.dialogs.PromptToPanelistDialog.stopCountDownTimer();
            app.meeting.dialogs.PromptToPanelistDialog.webinarRoleTimer = new app.meeting.dialogs.PanelistCountDownTimer().start();
            return new app.meeting.dialogs.PromptToPanelistDialog();
        }
        // From here on, only CONF_CMD_STATUS_CHANGED results are checked, in order, and the first
        // match wins.
        if (event != ConfEvent.CONF_CMD_STATUS_CHANGED || !(data instanceof CmdResult)) {
            return null;
        }
        CmdResult result = (CmdResult) data;
        if (result.mCmd == CmdResult.CMD_WEBINAR_DISCLAIMER) {
            return new app.meeting.dialogs.WebinarDisclaimerDialog();
        }
        if (result.mCmd == CmdResult.CMD_SHARE_PRONOUNS) {
            return new app.meeting.dialogs.SharePronounsDialog();
        }
        // A failed conference command opens the end-other-meeting dialog only for result 13.
        if (result.mCmd == CmdResult.CMD_CONF_FAIL && result.mResult == 13) {
            return new app.meeting.dialog.EndOtherMeetingDialog();
        }
        com.belrozo.videobox.confapp.CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        // The archiving notice also needs the conference status object; without it, null is
        // returned.
        if (result.mCmd != CmdResult.CMD_ARCHIVING_DISCLAIMER || status == null) {
            return null;
        }
        ZMDialogFragment archiving = new app.meeting.dialogs.ArchiveDisclaimerDialog();
        Bundle bundle = new Bundle();
        // The notice text is built from the status and the command's result.
        bundle.putString("archiving_content", app.conf.intent.MeetingUtils.getArchiveOptionsDescription(activity, status, result.mResult));
        archiving.setArguments(bundle);
        return archiving;
    }

    /**
     * The meeting's call to my phone (AutoCallingDialog) ended: answered, the calling dialog closes; not answered or
     * busy, I may call that number again (StringActionClickListener) or another (ActivityClickListener).
     */
    private void showCallOutEnded(ZMActivity activity, long status) {
        ZMDialogFragment calling = (ZMDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(app.meeting.dialogs.AutoCallingDialog.class.getName());
        // Nothing happens unless the calling dialog is open and ConfDataHelper says call-out
        // changes are handled in the meeting.
        if (calling == null || !ConfDataHelper.getInstance().ismIsNeedHandleCallOutStatusChangedInMeeting()) {
            return;
        }
        // The number is read from the calling dialog's arguments before it is dismissed; the
        // message and the retry button use it.
        String number = calling.getArguments().getString("args_phone_number");
        calling.dismiss();
        // Status 0 only closes the calling dialog.
        if (status == 0) {
            return;
        }
        // Status 2 picks the busy text and any other non-zero status the no-answer text, each
        // formatted with the number.
        app.ui.quicksearch.AlertDialogBuilder builder = new app.ui.quicksearch.AlertDialogBuilder(activity)
                .setTitle(com.brivivel.zoom.R.string.no_answer)
                .setMessage(activity.getString(status == 2 ? com.brivivel.zoom.R.string.busy_description
                        : com.brivivel.zoom.R.string.no_answer_no_messaging_description, number))
                .setPositiveButton(com.brivivel.zoom.R.string.try_again, new app.conf.intent.StringActionClickListener(activity, number))
                .setNegativeButton(com.brivivel.zoom.R.string.zm_btn_call_another_number, new app.conf.intent.ActivityClickListener(activity));
        // The alert is keyed by CALL_OUT_STATUS_CHANGED, so a later call-out result replaces it.
        showAlertDialog(new AlertDialogData(builder, ConfMiscEvent.CALL_OUT_STATUS_CHANGED));
    }
}
