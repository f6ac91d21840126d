/*
 * Adapter for a list of contact groups that builds a flat row list from its stored groups. Groups
 * enter through addGroup, which stores only groups that have members or that the synchronizer says
 * to read from the database. notifyDataSetChanged filters by filterText, may prepend a
 * starred-rooms section, and sorts each section by sort key. getItemViewType and getView then read
 * rows: a String is the all-groups header, a LabelItem is the starred header, and a ContactGroup
 * is a group row.
 */
package app.chat.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.GroupMemberSynchronizer;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.util.AppUtils;

public class GroupListAdapter extends BaseAdapter {

    /**
     * Matched with contains against each lowercased group name. When it is empty, every non-hidden
     * group passes and the starred section is built.
     */
    public String filterText;

    public Context context;

    /**
     * Rows in display order, rebuilt by notifyDataSetChanged: String headers, LabelItem headers
     * and ContactGroup entries.
     */
    public List<Object> rows = new ArrayList<>();

    /**
     * Source groups, at most one per group id; rows are derived from this list.
     */
    public List<ContactGroup> groups = new ArrayList<>();

    /**
     * Header row for the starred section, told apart from the plain String header by
     * getItemViewType.
     */
    public static final class LabelItem {
        public String title;

        public LabelItem(String title) {
            this.title = title;
        }
    }

    public GroupListAdapter(Context context) {
        this.context = context;
    }

    public void addGroup(ContactGroup group) {
        if (group == null) {
            return;
        }
        GroupMemberSynchronizer instance = PTApp.getInstance().getGroupMemberSynchronizer();
        if (instance == null) {
            return;
        }
        // A group with no members is stored only when the synchronizer reports that its members
        // should be read from the database. Otherwise a member sync is requested for its id, and
        // the group is not stored until a later addGroup passes this check.
        if (group.getMemberCount() > 0 || instance.needReadGroupMemberFromDB(group.getGroupId())) {
            int indexOfGroup = indexOfGroup(group.getGroupId());
            // An existing id is replaced in place, keeping its position and one entry per id.
            if (indexOfGroup == -1) {
                this.groups.add(group);
            } else {
                this.groups.set(indexOfGroup, group);
            }
        } else {
            instance.safeSyncGroupMemberFromXmpp(group.getGroupId());
        }
    }

    public ContactGroup findGroup(String str) {
        int indexOfGroup = indexOfGroup(str);
        return indexOfGroup < 0 ? null : (ContactGroup) groups.get(indexOfGroup);
    }

    /**
     * Linear scan by group id; a null or empty id, or no match, gives -1.
     */
    public final int indexOfGroup(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        for (int i = 0; i < this.groups.size(); i++) {
            if (app.util2.AppUtils.stringEquals(((ContactGroup) this.groups.get(i)).getGroupId(), str)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int i) {
        if (i < 0 || i >= rows.size()) {
            return null;
        }
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Out-of-range positions and String rows map to 0, groups to 1 and LabelItem to 2, matching
     * the three types declared above.
     */
    @Override
    public int getItemViewType(int i) {
        if (i < 0 || i >= rows.size()) {
            return 0;
        }
        Object obj = rows.get(i);
        if (obj instanceof ContactGroup) {
            return 1;
        }
        if (obj instanceof String) {
            return 0;
        }
        if (obj instanceof LabelItem) {
            return 2;
        }
        return 0;
    }

    /**
     * Views are reused only when their tag matches: "label" for both header kinds and "item" for
     * groups. A recycled view of the other kind is replaced by a freshly inflated one.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        AvatarView.a avatarParams;
        int itemViewType = getItemViewType(i);
        if (itemViewType != 0) {
            if (itemViewType != 1) {
                if (itemViewType != 2) {
                    // Not reached, since getItemViewType returns only 0, 1 or 2.
                    return null;
                }

                if (view == null || !"label".equals(view.getTag())) {
                    View inflate = View.inflate(context, R.layout.zm_listview_label_item, null);
                    inflate.setTag("label");
                    view = inflate;
                }
                ImageView imageView = (ImageView) view.findViewById(R.id.imgLabel);
                TextView labelView = (TextView) view.findViewById(R.id.txtHeaderLabel);
                Object item = getItem(i);
                if (item instanceof LabelItem) {
                    // The starred header makes its image visible and shows its title.
                    imageView.setVisibility(View.VISIBLE);
                    labelView.setText(((LabelItem) item).title);
                }
                return view;
            }
            if (view == null || !"item".equals(view.getTag())) {
                View inflate = View.inflate(context, R.layout.zm_contacts_group_item, null);
                inflate.setTag("item");
                view = inflate;
            }
            ContactGroup group = (ContactGroup) getItem(i);
            AvatarView avatarView = view.findViewById(R.id.avatarView);
            TextView nameView = view.findViewById(R.id.txtGroupName);
            TextView memberCountView = view.findViewById(R.id.txtMemberNo);
            view.findViewById(R.id.txtGroupdes);
            // Rooms and other groups differ only in the drawable handed to the avatar.
            if (group.isRoom()) {
                avatarParams = new AvatarView.a();
                avatarParams.e = R.drawable.zm_ic_avatar_room;
                avatarParams.c = null;
                avatarView.b(avatarParams);

            } else {
                avatarParams = new AvatarView.a();
                avatarParams.e = R.drawable.zm_ic_avatar_group;
                avatarParams.c = null;
                avatarView.b(avatarParams);
            }
            nameView.setText(group.getGroupName());
            // A muted group gets a notifications-off drawable at the end of its name and secondary
            // text color; an unmuted one gets no drawable and primary color.
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, group.isMuted() ? R.drawable.zm_notifications_off : 0, 0);
            // A group of 12 members shows "(12)".
            memberCountView.setText(String.format("(%s)", new Object[]{Integer.valueOf(group.getMemberCount())}));
            nameView.setTextColor(ContextCompat.getColor(context, group.isMuted() ? R.color.zm_v2_txt_secondary : R.color.zm_v2_txt_primary_color));
            return view;
        }
        // View type 0 is the String header; its text comes from the row's toString.
        if (view == null || !"label".equals(view.getTag())) {
            View inflate = View.inflate(context, R.layout.zm_listview_label_item, null);
            inflate.setTag("label");
            view = inflate;
        }
        textView = (TextView) view.findViewById(R.id.txtHeaderLabel);
        Object item = getItem(i);
        if (item != null) {
            textView.setText(item.toString());
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        List<String> starredGroups;
        new ArrayList<>();
        new ArrayList<>();
        ArrayList filteredGroups = new ArrayList();
        ArrayList starredRooms = new ArrayList();
        boolean isEmpty = app.util2.AppUtils.isEmpty(filterText);
        Locale displayLocale = AppUtils.AndroidUtils.getDisplayLocale();
        HashMap hashMap = new HashMap();
        for (ContactGroup contactGroup : this.groups) {
            // Hidden groups never show. With filterText "des", a group named "Design Team" matches
            // through its lowercased name "design team".
            if (!contactGroup.isHidden() && (isEmpty || contactGroup.getGroupName().toLowerCase(displayLocale).contains(this.filterText))) {
                filteredGroups.add(contactGroup);
                // Indexed by id so that a starred room already among the filtered groups is reused
                // as the same instance.
                hashMap.put(contactGroup.getGroupId(), contactGroup);
            }
        }
        rows.clear();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
        // Starred rooms are listed only when there is no filter text and a messenger is present.
        // Each starred session id must be a group session whose group is a room.
        if (!(zoomMessenger == null || !isEmpty || (starredGroups = zoomMessenger.starSessionGetAll()) == null)) {
            for (String next : starredGroups) {
                ZoomChatSession sessionById = zoomMessenger.getSessionById(next);
                if (sessionById != null && sessionById.isGroup()) {
                    ZoomGroup sessionGroup = sessionById.getSessionGroup();
                    if (!(sessionGroup == null || !sessionGroup.isRoom())) {
                        ContactGroup starredGroup = (ContactGroup) hashMap.get(next);
                        if (starredGroup == null) {
                            // A starred room not among the filtered groups is built from the
                            // session group; it is muted only when notification settings exist and
                            // report the session as muted.
                            starredGroup = ContactGroup.fromZoomGroup(sessionGroup);
                            starredGroup.setMuted(notificationSettingMgr != null && notificationSettingMgr.isMutedSession(next));
                        }
                        starredRooms.add(starredGroup);
                    }
                }
            }
            // The starred section, led by a LabelItem, comes before the all-groups section. A
            // starred room that is also among the filtered groups appears in both sections.
            if (starredRooms.size() > 0) {
                Collections.sort(starredRooms, new GroupNameComparator(displayLocale));
                rows.add(new LabelItem(context.getString(R.string.zm_mm_starred_title_name_owp40)));
                rows.addAll(starredRooms);
            }
        }
        // The all-groups section is led by a String header and so renders as view type 0. When no
        // group matches, no header is added for this section.
        if (filteredGroups.size() > 0) {
            Collections.sort(filteredGroups, new GroupNameComparator(displayLocale));
            rows.add(this.context.getString(R.string.zm_lbl_contact_all_groups_156714));
            rows.addAll(filteredGroups);
        }

        super.notifyDataSetChanged();
    }

    public static final class GroupNameComparator implements Comparator {

        public Collator collator;

        public GroupNameComparator(Locale locale) {
            // Collator for the display locale, so names order by that locale's rules.
            this.collator = Collator.getInstance(locale);
            // With PRIMARY strength, sort keys differing only in case or accents compare equal,
            // e.g. "cafe" and "Café".
            this.collator.setStrength(Collator.PRIMARY);
        }

        @Override
        public final int compare(Object obj, Object obj2) {
            ContactGroup left = (ContactGroup) obj;
            ContactGroup right = (ContactGroup) obj2;
            // The same reference, including two nulls, compares equal, and a null left sorts after
            // the other.
            if (left == right) {
                return 0;
            }
            if (left == null) {
                return 1;
            }
            return this.collator.compare(left.getSortKey(), right.getSortKey());
        }
    }
}
