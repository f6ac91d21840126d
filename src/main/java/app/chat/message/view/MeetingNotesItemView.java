/*
 * Renders a meeting-notes card as one chat message row and handles its post, view and close
 * buttons. The constructor inflates the layout and wires the listeners. bindMessageItem, also
 * reached through setMessageItem, reads the unread state and the target group or buddy from the
 * messenger that PTApp holds. It picks channel or group wording and sets the button states from
 * the item's postMode, then writes copyString back onto the item. For starred or pinned items,
 * setStarredMessage hides the normal title row and setOtherInfo fills a header that is inflated on
 * first use.
 */
package app.chat.message.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera2.MessageCloseEvent;
import app.chat.ui2.CommentMessageParams;
import app.chat.ui2.MessageItem;
import app.chat.ui2.MessageItemView;
import app.chat.input.MMThreadsFragment;
import app.common.util.CommonUtils;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMMeetingCardInfoView;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMEllipsisTextView;

/**
 * The view is its own click listener, so one onClick handles the post, view and close buttons by
 * checking the view id.
 */
public class MeetingNotesItemView extends MessageItemView implements View.OnClickListener {

    /**
     * This is the item from the last bind and may be null; the click handlers check it before
     * acting, so they always act on the latest binding.
     */
    public MessageItem messageItem;

    public AvatarView avatarView;
    public TextView newMessageView;
    public ImageView starredIcon;
    public ViewGroup titleContainer;

    public MMMeetingCardInfoView meetingCardInfoView;
    public Button postButton;
    public Button viewButton;
    public View closeButton;
    public TextView actionDescView;

    /**
     * This header comes from a ViewStub. It is inflated on the first setOtherInfo call and reused
     * after that, because a ViewStub can be inflated only once.
     */
    public LinearLayout headerLayout;


    public MeetingNotesItemView(Context context) {
        super(context);

        // The layout is inflated into this view itself, so the lookups below search the inflated
        // row.
        View.inflate(getContext(), R.layout.zm_message_meet2chat_mynotes_item, this);

        avatarView = findViewById(R.id.avatarView);
        newMessageView = (TextView) findViewById(R.id.newMessage);
        starredIcon = findViewById(R.id.zm_mm_starred);
        meetingCardInfoView = findViewById(R.id.panelMeetingInfo);
        postButton = findViewById(R.id.btnPost);
        viewButton = findViewById(R.id.btnView);
        actionDescView = findViewById(R.id.txtActionDes);
        closeButton = findViewById(R.id.btnClose);

        // Each view is null-checked before use, so if the layout lacks an id, that wiring is
        // skipped instead of throwing.
        if (avatarView != null) {
            AvatarView.a avatarParams = new AvatarView.a();
            avatarParams.e = R.drawable.zm_ic_meeting2chat;
            avatarParams.c = null;
            avatarView.b(avatarParams);
        }
        if (postButton != null) {
            postButton.setOnClickListener(this);
        }
        if (viewButton != null) {
            viewButton.setOnClickListener(this);
        }
        if (meetingCardInfoView != null) {
            meetingCardInfoView.setOnLongClickListener(new FileReceiveLongClickListener(this));
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        // titleContainer is only toggled later by setStarredMessage.
        titleContainer = findViewById(R.id.zm_message_list_item_title_linear);
    }

    @Override
    public final void bindMessageItem(MessageItem messageItem, final boolean isInSearchMode) {
        this.messageItem = messageItem;
        if (messageItem == null) {
            return;
        }

        MessageItem.CardSummary cardSummary = messageItem.cardSummary;
        if (cardSummary == null) {
            return;
        }
        Resources resources = getResources();
        if (resources == null) {
            return;
        }

        PTApp ptApp = PTApp.getInstance();
        ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        // A missing session only keeps the unread badge hidden; binding continues.
        ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
        boolean isMsgMarkUnread = false;
        if (session != null) {
            isMsgMarkUnread = session.isMessageMarkUnread(messageItem.messageId);
        }
        // The row's own star icon is hidden for items shown in the starred list, where the
        // header's star button from setOtherInfo shows the state instead.
        boolean showStarredIcon = messageItem.isStarred && !messageItem.isStarredMessage;
        boolean showNewMessage = isMsgMarkUnread;
        int postMode = messageItem.postMode;

        if (showStarredIcon) {
            setImgStarred(VISIBLE);
        } else {
            setImgStarred(GONE);
        }
        if (showNewMessage) {
            setNewMessage(VISIBLE);
        } else {
            setNewMessage(GONE);
        }

        if (meetingCardInfoView != null) {
            meetingCardInfoView.summaryInfo = cardSummary;
            meetingCardInfoView.bindSummaryInfo();
            meetingCardInfoView.setMmMessageItem(this.messageItem);
        }

        // The target jid is taken from the post info first, then the buddy jid, then the group
        // jid. For example, with no post info and an empty buddyJid, groupJid is used.
        String otherGroupJid = null;
        if (this.messageItem.postInfo != null) {
            otherGroupJid = this.messageItem.postInfo.jid;
        }
        if (AppUtils.isEmpty(otherGroupJid)) {
            otherGroupJid = cardSummary.buddyJid;
        }
        if (AppUtils.isEmpty(otherGroupJid)) {
            otherGroupJid = cardSummary.groupJid;
        }
        // chatType 2 only sets the starting value. A found group replaces it with isRoom(), and a
        // found buddy forces it to false.
        boolean isChannel = (this.messageItem.chatType == 2);
        String otherName = "";
        boolean isPostValid = true;
        // With no jid at all the post counts as valid. Otherwise it is valid only while a session
        // exists for that jid, and this later enables the view button.
        if (AppUtils.isEmpty(otherGroupJid)) {
            isPostValid = true;
        } else {
            isPostValid = zoomMessenger.findSessionById(otherGroupJid) != null;
            ZoomGroup group = zoomMessenger.getGroupById(otherGroupJid);
            if (group != null) {
                otherName = group.getGroupDisplayName(getContext());
                isChannel = group.isRoom();
            } else {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(otherGroupJid);
                if (buddy != null) {
                    otherName = BuddyNameUtil.getBuddyDisplayName(buddy, null);
                    // If the buddy's display name is just its jid, the second member's screen name
                    // is used instead, but only when the card lists at least two members.
                    if (AppUtils.areNonEmptyEqual(otherName, otherGroupJid)) {
                        if ((cardSummary.members != null) && (cardSummary.members.size() > 1)) {
                            otherName = cardSummary.members.get(1).screenName;
                        }
                    }
                    isChannel = false;
                }
            }
        }
        // The card title is the last fallback when neither a group nor a buddy gave a name.
        if (AppUtils.isEmpty(otherName)) {
            otherName = cardSummary.title;
        }

        if (actionDescView != null) {
            // post mode 2: the card has already been posted to the chat
            if (postMode == 2) {
                // Four texts are possible: posted or to-be-posted, each with channel or group
                // wording. Each is formatted with otherName and parsed as HTML, so markup in the
                // string resource is rendered.
                if (isChannel) {
                    actionDescView.setText(Html.fromHtml(getResources().getString(R.string.zm_lbl_meeting2chat_channel_posted_281721, otherName)));
                } else {
                    actionDescView.setText(Html.fromHtml(getResources().getString(R.string.zm_lbl_meeting2chat_posted_281721, otherName)));
                }
            } else {
                if (isChannel) {
                    actionDescView.setText(Html.fromHtml(getResources().getString(R.string.zm_lbl_meeting2chat_confirm_post_channel_281721, otherName)));
                } else {
                    actionDescView.setText(Html.fromHtml(getResources().getString(R.string.zm_lbl_meeting2chat_confirm_post_muc_281721, otherName)));
                }
            }
        }

        // The button labels depend only on isChannel, not on postMode.
        int postResId = isChannel ? R.string.zm_lbl_meeting2chat_post_chat_from_chat_218634 : R.string.zm_lbl_meeting2chat_post_chat_from_muc_218634;
        int viewResId = isChannel ? R.string.zm_lbl_meeting2chat_view_chat_from_chat_218634 : R.string.zm_lbl_meeting2chat_view_chat_from_muc_218634;
        if (viewButton != null) {
            viewButton.setText(viewResId);
            // The view button appears only in postMode 2. It is disabled when the target session
            // no longer exists, so a missing chat cannot be opened.
            if (postMode == 2) {
                viewButton.setVisibility(VISIBLE);
                viewButton.setEnabled(isPostValid);
            } else {
                viewButton.setVisibility(GONE);
            }
        }
        if (postButton != null) {
            // The post button is visible in modes 1 and 3 but clickable only in mode 1. It is
            // hidden for every other mode, including 2.
            postButton.setVisibility((postMode == 1) || (postMode == 3) ? VISIBLE : GONE);
            postButton.setText(postResId);
            postButton.setEnabled(postMode != 3);
        }

        // This runs after the main binding, so the starred or pinned layout can override the title
        // row's visibility.
        setStarredMessage(messageItem);

        // copyString is the action text and the card's copy string joined by a newline, for
        // example "Posted to Team\n<card text>".
        String content = actionDescView.getText().toString();
        // Without the card view, copyString is only the action text.
        CharSequence ctext = null;
        if (meetingCardInfoView != null) {
            ctext = CommonUtils.newBuilderWithTwo(content, "\n").append(meetingCardInfoView.getCopyString());
        } else {
            ctext = content;
        }
        // The text is stored on the item itself, so it holds until the item is bound again.
        messageItem.copyString = ctext.toString();
    }

    @Override
    public MessageItem getMessageItem() {
        return this.messageItem;
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        // Returns the whole row's bounds in screen coordinates. For example, a row at (0, 300)
        // that is 1080 by 200 gives Rect(0, 300, 1080, 500).
        int[] location = new int[2];
        getLocationOnScreen(location);
        int selfLeft = location[0];
        int selfTop = location[1] + 0;
        int selfRight = location[0] + getWidth();
        int selfBottom = location[1] + getHeight() - 0 - 0;
        return new Rect(selfLeft, selfTop, selfRight, selfBottom);
    }

    @Override
    public void setMessageItem(MessageItem messageItem) {
        // This path always binds outside search mode.
        bindMessageItem(messageItem, false);
    }


    /**
     * con takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setNewMessage(int con) {
        if (newMessageView != null) {
            newMessageView.setVisibility(con);
        }
    }

    public void setImgStarred(int con) {
        if (starredIcon != null) {
            starredIcon.setVisibility(con);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnPost) {
            if (this.messageItem != null) {
                PTApp ptApp = PTApp.getInstance();
                ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
                if (zoomMessenger != null) {
                    // This only asks the messenger to post the card by its cardMessageId. The row
                    // is not rebound here, so the buttons change only on a later bind.
                    zoomMessenger.meetingCardPostChannel(messageItem.cardMessageId);
                }
            }
        } else if (id == R.id.btnView) {
            if (this.messageItem != null) {
                Context ctx = getContext();
                // The view click opens the thread screen only when the context is a ZMActivity and
                // the post info has both a jid and a name; otherwise it does nothing.
                if (ctx instanceof ZMActivity) {
                    MessageItem.CardPostInfo postInfo = this.messageItem.postInfo;
                    if (postInfo != null) {
                        if (!AppUtils.isEmpty(postInfo.jid) && !AppUtils.isEmpty(postInfo.name)) {
                            CommentMessageParams.AnchorMessageInfo anchorMessageInfo = new CommentMessageParams.AnchorMessageInfo();
                            anchorMessageInfo.setThreadId(postInfo.sessionJid);
                            anchorMessageInfo.setMassageId(postInfo.sessionJid);
                            anchorMessageInfo.mType = 1;
                            anchorMessageInfo.setMeetingCardMsgId(postInfo.jid);
                            anchorMessageInfo.setMeetingCardName(postInfo.name);
                            ZMActivity activity = (ZMActivity) ctx;
                            int defaultIndex = MMThreadsFragment.DEFAULT_INDEX;
                            if (activity != null) {
                                Bundle args = MMThreadsFragment.buildArgs(anchorMessageInfo);
                                if (args != null) {
                                    // Nothing opens if buildArgs returns null.
                                    SimpleActivity.D(activity, MMThreadsFragment.class.getName(), args, 0);
                                }
                            }
                        }
                    }
                }
            }
        } else if (id == R.id.btnClose) {
            if (this.messageItem != null) {
                // The close click posts a MessageCloseEvent carrying this item to the default
                // EventBus; what happens next is up to its subscribers.
                EventBus.getDefault().post(new MessageCloseEvent(this.messageItem));
            }
        }
    }

    /**
     * Starred or pinned items hide the normal title row and fill the header. Other items set it
     * VISIBLE again, which undoes an earlier hide when this view is bound to a different item.
     */
    public void setStarredMessage(final MessageItem messageItem) {
        if (messageItem.isStarredMessage || messageItem.isPinnedMessage) {
            if (titleContainer != null) {
                titleContainer.setVisibility(GONE);
            }
            setOtherInfo(messageItem);
        } else {
            if (titleContainer != null) {
                titleContainer.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Stops without changes if the messenger or the current user is missing. The header title is
     * always the meeting label from resources, not the sender's name.
     */
    private void setOtherInfo(final MessageItem messageItem) {
        PTApp ptapp = PTApp.getInstance();
        ZoomMessenger zoomMessenger = ptapp.getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }
        String templateStr = getContext().getString(R.string.zm_mm_setting_meeting);
        String meFrom = templateStr;

        // The first call inflates the stub and keeps the result; later calls only make the
        // existing header visible again.
        if (headerLayout == null) {
            ViewStub headerStub = findViewById(R.id.messageHeader);
            if (headerStub != null) {
                headerLayout = (LinearLayout) headerStub.inflate();
            }
        } else {
            headerLayout.setVisibility(VISIBLE);
        }

        // The row's avatar is hidden because the header carries its own avatar.
        if (avatarView != null) {
            avatarView.setVisibility(View.GONE);
        }

        // Without the stub nothing more is filled, but the row avatar stays hidden.
        if (headerLayout == null) {
            return;
        }

        AvatarView avatarView = headerLayout.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = headerLayout.findViewById(R.id.txtTitle);
        TextView txtTime = headerLayout.findViewById(R.id.txtTime);
        ImageButton btnStarred = headerLayout.findViewById(R.id.btnStarred);
        headerLayout.findViewById(R.id.prefix_posted_by);

        // The sender is the current user when the jids match; otherwise it is looked up by jid.
        // The address book item is cached on the message only if none is set yet.
        final ZoomBuddy buddy = ((messageItem.senderJid != null) && messageItem.senderJid.equals(myself.getJid())) ? myself : zoomMessenger.getBuddyWithJID(messageItem.senderJid);
        if ((messageItem.addrBookItem == null) && (buddy != null)) {
            messageItem.addrBookItem = IMAddrBookItem.h(buddy);
        }

        // The header avatar and time are filled only when an address book item exists. In postMode
        // 1 the time is the plain timestamp; otherwise it is the post-in text with the timestamp
        // and the notes title.
        if ((messageItem.addrBookItem != null) && (avatarView != null)) {
            AvatarView.a avatarParams = new AvatarView.a();
            avatarParams.e = R.drawable.zm_ic_meeting2chat;
            avatarParams.c = null;
            avatarView.b(avatarParams);

            String noteTitle = getContext().getString(R.string.zm_mm_msg_my_notes_65147, messageItem.addrBookItem.d0());
            if (messageItem.postMode == 1) {
                txtTime.setText(AppUtils.formatDateAndTime(getContext(), messageItem.timestamp));
            } else {
                txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002, AppUtils.formatDateAndTime(getContext(), messageItem.timestamp),
                        noteTitle));
            }
        }

        txtTitle.setText(meFrom);

        // The initial icon and accessibility text follow isStarred.
        if (messageItem.isStarred) {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
        } else {
            btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
            btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
        }

        // The click flips only the icon and the description. messageItem.isStarred is not changed
        // here; the star listener receives the item and acts on it.
        btnStarred.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageItem.isStarred) {
                    ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                } else {
                    ((ImageButton) v).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                    v.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                }
                OnClickStarListener onClickStarListener = getOnClickStarListener();
                if (onClickStarListener != null) {
                    onClickStarListener.onClickStar(messageItem);
                }
            }
        });

        View btnMoreOpts = headerLayout.findViewById(R.id.btnMoreOpts);
        // The more-options click is forwarded without any argument, so the listener must already
        // know which message is selected.
        btnMoreOpts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickMoreOptionsListener onClickMoreOptionsListener = getOnClickMoreOptionsListener();
                if (onClickMoreOptionsListener != null) {
                    onClickMoreOptionsListener.onClickMoreOptions();
                }
            }
        });
    }
}
