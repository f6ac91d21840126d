package app.chat.ui2;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.AlertAvailableBuddies;
import com.belrozo.videobox.util.MyNotes;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import app.util2.AppUtils;
import app.im.util.ChatUtils;

import us.zoom.androidlib.widget.ZMEllipsisTextView;

/**
 * Row view for one chat session. bind() sets both the shown and the hidden state of most
 * sub-views, so binding the same view again replaces what the earlier session left.
 */
public class SessionListItemView extends LinearLayout {
    public ZMEllipsisTextView titleView;

    public TextView externalUserView;

    public TextView messageView;

    public TextView timeView;

    public TextView noteBubbleView;

    public PresenceStateView presenceView;

    public ImageView e2eFlagView;

    public ImageView bellView;

    public View unreadBubbleView;

    public ImageView errorMessageView;

    public AvatarView avatarView;

    public TextView atView;

    public SessionListItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View.inflate(getContext(), R.layout.zm_mm_chats_list_swipe_able_item, this);

        avatarView = findViewById(R.id.avatarView);

        titleView = findViewById(R.id.txtTitle);
        externalUserView = findViewById(R.id.txtExternalUser);
        messageView = findViewById(R.id.txtMessage);
        timeView = findViewById(R.id.txtTime);
        noteBubbleView = (TextView) findViewById(R.id.txtNoteBubble);
        presenceView = findViewById(R.id.imgPresence);
        e2eFlagView = findViewById(R.id.imgE2EFlag);
        bellView = findViewById(R.id.imgBell);
        unreadBubbleView = findViewById(R.id.unreadBubble);
        errorMessageView = findViewById(R.id.imgErrorMessage);
        atView = findViewById(R.id.txtAt);
    }

    /**
     * Fills every sub-view from item. If the messenger is unavailable, nothing changes and the row
     * keeps whatever it showed before.
     */
    public final void bind(ChatSessionListItem item) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        AvatarView.a avatarParams = null;
        IMAddrBookItem addrBookItem = item.addressBookItem;
        String sessionId = item.sessionId;
        String title = item.title;
        boolean isGroup = item.isGroup;
        boolean isMyNotes = MyNotes.isMyNotesSession(sessionId);
        boolean hasFailedMessage = zoomMessenger.hasFailedMessage(sessionId);

        String contactRequestsSessionID = zoomMessenger.getContactRequestsSessionID();

        // The contact-requests session is checked first, so it gets its own icon even if it is
        // also flagged as a group. A one-to-one session without an address book item leaves
        // avatarParams null, and null is passed to b.
        if (avatarView != null) {
            boolean isContactRequestsSession = AppUtils.stringEquals(contactRequestsSessionID, sessionId);
            if (isContactRequestsSession) {
                avatarParams = new AvatarView.a();
                avatarParams.e = R.drawable.zm_im_contact_request;
                avatarParams.c = null;
            } else if (isGroup || item.addressBookItem == null) {
                if (isGroup) {
                    if (ChatSessionListItem.isBroadcastGroup(sessionId)) {
                        avatarParams = new AvatarView.a();
                        avatarParams.e = R.drawable.zm_ic_announcement;
                        avatarParams.c = null;
                    } else if (item.isRoom) {
                        avatarParams = new AvatarView.a();
                        avatarParams.e = R.drawable.zm_ic_avatar_room;
                        avatarParams.c = null;
                    } else {
                        avatarParams = new AvatarView.a();
                        avatarParams.e = R.drawable.zm_ic_avatar_group;
                        avatarParams.c = null;
                    }
                }
            } else {
                avatarParams = addrBookItem.n();
            }
            avatarView.b(avatarParams);
        }

        String contentDescription = "";

        // A null title leaves the title text unchanged and the content description empty. This
        // holds even for announcement groups, whose shown text does not use title.
        if (titleView != null && title != null) {
            if (ChatSessionListItem.isBroadcastGroup(sessionId)) {
                titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                titleView.setText(getResources()
                        .getString(R.string.zm_msg_announcements_108966));
                contentDescription = getResources().getString(R.string.zm_msg_announcements_108966);
            } else if (isMyNotes) {
                titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                titleView.setText(getResources()
                        .getString(R.string.zm_mm_msg_my_notes_65147, title));
                contentDescription = getResources()
                        .getString(R.string.zm_mm_msg_my_notes_65147, title);
            } else {
                contentDescription = title;
                // The group prefix is read out for groups only, never for the contact-requests
                // session.
                if (isGroup && !TextUtils.equals(contactRequestsSessionID, sessionId)) {
                    contentDescription = getResources()
                            .getString(R.string.zm_accessibility_group_pre_77383, contentDescription);
                }
                titleView.a(title, 0);
            }
        }

        // Zero as the end drawable removes a mute icon left by an earlier bind. Muted rows also
        // get the secondary text color and a mute suffix on the description.
        if (this.titleView != null) {
            int drawable = 0;
            if (item.isMuted) {
                drawable = R.drawable.zm_notifications_off;
                String unread_setting = getResources().getString(
                        item.isRoom ? R.string.zm_accessibility_mute_channel_177633 : R.string.zm_accessibility_mute_muc_177633);
                titleView.setContentDescription(contentDescription + " " + unread_setting);
            } else {
                titleView.setContentDescription(contentDescription);
            }
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
            titleView.setTextColor(
                    androidx.core.content.ContextCompat.getColor(getContext(), item.isMuted ? R.color.zm_v2_txt_secondary : R.color.zm_v2_txt_primary_color));
        }

        if (externalUserView != null) {
            // Only one-to-one sessions with an address book item can show the label. The k()
            // values 1 and 2 take precedence over n0().
            if (!isGroup && addrBookItem != null) {
                externalUserView.setVisibility(VISIBLE);
                if (addrBookItem.k() == 1) {
                    externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
                    externalUserView.setContentDescription(
                            getResources().getString(R.string.zm_lbl_deactivated_acc_147326));
                } else if (addrBookItem.k() == 2) {
                    externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
                    externalUserView.setContentDescription(
                            getResources().getString(R.string.zm_lbl_deleted_acc_147326));
                } else if (addrBookItem.n0()) {
                    externalUserView.setText(R.string.zm_lbl_external_128508);
                    externalUserView.setContentDescription(
                            getResources().getString(R.string.zm_lbl_external_acc_128508));
                } else {
                    externalUserView.setVisibility(GONE);
                }
            } else {
                externalUserView.setVisibility(GONE);
            }
        }

        if (messageView != null) {
            messageView.setVisibility(VISIBLE);

            CharSequence mainText;
            CharSequence summary;

            // A draft replaces the last message for one-to-one sessions. For groups it does so
            // only when canSendToAnnouncementGroup allows it.
            if (item.hasDraft() && (!isGroup || ChatUtils.canSendToAnnouncementGroup(sessionId))) {
                mainText = item.draftText;
                summary = item.draftSummary;
            } else {
                mainText = item.lastMessageText;
                summary = item.lastMessageSummary;
            }


            // Reset on each bind, because the narrow-width branch below switches it to MIDDLE.
            messageView.setEllipsize(TextUtils.TruncateAt.END);

            if (!TextUtils.isEmpty(summary)) {
                // Keep the summary fully visible and shorten the main text to the remaining width.
                TextPaint paint = messageView.getPaint();
                int summaryWidth = (int) Math.ceil(paint.measureText(summary.toString()));
                // Example: a 300 px view with 16 px padding on each side and an 80 px summary
                // leaves 188 px for the main text.
                int width = messageView.getWidth() - messageView.getPaddingLeft() - messageView.getPaddingRight();
                width -= summaryWidth;

                // Before layout, getWidth() is 0, so the width here is negative. The unshortened
                // text goes in and the view ellipsizes the middle instead.
                if (width <= 0) {
                    CharSequence text;
                    text = mainText == null ? "" : mainText;
                    text = TextUtils.concat(text, summary);
                    messageView.setText(text);
                    messageView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                } else {
                    CharSequence text;
                    text = mainText == null ? "" : mainText;
                    text = TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END);
                    text = TextUtils.concat(text, summary);
                    messageView.setText(text);
                }
            } else {
                CharSequence text;
                text = mainText == null ? "" : mainText;
                messageView.setText(text);
            }

        }

        int unreadCount = item.unreadCountBySetting;
        int realUnreadCount = item.unreadCount;
        int markUnreadCount = item.markUnreadCount;

        // Muted sessions count only markUnreadCount. The dot appears only for an unread mention of
        // me when nothing is marked unread.
        if (item.isMuted) {
            if (noteBubbleView != null) {
                if (markUnreadCount > 0) {
                    String unread_setting = getResources().getQuantityString(
                            R.plurals.zm_msg_notification_unread_num_8295,
                            markUnreadCount, "", markUnreadCount);
                    noteBubbleView.setVisibility(View.GONE);
                    String num = "";
                    final int MAX_NUM = 99;
                    // Counts above 99 show as "99+", e.g. 150. The spoken description keeps the
                    // real number.
                    if (markUnreadCount <= MAX_NUM) {
                        num = String.valueOf(markUnreadCount);
                    } else {
                        num = "99+";
                    }
                    noteBubbleView.setText(num);
                    noteBubbleView.setVisibility(View.VISIBLE);
                    noteBubbleView.setContentDescription(unread_setting);
                } else {
                    noteBubbleView.setVisibility(View.GONE);
                }
            }

            if (unreadBubbleView != null) {
                if (item.hasUnreadMessageAtMe && markUnreadCount == 0) {
                    unreadBubbleView.setContentDescription(
                            getResources().getString(R.string.zm_mm_lbl_new_message_14491));
                    unreadBubbleView.setVisibility(VISIBLE);
                } else {
                    unreadBubbleView.setVisibility(View.GONE);
                }
            }
        } else {

            boolean isEnableNotifyMyNotes = zoomMessenger.isEnableMyNoteNotificationSetting();
            if (unreadBubbleView != null) {
                // The dot stands in for a number. It shows only when the setting-based count is 0
                // but real unread messages exist, and only for groups or for My Notes with
                // notifications on. It never shows with a failed message, a mark-unread count, or
                // the contact-requests session.
                if (hasFailedMessage
                        || unreadCount != 0
                        || realUnreadCount <= 0
                        || markUnreadCount > 0
                        || (!isGroup && !(isMyNotes && isEnableNotifyMyNotes))
                        || TextUtils.equals(contactRequestsSessionID, sessionId)) {
                    unreadBubbleView.setVisibility(View.GONE);
                } else {
                    unreadBubbleView.setContentDescription(getResources().getString(R.string.zm_mm_lbl_new_message_14491));
                    unreadBubbleView.setVisibility(VISIBLE);
                }
            }

            if (noteBubbleView != null) {
                // One-to-one sessions, except My Notes with notifications on, show the real count.
                // The marked-unread count is then added, but the contact-requests session goes
                // back to the real count alone. Example: a group with 3 by setting and 1 marked
                // shows 4.
                if (!isGroup && !(isMyNotes && isEnableNotifyMyNotes)) {
                    unreadCount = realUnreadCount;
                }
                unreadCount += markUnreadCount;
                if (TextUtils.equals(contactRequestsSessionID, sessionId)) {
                    unreadCount = realUnreadCount;
                }
                if (hasFailedMessage || unreadCount == 0) {
                    noteBubbleView.setVisibility(View.GONE);
                } else {
                    String num;
                    final int MAX_NUM = 99;
                    if (unreadCount <= MAX_NUM) {
                        num = String.valueOf(unreadCount);
                    } else {
                        num = "99+";
                    }
                    noteBubbleView.setText(num);
                    noteBubbleView.setVisibility(View.VISIBLE);
                    String unread_setting = getResources().getQuantityString(R.plurals.zm_msg_notification_unread_num_8295, unreadCount, "", unreadCount);
                    noteBubbleView.setContentDescription(unread_setting);
                }
            }
        }

        // Skipped in the layout editor preview. A timestamp of 0 or less clears the text.
        if (timeView != null && !timeView.isInEditMode()) {
            // Add last message time.
            long timeStamp = item.lastMessageTime;
            if (timeStamp > 0) {
                timeView.setText(AppUtils.formatSmartDate(getContext(), timeStamp));
            } else {
                timeView.setText("");
            }
        }

        if (atView != null) {
            // Muted sessions show the @ label only if they have an unread mention of me.
            boolean readMeSession = item.isMuted && !item.hasUnreadMessageAtMe;

            if (readMeSession) {
                atView.setVisibility(View.GONE);
            } else {
                String at = item.atMeLabel;
                atView.setVisibility(AppUtils.isEmpty(at) ? View.GONE : View.VISIBLE);
                if (!AppUtils.isEmpty(at)) {
                    atView.setText(at);
                }
            }
        }

        errorMessageView.setVisibility(hasFailedMessage ? View.VISIBLE : View.GONE);
        if (isGroup) {
            bellView.setVisibility(View.GONE);
            presenceView.setVisibility(View.GONE);
            e2eFlagView.setVisibility(item.isForceE2EGroup ? View.VISIBLE : View.GONE);
        } else {
            // These early returns leave the presence, E2E flag and bell views as the previous bind
            // set them.
            if (addrBookItem == null) {
                return;
            }
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(addrBookItem.J());
            if (buddy == null) {
                return;
            }

            IMAddrBookItem buddyItem = IMAddrBookItem.h(buddy);

            if (isMyNotes) {
                presenceView.setVisibility(View.GONE);
            } else {
                presenceView.setVisibility(View.VISIBLE);
                presenceView.setState(buddyItem);
                presenceView.a();
            }
            e2eFlagView.setVisibility(View.GONE);
            AlertAvailableBuddies.load();
            boolean buddyVisible = AlertAvailableBuddies.contains(addrBookItem.J());
            // The non-short-circuit & evaluates both sides. The bell stays hidden for rooms
            // whatever d returns.
            bellView.setVisibility(buddyVisible & !item.isRoom ? VISIBLE : GONE);
        }
    }
}
