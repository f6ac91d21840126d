package app.files.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.AppContext2;
import app.common.util.CommonUtils;
import app.ui.quicksearch.recycler.AdapterCallback;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.DraftManager;
import com.belrozo.videobox.view.EmojiTextView;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Lists SmsSession items: loaded sessions first, then newest first by latest time.
 */
public final class SessionListAdapter extends BaseRecyclerAdapter implements AdapterCallback {
    public SessionListAdapter(Context context) {
        super(context);
    }

    public void sortSessions(List<SmsSession> sessions) {
        // Loaded sorts before not loaded. Within the same state, the larger latest time comes
        // first. For example, two loaded sessions at 200 and 100 order as 200, 100.
        Collections.sort(sessions, new Comparator<SmsSession>() {
            @Override
            public int compare(SmsSession o1, SmsSession o2) {
                if (o1 == o2) {
                    return 0;
                }
                if (o2.loaded && !o1.loaded) {
                    return 1;
                }
                if (!o2.loaded && o1.loaded) {
                    return -1;
                }
                return Long.compare(o2.getLatestTime(), o1.getLatestTime());
            }
        });
    }

    @Override
    public void setData(List data) {
        // Sorts the caller's list in place before handing it to the base adapter.
        sortSessions((List<SmsSession>) data);
        super.setData(data);
    }

    public void removeSessionByJid(String sessionJid) {
        int indexToRemove = -1, index = 0;
        // The index is counted beside the iterator so notifyItemRemoved gets the row position.
        // Only the first matching session is removed.
        for (Iterator<SmsSession> it = mData.iterator(); it.hasNext(); ++index) {
            SmsSession smsSession = it.next();
            if (AppUtils.stringEquals(smsSession.sessionId, sessionJid)) {
                indexToRemove = index;
                it.remove();
                break;
            }
        }
        if (indexToRemove >= 0) {
            notifyItemRemoved(indexToRemove);
        }
    }

    public boolean isPositionSelectable(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSession((BaseViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position, List payloads) {
        bindSession((BaseViewHolder) holder, position);
    }

    public void bindSession(BaseViewHolder vh, int position) {
        if (vh instanceof SessionViewHolder) {
            SmsSession session = (SmsSession) mData.get(position);
            SessionViewHolder sessionViewHolder = (SessionViewHolder) vh;
            Context context = sessionViewHolder.itemView.getContext();
            if (context == null) {
                return;
            }
            // Listeners are set on every bind because holders are recycled.
            sessionViewHolder.itemView.setOnClickListener(new app.files.ui.ItemClickListener(sessionViewHolder));
            sessionViewHolder.itemView.setOnLongClickListener(new app.files.ui.ItemLongClickListener(sessionViewHolder));
            sessionViewHolder.titleView.setText(session.displayName);
            DraftManager.getInstance();
            DraftManager.DraftData draftData = DraftManager.parseDraft(session.draftText);
            String draftText = null;
            if (draftData != null) {
                draftText = draftData.getText();
                List<String> draftImages = draftData.getRefs();
                Context appContext = AppContext2.getInstance();
                // Text plus images uses the plural form. Images alone use the single or counted
                // string. With neither, draftText becomes null and no draft is shown.
                int draftImageCount = draftImages == null ? 0 : draftImages.size();
                if (!AppUtils.isEmpty(draftText)) {
                    // text + image
                    if (draftImageCount > 0) {
                        draftText = appContext.getResources().getQuantityString(
                                R.plurals.zm_sip_sms_summary_text_image_187397,
                                draftImageCount,
                                draftText, draftImageCount);
                    }
                } else if (draftImageCount > 0) {
                    // image only
                    if (draftImageCount == 1) {
                        draftText = appContext.getString(R.string.zm_sip_sms_summary_single_image_187397);
                    } else {
                        draftText = appContext.getString(R.string.zm_sip_sms_summary_image_187397, draftImageCount);
                    }
                } else {
                    draftText = null;
                }
            }
            PbxMessageItem messageItem = session.lastMessage;
            PhoneProtos.PBXExtension myExtension = session.extension, extensionOnDuty = null;
            if (session.sessionEngaged != null) {
                extensionOnDuty = session.sessionEngaged.getExtension();
            }
            // This computes when the draft is hidden, and the result is inverted below. The draft
            // shows only when draft text is non-empty and either the session has no extension, or
            // it is engaged, unexpired and held by this user.
            boolean needDraftDisplay = (myExtension != null
                    && (session.sessionEngaged == null
                    || CmmTime.getMMNow() > session.sessionEngaged.getExpirationTime()
                    || !AppUtils.stringEquals(sessionViewHolder.selfJid,
                    extensionOnDuty == null ? null : extensionOnDuty.getJid())))
                    || AppUtils.isEmpty(draftText);
            needDraftDisplay = !needDraftDisplay;
            if (needDraftDisplay) {
                // show draft
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        context.getResources().getColor(R.color.zm_v2_txt_desctructive)
                );
                // Formatting with an empty argument gives the label's length, so only [0, that
                // length) is coloured. This matches the label only while the draft argument sits
                // at the end of the string.
                String draftHint = context.getString(R.string.zm_msg_draft_71416, "");
                SpannableString ss = new SpannableString(
                        context.getString(R.string.zm_msg_draft_71416, draftText)
                );
                ss.setSpan(foregroundColorSpan, 0, draftHint.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sessionViewHolder.briefView.setText(ss);
            } else if (messageItem == null) {
                sessionViewHolder.briefView.setText("");
                sessionViewHolder.timeView.setText("");
            } else {
                // summary of the last message
                Context appContext = AppContext2.getInstance();
                String senderName = messageItem.getDisplayName();
                String summary;
                // An empty sender name leaves the summary empty.
                if (!TextUtils.isEmpty(senderName)) {
                    summary = messageItem.text;
                    int imageCount = messageItem.getAttachments().size();
                    int fileCount = messageItem.getOtherFiles().size();
                    boolean hasContent = true;
                    if (AppUtils.isEmpty(summary)) {
                        // No text with both images and files: the first file name plus the count
                        // of the rest. For example, 2 images and 1 file gives that name and 2.
                        if (imageCount > 0 && fileCount > 0) {
                            summary = appContext.getString(R.string.zm_sip_sms_summary_image_file_187397,
                                    messageItem.getOtherFiles().get(0).fileName, imageCount + fileCount - 1);
                        } else if (imageCount > 0) {
                            summary = imageCount == 1
                                    ? appContext.getString(R.string.zm_sip_sms_summary_single_image_187397)
                                    : appContext.getString(R.string.zm_sip_sms_summary_image_187397, imageCount);
                        } else if (fileCount > 0) {
                            summary = fileCount == 1 ? messageItem.getOtherFiles().get(0).fileName
                                    : appContext.getString(R.string.zm_sip_sms_summary_file_187397, fileCount);
                        } else {
                            summary = null;
                            hasContent = false;
                        }
                    } else if (fileCount > 0) {
                        // The plural count includes images too. For example, 1 image and 2 files
                        // gives 3.
                        int totalCount = imageCount + fileCount;
                        summary = appContext.getResources().getQuantityString(
                                R.plurals.zm_sip_sms_summary_text_file_187397,
                                totalCount, summary, totalCount);
                    } else if (imageCount > 0) {
                        summary = appContext.getResources().getQuantityString(
                                R.plurals.zm_sip_sms_summary_text_image_187397,
                                imageCount, summary, imageCount);
                    }
                    if (hasContent) {
                        // prefix the sender name
                        if (messageItem.direction != 1) {
                            List<PTAppProtos.PBXMessageContact> toContacts = messageItem.contacts;
                            if (toContacts != null && toContacts.size() > 1) {
                                summary = CommonUtils.concatThree(senderName, ": ", summary);
                            }
                        } else {
                            summary = CommonUtils.concatThree(senderName, ": ", summary);
                        }
                    }
                } else {
                    summary = null;
                }
                sessionViewHolder.briefView.setText(summary);
                long latestTime = session.getLatestTime();
                Context itemContext = sessionViewHolder.itemView.getContext();
                // Today shows the time of day and yesterday shows a word. Older times use
                // formatDateTime with the given flags.
                sessionViewHolder.timeView.setText(DateUtils.isToday(latestTime)
                        ? AppUtils.formatTimeOnly(itemContext, latestTime)
                        : AppUtils.isYesterday(latestTime) ? itemContext.getString(R.string.zm_yesterday_85318)
                        : DateUtils.formatDateTime(itemContext, latestTime, 131092));
            }
            if (myExtension == null) {
                sessionViewHolder.extraInfoView.setVisibility(View.GONE);
            } else {
                sessionViewHolder.extraInfoView.setVisibility(View.VISIBLE);
                // An engagement counts only if it is present and not past its expiration time.
                PhoneProtos.PBXExtension displayExtension = session.sessionEngaged == null
                        || CmmTime.getMMNow() > session.sessionEngaged.getExpirationTime() ? null
                        : session.sessionEngaged.getExtension();
                if (displayExtension == null) {
                    sessionViewHolder.extraInfoView.setText(myExtension.getName());
                } else {
                    // Engaged by this user gives "extension · You". Otherwise the address-book
                    // name is used when found, else the extension's name. An empty name hides the
                    // line.
                    if (AppUtils.stringEquals(sessionViewHolder.selfJid, displayExtension.getJid())) {
                        sessionViewHolder.extraInfoView.setText(
                                String.format("%s · %s", myExtension.getName(),
                                        context.getResources().getString(R.string.zm_sip_sms_you_136896))
                        );
                    } else {
                        IMAddrBookItem addrBookItem = ZMBuddySyncInstance.getInsatance()
                                .getBuddyByJid(displayExtension.getJid());
                        String targetName = displayExtension.getName();
                        if (addrBookItem != null) {
                            targetName = addrBookItem.d0();
                        }
                        if (AppUtils.isEmpty(targetName)) {
                            sessionViewHolder.extraInfoView.setVisibility(View.GONE);
                        } else {
                            sessionViewHolder.extraInfoView.setText(String.format(
                                    "%s · %s", myExtension.getName(), targetName));
                        }
                    }
                }
            }

            // Must follow the extra-info visibility decision. The title and divider get the same
            // top margin, which is larger when extra info is shown.
            int marginTopDp = context.getResources().getDimensionPixelSize(
                    sessionViewHolder.extraInfoView.getVisibility() == View.VISIBLE
                            ? R.dimen.zm_pbx_message_session_item_title_margin_top_with_extra_info
                            : R.dimen.zm_pbx_message_session_item_title_margin_top_normal);
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) sessionViewHolder.titleView.getLayoutParams();
            // sync top margin to divider
            layoutParams.topMargin = marginTopDp;
            sessionViewHolder.titleView.setLayoutParams(layoutParams);
            layoutParams =
                    (ConstraintLayout.LayoutParams) sessionViewHolder.dividerLine.getLayoutParams();
            layoutParams.topMargin = marginTopDp;
            sessionViewHolder.dividerLine.setLayoutParams(layoutParams);

            if (messageItem == null) {
                sessionViewHolder.errorIcon.setVisibility(View.GONE);
                sessionViewHolder.unreadCountView.setVisibility(View.GONE);
            } else {
                // Values 2, 6 and 9 show the error icon and hide the unread count.
                switch (session.messageCount) {
                    case 2:
                    case 6:
                    case 9:
                        // error states
                        sessionViewHolder.errorIcon.setVisibility(View.VISIBLE);
                        sessionViewHolder.unreadCountView.setVisibility(View.GONE);
                        break;
                    default:
                        sessionViewHolder.errorIcon.setVisibility(View.GONE);
                        // Includes sessions marked unread. An extension session that is not
                        // engaged gets only a dot. The count shows with no extension or when this
                        // user holds it, capped as "99+" (120 shows "99+"). The plural choice
                        // still uses the real count.
                        int unreadCount = session.unreadCount + session.markAsUnreadCount;
                        if (unreadCount > 0) {
                            if (myExtension != null && (session.sessionEngaged == null
                                    || CmmTime.getMMNow() > session.sessionEngaged.getExpirationTime())) {
                                sessionViewHolder.unreadCountView.setVisibility(View.GONE);
                                sessionViewHolder.dotIcon.setVisibility(View.VISIBLE);
                            } else if (myExtension == null || (extensionOnDuty != null
                                    && AppUtils.areNonEmptyEqual(extensionOnDuty.getJid(),
                                    sessionViewHolder.selfJid))) {
                                sessionViewHolder.unreadCountView.setVisibility(View.VISIBLE);
                                sessionViewHolder.dotIcon.setVisibility(View.GONE);
                                sessionViewHolder.unreadCountView.setText(
                                        unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
                                sessionViewHolder.unreadCountView.setContentDescription(
                                        context.getResources().getQuantityString(
                                                R.plurals.zm_sip_desc_session_new_message_117773,
                                                unreadCount,
                                                sessionViewHolder.unreadCountView.getText().toString()
                                        )
                                );
                            }
                        } else {
                            sessionViewHolder.unreadCountView.setVisibility(View.GONE);
                            sessionViewHolder.dotIcon.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = CommonUtils.inflateLayout(parent, R.layout.zm_pbx_message_session, parent, false);
        return new SessionViewHolder(itemView, mListener);
    }

    public void onDataChanged() {

    }

    /**
     * Caches row views and this user's JID, read once at creation. The JID stays null if the
     * messenger or self is unavailable.
     */
    public static final class SessionViewHolder extends BaseViewHolder {
        public TextView titleView;
        public TextView timeView;
        public EmojiTextView briefView;
        public TextView extraInfoView;
        public TextView unreadCountView;
        public ImageView errorIcon;
        public ImageView dotIcon;
        public View dividerLine;

        public BaseRecyclerAdapter.ItemClickListener listener;
        public String selfJid;

        public SessionViewHolder(View itemView, BaseRecyclerAdapter.ItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            briefView = itemView.findViewById(R.id.tv_brief);
            extraInfoView = itemView.findViewById(R.id.tv_extra_info);
            unreadCountView = itemView.findViewById(R.id.tv_unread_count);
            errorIcon = itemView.findViewById(R.id.iv_error);
            dotIcon = itemView.findViewById(R.id.iv_dot);
            dividerLine = itemView.findViewById(R.id.dividerLine);

            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomBuddy me = zoomMessenger.getMyself();
                if (me != null) {
                    selfJid = me.getJid();
                }
            }

            this.listener = listener;
        }
    }
}
