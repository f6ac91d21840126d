/*
 * Binds a received message that can also appear in a starred or pinned list. setMessageItem runs
 * the base binding, then sets the decrypting and failed states from sendStatus and calls
 * setStarredMessage. setStarredMessage either shows the normal title row or switches to a header
 * that is inflated once from a ViewStub and filled by setOtherInfo with the sender, avatar, time
 * and a star or pin button. headerLayout stays in a field between binds, so each bind must undo
 * what an earlier item changed. getItemBackground picks the bubble style, tail and grouping from
 * the item's flags.
 */
package app.chat.message.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.ui2.MessageBubbleDrawable;
import app.chat.ui2.MessageItem;
import app.chat.ui2.MessageItemView;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.widget.ZMEllipsisTextView;

public class MultipleMessageReceiveView extends MessageItemView2 {

    /**
     * Normal title row used outside starred or pinned mode; setStarredMessage hides it for normal
     * messages.
     */
    public LinearLayout starredTitleLayout;
    public ViewGroup titleLinear;
    public TextView starDescription;
    /**
     * Stays null until the first starred or pinned bind inflates the messageHeader stub. After
     * that it is reused and only toggled between visible and gone.
     */
    public LinearLayout headerLayout;
    /**
     * Set in initViews to the inherited screenNameText, and hidden whenever the item is starred or
     * pinned.
     */
    public View senderInfoView;

    public MultipleMessageReceiveView(Context context) {
        super(context);
    }

    @Override
    public final void inflateItemLayout() {
        inflate(getContext(), R.layout.zm_message_multiple_receive, this);
    }

    @Override
    public final void initViews() {
        super.initViews();
        titleLinear = findViewById(R.id.zm_message_list_item_title_linear);
        starredTitleLayout = findViewById(R.id.zm_starred_message_list_item_title_linear);
        LinearLayout contactLayout = findViewById(R.id.zm_starred_message_list_item_contact_linear);
        TextView contactName = findViewById(R.id.zm_starred_message_list_item_contact_name);
        LinearLayout groupLayout = findViewById(R.id.zm_starred_message_list_item_group_linear);
        TextView groupContact = findViewById(R.id.zm_starred_message_list_item_group_contact);
        TextView groupName = findViewById(R.id.zm_starred_message_list_item_group_name);
        TextView timeText = findViewById(R.id.zm_starred_message_list_item_time);
        starDescription = findViewById(R.id.txtStarDes);
        senderInfoView = screenNameText;
    }

    /**
     * While decrypting, the spinner shows and the message text and panel stop taking clicks.
     * Passing false reverses both. Each view is null-checked, so a layout without one of them is
     * tolerated.
     */
    public void setDecrypting(boolean isDecrypting) {
        if (progressBar != null) {
            progressBar.setVisibility(isDecrypting ? VISIBLE : GONE);
        }
        if (messageText != null) {
            messageText.setClickable(!isDecrypting);
        }
        if (textMessagePanel != null) {
            textMessagePanel.setClickable(!isDecrypting);
        }
    }

    public void setFailed(boolean isFailed) {
        setStatusImage(isFailed, R.drawable.zm_mm_msg_state_fail);
    }

    @Override
    public void setMessageItem(MessageItem messageItem) {
        super.setMessageItem(messageItem);
        // Decrypting needs both isEncrypted and sendStatus 3; an unencrypted item with status 3 is
        // not treated as decrypting. Failure is shown only for sendStatus 11 or 13.
        boolean bDecrypting = messageItem.isEncrypted && messageItem.sendStatus == 3;
        setDecrypting(bDecrypting);

        boolean bFailed = messageItem.sendStatus == 11
                || messageItem.sendStatus == 13;
        setFailed(bFailed);

        setStarredMessage(messageItem);

        if (messageItem.sendStatus == 1) {
            setRatio(messageItem);
        } else {
            for (Object item : multiImageLayout.items) {
            }
        }
    }

    /**
     * Both branches set every affected view, because a reused row may still carry the header mode
     * of an earlier starred item.
     */
    public void setStarredMessage(final MessageItem message) {
        if (!message.isStarred && !message.isPinnedMessage) {
            starredTitleLayout.setVisibility(GONE);
            titleLinear.setVisibility(VISIBLE);
            starDescription.setVisibility(GONE);
            if (headerLayout != null) {
                headerLayout.setVisibility(GONE);
            }
            // Focus is restored here because the starred branch turns it off on this same view.
            messageText.setFocusable(true);
        } else {
            messageText.setFocusable(false);
            bigEmojiText.setFocusable(false);
            messageText.setClickable(false);
            bigEmojiText.setClickable(false);
            // In starred or pinned mode the sender name, title row and external-user label are
            // hidden, and the header built by setOtherInfo shows the sender instead.
            senderInfoView.setVisibility(GONE);
            titleLinear.setVisibility(GONE);
            if (externalUserText != null) {
                externalUserText.setVisibility(GONE);
            }
            setOtherInfo(message);
        }
    }

    @Override
    public final Drawable getItemBackground(boolean needRightBubble) {
        // Pinned or recalled items get style 5 with no tail and pass isGrouped unchanged.
        if (messageItem.isPinned || messageItem.isRecalled) {
            return new MessageBubbleDrawable(getContext(), 5, messageItem.fromSelf, false,
                    messageItem.isGrouped, needRightBubble, (byte) 0);
        }
        // The tail is dropped only for a starred item of messageType 1, or for any one-way item.
        // Grouping is passed only when there is no tail. For example, a starred type 1 grouped
        // item gives drawTail false and grouped true, while an unstarred one gives drawTail true
        // and grouped false.
        boolean drawTail = (!messageItem.isStarred) || messageItem.messageType != 1;
        if (messageItem.isOneWay) {
            drawTail = false;
        }
        return new MessageBubbleDrawable(getContext(), 0, messageItem.fromSelf, drawTail,
                !drawTail && messageItem.isGrouped, needRightBubble, (byte) 0);
    }

    /**
     * Returns early if the messenger or the own buddy is unavailable. In that case starDescription
     * and the header keep whatever an earlier bind set.
     */
    private void setOtherInfo(final MessageItem message) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myBuddy = zoomMessenger.getMyself();
        if (myBuddy == null) {
            return;
        }
        String displayName;
        // The sender is shown as the zm_lbl_content_you string when their jid matches the own
        // buddy's jid; otherwise senderName is used.
        if (AppUtils.stringEquals(myBuddy.getJid(), message.senderJid)) {
            displayName = getContext().getString(R.string.zm_lbl_content_you);
        } else {
            displayName = message.senderName;
        }
        // The description has a fixed priority: the thread label first, then the reply-count
        // plural, otherwise it is hidden. replyCount is cast to int for both the quantity and the
        // format argument.
        if (message.isFromThread) {
            starDescription.setText(R.string.zm_lbl_from_thread_88133);
            starDescription.setVisibility(View.VISIBLE);
        } else if (message.replyCount > 0) {
            starDescription.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int)message.replyCount, (int)message.replyCount));
            starDescription.setVisibility(View.VISIBLE);
        } else {
            starDescription.setVisibility(View.GONE);
        }

        // The stub is inflated only while the field is null, and the field then keeps the header,
        // so later binds just make it visible again.
        if (headerLayout == null) {
            ViewStub headerStub = findViewById(R.id.messageHeader);
            if (headerStub != null) {
                headerLayout = (LinearLayout)headerStub.inflate();
            }
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        // The row's own avatar is hidden in header mode. If the stub could not be inflated, the
        // method stops here with no header filled.
        avatarView.setVisibility(GONE);
        if (headerLayout == null) {
            return;
        }
        AvatarView avatarImageView = headerLayout.findViewById(R.id.avatarView);
        ZMEllipsisTextView titleText = headerLayout.findViewById(R.id.txtTitle);
        TextView timeText = headerLayout.findViewById(R.id.txtTime);
        ImageButton btnStarred = headerLayout.findViewById(R.id.btnStarred);
        TextView fromText = headerLayout.findViewById(R.id.prefix_posted_by);
        ZoomBuddy buddy;
        String senderJid = message.senderJid;
        // When the sender is the current user, the own buddy is reused; otherwise, including a
        // null jid, the buddy is looked up by jid.
        if (senderJid == null || !senderJid.equals(myBuddy.getJid())) {
            buddy = zoomMessenger.getBuddyWithJID(senderJid);
        } else {
            buddy = myBuddy;
        }
        // The address-book item is built once from the buddy and stored on the message, so later
        // binds of the same item reuse it.
        if (message.addrBookItem == null && buddy != null) {
            message.addrBookItem = IMAddrBookItem.h(buddy);
        }
        if (message.addrBookItem != null && avatarImageView != null) {
            avatarImageView.b(message.addrBookItem.n());
        }

        titleText.setText(displayName);
        timeText.setText(AppUtils.formatDateAndTime(getContext(), message.timestamp));

        if (message.isStarred) {
            btnStarred.setVisibility(View.VISIBLE);
            if (message.isStarredByMe) {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
            } else {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
            }
            // The icon is flipped at once from isStarredByMe as captured at bind time. This
            // handler does not change that flag, so repeated taps before a rebind show the same
            // flipped icon.
            btnStarred.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(message.isStarredByMe){
                        ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                    } else {
                        ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                        v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                    }
                    MessageItemView.OnClickStarListener listener = getOnClickStarListener();
                    if (null != listener) {
                        listener.onStarClick(message);
                    }
                }
            });
            // Outside the session, the posted-by prefix is shown. Inside it, the prefix is hidden
            // and the time line is rewritten to include the group name, but only if the session
            // and its group are both found.
            if (message.showPostedBy) {
                if (!message.isInSession) {
                    if (fromText != null) {
                        fromText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (fromText != null) {
                        fromText.setVisibility(View.GONE);
                    }
                    ZoomChatSession session = zoomMessenger.getSessionById(message.sessionId);
                    if (session != null) {
                        ZoomGroup group = session.getSessionGroup();
                        if (group != null) {
                            String timeWithGroupName = getContext().getString(R.string.zm_mm_starred_message_post_in_220002, AppUtils.formatDateAndTime(getContext(), message.timestamp), group.getGroupName());
                            timeText.setText(timeWithGroupName);
                        }
                    }
                }
            }
        } else if (message.isPinnedMessage) {
            if (message.isPinned) {
                btnStarred.setVisibility(View.VISIBLE);
                btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
            } else {
                btnStarred.setVisibility(View.GONE);
            }

            btnStarred.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageItemView.OnClickStarListener listener = getOnClickStarListener();
                    if (null != listener) {
                        listener.onStarClick(message);
                    }
                }
            });

        }
        // btnMore is used without a null check, so the header layout must contain btnMoreOpts. The
        // handler is replaced on every bind.
        View btnMore = headerLayout.findViewById(R.id.btnMoreOpts);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageItemView.OnClickMoreOptionsListener listener = getOnClickMoreOptionsListener();
                if (null != listener) {
                    listener.onMoreOptionsClick();
                }
            }
        });
    }
}
