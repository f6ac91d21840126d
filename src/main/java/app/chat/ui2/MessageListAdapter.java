/*
 * Feeds a RecyclerView from two lists: messages, the items the caller fills, and displayItems, the
 * rows actually shown. displayItems is rebuilt from scratch in the adapter's own data observer
 * each time notifyDataSetChanged fires. The rebuild first refreshes the failedMessages cache from
 * the messenger. It then lays out the head message with its split marker and divider, walks
 * messages to set grouping, the unread divider and time markers, and finally appends failed sends
 * sorted by TimestampComparator. Position lookups, item ids and view types all read displayItems,
 * so they reflect the last rebuild, not later edits to messages.
 */
package app.chat.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stable ids are turned on in the constructor, so each row's id comes from its itemKey hash, and
 * itemKey must stay the same across rebuilds for RecyclerView to match old and new rows.
 */
public final class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    /**
     * Session whose send-failed list and chat session are queried during each rebuild and whose
     * star state markHeadAsSelf reads.
     */
    public String sessionId;

    /**
     * Only failed messages that are comments with this thread id are kept in failedMessages.
     */
    public String threadId;

    /**
     * Source list the caller fills and edits; it is not bound by position, and its changes reach
     * the screen only after notifyDataSetChanged triggers the rebuild.
     */
    public final List<MessageItem> messages = new ArrayList<>();

    /**
     * Rows in display order, cleared and rebuilt in the observer's onChanged; every position-based
     * method reads this list.
     */
    public final List<MessageItem> displayItems = new ArrayList<>();

    /**
     * When true and messages is not empty, a marker is appended after the messages during the
     * rebuild.
     */
    public boolean hasMoreItems = false;
    /**
     * Send-failed comments in this thread, keyed by message id; entries are dropped once the
     * messenger no longer lists them as failed, and messages whose key is here are skipped in the
     * main walk so they appear only once, at the end.
     */
    public Map<String, MessageItem> failedMessages = new HashMap<>();

    /**
     * Optional first row; when set it is followed by a split marker and an optional divider or
     * more-comments row, and a time marker is inserted above it.
     */
    public MessageItem headMessage;

    /**
     * When set, this item is inserted before the first message whose msgTime is later than its
     * own, followed by a time marker, forming the unread divider; null means no divider.
     */
    public MessageItem lastReadMessage;

    public IMAddrBookItem addrBookItem;

    /**
     * During binding, each row whose itemKey equals the pinned message guid is flagged and given
     * the pinner.
     */
    public IMProtos.PinMessageInfo pinInfo;

    /**
     * When true, the divider row after the head split marker is left out, and an unread divider
     * that would land on the first message is skipped too; clearMessages resets it.
     */
    public boolean suppressDivider = false;
    /**
     * Passed to MessageItem.create when building failed-message items.
     */
    public boolean canEdit;

    /**
     * Chooses between a timed marker row and a type 53 more-comments row after the head message,
     * when the divider is not suppressed.
     */
    public boolean showSplitMarker = false;
    /**
     * A row whose itemKey matches is flagged highlighted at bind time; highlightStartTime records
     * when that first happened and is only set while it is 0.
     */
    public String highlightMessageId;
    public long highlightStartTime;

    /**
     * onCreateViewHolder passes this to every listener setter of each new view, and
     * onBindViewHolder calls its W method with each bound item.
     */
    public MMThreadsRecyclerView.d clickListener;

    /**
     * Attached only to type 53 rows; forwards the click to the listener's k method when one is
     * set.
     */
    public View.OnClickListener moreClickListener = v -> {
        if (clickListener != null) clickListener.k();
    };

    public MessageListAdapter(Context context) {
        this.context = context;
        // Pairs with getItemId, which hashes itemKey.
        setHasStableIds(true);

        // Only onChanged is overridden, so the rebuild runs on notifyDataSetChanged; range
        // notifications such as notifyItemInserted leave displayItems as it was.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // load failed messages
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                // Without a messenger the failed cache is left as it was and the rest of the
                // rebuild still runs.
                if (zoomMessenger != null) {
                    List<String> sendFailedMessages = zoomMessenger.getSendFailedMessages(sessionId);
                    // When the messenger reports no failed ids, the whole cache is cleared.
                    if (CommonUtils.isEmptyCollection(sendFailedMessages)) {
                        failedMessages.clear();
                    } else {
                        HashSet<String> failedList = new HashSet<>(sendFailedMessages);
                        if (!CommonUtils.isEmptyCollection(failedList)) {
                            ZoomChatSession chatSessionById = zoomMessenger.findSessionById(sessionId);
                            if (null != chatSessionById) {
                                // Iterates a copy of the key set so entries can be removed from
                                // the map inside the loop; this drops ids the messenger no longer
                                // reports as failed.
                                for (String mid : new ArrayList<>(failedMessages.keySet())) {
                                    if (!failedList.contains(mid)) {
                                        failedMessages.remove(mid);
                                    }
                                }

                                MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
                                for (String mid : failedList) {
                                    // Ids already cached keep their existing item instead of being
                                    // rebuilt.
                                    if (failedMessages.containsKey(mid)) {
                                        continue;
                                    }

                                    ZoomMessage zoomMessageById = chatSessionById.getMessageById(mid);
                                    // Keeps only comments of this thread; top-level messages and
                                    // other threads' comments are ignored, and an id the session
                                    // can't resolve is not cached, so it is looked up again on the
                                    // next rebuild.
                                    if (zoomMessageById == null || !zoomMessageById.isComment() || !TextUtils.equals(zoomMessageById.getThreadID(), threadId)) {
                                        continue;
                                    }

                                    // Uses the current canEdit and addrBookItem; later changes to
                                    // those don't touch entries already cached.
                                    MessageItem item = MessageItem.create(zoomMessageById, sessionId
                                            , zoomMessenger, canEdit, true, context, addrBookItem, zoomFileContentMgr);
                                    if (item != null) {
                                        failedMessages.put(mid, item);
                                    }
                                }
                            }
                        }
                    }
                }

                // rebuild displayItems
                displayItems.clear();
                if (headMessage != null) {
                    displayItems.add(headMessage);

                    long headTime = headMessage.msgTime;
                    // The split marker copies the head's time into all three time fields, sits
                    // right after the head, and has a fixed key, so its stable id is the same on
                    // every rebuild.
                    MessageItem commentSplitMarker = new MessageItem();
                    commentSplitMarker.itemKey = "COMMENT_SPLIT_MSGID";
                    commentSplitMarker.sortTime = headTime;
                    commentSplitMarker.msgTime = headTime;
                    commentSplitMarker.anchorTime = headTime;
                    commentSplitMarker.itemType = 47;
                    commentSplitMarker.isMarker = true;
                    displayItems.add(commentSplitMarker);
                    // With showSplitMarker the divider is a marker built from the head's time,
                    // otherwise a type 53 row whose view gets moreClickListener.
                    if (!suppressDivider) {
                        if (showSplitMarker) {
                            displayItems.add(MessageItem.createMarker(headMessage.msgTime));
                        } else {
                            // This row sets no itemKey, so getItemId falls back to the base
                            // adapter's id for it.
                            MessageItem moreCommentsItem = new MessageItem();
                            moreCommentsItem.itemType = 53;
                            displayItems.add(moreCommentsItem);
                        }
                    }
                }

                // Grouping, dividers and time markers are built only when the session is found;
                // otherwise displayItems keeps just the head rows plus the failed messages
                // appended below.
                ZoomMessenger currentMessenger = PTApp.getInstance().getZoomMessenger();
                if (currentMessenger != null) {
                    ZoomChatSession sessionById = currentMessenger.getSessionById(sessionId);
                    if (sessionById != null) {
                        // mark unread item
                        boolean insertedUnread = lastReadMessage == null;
                        for (int messageIndex = 0; messageIndex < messages.size(); ++messageIndex) {
                            MessageItem item = messages.get(messageIndex);
                            // Failed messages are skipped here and appended at the end instead.
                            if (failedMessages.containsKey(item.itemKey)) {
                                continue;
                            }

                            // An item groups with the one before it in messages when both share a
                            // sender, the previous isn't deleted, neither is marked unread and
                            // neither is special; the first item never groups, and the previous
                            // item may be a failed one that isn't shown.
                            if (messageIndex != 0) {
                                item.isGrouped = false;

                                MessageItem previousItem = messages.get(messageIndex - 1);
                                if (TextUtils.equals(previousItem.senderId, item.senderId)
                                        && !previousItem.isDeleted
                                        && !sessionById.isMessageMarkUnread(item.messageId)
                                        && !sessionById.isMessageMarkUnread(previousItem.messageId)) {
                                    item.isGrouped = true;
                                }

                                if (item.isSpecialItem() || previousItem.isSpecialItem()) {
                                    item.isGrouped = false;
                                }
                            } else {
                                item.isGrouped = false;
                            }

                            // Example: last read at 1000 and items at 900 and 1200; the divider
                            // lands before the 1200 item as the lastReadMessage row plus a time
                            // marker keyed time1200, and that item starts a new group.
                            if (!insertedUnread && lastReadMessage != null && item.msgTime > lastReadMessage.msgTime) {
                                // When suppressDivider is set and the first item is already newer,
                                // the divider is left out but still counted as inserted.
                                if (messageIndex != 0 || !suppressDivider) {
                                    displayItems.add(lastReadMessage);

                                    MessageItem timedMarker = new MessageItem();
                                    timedMarker.sessionId = sessionId;
                                    timedMarker.msgTime = timedMarker.sortTime = item.msgTime;
                                    timedMarker.anchorTime = item.msgTime;
                                    timedMarker.itemType = MessageItem.TYPE_TIME_MARKER;
                                    timedMarker.itemKey = "time" + item.msgTime;
                                    item.isGrouped = false;
                                    displayItems.add(timedMarker);
                                }
                                insertedUnread = true;
                            }

                            // Finds the latest time marker by scanning displayItems backwards;
                            // getItemCount equals displayItems.size, so the scan covers every row
                            // built so far.
                            long previousTimedMarker = 0;
                            MessageItem lastTimedMarker = null;
                            if (displayItems.size() > 0) {
                                int size = displayItems.size();
                                int index = -1;
                                if (size != 0) {
                                    for (int i = getItemCount() - 1; i >= 0; i--) {
                                        if (displayItems.get(i).itemType == MessageItem.TYPE_TIME_MARKER) {
                                            index = i;
                                            break;
                                        }
                                    }
                                }
                                if (index >= 0) {
                                    lastTimedMarker = displayItems.get(index);
                                }
                            }

                            // The item's reference time is msgTime, falling back to sortTime when
                            // msgTime is 0; a non-zero startTime overrides both.
                            long originTime = item.msgTime;
                            if (originTime == 0L) {
                                originTime = item.sortTime;
                            }

                            if (item.startTime != 0L) {
                                originTime = item.startTime;
                            }

                            // A marker's time is its startTime, or msgTime when that is 0; time
                            // markers built in this method set only msgTime.
                            if (lastTimedMarker != null) {
                                previousTimedMarker = lastTimedMarker.startTime;
                                if (previousTimedMarker == 0L) {
                                    previousTimedMarker = lastTimedMarker.msgTime;
                                }
                            }

                            // A new time marker is added when none exists yet, when the item is
                            // more than 300000 ms after the last marker, or more than 999 ms
                            // before it; with a marker at 0, an item at 300000 gets none and one
                            // at 300001 gets one.
                            if (lastTimedMarker == null
                                    || originTime - previousTimedMarker > 300000L
                                    || originTime + 999L < previousTimedMarker) {
                                MessageItem timedMarker = new MessageItem();
                                timedMarker.sessionId = sessionId;
                                timedMarker.sortTime = originTime;
                                timedMarker.itemType = MessageItem.TYPE_TIME_MARKER;
                                timedMarker.msgTime = originTime;
                                timedMarker.itemKey = "time".concat(String.valueOf(originTime));
                                // Items keyed TIMED_CHAT_MSG_ID get no marker row but are still
                                // ungrouped.
                                if (!TextUtils.equals(item.itemKey, "TIMED_CHAT_MSG_ID")) {
                                    displayItems.add(timedMarker);
                                }
                                item.isGrouped = false;
                            }

                            displayItems.add(item);

                            // A message flagged hasMeetingEnd is followed by a type 65 row timed
                            // at the message's startTime, with a fixed key and isMarker false, so
                            // it uses the normal view type.
                            if (item.hasMeetingEnd) {
                                long endTime = item.startTime;
                                MessageItem meetingEndMarker = new MessageItem();
                                meetingEndMarker.itemKey = "MEETING_END_MSGID";
                                meetingEndMarker.sortTime = endTime;
                                meetingEndMarker.msgTime = endTime;
                                meetingEndMarker.anchorTime = endTime;
                                meetingEndMarker.startTime = endTime;
                                meetingEndMarker.itemType = 65;
                                meetingEndMarker.isMarker = false;
                                displayItems.add(meetingEndMarker);
                            }
                        }

                        // When more items can be loaded, a marker built from the anchorTime of the
                        // messages element that CommonUtils.getLastNth returns is appended after
                        // the messages.
                        if (hasMoreItems && messages.size() > 0) {
                            displayItems.add(MessageItem.createMarker(((MessageItem) CommonUtils.getLastNth(messages, 1)).anchorTime));
                        }

                        // The head gets a time marker inserted at index 0, above the head row,
                        // because the loop only adds markers for items in messages; its key uses
                        // the current clock, so it differs on every rebuild.
                        if (headMessage != null) {
                            MessageItem timedMarker = new MessageItem();
                            timedMarker.sessionId = sessionId;
                            timedMarker.msgTime = timedMarker.sortTime = headMessage.msgTime;
                            timedMarker.anchorTime = headMessage.msgTime;
                            timedMarker.itemType = MessageItem.TYPE_TIME_MARKER;
                            timedMarker.itemKey = "time" + System.currentTimeMillis();
                            displayItems.add(0, timedMarker);
                        }
                    }
                }

                // append failed messages
                ArrayList<MessageItem> failedMessageItems = new ArrayList<>(failedMessages.values());
                // Failed items go last whatever their time, after any load-more marker.
                if (!CommonUtils.isEmptyCollection(failedMessageItems)){
                    // Failed messages always come last, oldest first (TimestampComparator).
                    Collections.sort(failedMessageItems, new TimestampComparator(MessageListAdapter.this));
                    for (MessageItem item : failedMessageItems) {
                        displayItems.add(item);
                    }
                }

            }
        });
    }

    /**
     * Returns null for any index outside displayItems.
     */
    public MessageItem getDisplayItemOrNull(int index) {
        if (index < 0 || index >= displayItems.size()) {
            return null;
        }
        return displayItems.get(index);
    }

    /**
     * Same result as getDisplayItemOrNull, since getItemCount is the size of displayItems;
     * onBindViewHolder and getItemViewType use it.
     */
    public MessageItem getItem(int index) {
        if (index < 0 || index >= getItemCount()) {
            return null;
        }
        return displayItems.get(index);
    }

    /**
     * Returns the first display position whose msgTime matches; a time of 0 or below returns -1
     * without scanning.
     */
    public int indexOfMessageTime(long time) {
        if (time <= 0) {
            return -1;
        }

        for (int i = 0; i < displayItems.size(); i++) {
            MessageItem item = displayItems.get(i);
            if (time == item.msgTime) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Types 59 and 60 are matched against each entry of fileIds, stopping at the first hit so an
     * item is added once; other types compare their single fileWebId. Only messages is searched,
     * and an empty result is an empty list, while an id AppUtils.isEmpty rejects gives null.
     */
    public List<MessageItem> findMessagesByFile(String fileWebId) {
        if (AppUtils.isEmpty(fileWebId)) {
            return null;
        }

        ArrayList<MessageItem> messageItems = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            MessageItem messageItem = messages.get(i);
            if (messageItem.itemType != 59 && messageItem.itemType != 60) {
                 if (fileWebId.equals(messageItem.fileWebId)) {
                   messageItems.add(messageItem);
                }
            } else if (!CommonUtils.isEmptyCollection(messageItem.fileIds)) {
                Iterator<ZoomMessage.FileID> it = messageItem.fileIds.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (fileWebId.equals(it.next().fileWebID)) {
                            messageItems.add(messageItem);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }

        return messageItems;
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    /**
     * Positions outside displayItems give NO_ID; rows without an itemKey fall back to the base
     * adapter's id.
     */
    @Override
    public long getItemId(int position) {
        if (position < 0 || position > displayItems.size() - 1){
            return RecyclerView.NO_ID;
        }

        MessageItem item = displayItems.get(position);
        if (item != null && item.itemKey != null) {
            return item.itemKey.hashCode();
        }
        return super.getItemId(position);
    }

    /**
     * Marker rows return itemType plus 10000, e.g. a marker of type 47 gives 10047, and
     * onCreateViewHolder subtracts 10000 again to build the marker view; out-of-range positions
     * return 0.
     */
    @Override
    public int getItemViewType(int position) {
        MessageItem item = getItem(position);
        if (item != null ) {
            int itemType = item.itemType;
            if (item.isMarker) {
                itemType += 10000; // marker should use another layout
            }

            return itemType;
        }
        return 0;
    }

    /**
     * Returns the first display position with the key; a null key returns -1 without scanning.
     */
    public int indexOfItemKey(String key) {
        if (key == null) {
            return -1;
        }

        for (int i = 0; i < displayItems.size(); i++) {
            MessageItem item = displayItems.get(i);
            if (TextUtils.equals(key, item.itemKey)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Searches messages first and then the head, returning the first item with an equal msgTime;
     * rows added only during the rebuild aren't searched.
     */
    public MessageItem findMessageByTime(long time) {
        for (MessageItem item : messages) {
            if (time == item.msgTime) {
                return item;
            }
        }

        // try head messageItem as well
        if (headMessage != null && time == headMessage.msgTime) {
            return headMessage;
        }
        return null;
    }

    /**
     * Checks the head first, then messages, so a key shared by both resolves to the head.
     */
    public MessageItem findMessageByKey(String key) {
        if (headMessage != null) {
            if (TextUtils.equals(key, headMessage.itemKey)) {
                return headMessage;
            }
        }

        for (MessageItem item : messages) {
            if (TextUtils.equals(key, item.itemKey)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Removes and returns the first entry of messages with the key; displayItems keeps the row
     * until notifyDataSetChanged rebuilds it.
     */
    public MessageItem removeMessage(String key) {
        if (key == null) {
            return null;
        }

        for (int i = 0; i < messages.size(); i++) {
            MessageItem item = messages.get(i);
            if (key.equals(item.itemKey)) {
                return messages.remove(i);
            }
        }

        return null;
    }

    /**
     * Picks the non-marker item with the highest sortTime, using msgTime to break ties, e.g.
     * sortTime 5 with msgTime 2 beats sortTime 5 with msgTime 1; returns null when messages is
     * empty or holds only markers.
     */
    public MessageItem findLatestMessage() {
        MessageItem result = null;
        for (MessageItem item : messages) {
            if (item.isMarker) {
                continue;
            }

            if (result == null
                    || item.sortTime > result.sortTime
                    || (item.sortTime == result.sortTime && item.msgTime > result.msgTime)) {
                result = item;
            }
        }

        return result;
    }

    /**
     * Clears only the source list and resets suppressDivider; displayItems, the head and the
     * failed cache stay until the next rebuild.
     */
    public void clearMessages() {
        messages.clear();
        this.suppressDivider = false;
    }

    public boolean isMessagesEmpty() {
        return messages.isEmpty();
    }

    /**
     * Rewrites the head in place: read state 2, send time and delivery error cleared, each listed
     * itemType mapped to its paired type (1 to 0, 3 to 2, 56 to 57 and so on) with contentText set
     * to the zm_lbl_content_you string when a context exists, then isStarred refreshed.
     */
    public void markHeadAsSelf() {
        if (headMessage == null) {
            return;
        }

        headMessage.readState = 2;
        headMessage.sendTime = 0L;
        headMessage.deliveryError = null;

        // Each check reads the type left by the one before, but no target type equals a later
        // source type, so at most one mapping applies.
        if (headMessage.itemType == 1) {
            headMessage.itemType = 0;

            if (context != null) {
                headMessage.contentText = context.getString(R.string.zm_lbl_content_you);
                headMessage.contentUpdated = true;
            }
        }

        // Only the mappings from 3 and 56 also set isChanged.
        if (headMessage.itemType == 3) {
            headMessage.itemType = 2;
            headMessage.isChanged = true;
            if (context != null) {
                headMessage.contentText = context.getString(R.string.zm_lbl_content_you);
                headMessage.contentUpdated = true;
            }
        }

        if (headMessage.itemType == 56) {
            headMessage.itemType = 57;
            headMessage.isChanged = true;
            if (context != null) {
                headMessage.contentText = context.getString(R.string.zm_lbl_content_you);
                headMessage.contentUpdated = true;
            }
        }

        if (headMessage.itemType == 5) {
            headMessage.itemType = 4;
            if (context != null) {
                headMessage.contentText = context.getString(R.string.zm_lbl_content_you);
                headMessage.contentUpdated = true;
            }
        }

        if (headMessage.itemType == 7) {
            headMessage.itemType = 6;
            if (context != null) {
                headMessage.contentText = context.getString(R.string.zm_lbl_content_you);
                headMessage.contentUpdated = true;
            }
        }

        if (headMessage.itemType == 11) {
            headMessage.itemType = 10;
            if (context != null) {
                headMessage.contentText = context.getString(R.string.zm_lbl_content_you);
                headMessage.contentUpdated = true;
            }
        }

        if (headMessage.itemType == 28) {
            headMessage.itemType = 27;
            if (context != null) {
                headMessage.contentText = context.getString(R.string.zm_lbl_content_you);
                headMessage.contentUpdated = true;
            }
        }

        if (headMessage.itemType == 32) {
            headMessage.itemType = 33;
            if (context != null) {
                headMessage.contentText = context.getString(R.string.zm_lbl_content_you);
                headMessage.contentUpdated = true;
            }
        }

        if (headMessage.itemType == 34) {
            headMessage.itemType = 35;
            if (context != null) {
                headMessage.contentText = context.getString(R.string.zm_lbl_content_you);
                headMessage.contentUpdated = true;
            }
        }

        if (headMessage.itemType == 38) {
            headMessage.itemType = 37;
            if (context != null) {
                headMessage.contentText = context.getString(R.string.zm_lbl_content_you);
                headMessage.contentUpdated = true;
            }
        }

        if (headMessage.itemType == 45) {
            headMessage.itemType = 46;
            if (context != null) {
                headMessage.contentText = context.getString(R.string.zm_lbl_content_you);
                headMessage.contentUpdated = true;
            }
        }
        // Star state is looked up by session and the head's msgTime; it is left as it was without
        // a session id or messenger.
        if (headMessage != null && this.sessionId != null) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                headMessage.isStarred = zoomMessenger.isStarMessage(this.sessionId, headMessage.msgTime);
            }
        }
    }

    /**
     * Pin and highlight flags are recomputed on each bind, so they follow pinInfo and
     * highlightMessageId without a rebuild; pin flags are left as they were when pinInfo is null.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageItem item = getItem(position);
        if (item != null) {
            // update some states for this item
            if (pinInfo != null) {
                item.isPinned = AppUtils.areNonEmptyEqual(item.itemKey, pinInfo.getMessage().getGuid());
                if (item.isPinned) {
                    item.pinner = pinInfo.getPinner();
                }
            }

            if (!AppUtils.isEmpty(highlightMessageId)
                    && AppUtils.stringEquals(highlightMessageId, item.itemKey)) {
                item.isHighlighted = true;
                // Stamped only on the first highlighted bind, so rebinding the same row keeps the
                // earliest time.
                if (highlightStartTime == 0) {
                    highlightStartTime = System.currentTimeMillis();
                }
            } else {
                item.isHighlighted = false;
            }

            item.bindViewHolder(holder);

            // The listener hears about each item after it is bound.
            if (clickListener != null) {
                clickListener.W(item);
            }
        }
    }

    /**
     * Types at or above 10000 are markers, built by createViewForType from the base type without
     * prepare; other types use createView followed by prepare.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        final MessageItemView view;
        if (itemType >= 10000) {
            // marker style
            view = MessageItem.createViewForType(context, itemType - 10000);
        } else {
            view = MessageItem.createView(context, itemType);
            view.prepare();
        }

        // Only the type 53 more-comments row gets moreClickListener.
        if (itemType == 53) {
            view.setOnClickListener(moreClickListener);
        }

        // Falls back to an empty View when no view was created, so the holder always has an item
        // view; listeners are attached only to a created view.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view != null
                ? view
                : new View(context)) {};
        // clickListener is read at creation time, so setting it later doesn't reach views already
        // created.
        if (view != null) {
            view.setOnShowContextMenuListener(clickListener);
            view.setOnClickMessageListener(clickListener);
            view.setOnClickStatusImageListener(clickListener);
            view.setOnClickAvatarListener(clickListener);
            view.setOnClickCancelListenter(clickListener);
            view.setOnLongClickAvatarListener(clickListener);
            view.setOnClickAddonListener(clickListener);
            view.setOnClickMeetingNOListener(clickListener);
            view.setmOnClickActionListener(clickListener);
            view.setmOnClickActionMoreListener(clickListener);
            view.setOnClickLinkPreviewListener(clickListener);
            view.setmOnClickGiphyBtnListener(clickListener);
            view.setmOnClickTemplateActionMoreListener(clickListener);
            view.setmOnClickTemplateListener(clickListener);
            view.setOnClickReactionLabelListener(clickListener);
            view.setOnClickPhoneNumberListener(clickListener);
        }
        return holder;
    }
}
