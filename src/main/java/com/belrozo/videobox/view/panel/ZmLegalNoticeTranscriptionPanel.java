/*
 * Shows a dismissible bar inviting the user to open the transcription legal notice. The bar starts
 * hidden. updateVisibility shows it only when the conference context reports the closed-caption
 * legal notice as available and the notice dialog is not already open, and then announces it to
 * accessibility services. While attached, LegalNoticeHandler listens for command status and
 * caption events. When a caption arrives while ConfDataHelper's wait flag is set, the flag is
 * cleared and visibility is re-evaluated.
 */
package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import conf.contextgroup.ConfWindowType;
import app.conf.handler.WeakConfUIHandler;
import app.conf.message.ConfEvent;
import app.meeting.dialogs.LegalNoticeAlertDialog;
import app.conf.intent.ConfUiHelper;
import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.model.data.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.util.TextLinkUtil;

import java.util.HashSet;
import java.util.Objects;

import us.zoom.androidlib.util.ZMLog;

/**
 * panel that shows the live transcription legal notice question
 */
public class ZmLegalNoticeTranscriptionPanel extends FrameLayout implements View.OnClickListener {
    public TextView legalQuestionButton;
    public View closeButton;
    public View showDialogPanel;
    public LegalNoticeHandler uiHandler;
    /**
     * Conference events LegalNoticeHandler is registered for while the panel is attached.
     */
    public static final HashSet<ConfEvent> legalNoticeEvents = new HashSet();

    static {
        legalNoticeEvents.add(ConfEvent.CONF_CMD_STATUS_CHANGED);
        legalNoticeEvents.add(ConfEvent.CC_MESSAGE_RECEIVED);
        legalNoticeEvents.add(ConfEvent.CC_REALTIME_MESSAGE_RECEIVED);
    }

    public ZmLegalNoticeTranscriptionPanel(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        View fontView = inflate(context, R.layout.zm_layout_legal_notice_question_transcription, this);
        if (!isInEditMode()) {
            // Starts hidden; only updateVisibility makes it visible.
            setVisibility(GONE);
            closeButton = fontView.findViewById(R.id.btnClose);
            if (closeButton != null) {
                closeButton.setOnClickListener(this);
            }
            showDialogPanel = fontView.findViewById(R.id.panelShowDialog);
            if (showDialogPanel != null) {
                showDialogPanel.setOnClickListener(this);
            }
            legalQuestionButton = (TextView) fontView.findViewById(R.id.btnLegalQuestion);
            if (legalQuestionButton != null) {
                // The accessibility description wraps the button's current text in the button
                // description string.
                legalQuestionButton.setContentDescription(getResources().getString(R.string.zm_accessibility_button_99142, legalQuestionButton.getText()));
            }
        }
    }

    /**
     * Hides the bar when the context is missing, the notice is unavailable, no activity is found,
     * or the notice dialog is already open. Otherwise it shows the bar and, with an accessibility
     * service active, announces it.
     */
    public final void updateVisibility() {
        CmmConfContext contextObj = ConfMgr.getInstance().getConfContext();
        if (contextObj == null || !contextObj.isClosedCaptionLegalNoticeAvailable()) {
            this.setVisibility(GONE);
        } else {
            FragmentActivity activity = TextLinkUtil.findActivity(this);
            if (activity == null) {
                this.setVisibility(GONE);
            } else if (LegalNoticeAlertDialog.find(activity.getSupportFragmentManager(), 4) != null) {
                this.setVisibility(GONE);
            } else {
                this.setVisibility(VISIBLE);
                if (AndroidUtils.isAccessibilityServiceActive(getContext())) {
                    // The announcement joins the tip text, a comma string and the button
                    // description built from the question text.
                    String announceSpeaker = getResources().getString(R.string.zm_legal_notice_tip_transcription_260953) + getResources().getString(R.string.zm_mm_group_action_comma_213614) + getResources().getString(R.string.zm_accessibility_button_99142, getResources().getString(R.string.zm_legal_notice_question_transcription_260953));
                    AndroidUtils.sendAccessibilityAnnouncement(this, announceSpeaker,true);
                }

            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reuses an existing handler across re-attach and only resets its target.
        if (uiHandler == null) {
            uiHandler = new LegalNoticeHandler(this);
        } else {
            uiHandler.setTarget(this);
        }

        ConfUiHelper.addConfUICommands(this, ConfWindowType.View, uiHandler, legalNoticeEvents);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (uiHandler != null) {
            ConfUiHelper.removeConfUICommands(this, ConfWindowType.View, uiHandler, legalNoticeEvents, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Both taps hide the bar; tapping the panel first opens legal notice dialog kind 4 when an
        // activity is available.
        if (v == closeButton) {
            setVisibility(GONE);
        } else if (v == showDialogPanel) {
            FragmentActivity activity = TextLinkUtil.findActivity(this);
            if (activity != null) {
                LegalNoticeAlertDialog.show(activity.getSupportFragmentManager(), 4, R.string.zm_legal_notice_question_transcription_260953, R.string.zm_legal_notice_transcription_260939);
            }
            setVisibility(GONE);
        }

    }

    /**
     * Holds the panel weakly and returns false in every case, including after handling caption
     * events.
     */
    public static final class LegalNoticeHandler extends WeakConfUIHandler<ZmLegalNoticeTranscriptionPanel> {

        public LegalNoticeHandler(ZmLegalNoticeTranscriptionPanel target) {
            super(target);
        }

        @Override
        public final <T> boolean handleUICommand( ConfUICommand<T> cmd) {
            ZMLog.f(ZmLegalNoticeTranscriptionPanel.LegalNoticeHandler.class.getName(), "handleUICommand cmd=%s mRef=" + this.mRef, cmd.toString());
            if (mRef == null) {
                return false;
            } else {
                ZmLegalNoticeTranscriptionPanel panel = (ZmLegalNoticeTranscriptionPanel) this.mRef.get();
                if (panel == null) {
                    return false;
                } else {
                    ConfEvent eventType = cmd.type;
                    T data = cmd.data;
                    if (eventType == ConfEvent.CONF_CMD_STATUS_CHANGED) {
                        if (data instanceof CmdResult) {
                            Objects.requireNonNull((CmdResult) data);
                        }
                    } else if (eventType == ConfEvent.CC_MESSAGE_RECEIVED || eventType == ConfEvent.CC_REALTIME_MESSAGE_RECEIVED) {
                        // The flag is cleared before the refresh, so only the first caption after
                        // the flag was set triggers it.
                        if (ConfDataHelper.getInstance().isWaitReceiveManuelCC()) {
                            ConfDataHelper.getInstance().setWaitReceiveManuelCC(false);
                            panel.updateVisibility();
                        }
                    }

                    return false;
                }
            }
        }
    }
}
