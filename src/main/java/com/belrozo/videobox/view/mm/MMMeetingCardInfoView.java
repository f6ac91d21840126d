/*
 * Renders a meeting summary card inside a chat message: a title, a time range, member avatars with
 * a "+N" overflow label, and links to a recording and to the meeting chat. Callers assign
 * summaryInfo, mmMessageItem and the two flags, then call bindSummaryInfo to fill in text and
 * visibility. onMeasure later fits the avatars into the width the members panel actually received.
 * The members panel's tag remembers which summary the avatars were built for, so repeated measure
 * passes can skip rebuilding them. Clicks on the record and chat rows are handled here, and
 * getCopyString reads back whatever text is currently shown.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.video.chat.view.message.ChatLauncher;
import app.chat.ui2.MessageItem;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.UiUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class MMMeetingCardInfoView extends LinearLayout implements View.OnClickListener {
    public TextView titleView;
    public TextView timeView;
    public TextView moreCountView;
    public TextView recordView;
    public TextView chatView;
    public View dividerView;

    public LinearLayout membersPanel;
    public LinearLayout avatarsPanel;

    /**
     * Card data read by bindSummaryInfo, onMeasure and onClick; it has no setter here and must be
     * assigned before bindSummaryInfo, which otherwise logs and returns without touching any view.
     */
    public MessageItem.CardSummary summaryInfo;
    public MessageItem mmMessageItem;

    /**
     * Both flags default to true and take effect only on the next bindSummaryInfo: linkClickable
     * sets the enabled state of the record and chat rows, and cardVisible hides members, record,
     * chat and divider together.
     */
    public boolean linkClickable = true;
    public boolean cardVisible = true;

    public MMMeetingCardInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the card layout with this view as its parent, so the lookups below find this
        // card's children; any of them may be null if the layout lacks that id, which is why every
        // later use is null-checked.
        View.inflate(getContext(), R.layout.zm_meeting_info_card, this);
        titleView = findViewById(R.id.txtMeetingTitle);
        timeView = findViewById(R.id.txtMeetingTime);
        membersPanel = findViewById(R.id.panelMembers);
        moreCountView = findViewById(R.id.txtMoreCount);
        recordView = findViewById(R.id.txtMeetingRecord);
        avatarsPanel = findViewById(R.id.panelAvatars);
        chatView = findViewById(R.id.txtMeetingChat);
        dividerView = findViewById(R.id.dividerLine);

        // One listener serves both links, and onClick tells them apart by view identity.
        if (recordView != null) {
            recordView.setOnClickListener(this);
        }
        if (chatView != null) {
            chatView.setOnClickListener(this);
        }
    }

    /**
     * Only stores the flag; rows already bound keep their enabled state until bindSummaryInfo runs
     * again.
     */
    public void setLinkClickable(boolean isClickable) {
        this.linkClickable = isClickable;
    }

    public final void bindSummaryInfo() {
        MessageItem.CardSummary summaryInfo = this.summaryInfo;
        if (summaryInfo == null) {
            ZMLog.i("MMMeetingCardInfoView", "setMeetCardSummaryInfo MeetCardSummaryInfo empty");
            return;
        }
        if (titleView != null) {
            String title = summaryInfo.title;
            // A title from the summary always wins; only an empty one is built from the message's
            // chat, and a chat type other than 4 or 5, or no messenger, leaves it empty.
            if (AppUtils.isEmpty(title) && mmMessageItem != null) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null) {
                    // 4: group chat, 5: one-to-one chat
                    int chatType = mmMessageItem.chatType;
                    if (chatType == 4) {
                        ZoomGroup group = zoomMessenger.getGroupById(this.summaryInfo.groupId);
                        String groupName;
                        // A group the messenger cannot find falls back to the display name stored
                        // in the summary, so the title still names the chat.
                        if (group == null) {
                            groupName = this.summaryInfo.displayName;
                        } else {
                            groupName = group.getGroupDisplayName(getContext());
                        }
                        title = getResources().getString(R.string.zm_lbl_meeting2chat_title_group_218634, groupName);
                    } else if (chatType == 5) {
                        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(this.summaryInfo.buddyJid);
                        String name;
                        if (buddy == null) {
                            name = this.summaryInfo.displayName;
                        } else {
                            name = buddy.getScreenName();
                        }
                        title = getResources().getString(R.string.zm_lbl_meeting2chat_title_11_218634, name);
                    }
                }
            }
            titleView.setText(title);
        }
        if (timeView != null) {
            long startTime = this.summaryInfo.startTime;
            long endTime = this.summaryInfo.endTime;
            String time = AppUtils.formatDateAndTime(getContext(), startTime);
            String endTimeStr = AppUtils.formatTimeOnly(getContext(), endTime);
            // Only the start carries a date; the end is formatted as a time alone, giving one
            // "start - end" string.
            timeView.setText(time + " - " + endTimeStr);
        }
        if (membersPanel != null) {
            // Shown only when the card is visible and there is at least one member; onMeasure
            // skips all avatar work while this panel is not shown.
            boolean isShown = cardVisible && !AndroidUtils.isEmptyCollection(this.summaryInfo.members);
            membersPanel.setVisibility(isShown ? VISIBLE : GONE);
        }
        if (recordView != null) {
            if (cardVisible && summaryInfo.hasRecord) {
                recordView.setVisibility(VISIBLE);
                // Only visible rows have their enabled state refreshed; hidden ones keep whatever
                // state they had before.
                recordView.setEnabled(this.linkClickable);
            } else {
                recordView.setVisibility(GONE);
            }
        }
        if (chatView != null) {
            if (cardVisible && summaryInfo.hasChat) {
                chatView.setVisibility(VISIBLE);
                chatView.setEnabled(this.linkClickable);
            } else {
                chatView.setVisibility(GONE);
            }
        }
        if (dividerView != null) {
            if (cardVisible) {
                dividerView.setVisibility(VISIBLE);
            } else {
                dividerView.setVisibility(GONE);
            }
        }
    }

    /**
     * Reads the views as currently displayed, so the text reflects the last bind; hidden record or
     * chat rows are left out, and a missing title or time view yields an empty string.
     */
    public String getCopyString() {
        if (titleView != null
                && timeView != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(titleView.getText().toString());
            builder.append("\n");
            builder.append(timeView.getText().toString());
            if (recordView != null &&
                    recordView.getVisibility() == VISIBLE) {
                builder.append("\n");
                builder.append(recordView.getText().toString());
            }
            if (chatView != null &&
                    chatView.getVisibility() == VISIBLE) {
                builder.append("\n");
                builder.append(chatView.getText().toString());
            }
            return builder.toString();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        if (v == recordView) {
            // The record row opens recordUrl only when it is non-empty; otherwise the click does
            // nothing.
            if (summaryInfo != null && !AppUtils.isEmpty(summaryInfo.recordUrl)) {
                AppUtils.openUrl(getContext(), summaryInfo.recordUrl);
            }
        }  else if (v == chatView) {
            if (mmMessageItem != null) {
                Context context = getContext();
                // Opening the chat needs a ZMActivity as the context; in any other context the
                // click is ignored.
                if (context instanceof ZMActivity) {
                    ChatLauncher.openChat((ZMActivity) context, mmMessageItem.sessionId,
                            mmMessageItem.messageId, mmMessageItem.threadId, 0L, null);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures normally first so membersPanel has a measured width for the avatar count to be
        // derived from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (avatarsPanel == null || membersPanel == null || !membersPanel.isShown()
                || summaryInfo == null || AndroidUtils.isEmptyCollection(summaryInfo.members)) {
            return;
        }

        int maxWidth = membersPanel.getMeasuredWidth();
        if (maxWidth <= 0) {
            return;
        }

        // Each avatar takes a 28dp slot, matching the 24dp icon plus its 4dp right margin set
        // below; for example, maxWidth 300px at 84px per slot gives 3 slots.
        int avatarSize = UiUtils.dpToPx(getContext(), 28.0F);
        int maxCount = maxWidth / avatarSize;
        if (maxCount > summaryInfo.members.size()) {
            maxCount--;
        }
        // could not big than 10
        int count = Math.min(10, Math.min(maxCount, summaryInfo.members.size()));
        int totalCount = summaryInfo.totalCount;
        // A totalCount of 0 is treated as unknown and replaced by the member list size, so 3
        // members with 3 shown leave nothing over.
        if (totalCount == 0) {
            totalCount = summaryInfo.members.size();
        }
        int otherCount = totalCount - count;
        if (moreCountView != null && moreCountView.getPaint() != null) {
            String moreCountText = "+" + otherCount;
            // The label is measured as the "+N" text plus 16dp of padding. Each loop step drops
            // one avatar until avatars and label fit together; for example, with maxWidth 300,
            // slot 84, count 3 and a 60px label, 252+60 exceeds 300, so j becomes 1 and count
            // becomes 2.
            float moreCountWidth = moreCountView.getPaint().measureText(moreCountText) +
                    UiUtils.dpToPx(getContext(), 16.0F);

            // drop avatars until the "+N" label fits beside them
            int j = 0;
            while (count * avatarSize + moreCountWidth - j * avatarSize > maxWidth) {
                j++;
            }
            count -= j;
        }
        // Skips rebuilding when the same summary object, compared by reference, was already laid
        // out with the same number of avatars; a new summary object is always rebuilt, even if its
        // content is equal.
        if (membersPanel.getTag() == summaryInfo
                && avatarsPanel.getChildCount() == count) {
            return;
        }

        int iconSize = UiUtils.dpToPx(getContext(), 24.0F);
        for (int i = 0; i < count; i++) {
            AvatarView iconView;
            // Existing children are reused by index and only missing ones are created, so this
            // panel is expected to hold only AvatarView children.
            if (avatarsPanel.getChildCount() > i) {
                iconView = (AvatarView) avatarsPanel.getChildAt(i);
            } else {
                iconView = new AvatarView(getContext());
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(iconSize, iconSize);
                lp.rightMargin = UiUtils.dpToPx(getContext(), 4.0F);
                avatarsPanel.addView(iconView, lp);
            }
            MessageItem.CardMember memberInfo = summaryInfo.members.get(i);
            AvatarView.a avatarParams = null;
            // Prefers the avatar data of the address-book buddy found for the member's jid, and
            // builds it from the member record when there is no jid or no match.
            if (!AppUtils.isEmpty(memberInfo.jid)) {
                IMAddrBookItem item = ZMBuddySyncInstance.getInsatance().getBuddyByJid(memberInfo.jid);
                if (item != null) {
                    avatarParams = item.n();
                }
            }
            if (avatarParams == null) {
                avatarParams = new AvatarView.a();
                avatarParams.c = memberInfo.avatarPath;
                // Members without a jid get the deactivated avatar color instead of the jid-based
                // setup.
                if (AppUtils.isEmpty(memberInfo.jid)) {
                    avatarParams.a = memberInfo.screenName;
                    avatarParams.b = null;
                    avatarParams.d = androidx.core.content.ContextCompat.getColor(getContext(), R.color.zm_v2_avatar_deactivated);
                } else {
                    avatarParams.a(memberInfo.screenName, memberInfo.jid);
                }
            }
            iconView.setAvatar(avatarParams);
        }
        // Removes surplus avatars from the end; for example, 5 children with count 2 removes
        // indices 4, 3 and 2, and a count below zero clears every child.
        for (int i = avatarsPanel.getChildCount() - 1; i >= Math.max(count, 0); i--) {
            avatarsPanel.removeViewAt(i);
        }
        // Tags the panel with this summary so the early return above can recognise it on the next
        // measure pass.
        membersPanel.setTag(summaryInfo);

        if (moreCountView != null) {
            // Recomputed from the final count, so avatars dropped to make room for the label are
            // counted in "+N"; for example, total 5 with 2 shown displays "+3", and the label is
            // hidden when nothing remains.
            int moreCount = totalCount - count;
            if (moreCount > 0) {
                moreCountView.setText("+" + moreCount);
                moreCountView.setVisibility(VISIBLE);
            } else {
                moreCountView.setVisibility(GONE);
            }
        }
    }

    /**
     * Needed both for the title fallback in bindSummaryInfo and for the chat link, so set it
     * before binding.
     */
    public void setMmMessageItem(MessageItem item) {
        mmMessageItem = item;
    }
}
