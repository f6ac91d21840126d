/*
 * Binds a received-file message row and, when that row appears in a starred or pinned list, adds a
 * header with the sender, the time and a star or pin button. inflateLayout and initViews override
 * BaseMessageView to supply the layout and the extra views. setMessageItem runs the base binding
 * first and then setStarredMessage, which either fills the header through setOtherInfo or hides
 * the starred-only title row and description.
 */
package app.chat.message.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class StarredFileItemView extends BaseMessageView {
    public LinearLayout titleContainer;
    public TextView descriptionView;

    /**
     * The header is inflated from its ViewStub only once and then reused, as a ViewStub cannot be
     * inflated twice.
     */
    public LinearLayout headerLayout;

    public StarredFileItemView(Context context) {
        super(context);
    }

    @Override
    public final void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_message_file_receive, this);
    }

    @Override
    public final void initViews() {
        // The base lookups run first, and then the starred-list title row and the description text
        // are found here.
        super.initViews();
        titleContainer = findViewById(R.id.zm_starred_message_list_item_title_linear);
        LinearLayout contactContainer = findViewById(R.id.zm_starred_message_list_item_contact_linear);
        TextView contactSeparator = findViewById(R.id.zm_starred_message_list_item_contact_name);
        LinearLayout groupContainer = findViewById(R.id.zm_starred_message_list_item_group_linear);
        TextView groupSeparator = findViewById(R.id.zm_starred_message_list_item_group_contact);
        TextView groupName = findViewById(R.id.zm_starred_message_list_item_group_name);
        TextView timestamp = findViewById(R.id.zm_starred_message_list_item_time);
        descriptionView = findViewById(R.id.txtStarDes);

    }

    @Override
    public void setMessageItem(MessageItem messageItem) {
        // The order matters: the starred or pinned changes must run after the base binding, so
        // their visibility settings are the ones that remain.
        super.setMessageItem(messageItem);
        setStarredMessage(messageItem);
    }

    public void setStarredMessage(final MessageItem messageItem) {
        // Starred or pinned items hide the base action, hint and optional views. Other items hide
        // the starred title row and the description instead.
        if (messageItem.isStarredMessage || messageItem.isPinnedMessage) {
            actionDescView.setVisibility(GONE);
            hintView.setVisibility(GONE);
            if (optionalView != null) {
                optionalView.setVisibility(GONE);
            }
            setOtherInfo(messageItem);
        } else {
            titleContainer.setVisibility(GONE);
            descriptionView.setVisibility(GONE);
        }
    }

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
        // The sender label is the localized "you" string when the sender's jid equals the current
        // user's jid, and the sender's name otherwise.
        String meFrom = AppUtils.stringEquals(myself.getJid(), messageItem.senderJid) ? getContext().getString(R.string.zm_lbl_content_you) : messageItem.senderName;

        // fromThread takes precedence over replies. For example, an item with replyCount 3 that is
        // not from a thread uses the plural form for 3 and shows the number 3.
        if (messageItem.fromThread) {
            descriptionView.setText(R.string.zm_lbl_from_thread_88133);
            descriptionView.setVisibility(VISIBLE);
        } else if (messageItem.replyCount > 0) {
            descriptionView.setText(getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, (int) messageItem.replyCount, (int) messageItem.replyCount));
            descriptionView.setVisibility(VISIBLE);
        } else {
            descriptionView.setVisibility(GONE);
        }

        // The first call inflates the stub; later calls only show the kept header again.
        if (headerLayout == null) {
            ViewStub headerStub = findViewById(R.id.messageHeader);
            if (headerStub != null) {
                headerLayout = (LinearLayout) headerStub.inflate();
            }
        } else {
            headerLayout.setVisibility(VISIBLE);
        }

        // The base avatar is hidden because the header has its own.
        avatarView.setVisibility(View.GONE);

        // Without the stub, the method stops here with the base avatar already hidden.
        if (headerLayout == null) {
            return;
        }

        AvatarView avatarView = headerLayout.findViewById(R.id.avatarView);
        ZMEllipsisTextView txtTitle = headerLayout.findViewById(R.id.txtTitle);
        TextView txtTime = headerLayout.findViewById(R.id.txtTime);
        ImageButton btnStarred = headerLayout.findViewById(R.id.btnStarred);
        TextView postedBy = headerLayout.findViewById(R.id.prefix_posted_by);

        // The sender is the current user when the jids match; otherwise it is looked up. The
        // address book item is cached on the message only if none is set yet.
        final ZoomBuddy buddy = ((messageItem.senderJid != null) && messageItem.senderJid.equals(myself.getJid())) ? myself : zoomMessenger.getBuddyWithJID(messageItem.senderJid);
        if ((messageItem.addrBookItem == null) && (buddy != null)) {
            messageItem.addrBookItem = IMAddrBookItem.h(buddy);
        }

        if ((messageItem.addrBookItem != null) && (avatarView != null)) {
            avatarView.b(messageItem.addrBookItem.n());
        }

        txtTitle.setText(meFrom);
        txtTime.setText(AppUtils.formatDateAndTime(getContext(), messageItem.timestamp));

        // Starred items get a star toggle. Pinned items get a pin button that is visible only
        // while the item is pinned, and that button reports to the same star listener.
        if (messageItem.isStarredMessage) {
            if (messageItem.isStarred) {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_on_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_unstar_message_65147));
            } else {
                btnStarred.setImageResource(R.drawable.zm_mm_starred_icon_off_v2);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_mm_star_message_65147));
            }

            // The click flips only the icon and the description; isStarred itself is left for the
            // star listener to change.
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

            // For posts that are not group messages, the "posted by" prefix is shown. For group
            // messages the prefix is hidden, and if the session and its group are found, the time
            // becomes the post-in text naming the group.
            if (messageItem.showPostedBy) {
                if (!messageItem.isGroupMessage) {
                    if (postedBy != null) {
                        postedBy.setVisibility(VISIBLE);
                    }
                } else {
                    if (postedBy != null) {
                        postedBy.setVisibility(View.GONE);
                    }

                    ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
                    if (session != null) {
                        ZoomGroup zoomGroup = session.getSessionGroup();
                        if (zoomGroup != null) {
                            txtTime.setText(getContext().getString(R.string.zm_mm_starred_message_post_in_220002, AppUtils.formatDateAndTime(getContext(), messageItem.timestamp), zoomGroup.getGroupName()));
                        }
                    }
                }
            }
        } else if (messageItem.isPinnedMessage) {
            if (messageItem.isPinned) {
                btnStarred.setVisibility(View.VISIBLE);
                btnStarred.setImageResource(R.drawable.zm_mm_pinned_icon_on);
                btnStarred.setContentDescription(getContext().getString(R.string.zm_btn_unpin_196619));
            } else {
                btnStarred.setVisibility(View.GONE);
            }

            // Pin clicks reuse the star listener and change nothing locally, so the button updates
            // only on the next bind.
            btnStarred.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnClickStarListener onClickStarListener = getOnClickStarListener();
                    if (onClickStarListener != null) {
                        onClickStarListener.onClickStar(messageItem);
                    }
                }
            });
        }

        View btnMoreOpts = headerLayout.findViewById(R.id.btnMoreOpts);
        // The more-options click is forwarded without any argument.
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
