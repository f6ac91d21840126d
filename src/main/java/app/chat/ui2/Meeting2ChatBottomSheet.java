/*
 * Bottom sheet that shows a meeting card from one message and a line naming the chat it was posted
 * to. onActivityCreated reads the message id from the arguments, and onViewCreated finds the card
 * view, the description and the buttons. onStart then dismisses the sheet when that id is empty;
 * otherwise it registers the messenger listener, fills the views through refreshMeetingCard and
 * sets the new-card notice as notified. While registered, the listener calls refreshMeetingCard
 * again whenever an updated jid belongs to a card member. onStop unregisters it, so updates only
 * arrive between onStart and onStop.
 */
package app.chat.ui2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMMeetingCardInfoView;

import java.util.Iterator;

import app.camera2.ChatOpener2;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * dialog to show a meeting card and the session it was posted to
 * the bottom sheet include meeting card and target session name
 */
public final class Meeting2ChatBottomSheet extends BottomSheetDialogFragment implements
        View.OnClickListener {

    public static final int defaultIndex;

    /**
     * subtitle for meeting chat title
     */
    public TextView descriptionView;

    /**
     * meeting card view
     */
    public MMMeetingCardInfoView cardInfoView;

    /**
     * id of the message carrying the meeting card
     */
    public String messageId;

    /**
     * button for view action
     */
    public Button viewButton;

    /**
     * button for quit dialog
     */
    public Button cancelButton;

    /**
     * current meeting card, include meeting info
     */
    public MessageItem.CardSummary cardSummary;

    /**
     * listener for {@link ZoomMessengerUI}
     */
    public final ZoomMessengerUI.IZoomMessengerUIListener zoomUiListener = new ZoomMessengerUI
            .SimpleZoomMessengerUIListener() {

        /**
         * when info of a card member is updated, refresh current meeting card
         */
        @Override
        public final void onIndicateInfoUpdatedWithJID(final String jid) {
            Meeting2ChatBottomSheet fragment = Meeting2ChatBottomSheet.this;
            int defaultValue = defaultIndex;

            // An empty jid, or a card without members, can match nothing, so no refresh happens.
            if (AppUtils.isEmpty(jid)) {
                return;
            }

            MessageItem.CardSummary cardSummary = fragment.cardSummary;
            if (cardSummary == null) {
                return;
            }

            if (AndroidUtils.isEmptyCollection(cardSummary.members)) {
                return;
            }

            // Loops until a member's jid equals the updated jid. Running out of members returns
            // with no refresh, and the first match refreshes the card once.
            Iterator<MessageItem.CardMember> iterator = fragment.cardSummary.members.iterator();
            boolean flag;
            do {
                if (!iterator.hasNext()) {
                    return;
                }
                MessageItem.CardMember next = iterator.next();
                flag = AppUtils.stringEquals(jid, next.jid);
            } while (!flag);
            fragment.refreshMeetingCard();
        }
    };

    static {
        defaultIndex = 0;
    }

    /**
     * refresh meeting card
     */
    public final void refreshMeetingCard() {
        // A missing messenger, own buddy, session or message ends the refresh and leaves the views
        // as they are.
        PTApp pTApp = PTApp.getInstance();
        ZoomMessenger messenger = pTApp.getZoomMessenger();
        if (messenger == null) {
            return;
        }

        ZoomBuddy buddy = messenger.getMyself();
        if (buddy == null) {
            return;
        }

        String buddyId = buddy.getJid();
        // The session is looked up by the user's own jid, and the message by the id from the
        // arguments.
        ZoomChatSession session = messenger.getSessionById(buddyId);
        if (session == null) {
            return;
        }

        String messageId = this.messageId;
        ZoomMessage message = session.getMessageById(messageId);
        if (message == null) {
            return;
        }

        MessageItem.CardSummary info = message.getMeetingCardSummaryInfo();
        // This is stored before the null check, so a null summary clears cardSummary and stops the
        // listener from matching members until a later refresh sets it again.
        cardSummary = info;

        MMMeetingCardInfoView rawView;
        if (info != null) {
            rawView = cardInfoView;
            if (rawView != null) {
                message.getMeetingCardState();
                // The summary is bound, then cardVisible is set to false and the view is bound
                // again with that flag.
                rawView.summaryInfo = info;

                rawView.bindSummaryInfo();
                rawView = cardInfoView;
                rawView.cardVisible = false;
                rawView.bindSummaryInfo();
            }
        }

        // show summarize text info
        if (descriptionView != null) {
            // bind meeting card info
            MessageItem.CardPostInfo postInfo = message
                    .getMeetingCardPostInfo();

            // The target chat jid is the first non-empty value among the post info's session jid,
            // the summary's host jid and the summary's group jid. For example, with no post info,
            // an empty host jid and a group jid of "g1", the result is "g1".
            String chatJid = null;
            if (postInfo != null) {
                chatJid = postInfo.sessionJid;
            }

            if (AppUtils.isEmpty(chatJid)) {
                MessageItem.CardSummary meetingCardSummaryInfo = message
                        .getMeetingCardSummaryInfo();

                if (meetingCardSummaryInfo != null) {
                    chatJid = meetingCardSummaryInfo.hostJid;
                }
            }

            if (AppUtils.isEmpty(chatJid)) {
                MessageItem.CardSummary meetingCardSummaryInfo = message
                        .getMeetingCardSummaryInfo();

                if (meetingCardSummaryInfo != null) {
                    chatJid = meetingCardSummaryInfo.groupJid;
                }
            }

            // Chat type 2 picks the channel label; any other type uses the other post label.
            boolean isChannel = message.getMeetCardChatType() == 2;
            String groupName = "";
            if (!AppUtils.isEmpty(chatJid)) {
                // The jid is tried as a group first and only then as a buddy, so a group name wins
                // whenever the group lookup succeeds.
                ZoomGroup group = messenger.getGroupById(chatJid);
                if (group != null) {
                    groupName = group.getGroupDisplayName(getContext());
                } else {
                    ZoomBuddy buddy2 = messenger.getBuddyWithJID(chatJid);
                    if (buddy2 != null) {
                        groupName = BuddyNameUtil.getBuddyDisplayName(buddy2, null);
                    }
                }
            }

            // When neither a group nor a buddy gave a name, the summary's title is used instead.
            if (AppUtils.isEmpty(groupName)) {
                MessageItem.CardSummary meetingCardSummaryInfo = message
                        .getMeetingCardSummaryInfo();

                if (meetingCardSummaryInfo != null) {
                    groupName = meetingCardSummaryInfo.title;
                }
            }

            String str;
            if (isChannel) {
                str = getString(
                        R.string.zm_lbl_meeting2chat_pop_post_channel_281721,
                        groupName);

            } else {
                str = getString(
                        R.string.zm_lbl_meeting2chat_pop_post_muc_281721,
                        groupName);
            }
            descriptionView.setText(str);
        }
    }

    /**
     * get message id when create
     */
    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // Without arguments, messageId stays null and onStart dismisses the sheet.
        Bundle args = getArguments();
        if (args != null) {
            messageId = args.getString("ARGS_MESSAGEID");
        }
    }

    /**
     * button click behavior. close bottom sheet or open chat
     */
    @Override
    public final void onClick(final View view) {
        if (view == null) {
            return;
        }

        int id = view.getId();

        // The View button opens a chat only when the host is a ZMActivity and the messenger and
        // own buddy are available; in any other case the sheet stays open. Cancel just dismisses.
        if (id == R.id.btnView) {
            FragmentActivity activity = getActivity();

            if (activity instanceof ZMActivity) {
                PTApp pTApp = PTApp.getInstance();
                ZoomMessenger messenger = pTApp.getZoomMessenger();
                if (messenger == null) {
                    return;
                }

                ZoomBuddy buddy = messenger.getMyself();
                if (buddy == null) {
                    return;
                }

                // Opens the chat with the user's own buddy, then closes the sheet.
                ChatOpener2.openChat((ZMActivity) activity, buddy);
                dismiss();
            }
        } else if (id == R.id.btnCancel) {
            dismiss();
        }
    }

    /**
     * create dialog
     */
    @Override
    public final Dialog onCreateDialog(final Bundle bundle) {
        FragmentActivity activity = requireActivity();
        // requireActivity throws IllegalStateException if the fragment is not attached. The sheet
        // uses the transparent material dialog style.
        return new BottomSheetDialog(activity, R.style.ZMDialog_Material_Transparent);
    }

    /**
     * create view
     */
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater,
                                   final ViewGroup root,
                                   final Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        View view = layoutInflater
                .inflate(R.layout.zm_meeting2chat_bottom_sheet, root, false);
        return view;
    }

    /**
     * register listener and refresh the card, or close without a message id
     */
    @Override
    public final void onStart() {
        super.onStart();
        String messageId = this.messageId;
        // An empty id means there is no message to show, so the sheet closes without registering
        // the listener.
        if (AppUtils.isEmpty(messageId)) {
            ZMLog.i("MMMeeting2ChatBottomSheet", "onStart messageId null ");
            dismiss();
        } else {
            // The listener is added before the first refresh, so member updates that arrive
            // afterward trigger another refresh.
            ZoomMessengerUI.getInstance().addListener(zoomUiListener);
            refreshMeetingCard();
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                zoomMessenger.setMeetingCardNewNotified(true);
            }
        }
    }

    /**
     * remove listener
     */
    @Override
    public final void onStop() {

        // The listener is removed before super.onStop to pair with addListener in onStart;
        // otherwise it would keep calling refreshMeetingCard on a stopped fragment.
        ZoomMessengerUI.getInstance().removeListener(zoomUiListener);
        super.onStop();
    }

    /**
     * bind button and add listener
     */
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Views are kept in fields for refreshMeetingCard, which checks cardInfoView and
        // descriptionView for null before using them.
        cardInfoView = (MMMeetingCardInfoView) view.findViewById(R.id.panelMeetingInfo);
        viewButton = (Button) view.findViewById(R.id.btnView);
        TextView textView = (TextView) view.findViewById(R.id.txtPopDes);
        descriptionView = textView;

        Button button = viewButton;
        if (button != null) {
            button.setOnClickListener(this);
        }

        button = (Button) view.findViewById(R.id.btnCancel);
        cancelButton = button;
        if (button != null) {
            button.setOnClickListener(this);
        }

        MMMeetingCardInfoView cardInfoView = this.cardInfoView;
        if (cardInfoView != null) {
            // Links inside the card do not react to taps in this sheet.
            cardInfoView.setLinkClickable(false);
        }
    }
}
