/*
 * Feeds a participant list view with up to three sections, each of which can have a label row
 * before it: waiting users held by waitingAdapter, in-meeting participants in items, and left
 * users in filteredList. getCount lays out the rows and stores each label's position in fields.
 * getItem, getItemId and getView read those positions to map a list position to an entry or a
 * label, so getCount has to run before them. updateUser and updateUserStatus move or drop entries
 * as a user's state changes, while setFilter and refreshSorted narrow and order the left-user
 * section.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.view.PListView;

import java.util.Collections;
import java.util.List;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

public class BuddyListAdapter extends ParticipantAdapter {
    public String filterText;
    /**
     * Left users; setFilter removes non-matching entries from this model in place.
     */
    public RosterModel filteredList;
    /**
     * Both label positions are rewritten by every getCount call, with -1 meaning the row is not
     * shown.
     */
    public int inMeetingLabelPosition = -1;// position of the in-meeting label row
    public int leftLabelPosition = -1;// position of the left-users label row
    /**
     * Count shown in the in-meeting label row when not in a meeting or when no filter text is set.
     */
    public int inMeetingCount = 0;
    public int leftUserCount = 0;
    public BuddyListAdapter(Context context, PListView listView) {
        super(context, listView);
        new Handler();
        filteredList = new RosterModel(context);
    }
    /**
     * Keeps only participants whose user is found by node id, is in KbCrypto and has auth status
     * 3; null entries and users not found are skipped.
     */
    @Override
    public void addAuthorizedUsers(List<ParticipantItem2> list) {
        for (ParticipantItem2 participantItem2 : list) {
            if (participantItem2 != null) {
                CmmUser user = ConfMgr.getInstance().getUserById(participantItem2.nodeId);
                if (user != null && (user.isUserInKbCrypto() && user.getUserAuthStatus() == 3)) {
                    this.items.add(participantItem2);
                }
            }
        }
    }
    /**
     * The given entries go into the waiting adapter's items, not into filteredList.
     */
    @Override
    public void addLeftUsers(List<WaitingListItem> list) {
        this.waitingAdapter.items.addAll(list);
    }
    /**
     * The left-user model is cleared along with whatever the parent clears.
     */
    @Override
    public void clearAll() {
        super.clearAll();
        this.filteredList.items.clear();
    }
    /**
     * The filter is stored for the in-meeting label count and passed to the parent before left
     * users are pruned. Names are lowercased with the display locale and the filter is compared as
     * given. A null name becomes "", so any non-empty filter drops it.
     */
    @Override
    public void setFilter(String filter) {
        this.filterText = filter;
        super.setFilter(filter);
        RosterModel model = this.filteredList;
        if (!AppUtils.isEmpty(filter)) {
            // drop left users whose name does not contain the filter
            int size = model.items.size();
            // Walking from the end means each removal only shifts entries that were already
            // checked.
            while (--size >= 0) {
                String name = model.items.get(size).screenName;
                if (name == null) {
                    name = "";
                }
                if (!name.toLowerCase(AndroidUtils.getDisplayLocale()).contains(filter)) {
                    model.items.remove(size);
                }
            }
        }
    }
    /**
     * Rows are laid out as header, waiting users, in-meeting label, more label, in-meeting users,
     * left label, left users, and each label's position (or -1) is stored along the way. Example:
     * 2 waiting, 3 users, 1 left user and inMeeting true give header 0, waiting rows 1-2,
     * in-meeting label 3, no more label, users 4-6, left label 7, left user 8, for a count of 9.
     */
    @Override
    public int getCount() {
        int userCount = items.size();
        int pendingCount = waitingAdapter.getCount();
        int leftUserCnt = filteredList.getCount();
        int count = 0;
        if (pendingCount > 0) {
            this.headerPosition = 0;
            count += 1;
        } else {
            this.headerPosition = -1;// Keep Invisible
        }
        count += pendingCount;
        // in-meeting label row
        if (pendingCount > 0 || leftUserCnt > 0) {
            if (inMeeting) {
                if (userCount > 0) {
                    inMeetingLabelPosition = count;
                    count += 1;
                } else {// hide
                    inMeetingLabelPosition = -1;
                }
            } else {
                inMeetingLabelPosition = count;
                count += 1;
            }
        } else {// hide
            inMeetingLabelPosition = -1;
        }
        // "more" label row
        if (!inMeeting && userCount > 7) {
            moreLabelPosition = count;
            count += 1;
        } else {
            moreLabelPosition = -1;
        }
        count += userCount;
        if (leftUserCnt > 0) {
            leftLabelPosition = count;
            count += 1;
            count += leftUserCnt;
        } else {
            leftLabelPosition = -1;
        }
        return count;
    }

    /**
     * Label rows return their own position as an Integer. Any other position becomes a section
     * index by subtracting the header, the waiting rows and each visible label before the users,
     * and after that the users and the left label. The getCount call at the top refreshes those
     * label positions. Example, using the getCount layout above with extraLabelPosition at -1:
     * position 5 gives 5-1=4, which is not below 2, then 4-2=2, and minus the in-meeting label 1,
     * so items.get(1).
     */
    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= getCount()) {return null;}
        if (position == headerPosition || position == extraLabelPosition
                || position == moreLabelPosition || position == leftLabelPosition
                || position == inMeetingLabelPosition) {
            return position;
        }

        int userCount = items.size();
        int pendingCount = waitingAdapter.getCount();
        int leftUserCnt = filteredList.getCount();
        int index = position;
        if (headerPosition >= 0) {
            index--;
        }
        if (pendingCount > 0 && index < pendingCount) {
            return waitingAdapter.getItem(index);
        }
        index -= pendingCount;
        if (extraLabelPosition >= 0) {
            index--;
        }
        if (moreLabelPosition >= 0) {
            index--;
        }
        if (inMeetingLabelPosition >= 0) {
            index--;
        }
        if (index < userCount) {
            return items.get(index);
        }
        index -= userCount;
        if (leftLabelPosition >= 0) {index--;}
        if (index < leftUserCnt) {
            return filteredList.getItem(index);
        }
        // Fallback that returns the position just as a label row does.
        return position;
    }

    /**
     * Labels, which getItem returns as Integer, and out-of-range positions give 0.
     */
    @Override
    public long getItemId(int position) {
        Object item = getItem(position);
        if (item == null) {
            return 0;
        }
        return (item instanceof ParticipantItem2)
                ?((ParticipantItem2) item).nodeId
                : (item instanceof WaitingListItem)
                ?((WaitingListItem) item).nodeId
                : (item instanceof LeftUserItem)
                        ?((LeftUserItem) item).nodeId
                        : 0;
    }

    /**
     * Entry rows are drawn by the entry itself, using the count ConfDataHelper keeps for the
     * entry's key. Label rows reuse convertView only when its tag matches that label kind, so a
     * recycled row of another kind is inflated again. Positions that match nothing give null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object = getItem(position);
        if (object == null) {return null;}
        if (object instanceof ParticipantItem2) {
            ConfDataHelper helper = ConfDataHelper.getInstance();
            ParticipantItem2 participantItem2 = (ParticipantItem2) object;
            int n = helper.getCountFromE2EIdMap(participantItem2.userKey);
            return participantItem2.getView(context, convertView, n);
        } else if (object instanceof WaitingListItem) {
            ConfDataHelper helper = ConfDataHelper.getInstance();
            WaitingListItem waitingListItem = (WaitingListItem)object;
            int n = helper.getCountFromE2EIdMap(waitingListItem.uniqueKey);
            return waitingListItem.inflateView(context, convertView, n);
        } else if (object instanceof LeftUserItem) {
            ConfDataHelper helper = ConfDataHelper.getInstance();
            LeftUserItem leftUserItem = (LeftUserItem)object;
            int n = helper.getCountFromE2EIdMap(leftUserItem.uniqueKey);
            return leftUserItem.inflateView(context, convertView, n);
        } else if (position == headerPosition) {
            return createHeaderView(context, convertView, parent);
        } else if (position == moreLabelPosition) {
            return createMoreView(context, convertView);
        } else if (position == inMeetingLabelPosition) {
            Context context = this.context;
            if (convertView == null || !"InMeetingListLabelView".equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.zm_plist_cate_label, null);
                convertView.setTag("InMeetingListLabelView");
            }

            TextView txtTitle = (TextView)convertView.findViewById(R.id.txtLabel);
            TextView btnAdmitAll = (TextView)convertView.findViewById(R.id.btn_admit_all);
            btnAdmitAll.setVisibility(View.GONE);
            // While in a meeting with filter text set, the label shows how many users remain
            // instead of inMeetingCount.
            int cnt = (!inMeeting || AppUtils.isEmpty(filterText)) ?
                    inMeetingCount : items.size();
            txtTitle.setText(context.getString(R.string.zm_e2e_plist_in_meeting_label_171869, cnt));
            return convertView;
        } else if (position == leftLabelPosition) {
            Context context = this.context;
            String left = "LeftUserListLabelView";
            if (convertView == null || !left.equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.zm_plist_cate_label, null);
                convertView.setTag(left);
            }

            TextView txtTitle = (TextView)convertView.findViewById(R.id.txtLabel);
            TextView btnAdmitAll = (TextView)convertView.findViewById(R.id.btn_admit_all);
            btnAdmitAll.setVisibility(View.GONE);
            txtTitle.setText(context.getString(R.string.zm_e2e_plist_left_meeting_label_171869));
            return convertView;
        }
        return null;
    }

    /**
     * After the indexes are rebuilt, only the left-user section is sorted here, by NameComparator.
     */
    @Override
    public void refreshSorted() {
        this.rebuildIndexes();
        RosterModel model = this.filteredList;
        if (model != null) {
            Collections.sort(model.items, new NameComparator(model));
        }
    }

    /**
     * Looks the user up in items by uniqueId when nodeId is 0, otherwise by nodeId, and then in
     * pendingItems by the same rule. A found entry is replaced only when the user is not silent,
     * subPanelId is not 1, auth status is 3 and the user is in KbCrypto; otherwise it is removed.
     * A user not found who meets those same conditions is appended.
     */
    @Override
    public void updateUser(CmmUser cmmUser, ParticipantItem2 newMem, int subPanelId) {
        newMem.chatHidden = false;
        boolean inSilentMode = cmmUser.inSilentMode();
        int idx = newMem.nodeId == 0 ?
                this.indexOfUniqueKey(newMem.uniqueId) : this.indexOfNodeId(newMem.nodeId);

        if (idx >= 0) {
            if (!inSilentMode && subPanelId != 1) {
                if (cmmUser.getUserAuthStatus() == 3 && cmmUser.isUserInKbCrypto()) {
                    this.items.set(idx, newMem);
                } else {
                    this.removeItemAt(idx);
                }
            } else {
                this.removeItemAt(idx);
            }
        } else {
            idx = this.indexOfPending(newMem);
            if (idx >= 0) {
                if (!inSilentMode && subPanelId != 1) {
                    if (cmmUser.getUserAuthStatus() == 3 && cmmUser.isUserInKbCrypto()) {
                        this.replacePendingItem(idx, newMem);
                    } else {
                        this.pendingItems.remove(idx);
                    }
                } else {
                    this.pendingItems.remove(idx);
                }
            } else if (!inSilentMode && subPanelId != 1
                    && cmmUser.getUserAuthStatus() == 3 && cmmUser.isUserInKbCrypto()) {
                this.items.add(newMem);
                // When items holds the user's conf id plus device id key, the left-user entry with
                // newMem's userKey is removed.
                if (this.isInList(cmmUser)) {
                    this.filteredList.removeByJid(newMem.userKey);
                }
            }
        }
    }
    /**
     * After the parent update, a user found in the waiting list is also removed from the left
     * users, using the conf user id plus device id key.
     */
    @Override
    public void updateUserStatus(CmmUser cmmUser, int subPanelId) {
        super.updateUserStatus(cmmUser, subPanelId);
        if (this.isInPending(cmmUser)) {
            String jid = cmmUser.getConfUserID() + cmmUser.getUserDeviceId();
            this.filteredList.removeByJid(jid);
        }
    }
    /**
     * The key is the conf user id joined with the device id and is compared with each item's
     * userKey; an empty key gives false.
     */
    public boolean isInList(CmmUser user) {
        String userKey = user.getConfUserID() + user.getUserDeviceId();
        if (AppUtils.isEmpty(userKey)) {return false;}
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(userKey, items.get(i).userKey)) {return true;}
        }
        return false;
    }
    /**
     * Uses the same match rule as updateUser: uniqueId when the searched item's nodeId is 0,
     * nodeId otherwise. Returns -1 when nothing matches.
     */
    private int indexOfPending(ParticipantItem2 item) {
        for (int i = 0; i < pendingItems.size(); i++) {
            ParticipantItem2 p = pendingItems.get(i);
            if (item.nodeId == 0 ? p.uniqueId == item.uniqueId : p.nodeId == item.nodeId) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Compares the conf user id plus device id key with the uniqueKey of waitingAdapter's entries,
     * not with pendingItems; an empty key gives false.
     */
    public boolean isInPending(CmmUser user) {
        WaitingListItemAdapter adapter = this.waitingAdapter;
        String userKey = user.getConfUserID() + user.getUserDeviceId();
        if (!AppUtils.isEmpty(userKey)) {
            for (int i = 0; i < adapter.items.size(); i++) {
                if (TextUtils.equals(userKey, adapter.items.get(i).uniqueKey)) {return true;}
            }
        }
        return false;
    }
}
