/*
 * Renders a chat row for a meeting-to-chat card. The constructor inflates the layout and wires
 * click handlers, and bindMessageItem fills the sender line, starred and unread markers, meeting
 * card, reactions, pin note and avatar from a MessageItem. Lookups go through the messenger
 * obtained from PTApp, and each step skips any view the layout lacks. setStarredMessage then picks
 * the display mode: plain rows keep the title line, while starred-list or other-info rows hide it
 * and build a header from a ViewStub in setOtherInfo.
 */
package app.chat.message.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ReactionLabelsView;
import com.belrozo.videobox.view.mm.MMMeetingCardInfoView;

import app.chat.ui2.MessageItem;
import app.chat.ui2.MessageItemView;
import app.util2.AppUtils;
import app.util2.UiUtils;

import us.zoom.androidlib.widget.ZMEllipsisTextView;

public class MeetToChatItemView extends MessageItemView {
    /**
     * Assigned on every bindMessageItem call, even when the bind then returns early because the
     * item is null or has no card summary.
     */
    public MessageItem messageItem;
    public AvatarView avatarView;
    public TextView screenNameView;
    public TextView newMessageView;

    public TextView starDescView;
    public ViewGroup titleLinear;

    public ImageView starredView;
    public MMMeetingCardInfoView meetingCardView;

    /**
     * Inflated from the messageHeader ViewStub on the first setOtherInfo call and reused
     * afterwards. A ViewStub can be inflated only once, so later lookups of the stub would not
     * find it.
     */
    public LinearLayout headerLayout;

    public ReactionLabelsView reactionLabelsView;

    public TextView pinDescView;
    public View extInfoPanel;
    public ViewGroup avatarPanel;

    /**
     * Inflating with this as the root attaches the layout's views to this view, so the
     * findViewById calls below search them. Each listener is attached only if its view exists in
     * the layout.
     */
    public MeetToChatItemView(Context context) {
        super(context);

        View.inflate(getContext(), R.layout.zm_message_meet2chat_item, this);

        avatarView = findViewById(R.id.avatarView);
        if (avatarView != null) {
            avatarView.setOnClickListener(new MeetToChatAvatarClickListener(this));
            avatarView.setOnLongClickListener(new MeetToChatAvatarLongClickListener(this));
        }

        screenNameView = findViewById(R.id.txtScreenName);

        newMessageView = findViewById(R.id.newMessage);
        starredView = findViewById(R.id.zm_mm_starred);
        meetingCardView = findViewById(R.id.panelMeetingInfo);

        reactionLabelsView = findViewById(R.id.reaction_labels_view);

        pinDescView = findViewById(R.id.txtPinDes);
        extInfoPanel = findViewById(R.id.extInfoPanel);
        avatarPanel = findViewById(R.id.panelAvatar);

        if (meetingCardView != null) {
            meetingCardView.setOnLongClickListener(new MeetToChatCardLongClickListener(this));
            meetingCardView.setOnClickListener(new MeetToChatCardClickListener(this));
        }

        starDescView = findViewById(R.id.txtStarDes);
        titleLinear = findViewById(R.id.zm_message_list_item_title_linear);

    }

    @Override
    public void setMessageItem(MessageItem msgItem) {
        // Binds the item as a leading item, so the screen name stays visible.
        this.bindMessageItem(msgItem, false);
    }

    /**
     * Fills the header used in starred-list and other-info rows. It stops early without a
     * messenger, the own contact, an inflated header or the chat session, and any header fields
     * not reached keep their previous values.
     */
    private void setOtherInfo(MessageItem messageItem) {
        PTApp ptApp = PTApp.getInstance();
        ZoomMessenger messengerService = ptApp.getZoomMessenger();
        if (messengerService == null) {
            return;
        }
        ZoomBuddy buddy = messengerService.getMyself();
        if (buddy == null) {
            return;
        }
        String name;
        // The own contact is matched by JID here. isFromSelf below can set the "you" label again
        // for the title.
        if (AppUtils.stringEquals(buddy.getJid(), messageItem.fromJid)) {
            name = getContext().getString(R.string.zm_lbl_content_you);
        } else {
            name = messageItem.fromScreenName;
        }

        if (starDescView != null) {
            // Thread origin takes precedence over the reply count. With commentCount 3, the plural
            // form for quantity 3 is chosen and filled with 3; with 0, the line is hidden.
            if (messageItem.fromThread) {
                starDescView.setText(R.string.zm_lbl_from_thread_88133);
                starDescView.setVisibility(View.VISIBLE);
            } else {
                if (messageItem.commentCount > 0) {
                    long replyCount = messageItem.commentCount;
                    starDescView.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int)replyCount, (int)replyCount));
                    starDescView.setVisibility(View.VISIBLE);
                } else {
                    starDescView.setVisibility(View.GONE);
                }
            }
        }

        // On first use the stub is inflated and kept; on later binds the existing header is shown
        // again. The side avatar panel is hidden in both cases because the header has its own
        // avatar.
        if (headerLayout == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.messageHeader);
            if(viewStub != null) {
                headerLayout = (LinearLayout) viewStub.inflate();
            }
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        if(avatarPanel != null) {
            avatarPanel.setVisibility(GONE);
        }
        if (headerLayout == null) {
            return;
        }
        // This is the header's avatar, and the local variable shadows the field of the same name.
        AvatarView avatarView = headerLayout.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = headerLayout
                .findViewById(R.id.txtTitle);
        TextView txtTime = headerLayout.findViewById(R.id.txtTime);
        ImageButton starButton = headerLayout.findViewById(R.id.btnStarred);
        TextView postByView = headerLayout.findViewById(R.id.prefix_posted_by);
        View imgMeeting = headerLayout.findViewById(R.id.imgMeeting);

        ZoomChatSession sessionService = messengerService
                .getSessionById(messageItem.sessionId);
        if (sessionService == null) {
            return;
        }
        boolean isGroupSession = sessionService.isGroup();
        String fjid = messageItem.fromJid;
        // buddy starts as the own contact and is replaced by a JID lookup of the sender unless the
        // sender is oneself. If the lookup finds nobody, buddy is null and no address-book item is
        // created.
        if (fjid == null || !fjid.equals(buddy.getJid())) {
            buddy = messengerService.getBuddyWithJID(fjid);
        }
        // The address-book item is cached on the MessageItem, so later binds reuse it instead of
        // building it again.
        if (messageItem.addrBookItem == null) {
            if (buddy != null) {
                messageItem.addrBookItem = IMAddrBookItem
                        .h(buddy);
            }
        }

        if (messageItem.addrBookItem != null) {
            if (avatarView != null) {
                avatarView.b(messageItem.addrBookItem.n());
            }
        }

        if (messageItem.isFromSelf()) {
            name = getContext().getString(R.string.zm_lbl_content_you);
        }

        String txtContent;
        // Group sessions always use the posted-meeting wording. One-to-one sessions use it only
        // when showPostInfo is false; otherwise they show the bare name.
        if (isGroupSession) {
            txtContent = getContext().getString(
                    R.string.zm_lbl_meeting2chat_post_meeting_218634, name);
            txtTitle.setText(txtContent);
        } else {
            if(!messageItem.showPostInfo) {
                txtContent = getContext().getString(
                        R.string.zm_lbl_meeting2chat_post_meeting_218634, name);
            }
            else {
                txtContent = name;
            }
            txtTitle.setText(txtContent);
        }
        txtTime.setText(AppUtils.formatDateAndTime(getContext(),
                messageItem.messageTime));

        if (imgMeeting != null) {
            imgMeeting.setVisibility(View.VISIBLE);
        }

        if (messageItem.isStarred) {
            starButton.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
            starButton.setContentDescription(getContext().getString(
                    R.string.zm_mm_unstar_message_65147));
        } else {
            starButton.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
            starButton.setContentDescription(getContext().getString(
                    R.string.zm_mm_star_message_65147));
        }
        // The handler flips the icon and content description based on the current isStarred value,
        // then notifies the star listener; isStarred itself is not changed here. Each call sets a
        // new handler, which replaces the previous one.
        starButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (messageItem.isStarred) {
                    ((ImageButton) v)
                            .setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                    v.setContentDescription(getContext().getString(
                            R.string.zm_mm_star_message_65147));
                } else {
                    ((ImageButton) v)
                            .setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                    v.setContentDescription(getContext().getString(
                            R.string.zm_mm_unstar_message_65147));
                }

                OnClickStarListener onClickStarListener = getOnClickStarListener();
                if (onClickStarListener != null) {
                    onClickStarListener.onClickStar(messageItem);
                }
            }
        });

        // With showPostInfo, one-to-one messages show the posted-by prefix. Group messages hide it
        // and, when the session group is found, replace the time with a string that combines the
        // formatted time and the group name.
        if (messageItem.showPostInfo) {
            if (!messageItem.isGroupMessage) {
                if (postByView != null) {
                    postByView.setVisibility(View.VISIBLE);
                }
            } else {
                if (postByView != null) {
                    postByView.setVisibility(View.GONE);
                }
                ZoomGroup group = sessionService.getSessionGroup();
                if (group != null) {
                    txtTime.setText(getContext().getString(
                            R.string.zm_mm_starred_message_post_in_220002,
                            AppUtils.formatDateAndTime(getContext(),
                                    messageItem.messageTime), group.getGroupName()));
                }
            }
        }
        // The more-options handler forwards the click without any message item.
        View moreOpts = headerLayout.findViewById(R.id.btnMoreOpts);
        moreOpts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickMoreOptionsListener onClickMoreOptionsListener = getOnClickMoreOptionsListener();
                if (onClickMoreOptionsListener != null) {
                    onClickMoreOptionsListener.onClickMoreOptions();
                }
            }
        });
    }

    @Override
    public final void bindMessageItem(MessageItem msgItem, boolean afterItem) {
        messageItem = msgItem;
        // A null item or a missing card summary binds nothing, so the views keep whatever they
        // showed for the previous item.
        if (messageItem == null || messageItem.cardSummary == null) {
            return;
        }

        Resources resources = getResources();
        if (resources == null) {
            return;
        }
        // Both cases use the posted-meeting format: filled with the sender's screen name for
        // others' messages, or with the "you" label otherwise.
        if(messageItem.isFromOther()) {
            setScreenName(resources.getString(
                    R.string.zm_lbl_meeting2chat_post_meeting_218634,
                    messageItem.fromScreenName));
        } else {
            setScreenName(resources.getString(
                    R.string.zm_lbl_meeting2chat_post_meeting_218634,
                    resources.getString(R.string.zm_lbl_content_you)));
        }
        ZoomMessenger messengerService = PTApp.getInstance()
                .getZoomMessenger();
        // The unread state stays false when the messenger or the session is missing.
        boolean isUnreadMessage = false;
        if (messengerService != null) {
            ZoomChatSession sessionService = messengerService
                    .getSessionById(messageItem.sessionId);
            if (sessionService != null) {
                isUnreadMessage = sessionService.isMessageMarkUnread(messageItem.messageId);
            }
        }
        // The small star marker appears only for starred messages outside the starred list.
        if (!messageItem.inStarredList && messageItem.isStarred) {
            setImgStarred(View.VISIBLE);
        } else {
            setImgStarred(View.GONE);
        }
        if (isUnreadMessage) {
            setNewMessage(View.VISIBLE);
        } else {
            setNewMessage(View.GONE);
        }
        // The card gets the summary first, then renders it with bindSummaryInfo, then receives the
        // item.
        if (meetingCardView != null) {
            meetingCardView.summaryInfo = messageItem.cardSummary;
            meetingCardView.bindSummaryInfo();
            meetingCardView.setMmMessageItem(messageItem);
        }

        setReactionLabels(messageItem);

        // The pin note is shown only for pinned messages with a non-empty pinnedByJid whose pinner
        // is oneself or a known buddy. Every other path hides it.
        if (messageItem != null && pinDescView != null && extInfoPanel != null) {
            if (!messageItem.isPinned || AppUtils.isEmpty(messageItem.pinnedByJid)) {
                pinDescView.setVisibility(View.GONE);
            } else {
                ZoomMessenger messengerService1 = PTApp.getInstance().getZoomMessenger();
                if(messengerService1 == null){
                    pinDescView.setVisibility(View.GONE);
                } else {

                    ZoomBuddy _myContact = messengerService1.getMyself();
                    if(_myContact == null) {
                        pinDescView.setVisibility(View.GONE);
                    } else {
                        if (messageItem.pinnedByJid.equals(_myContact.getJid())) {
                            pinDescView.setVisibility(View.VISIBLE);
                            pinDescView.setText(R.string.zm_mm_pin_history_pinned_by_self_196619);
                        } else {
                            ZoomBuddy _buddy = messengerService1.getBuddyWithJID(messageItem.pinnedByJid);
                            if (_buddy == null) {
                                pinDescView.setVisibility(View.GONE);
                            } else {
                                pinDescView.setVisibility(View.VISIBLE);
                                pinDescView.setText(getContext().getString(R.string.zm_mm_pin_history_pinned_by_196619,
                                        _buddy.getScreenName()));
                            }
                        }

                        //调整extInfoPanel的左边距
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) extInfoPanel.getLayoutParams();
                        // The params are cast to LinearLayout.LayoutParams, so extInfoPanel must
                        // sit in a LinearLayout. The left margin is smaller for other-info or
                        // starred-list rows and large otherwise. It is adjusted only when the pin
                        // branch reaches the own contact.
                        if(lp != null) {
                            lp.leftMargin = (int)getResources().getDimension((messageItem.showOtherInfo || messageItem.inStarredList)?
                                    R.dimen.zm_margin_smaller_size : R.dimen.zm_margin_large_size );
                            extInfoPanel.setLayoutParams(lp);
                        }
                    }
                }
            }
        }

        // Messenger lookups are skipped in the layout editor preview. The sender lookup runs
        // whenever the own contact is missing or its JID differs from fromJid, and the
        // address-book item is built only once per MessageItem.
        if (!isInEditMode()) {
            String fjid = messageItem.fromJid;
            if (messengerService != null) {
                ZoomBuddy myContact = messengerService.getMyself();
                if (myContact == null || fjid == null
                        || !fjid.equals(myContact.getJid())) {
                    myContact = messengerService.getBuddyWithJID(fjid);
                }
                if (messageItem.addrBookItem == null) {
                    if (myContact != null) {
                        messageItem.addrBookItem = IMAddrBookItem
                                .h(myContact);
                    }
                }
                IMAddrBookItem localAddrBookItem = messageItem.addrBookItem;
                if (localAddrBookItem != null) {
                    if (avatarView != null) {
                        avatarView.b(localAddrBookItem.n());
                    }
                }
            }
        }

        // INVISIBLE hides the name but keeps its layout space, whereas GONE would remove it.
        if (afterItem) {
            if (screenNameView != null)
                screenNameView.setVisibility(View.INVISIBLE);
        } else {
            if (screenNameView != null)
                screenNameView.setVisibility(View.VISIBLE);
        }

        setStarredMessage(messageItem);

        // The copy text is read from the card after it has been bound to the current summary.
        if(meetingCardView != null) {
            messageItem.copyString = meetingCardView.getCopyString();
        }
    }

    @Override
    public MessageItem getMessageItem() {
        return messageItem;
    }

    /**
     * Takes a View visibility constant and does nothing if the layout lacks the starred marker.
     */
    public void setImgStarred(int visibility) {
        if (starredView != null)
            starredView.setVisibility(visibility);
    }

    public void setNewMessage(int visibility) {
        if (newMessageView != null)
            newMessageView.setVisibility(visibility);
    }

    /**
     * A null name leaves the previous text in place.
     */
    public void setScreenName(String name) {
        if (name == null) {
            return;
        }
        if (screenNameView != null)
            screenNameView.setText(name);
    }

    /**
     * Reactions are bound through i, together with the reaction click listener, only in plain
     * rows. Starred-list and other-info rows hide the labels.
     */
    public void setReactionLabels(MessageItem mmMessageItem) {
        if (mmMessageItem == null) {
            return;
        }

        if (reactionLabelsView != null) {
            if (!mmMessageItem.inStarredList && !mmMessageItem.showOtherInfo) {
                reactionLabelsView.i(mmMessageItem, getOnClickReactionLabelListener());
            }else {
                reactionLabelsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Rect getMessageLocationOnScreen() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int heightOfReactionLabelsView = 0;
        if (reactionLabelsView != null && reactionLabelsView.getVisibility() != View.GONE) {
            heightOfReactionLabelsView = reactionLabelsView.getHeight() + UiUtils.dpToPx(getContext(), 4.0F) * 2;
        }

        return new Rect(location[0], location[1], location[0] + getWidth(),
                location[1] + getHeight() - heightOfReactionLabelsView - 0);
    }

    public void setStarredMessage(MessageItem messageItem) {
        // messageItem must be non-null here; bindMessageItem guarantees this by returning early.
        // Plain rows show the title line and hide the star description, while the other rows hand
        // over to setOtherInfo.
        if (!messageItem.inStarredList && !messageItem.showOtherInfo) {
            if(titleLinear != null) {
                titleLinear.setVisibility(View.VISIBLE);
            }
            if (starDescView != null) {
                starDescView.setVisibility(View.GONE);
            }
        } else {
            if(titleLinear != null) {
                titleLinear.setVisibility(View.GONE);
            }
            setOtherInfo(messageItem);
        }
    }
}
