/*
 * Binds a received voice message that can also appear in a starred or pinned list, on top of
 * BaseMessageView with the zm_message_audio_receive layout. setMessageItem runs the base binding,
 * shows a red dot for unread items, picks the voice icon by playing state and calls
 * setStarredMessage last. setStarredMessage either restores the plain bubble or switches to a
 * header that is inflated once from a ViewStub and filled by setOtherInfo. headerLayout persists
 * between binds, so each bind resets what an earlier item changed.
 */
package app.chat.message.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.ui2.MessageItemView;
import app.chat.ui2.MessageBubbleDrawable;
import app.chat.ui2.MessageItem;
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

public class StarredAudioReceiveView extends BaseMessageView {

    /**
     * Starred title row, hidden for normal messages.
     */
    public LinearLayout titleLayout;

    /**
     * Stays null until the first starred or pinned bind inflates the messageHeader stub. After
     * that it is reused and only toggled between visible and gone.
     */
    public LinearLayout headerLayout;
    public TextView starDescription;

    public StarredAudioReceiveView(Context context) {
        super(context);
    }

    @Override
    public final void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_audio_receive, this);
    }

    @Override
    public final void initViews() {
        super.initViews();
        titleLayout = findViewById(R.id.zm_starred_message_list_item_title_linear);
        LinearLayout contactLayout = findViewById(R.id.zm_starred_message_list_item_contact_linear);
        TextView contactName = findViewById(R.id.zm_starred_message_list_item_contact_name);
        LinearLayout groupLayout = findViewById(R.id.zm_starred_message_list_item_group_linear);
        TextView groupContact = findViewById(R.id.zm_starred_message_list_item_group_contact);
        TextView groupName = findViewById(R.id.zm_starred_message_list_item_group_name);
        TextView timeText = findViewById(R.id.zm_starred_message_list_item_time);
        starDescription = findViewById(R.id.txtStarDes);
    }

    @Override
    public void setMessageItem(final MessageItem message) {
        super.setMessageItem(message);

        // Unread items show the red-dot state icon; read items pass false so the icon is hidden.
        if (!message.isRead) {
            showStateIcon(true, R.drawable.zm_ic_red_dot);
        } else {
            showStateIcon(false, 0);
        }

        voiceIcon.setVisibility(VISIBLE);
        if (message.isPlaying) {
            voiceIcon.setImageResource(R.drawable.zm_chatfrom_voice_playing);
        } else {
            voiceIcon.setImageResource(R.drawable.zm_chatfrom_voice);
        }
        // The drawable is started only if the chosen resource turned out to be an
        // AnimationDrawable; a static image is left as set.
        Drawable voiceDrawable = voiceIcon.getDrawable();
        if (voiceDrawable instanceof AnimationDrawable) {
            AnimationDrawable voiceAnim = (AnimationDrawable)voiceDrawable;
            voiceAnim.start();
        }
        // Called after the voice icon is set, so header mode can hide views on top of the plain
        // binding.
        setStarredMessage(message);
    }

    /**
     * Both branches are needed because a reused row may still be in header mode from an earlier
     * starred item.
     */
    public void setStarredMessage(final MessageItem message) {
        if (!message.isStarred && !message.isPinnedMessage) {
            titleLayout.setVisibility(GONE);
            starDescription.setVisibility(GONE);
            if (headerLayout != null) {
                headerLayout.setVisibility(GONE);
            }
            // textView is shown again here because setOtherInfo hides it in header mode.
            textView.setVisibility(VISIBLE);
        } else {
            // Starred or pinned mode hides the image, name, big-emoji and external-user views and
            // disables focus on the file layout before the header is filled.
            multiFileLayout.setFocusable(false);
            multiImageLayout.setVisibility(GONE);
            nameView.setVisibility(GONE);
            bigEmojiText.setVisibility(GONE);
            if (externalUserText != null) {
                externalUserText.setVisibility(GONE);
            }
            setOtherInfo(message);
        }
    }

    @Override
    public Drawable getMesageBackgroudDrawable() {
        if (messageItem == null) {
            return new MessageBubbleDrawable(getContext(), 0, false, false);
        }
        // Pinned or recalled items get style 5 with no tail.
        if (messageItem.isPinned || messageItem.isRecalled) {
            return new MessageBubbleDrawable(getContext(), 5, messageItem.fromSelf, false);
        }
        // The tail is dropped only for a starred item of messageType 3 or 56, or for any one-way
        // item. For example, a starred type 3 item gives false, and a starred type 1 item that is
        // not one-way gives true.
        boolean drawTail = (!messageItem.isStarred) || (messageItem.messageType != 3 && messageItem.messageType != 56);
        if (messageItem.isOneWay) {
            drawTail = false;
        }
        return new MessageBubbleDrawable(getContext(), 0, messageItem.fromSelf, drawTail);
    }

    /**
     * Returns early if the messenger or the own buddy is unavailable, leaving starDescription and
     * the header as an earlier bind set them.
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
        if (AppUtils.stringEquals(myBuddy.getJid(), message.senderJid)) {
            displayName = getContext().getString(R.string.zm_lbl_content_you);
        } else {
            displayName = message.senderName;
        }
        // The description has a fixed priority: the thread label first, then the reply-count
        // plural, otherwise it is hidden.
        if (message.isFromThread){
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
        // In header mode textView is hidden. If no header could be inflated, the method stops
        // here.
        textView.setVisibility(GONE);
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
        // The address-book item is built once from the buddy and cached on the message for later
        // binds.
        if (message.addrBookItem == null && buddy != null) {
            message.addrBookItem = IMAddrBookItem.h(buddy);
        }
        if (message.addrBookItem != null && avatarImageView != null) {
            avatarImageView.b(message.addrBookItem.n());
        }
        titleText.setText(displayName);
        timeText.setText(AppUtils.formatDateAndTime(getContext(), message.timestamp));

        if (message.isStarred) {
            if (message.isStarredByMe) {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
            } else {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
            }
            // The icon is flipped at once from isStarredByMe as captured at bind time, and then
            // the star listener is told. This handler does not change the flag itself.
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
            // and the time line gains the group name, but only when the session and its group are
            // found.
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
            // The pin icon is visible only while isPinned. The click handler is set either way and
            // reports to the star listener.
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
        // btnMore is used without a null check, so the header layout must contain btnMoreOpts.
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
