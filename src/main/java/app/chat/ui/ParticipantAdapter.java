package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.util.UserSortComparator;
import com.belrozo.videobox.view.PListView;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

/**
 * The meeting's participant list: the waiting room (under its label, headerPosition) and the users
 * in the meeting (in UserSortComparator's order). A filter keeps the users whose name holds the
 * (lower-case) text. Subclasses place more label rows; -1 means a label is hidden.
 */
public class ParticipantAdapter extends BaseAdapter {
    public final Context context;
    public final PListView listView;
    public final List<ParticipantItem2> items = new ArrayList<>();
    public final List<ParticipantItem2> pendingItems = new ArrayList<>();
    public final WaitingListItemAdapter waitingAdapter;
    /** True while the list shows the meeting itself (not a pick of users before it). */
    public boolean inMeeting = true;
    public int headerPosition = -1;
    public int extraLabelPosition = -1;
    public int moreLabelPosition = -1;

    public ParticipantAdapter(Context context, PListView listView) {
        this.context = context;
        this.listView = listView;
        waitingAdapter = new WaitingListItemAdapter(context);
    }

    public void addAuthorizedUsers(List<ParticipantItem2> list) {
        for (ParticipantItem2 item : list) {
            if (item != null) {
                items.add(item);
            }
        }
    }

    public void addLeftUsers(List<WaitingListItem> list) {
        waitingAdapter.items.addAll(list);
    }

    public void clearAll() {
        items.clear();
        pendingItems.clear();
        waitingAdapter.items.clear();
    }

    /** Keeps the users whose name holds the filter; an empty filter keeps all. */
    public void setFilter(String filter) {
        if (AppUtils.isEmpty(filter)) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            if (!items.get(i).matchesSearch(filter)) {
                items.remove(i);
            }
        }
    }

    public void refreshSorted() {
        rebuildIndexes();
    }

    /**
     * Orders the users (UserSortComparator): me first, then the host, audio sharers, raised hands
     * (earliest first), co-hosts, interpreters, audio, unmuted, then name.
     */
    public void rebuildIndexes() {
        Collections.sort(items, new UserSortComparator(AndroidUtils.getDisplayLocale()));
    }

    /** The user's row is replaced by the new one, or added; a silent-mode user is taken off. */
    public void updateUser(CmmUser user, ParticipantItem2 item, int subPanelId) {
        int idx = indexOfNodeId(item.nodeId);
        if (user.inSilentMode()) {
            if (idx >= 0) {
                removeItemAt(idx);
            }
        } else if (idx >= 0) {
            items.set(idx, item);
        } else {
            items.add(item);
        }
    }

    /** The user's audio, video or role changed: the row is made again from the user. */
    public void updateUserStatus(CmmUser user, int subPanelId) {
        int idx = indexOfNodeId(user.getNodeId());
        if (idx >= 0) {
            items.set(idx, new ParticipantItem2(user));
        }
    }

    /** A user joined: the user's row is added (or made again) as updateUser does for that sub panel. */
    public void addUserEvent(CmmUser user, boolean canAdmitWithoutHost, int subPanelId, int eventType) {
        updateUser(user, new ParticipantItem2(user), subPanelId);
    }

    /** A user's state changed: the row is made again from the user. */
    public void updateUserEvent(CmmUser user, boolean canAdmitWithoutHost, int eventType) {
        updateUserStatus(user, 0);
    }

    public int indexOfNodeId(long nodeId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).nodeId == nodeId) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfUniqueKey(long uniqueId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).uniqueId == uniqueId) {
                return i;
            }
        }
        return -1;
    }

    public void removeItemAt(int index) {
        if (index >= 0 && index < items.size()) {
            items.remove(index);
        }
    }

    public void replacePendingItem(int index, ParticipantItem2 item) {
        if (index >= 0 && index < pendingItems.size()) {
            pendingItems.set(index, item);
        }
    }

    /** The waiting-room label: how many wait. */
    public View createHeaderView(Context context, View convertView, ViewGroup parent) {
        if (convertView == null || !"WaitingListLabelView".equals(convertView.getTag())) {
            convertView = View.inflate(context, R.layout.zm_plist_cate_label, null);
            convertView.setTag("WaitingListLabelView");
        }
        ((TextView) convertView.findViewById(R.id.txtLabel)).setText(
                context.getString(R.string.zm_plist_waiting_label_chatui, waitingAdapter.getCount()));
        return convertView;
    }

    /** The label over a long list of users: how many are in the meeting. */
    public View createMoreView(Context context, View convertView) {
        if (convertView == null || !"MoreListLabelView".equals(convertView.getTag())) {
            convertView = View.inflate(context, R.layout.zm_plist_cate_label, null);
            convertView.setTag("MoreListLabelView");
        }
        convertView.findViewById(R.id.btn_admit_all).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.txtLabel)).setText(
                context.getString(R.string.zm_plist_more_label_chatui, items.size()));
        return convertView;
    }

    @Override
    public int getCount() {
        int pendingCount = waitingAdapter.getCount();
        headerPosition = pendingCount > 0 ? 0 : -1;
        return (pendingCount > 0 ? pendingCount + 1 : 0) + items.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= getCount() || position == headerPosition) {
            return null;
        }
        int index = headerPosition >= 0 ? position - 1 : position;
        if (index < waitingAdapter.getCount()) {
            return waitingAdapter.getItem(index);
        }
        return items.get(index - waitingAdapter.getCount());
    }

    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        return item instanceof ParticipantItem2 ? ((ParticipantItem2) item).nodeId
                : item instanceof WaitingListItem ? ((WaitingListItem) item).nodeId : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item instanceof WaitingListItem) {
            return ((WaitingListItem) item).inflateView(context, convertView, 0);
        }
        return item instanceof ParticipantItem2 ? ((ParticipantItem2) item).getView(context, convertView, 0)
                : createHeaderView(context, convertView, parent);
    }
}
