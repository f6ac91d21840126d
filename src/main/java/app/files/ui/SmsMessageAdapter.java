/*
 * RecyclerView adapter for one SMS session that keeps two lists: messages, the raw items that
 * upsertMessage keeps in createTime order, and displayItems, what the view shows. The mutators
 * only change messages; a full data-set change notification triggers the observer registered in
 * the constructor, which rebuilds displayItems by inserting time headers with displayState 1 and
 * marking repeated senders hidden. Positions, view types and stable ids all come from
 * displayItems, and binding records unread items in the listener's SmsComposeFragment.
 */
package app.files.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.CommonUtils;
import app.conf.intent.ConfHelper;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.sip.sms.PbxSmsRecyleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SmsMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String sessionId;
    public PbxSmsRecyleView.d listener;
    /**
     * Source list; after changing it callers need notifyDataSetChanged, because item-range
     * notifications do not reach the rebuilding onChanged below.
     */
    public List<PbxMessageItem> messages = new ArrayList<>();
    public List<PbxMessageItem> displayItems = new ArrayList<>();
    public Context context;

    public SmsMessageAdapter(Context context) {
        setHasStableIds(true);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // displayItems is rebuilt from scratch on each full change, so headers and hidden
                // flags from the previous pass are discarded.
                SmsMessageAdapter.this.displayItems.clear();
                for (int i = 0; i < SmsMessageAdapter.this.messages.size(); i++) {
                    PbxMessageItem pbxMessageItem = SmsMessageAdapter.this.messages.get(i);
                    long timeTolerance = 999;
                    pbxMessageItem.hidden = false;
                    // A message is hidden when the message before it has displayState other than 1
                    // or 2, both have contacts with non-empty numbers, the numbers match after
                    // stripping separators, and the display names match.
                    if (i != 0) {
                        PbxMessageItem previousItem = SmsMessageAdapter.this.messages.get(i - 1);
                        PTAppProtos.PBXMessageContact previousContact = previousItem.contact;
                        PTAppProtos.PBXMessageContact contact = pbxMessageItem.contact;
                        if (previousContact != null && contact != null) {
                            int previousDisplayState = previousItem.displayState;
                            if (previousDisplayState != 1 && previousDisplayState != 2 && !TextUtils.isEmpty(previousContact.getPhoneNumber()) && !TextUtils.isEmpty(contact.getPhoneNumber())) {
                                pbxMessageItem.hidden = TextUtils.equals(ConfHelper.stripPhoneSeparators(previousContact.getPhoneNumber()), ConfHelper.stripPhoneSeparators(contact.getPhoneNumber())) && TextUtils.equals(previousItem.getDisplayName(), pbxMessageItem.getDisplayName());
                            }
                        }
                    }
                    PbxMessageItem timeHeader = null;
                    if (SmsMessageAdapter.this.displayItems.size() > 0) {
                        int timeItemIndex = -1;
                        if (SmsMessageAdapter.this.displayItems.size() != 0) {
                            // Scans backwards from the end (getItemCount equals displayItems.size)
                            // for the most recent header with displayState 1; -1 means none was
                            // found.
                            int itemCount = SmsMessageAdapter.this.getItemCount();
                            while (true) {
                                itemCount--;
                                if (itemCount < 0) {
                                    break;
                                } else if (SmsMessageAdapter.this.displayItems.get(itemCount).displayState == 1) {
                                    timeItemIndex = itemCount;
                                    break;
                                }
                            }
                        }
                        if (timeItemIndex >= 0) {
                            timeHeader = SmsMessageAdapter.this.displayItems.get(timeItemIndex);
                        }
                    }
                    long createTime = pbxMessageItem.createTime;
                    // a time header is inserted when no recent header lies within five minutes
                    if (timeHeader == null || createTime - timeHeader.createTime > 300000 || createTime + timeTolerance < timeHeader.createTime) {
                        String sessionId = SmsMessageAdapter.this.sessionId;
                        PbxMessageItem header = new PbxMessageItem();
                        header.sessionId = sessionId;
                        header.createTime = createTime;
                        header.displayState = 1;
                        header.id = "time" + createTime;
                        header.hidden = false;
                        SmsMessageAdapter.this.displayItems.add(header);
                        // A message right after a new header is always shown, even if it repeats
                        // the previous sender.
                        pbxMessageItem.hidden = false;
                    }
                    SmsMessageAdapter.this.displayItems.add(pbxMessageItem);
                }
            }
        });
        this.context = context;
    }

    public PbxMessageItem getItemAt(int i) {
        if (i >= 0 && i < this.displayItems.size()) {
            return this.displayItems.get(i);
        }
        return null;
    }

    public void upsertMessage(PbxMessageItem pbxMessageItem) {
        // A message with a matching id is replaced in place without moving, even if its createTime
        // changed; otherwise it goes before the first message with a strictly later createTime, or
        // at the end, so equal times keep arrival order. Example: times 10, 20, 20, 30 and a new
        // 20 lands before 30.
        boolean inserted = false;
        for (int i = 0; i < this.messages.size(); i++) {
            if (TextUtils.equals(this.messages.get(i).id, pbxMessageItem.id)) {
                this.messages.set(i, pbxMessageItem);
                return;
            }
        }
        for (int i2 = 0; i2 < this.messages.size(); i2++) {
            if (this.messages.get(i2).createTime > pbxMessageItem.createTime) {
                this.messages.add(i2, pbxMessageItem);
                inserted = true;
                break;
            }
        }
        if (!inserted) {
            this.messages.add(pbxMessageItem);
        }
    }

    public void addMessages(List<PbxMessageItem> list, boolean append) {
        // A list whose first element is newer than getLastNth(list, 1) is reversed in place, so
        // the caller's own list is reordered; ids already present are not filtered out.
        if (list.size() > 1 && list.get(0).createTime > ((PbxMessageItem) CommonUtils.getLastNth(list, 1)).createTime) {
            Collections.reverse(list);
        }
        if (this.messages.isEmpty()) {
            this.messages.addAll(list);
        } else if (append) {
            this.messages.addAll(list);
        } else {
            this.messages.addAll(0, list);
        }
    }

    public boolean removeMessages(List<String> list) {
        boolean removed = false;
        // Each id removes at most its first match; the result is true if any id matched.
        for (String str : list) {
            int i = 0;
            while (true) {
                if (i >= this.messages.size()) {
                    break;
                } else if (TextUtils.equals(this.messages.get(i).id, str)) {
                    this.messages.remove(i);
                    removed = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        return removed;
    }

    @Override
    public int getItemCount() {
        return this.displayItems.size();
    }

    @Override
    public long getItemId(int i) {
        PbxMessageItem itemAt = getItemAt(i);
        if (itemAt == null || itemAt.id == null) {
            return -1;
        }
        // The id's String hashCode serves as the stable id; a null id or position out of range
        // gives -1.
        return itemAt.id.hashCode();
    }

    @Override
    public int getItemViewType(int i) {
        PbxMessageItem itemAt = getItemAt(i);
        if (itemAt != null) {
            // displayState doubles as the view type, so onCreateViewHolder receives it and passes
            // it to PbxMessageItem.createItemView.
            return itemAt.displayState;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PbxMessageItem itemAt = getItemAt(i);
        if (itemAt == null) {
            return;
        }
        View view = viewHolder.itemView;
        if (view instanceof MessageItemView) {
            ((MessageItemView) view).setSmsItem(itemAt);
        }
        PbxSmsRecyleView.d itemListener = this.listener;
        if (itemListener == null) {
            return;
        }
        // A non-null listener is cast to SmsComposeFragment, so only that type may be set; items
        // whose readStatus is not 1 or 2 and whose direction is 2 get their id added to its
        // unreadMessageIds each time they bind.
        SmsComposeFragment smsComposeFragment = (SmsComposeFragment) itemListener;
        int readStatus = itemAt.readStatus;
        if (readStatus == 1 || readStatus == 2 || itemAt.direction != 2) {
            return;
        }
        smsComposeFragment.unreadMessageIds.add(itemAt.id);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MessageItemView createItemView = PbxMessageItem.createItemView(this.context, i);
        // When createItemView returns null a plain empty View stands in and no listeners are
        // attached.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(createItemView == null ? new View(this.context) : createItemView) {
        };
        if (createItemView != null) {
            // The same listener object serves every callback kind; it is read at creation time, so
            // a listener set later doesn't reach views already created.
            createItemView.setOnShowContextMenuListener(this.listener);
            createItemView.setOnClickStatusImageListener(this.listener);
            createItemView.setOnClickMeetingNOListener(this.listener);
            createItemView.setOnClickLinkPreviewListener(this.listener);
            createItemView.setOnClickPhoneNumberListener(this.listener);
            createItemView.setOnClickImageListener(this.listener);
            createItemView.setOnClickFileListener(this.listener);
            createItemView.setOnShowImageContextMenuListener(this.listener);
            createItemView.setOnShowFileContextMenuListener(this.listener);
        }
        return holder;
    }
}
