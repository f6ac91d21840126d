/*
 * Lists the users held by ZmAssignHostMgr so one can be picked, ordered as co-hosts, then talking,
 * unmuted, muted and all others. addItem puts each SelectHostItem into a bucket of the groups map.
 * onItemsLoaded appends the buckets to the output list in GroupType order and empties the map, and
 * prepareItems also empties it before a new pass. The comparator uses the same priority and breaks
 * ties by screen name. getView marks the selected row, using the selection kept by
 * ZmAssignHostMgr, and lets the item build its own view.
 */
package app.meeting.settings.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.meeting.core.view.BaseListAdapter;
import app.chat.ui.Participant;
import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.meeting.SelectHostItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public class HostGroupAdapter extends BaseListAdapter {
    public Context context;
    /**
     * Buckets keyed by GroupType name. Within a bucket, participants stay in the order addItem
     * received them.
     */
    public HashMap<String, LinkedList<Participant>> groups = new HashMap<>();

    // Order in which the groups are listed
    public enum GroupType {
        Cohost,
        Talking,
        Unmute,
        Mute,
        Other
    }

    @Override
    public void addItem(Participant participant, LinkedList<Participant> list) {
        if (participant instanceof SelectHostItem) {
            SelectHostItem selectHostItem = (SelectHostItem) participant;
            // The checks run in GroupType order and the first true flag wins, so a co-host who is
            // also talking goes only into Cohost.
            if (selectHostItem.isCoHost()) {
                LinkedList group = (LinkedList) this.groups.get(GroupType.Cohost.name());
                if (group == null) {
                    group = new LinkedList();
                    this.groups.put(GroupType.Cohost.name(), group);
                }
                group.addLast(participant);
            } else if (selectHostItem.isTalking()) {
                LinkedList group = (LinkedList) this.groups.get(GroupType.Talking.name());
                if (group == null) {
                    group = new LinkedList();
                    this.groups.put(GroupType.Talking.name(), group);
                }
                group.addLast(participant);
            } else if (selectHostItem.isUnMute()) {
                LinkedList group = (LinkedList) this.groups.get(GroupType.Unmute.name());
                if (group == null) {
                    group = new LinkedList();
                    this.groups.put(GroupType.Unmute.name(), group);
                }
                group.addLast(participant);
            } else if (selectHostItem.isMute()) {
                LinkedList group = (LinkedList) this.groups.get(GroupType.Mute.name());
                if (group == null) {
                    group = new LinkedList();
                    this.groups.put(GroupType.Mute.name(), group);
                }
                group.addLast(participant);
            } else {
                LinkedList group = (LinkedList) this.groups.get(GroupType.Other.name());
                if (group == null) {
                    group = new LinkedList();
                    this.groups.put(GroupType.Other.name(), group);
                }
                group.addLast(participant);
            }
        }
    }

    @Override
    public Comparator<Participant> getComparator() {
        return new Comparator<Participant>() {
            private Collator collator;

            @Override
            public int compare(Participant first, Participant second) {
                int result;
                // A pair in which either side is not a SelectHostItem compares as equal.
                if ((first instanceof SelectHostItem) && (second instanceof SelectHostItem)) {
                    SelectHostItem firstItem = (SelectHostItem) first;
                    SelectHostItem secondItem = (SelectHostItem) second;
                    // Flags are tested in the same order as in addItem, and the first flag held by
                    // only one side decides; for example, a co-host named "Zed" sorts before a
                    // talking user named "Amy".
                    if (firstItem.isCoHost() && !secondItem.isCoHost()) {
                        return -1;
                    }
                    if (secondItem.isCoHost() && !firstItem.isCoHost()) {
                        return 1;
                    }
                    if (firstItem.isTalking() && !secondItem.isTalking()) {
                        return -1;
                    }
                    if (secondItem.isTalking() && !firstItem.isTalking()) {
                        return 1;
                    }
                    if (firstItem.isUnMute() && !secondItem.isUnMute()) {
                        return -1;
                    }
                    if (secondItem.isUnMute() && !firstItem.isUnMute()) {
                        return 1;
                    }
                    if (firstItem.isMute() && !secondItem.isMute()) {
                        return -1;
                    }
                    if (secondItem.isMute() && !firstItem.isMute()) {
                        return 1;
                    }
                    // The collator is built once per comparator, on the first name comparison.
                    // Strength Collator.PRIMARY ignores case differences, e.g. "anna"
                    // ties "Anna".
                    if (this.collator == null) {
                        this.collator = Collator.getInstance(AndroidUtils.getDisplayLocale());
                        this.collator.setStrength(Collator.PRIMARY);
                    }
                    Collator nameCollator = this.collator;
                    String firstName = firstItem.getScreenName();
                    // A null screen name compares as an empty string, so it sorts before named
                    // users of the same group.
                    String str = "";
                    if (firstName == null) {
                        firstName = str;
                    }
                    String secondName = secondItem.getScreenName();
                    if (secondName == null) {
                        secondName = str;
                    }
                    result = nameCollator.compare(firstName, secondName);
                } else {
                    result = 0;
                }
                return result;
            }
        };
    }

    @Override
    public List<? extends Participant> getSourceItems() {
        // The source list is fetched from the ZmAssignHostMgr singleton on every call.
        return ZmAssignHostMgr.getInstance().getUserList();
    }

    @Override
    public void onItemsLoaded(LinkedList<Participant> linkedList) {
        // Walking values() appends the buckets in declaration order, so the enum's order is the
        // list order; a missing bucket adds nothing.
        for (GroupType groupType : GroupType.values()) {
            LinkedList group = (LinkedList) this.groups.get(groupType.name());
            if (group == null) {
                group = new LinkedList();
            }
            linkedList.addAll(group);
        }
        // Clearing here stops the next pass from appending the same participants a second time.
        this.groups.clear();
    }

    @Override
    public void prepareItems(LinkedList<Participant> linkedList) {
        this.groups.clear();
    }

    public HostGroupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Object item = getItem(i);
        ZMLog.f("SelectNewHostAdapter", "getView");
        // Returns null when the item is not a SelectHostItem or no context is set.
        if (!(item instanceof SelectHostItem) || this.context == null) {
            return null;
        }
        SelectHostItem selectHostItem = (SelectHostItem) item;
        SelectHostItem selectItem = ZmAssignHostMgr.getInstance().getSelectItem();
        // The first item is selected by default when nothing is selected yet
        if (i == 0 && selectItem == null) {
            selectHostItem.setSelect(true);
            ZmAssignHostMgr.getInstance().setSelectItem(selectHostItem);
        } else if (selectItem == null || !selectItem.equals(selectHostItem)) {
            selectHostItem.setSelect(false);
        } else {
            selectHostItem.setSelect(true);
        }
        // The item builds or reuses the row view itself, and this adapter's class name is passed
        // to it.
        return selectHostItem.getView(this.context, view, HostGroupAdapter.class.getName());
    }
}
