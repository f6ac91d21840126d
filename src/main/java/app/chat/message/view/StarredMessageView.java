/*
 * Message row that, for items that can be starred or pinned, replaces the plain bubble with a
 * header showing avatar, sender, time and a star or pin button. setMessageItem runs the base
 * binding, then setStarredMessage. For such items, setStarredMessage hides the bubble and name,
 * makes the content non-clickable and builds the header through setOtherInfo; other items only
 * hide the title and description. setOtherInfo needs a messenger and the signed-in user, and
 * inflates the header stub on first use. It routes button taps to the star and more-options
 * listeners. getMesageBackgroudDrawable picks a bubble from the pinned, deleted, canStar and
 * message type fields.
 */
package app.chat.message.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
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

public class StarredMessageView extends BaseMessageView {
    public TextView descriptionText;
    public LinearLayout headerLayout;
    public LinearLayout titleLayout;

    public StarredMessageView(Context context) {
        super(context);
    }

    /**
     * Returns early, leaving the description and header as they were, when there is no messenger
     * or no signed-in user.
     */
    private void setOtherInfo(MessageItem messageItem) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }

        ZoomBuddy myself = messenger.getMyself();
        if (myself == null) {
            return;
        }

        String from;
        // The sender label is the "you" string when the sender JID equals the user's JID.
        // Otherwise it is the item's screenName, which may be null.
        if (AppUtils.stringEquals(myself.getJid(), messageItem.senderJid)) {
            from = getContext().getString(R.string.zm_lbl_content_you);
        } else {
            from = messageItem.screenName;
        }
        // fromThread takes priority over the reply count. For example, replyCount 3 with
        // fromThread false shows the plural reply title filled with 3, while replyCount 0 hides
        // the line.
        if (messageItem.fromThread) {
            this.descriptionText.setText(R.string.zm_lbl_from_thread_88133);
            this.descriptionText.setVisibility(View.VISIBLE);
        } else if (messageItem.replyCount > 0) {
            this.descriptionText.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int) messageItem.replyCount, (int) messageItem.replyCount));
            this.descriptionText.setVisibility(View.VISIBLE);
        } else {
            this.descriptionText.setVisibility(View.GONE);
        }
        // The stub is inflated on the first bind and the resulting layout is kept, so later binds
        // only make it visible again. If the stub is missing, headerLayout stays null and the
        // whole header block below is skipped.
        if (this.headerLayout == null) {
            ViewStub vs = (ViewStub) findViewById(R.id.messageHeader);
            if (vs != null) {
                this.headerLayout = (LinearLayout) vs.inflate();
            }
        } else {
            this.headerLayout.setVisibility(View.VISIBLE);
        }
        // The side bar is hidden whenever this method gets past the messenger and user checks,
        // whether or not a header exists.
        this.sideBar.setVisibility(View.GONE);
        if (this.headerLayout != null) {
            AvatarView avatarView = (AvatarView) this.headerLayout.findViewById(R.id.avatarView);
            TextView txtTitle = (ZMEllipsisTextView) this.headerLayout.findViewById(R.id.txtTitle);
            TextView txtMessage = (TextView) this.headerLayout.findViewById(R.id.txtTime);
            ImageButton imgStarred = (ImageButton) this.headerLayout.findViewById(R.id.btnStarred);
            TextView postedinthread = (TextView) this.headerLayout.findViewById(R.id.prefix_posted_by);
            ZoomBuddy buddy = null;
            String jid = messageItem.senderJid;
            // A null JID, or one that differs from the user's, is looked up as a buddy. Only an
            // exact match uses myself.
            if (jid == null || !jid.equals(myself.getJid())) {
                buddy = messenger.getBuddyWithJID(jid);
            } else {
                buddy = myself;
            }
            // The address-book item is built only when missing and is cached on the item, so later
            // binds reuse it.
            if (messageItem.addrBookItem == null && buddy != null) {
                messageItem.addrBookItem = IMAddrBookItem.h(buddy);
            }
            if (messageItem.addrBookItem != null && avatarView != null) {
                avatarView.b(messageItem.addrBookItem.n());
            }
            // Final copy of the item, captured by the anonymous listeners below.
            final MessageItem item = messageItem;
            txtTitle.setText(from);
            txtMessage.setText(AppUtils.formatDateAndTime(getContext(), messageItem.timestamp));
            // Star mode takes priority. A canStar item gets a star toggle, and otherwise a
            // pinnable item gets a pin icon.
            if (item.canStar) {
                if (item.isStarred) {
                    imgStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                    imgStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                } else {
                    imgStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                    imgStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                }
                // A tap flips the icon and its accessibility text at once, based on
                // item.isStarred, then passes the item to the star listener if one is set.
                imgStarred.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        if (item.isStarred) {
                            ((ImageButton) view).setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                            view.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
                        } else {
                            ((ImageButton) view).setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                            view.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
                        }
                        MessageItemView.OnClickStarListener listener = StarredMessageView.this.getOnClickStarListener();
                        if (listener != null) {
                            listener.onClickStar(item);
                        }
                    }
                });
                // A non-group item shows the "posted by" prefix. A group item hides it, and when
                // its session and group resolve, the time text is replaced by the time plus the
                // group name.
                if (item.showPostedBy) {

                    if (!item.isGroupMessage) {
                        if (postedinthread != null) {
                            postedinthread.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (postedinthread != null) {
                            postedinthread.setVisibility(GONE);
                        }
                        ZoomChatSession session = messenger.getSessionById(messageItem.sessionId);
                        if (session != null) {
                            ZoomGroup group = session.getSessionGroup();
                            if (group != null) {
                                txtMessage.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002,
                                        AppUtils.formatDateAndTime(getContext(), messageItem.timestamp),
                                        group.getGroupName()));
                            }
                        }
                    }
                }
            } else if (item.isPinnable) {
                // Pin mode reuses the star button and the star listener. When the item is not
                // pinned the button is hidden, so it cannot be tapped.
                if (item.isPinned) {
                    imgStarred.setVisibility(View.VISIBLE);
                    imgStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                    imgStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
                } else {
                    imgStarred.setVisibility(GONE);
                }
                imgStarred.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        MessageItemView.OnClickStarListener listener = StarredMessageView.this.getOnClickStarListener();
                        if (listener != null) {
                            listener.onClickStar(item);
                        }
                    }
                });
            }
            // Wired on every header bind in both modes. The lookup result is used directly, so the
            // header layout must contain btnMoreOpts.
            this.headerLayout.findViewById(R.id.btnMoreOpts).setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    MessageItemView.OnClickMoreOptionsListener listener = StarredMessageView.this.getOnClickMoreOptionsListener();
                    if (listener != null) {
                        listener.onClickMoreOptions();
                    }
                }
            });
        }
    }

    /**
     * A pinned or deleted item gets type 5 without bubbleStyle. A starrable item of type 34 gets
     * type 0 with bubbleStyle. Every other item gets type 0 with the flag after isFromMe set to
     * true and no bubbleStyle.
     */
    @Override
    public Drawable getMesageBackgroudDrawable() {
        if (this.messageItem.isPinned || this.messageItem.isDeleted) {
            return new MessageBubbleDrawable(getContext(), 5, this.messageItem.isFromMe, false, false);
        }
        if (this.messageItem.canStar && this.messageItem.messageType == 34) {
            return new MessageBubbleDrawable(getContext(), 0, this.messageItem.isFromMe, false, false, this.messageItem.bubbleStyle);
        }
        return new MessageBubbleDrawable(getContext(), 0, this.messageItem.isFromMe, true, false);
    }

    /**
     * After the base setup, only titleLayout and descriptionText are kept as fields.
     */
    @Override
    public final void initViews() {
        super.initViews();
        this.titleLayout = (LinearLayout) findViewById(R.id.zm_starred_message_list_item_title_linear);
        LinearLayout contactLinear = (LinearLayout) findViewById(R.id.zm_starred_message_list_item_contact_linear);
        TextView contactName = (TextView) findViewById(R.id.zm_starred_message_list_item_contact_name);
        LinearLayout groupLinear = (LinearLayout) findViewById(R.id.zm_starred_message_list_item_group_linear);
        TextView groupContact = (TextView) findViewById(R.id.zm_starred_message_list_item_group_contact);
        TextView groupName = (TextView) findViewById(R.id.zm_starred_message_list_item_group_name);
        TextView message = (TextView) findViewById(R.id.zm_starred_message_list_item_time);
        this.descriptionText = (TextView) findViewById(R.id.txtStarDes);
    }

    @Override
    public void setMessageItem(MessageItem messageItem) {
        super.setMessageItem(messageItem);
        setStarredMessage(messageItem);
    }

    /**
     * Items that are neither starrable nor pinnable keep the base bubble. For them this method
     * only hides the title and description, so both views must exist in the layout.
     */
    public void setStarredMessage(MessageItem messageItem) {
        if (messageItem.canStar || messageItem.isPinnable) {
            // The message body itself takes no clicks or focus while the header is shown.
            this.contentView.setClickable(false);
            this.contentView.setFocusable(false);
            this.bubbleView.setVisibility(View.GONE);
            if (this.nameView != null) {
                this.nameView.setVisibility(View.GONE);
            }
            setOtherInfo(messageItem);
            return;
        }
        this.titleLayout.setVisibility(View.GONE);
        this.descriptionText.setVisibility(View.GONE);
    }
}
