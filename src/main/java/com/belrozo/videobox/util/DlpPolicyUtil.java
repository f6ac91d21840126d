/*
 * Checks outgoing chat text against the account's data-loss-prevention policy, builds the event
 * describing a violation, shows the block or prompt dialog, and records the user's response. Every
 * method except the prompt dialog first fetches the messenger from PTApp and stops when it is
 * absent. The usual path is checkDlp on the text, then createDlpEventBuilder, then either a dialog
 * or a commit method. Those later steps take the caller's builder, stamp extra fields on it and
 * send a freshly built event through commitDlpEvent.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.DialogInterface;

import app.chat.input.MessageDialogFragment;
import app.common.util.CommonUtils;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMActivity;

public final class DlpPolicyUtil {
    /**
     * Returns null when the messenger is unavailable; otherwise the rule id passed to the check
     * comes from the same messenger.
     */
    public static IMProtos.DlpPolicyCheckResult checkDlp(String str) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        return zoomMessenger.checkDlpPolicy(str, zoomMessenger.getDlpAccountPolicyRuleId());
    }

    /**
     * str is the policy id, str2 the content, str3 the keyword, and str4 a group id when z is true
     * or a buddy JID otherwise. Returns null when context or messenger is missing, so callers must
     * check before committing.
     */
    public static IMProtos.DlpPolicyEvent.Builder createDlpEventBuilder(Context context, String str, String str2, String str3, String str4, boolean z) {
        String str5;
        if (context == null) {
            return null;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        IMProtos.DlpPolicyEvent.Builder newBuilder = IMProtos.DlpPolicyEvent.newBuilder();
        newBuilder.setPolicyID(str);
        newBuilder.setContent(str2);
        newBuilder.setKeyword(str3);
        // Violation time is the local clock in milliseconds; server time is left at 0.
        newBuilder.setViolateTime(System.currentTimeMillis());
        newBuilder.setMsgTo(str4);
        newBuilder.setServerTime(0);
        if (z) {
            ZoomGroup groupById = zoomMessenger.getGroupById(str4);
            // An unknown group id gives an empty recipient label rather than null.
            str5 = groupById != null ? groupById.getGroupDisplayName(context) : "";
        } else {
            ZoomBuddy buddyWithJID = zoomMessenger.getBuddyWithJID(str4);
            String str6 = "";
            if (buddyWithJID != null) {
                str6 = buddyWithJID.getEmail();
            }
            String myDisplayName = BuddyNameUtil.getMyDisplayName(buddyWithJID);
            // The email is appended only when non-empty: name "Ann" with email "e1" gives
            // "Ann(e1)". With no buddy found, the email stays empty and only the name is used.
            str5 = !AppUtils.isEmpty(str6) ? CommonUtils.concatFour(myDisplayName, "(", str6, ")") : myDisplayName;
        }
        newBuilder.setRecipient(str5);
        // The same flag that chose group or buddy lookup picks the group type string.
        newBuilder.setMsgGroupType(z ? "groupchat" : "chat");
        return newBuilder;
    }

    private static void showDlpBlockDialog(ZMActivity zMActivity, IMProtos.DlpPolicyEvent.Builder builder) {
        showDlpBlockDialog(zMActivity, builder, false);
    }

    /**
     * z selects the share wording for both title and message. The dialog has only an OK button,
     * and the event is committed with action type 4 right after show, not on dismissal.
     */
    public static void showDlpBlockDialog(ZMActivity zMActivity, IMProtos.DlpPolicyEvent.Builder builder, boolean z) {
        int i;
        int i2;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (z) {
            i = R.string.zm_mm_lbl_dlp_user_action_share_block_dialog_message_216991;
        } else {
            i = R.string.zm_mm_lbl_dlp_user_action_block_dialog_message_216991;
        }
        String string = zMActivity.getString(i);
        if (z) {
            i2 = R.string.zm_mm_lbl_dlp_user_action_share_block_dialog_title_216991;
        } else {
            i2 = R.string.zm_mm_lbl_dlp_user_action_block_dialog_title_216991;
        }
        MessageDialogFragment newInstanceWithMessageAndTitle = MessageDialogFragment.newInstanceWithMessageAndTitle(string, zMActivity.getString(i2));
        newInstanceWithMessageAndTitle.setButtonText(R.string.zm_btn_ok);
        newInstanceWithMessageAndTitle.show(zMActivity.getSupportFragmentManager(), "dlp_user_action_block");
        // This mutates the caller's builder, so any later build from it also carries type 4.
        builder.setUserActionType(4);
        zoomMessenger.commitDlpEvent(builder.build());
    }

    public static void commitDlpUserAction(IMProtos.DlpPolicyEvent.Builder builder) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        // Like the block dialog, this overwrites the action type on the shared builder before
        // building.
        builder.setUserActionType(3);
        zoomMessenger.commitDlpEvent(builder.build());
    }

    public static void commitDlpMessageEvent(IMProtos.DlpPolicyEvent.Builder builder, String str) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        // The message id is set here rather than at creation, so this can run only once that id is
        // known.
        builder.setMessageID(str);
        zoomMessenger.commitDlpEvent(builder.build());
    }

    private static void showDlpPromptDialog(ZMActivity zMActivity, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        showDlpPromptDialog(zMActivity, onClickListener, onClickListener2, false);
    }

    /**
     * Needs no messenger and commits nothing; recording the user's choice is left to the two
     * listeners. The confirm button reads share when z is true, otherwise send, next to cancel.
     */
    public static void showDlpPromptDialog(ZMActivity zMActivity, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2, boolean z) {
        int i;
        int i2;
        if (z) {
            i = R.string.zm_mm_lbl_dlp_user_action_share_prompt_dialog_title_216991;
        } else {
            i = R.string.zm_mm_lbl_dlp_user_action_prompt_dialog_title_216991;
        }
        String string = zMActivity.getString(i);
        if (z) {
            i2 = R.string.zm_mm_lbl_dlp_user_action_share_prompt_dialog_message_216991;
        } else {
            i2 = R.string.zm_mm_lbl_dlp_user_action_prompt_dialog_message_216991;
        }
        DialogUtils2.showDialogWithTwoButtons(zMActivity, string, zMActivity.getString(i2), z ? R.string.zm_btn_share : R.string.zm_btn_send, R.string.zm_btn_cancel, onClickListener, onClickListener2);
    }
}
