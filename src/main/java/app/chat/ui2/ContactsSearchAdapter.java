/*
 * Backs a list that mixes contacts, groups, "view more", filter markers, share-to-meeting and
 * plain label rows in one items list. getItemViewType maps each entry's class to a type code.
 * getView picks a layout by the same class test and reuses a recycled view only when its tag
 * string names the same kind of row. For contacts, groups and the three filter markers, a check
 * mark is shown when the row's id equals filterId, so at most the matching rows show as selected.
 */
package app.chat.ui2;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.ptapp.MeetingHelper;
import app.chat.ui.AddrBookItemView;
import app.util2.AppUtils;

public class ContactsSearchAdapter extends BaseAdapter {
    public Context context;
    /**
     * Compared with a contact's J() value, a group id, or one of three fixed marker strings; a
     * null or unmatched value leaves every row unchecked.
     */
    public String filterId;
    /**
     * Order here is display order; any object is allowed, and types not tested in getView are
     * shown as a label using toString().
     */
    public List<Object> items = new ArrayList();
    public List<String> tags = new ArrayList();

    /**
     * These empty classes carry no data; only their class is read, to choose the row's layout,
     * view type and checked-state marker string.
     */
    public static final class ViewMoreItem {
    }

    public static final class StarredSessionItem {
    }

    public static final class AnyoneItem {
    }

    public static final class AllSessionItem {
    }

    /**
     * Contact, group and marker rows return null from getView when this is null, while the
     * view-more, Uri and label branches pass it to View.inflate without a check.
     */
    public ContactsSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing; getItemViewType then matches no
        // class and falls through to type 4.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items is changed.
        return (long) position;
    }

    @Override
    public int getViewTypeCount() {
        // Codes returned by getItemViewType are 0–2 and 4–7, all below this count as ListView
        // requires; code 3 is never returned.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof IMAddrBookItem) {
            return 0;
        }
        if (item instanceof GroupItem) {
            return 1;
        }
        if (item instanceof ViewMoreItem) {
            return 2;
        }
        if (item instanceof AllSessionItem) {
            return 4;
        }
        if (item instanceof StarredSessionItem) {
            return 5;
        }
        if (item instanceof AnyoneItem) {
            return 6;
        }
        if (item instanceof Uri) {
            return 7;
        }
        // Unknown objects share code 4 with AllSessionItem, so both kinds land in one recycling
        // pool; the tag check in getView keeps a label view from being reused as an all-chats row
        // and the reverse.
        return 4;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        String str;
        if (i < 0 || i >= getCount()) {
            return null;
        }
        Object item = getItem(i);
        if (item == null) {
            return null;
        }
        if (item instanceof IMAddrBookItem) {
            Context context = this.context;
            if (context == null) {
                return null;
            }
            // Reuses the recycled view only if it was tagged as a contact row; any other view is
            // replaced by a new AddrBookItemView.
            AddrBookItemView buddyItemView = (view == null || !"buddyItem".equals(view.getTag())) ? new AddrBookItemView(context) : (AddrBookItemView) view;
            buddyItemView.setTag("buddyItem");
            IMAddrBookItem buddyItem = (IMAddrBookItem) item;
            buddyItemView.setData(buddyItem, false, true, false, 0);
            buddyItemView.setImgChecked(AppUtils.stringEquals(buddyItem.J(), this.filterId));
            return buddyItemView;
        } else if (item instanceof GroupItem) {
            Context context2 = this.context;
            if (context2 == null) {
                return null;
            }
            if (view == null || !"groupItem".equals(view.getTag())) {
                view = View.inflate(context2, R.layout.zm_contacts_group_item, null);
                view.setTag("groupItem");
            }
            GroupItem groupItem = (GroupItem) item;
            AvatarView avatarView = (AvatarView) view.findViewById(R.id.avatarView);
            TextView txtGroupName = (TextView) view.findViewById(R.id.txtGroupName);
            TextView txtMemberNo = (TextView) view.findViewById(R.id.txtMemberNo);
            TextView txtGroupdes = (TextView) view.findViewById(R.id.txtGroupdes);
            ImageView imageE2EFlag = (ImageView) view.findViewById(R.id.imgE2EFlag);
            ImageView imageChecked = (ImageView) view.findViewById(R.id.imgChecked);
            // Announcement is tested before room, so an item that reports both gets the
            // announcement icon; anything else gets the plain group icon.
            if (groupItem.isAnnouncement()) {
                AvatarView.a avatarparams = new AvatarView.a();
                avatarparams.e = R.drawable.zm_ic_announcement;
                avatarparams.c = null;
                avatarView.b(avatarparams);
            } else if (groupItem.isRoom()) {
                AvatarView.a avatarparams2 = new AvatarView.a();
                avatarparams2.e = R.drawable.zm_ic_avatar_room;
                avatarparams2.c = null;
                avatarView.b(avatarparams2);
            } else {
                AvatarView.a avatarparams3 = new AvatarView.a();
                avatarparams3.e = R.drawable.zm_ic_avatar_group;
                avatarparams3.c = null;
                avatarView.b(avatarparams3);
            }
            // 0 and 8 are View.VISIBLE and View.GONE; the end-to-end flag shows only for groups
            // reporting isE2E().
            imageE2EFlag.setVisibility(groupItem.isE2E() ? 0 : 8);
            txtGroupName.setText(groupItem.getGroupName());
            // The member count is shown in parentheses, for example 12 becomes "(12)".
            txtMemberNo.setText(String.format("(%s)", Integer.valueOf(groupItem.getMemberCount())));
            if (groupItem.hasDescription()) {
                txtGroupdes.setVisibility(View.VISIBLE);
                // The description is HTML-escaped before being wrapped in bold tags, so text such
                // as "a<b" becomes "a&lt;b" and is not read as markup by Html.fromHtml; an empty
                // description falls back to the default text.
                if (!AppUtils.isEmpty(groupItem.getDescriptionText())) {
                    str = String.format("<b>%s</b>", TextUtils.htmlEncode(groupItem.getDescriptionText()));
                } else {
                    str = String.format("<b>%s</b>", TextUtils.htmlEncode(groupItem.getDefaultDescriptionText()));
                }
                txtGroupdes.setText(Html.fromHtml(this.context.getString(R.string.zm_lbl_contact_group_description, str)));
            } else {
                // Hidden explicitly because a recycled group view may still show a previous row's
                // description.
                txtGroupdes.setVisibility(View.GONE);
            }
            imageChecked.setVisibility(AppUtils.stringEquals(groupItem.getGroupId(), this.filterId) ? 0 : 8);
            return view;
        } else if (item instanceof ViewMoreItem) {
            // This row binds no data, so a matching recycled view is returned unchanged.
            if (view == null || !"zm_search_view_more".equals(view.getTag())) {
                view = View.inflate(this.context, R.layout.zm_search_view_more, null);
                view.setTag("zm_search_view_more");
            }
            return view;
        } else if (item instanceof AllSessionItem) {
            Context context3 = this.context;
            if (context3 == null) {
                return null;
            }
            if (view == null || !"all_session_item".equals(view.getTag())) {
                // Reuses the group row layout; the E2E flag, member count and description are
                // hidden so only the avatar, title and check remain.
                view = View.inflate(context3, R.layout.zm_contacts_group_item, null);
                view.setTag("all_session_item");
            }
            AvatarView avatarView2 = (AvatarView) view.findViewById(R.id.avatarView);
            TextView txtGroupName2 = (TextView) view.findViewById(R.id.txtGroupName);
            TextView txtMemberNo2 = (TextView) view.findViewById(R.id.txtMemberNo);
            TextView txtGroupdes2 = (TextView) view.findViewById(R.id.txtGroupdes);
            ImageView imageE2EFlag2 = (ImageView) view.findViewById(R.id.imgE2EFlag);
            ImageView imageChecked2 = (ImageView) view.findViewById(R.id.imgChecked);
            AvatarView.a avatarparams4 = new AvatarView.a();
            avatarparams4.e = R.drawable.zm_ic_avatar_all_session;
            avatarparams4.c = null;
            avatarView2.b(avatarparams4);
            imageE2EFlag2.setVisibility(View.GONE);
            txtMemberNo2.setVisibility(View.GONE);
            txtGroupdes2.setVisibility(View.GONE);
            txtGroupName2.setText(R.string.zm_lbl_filters_search_in_all_chats_212356);
            // Checked only when filterId equals this fixed marker string.
            imageChecked2.setVisibility(AppUtils.stringEquals(this.filterId, "filter_selected_type_all_session_id") ? 0 : 8);
            return view;
        } else if (item instanceof StarredSessionItem) {
            Context context4 = this.context;
            if (context4 == null) {
                return null;
            }
            if (view == null || !"starred_session_item".equals(view.getTag())) {
                view = View.inflate(context4, R.layout.zm_contacts_group_item, null);
                view.setTag("starred_session_item");
            }
            AvatarView avatarView3 = (AvatarView) view.findViewById(R.id.avatarView);
            TextView txtGroupName3 = (TextView) view.findViewById(R.id.txtGroupName);
            TextView txtMemberNo3 = (TextView) view.findViewById(R.id.txtMemberNo);
            TextView txtGroupdes3 = (TextView) view.findViewById(R.id.txtGroupdes);
            ImageView imageE2EFlag3 = (ImageView) view.findViewById(R.id.imgE2EFlag);
            ImageView imageChecked3 = (ImageView) view.findViewById(R.id.imgChecked);
            AvatarView.a avatarparams5 = new AvatarView.a();
            avatarparams5.e = R.drawable.zm_starred_avatar;
            avatarparams5.c = null;
            avatarView3.b(avatarparams5);
            imageE2EFlag3.setVisibility(View.GONE);
            txtMemberNo3.setVisibility(View.GONE);
            txtGroupdes3.setVisibility(View.GONE);
            txtGroupName3.setText(R.string.zm_mme_starred_message_title_name_274700);
            // Checked only when filterId equals the starred marker string.
            imageChecked3.setVisibility(AppUtils.stringEquals(this.filterId, "filter_selected_type_starred_session_id") ? 0 : 8);
            return view;
        } else if (item instanceof AnyoneItem) {
            Context context5 = this.context;
            if (context5 == null) {
                return null;
            }
            if (view == null || !"anyone_item".equals(view.getTag())) {
                view = View.inflate(context5, R.layout.zm_contacts_group_item, null);
                view.setTag("anyone_item");
            }
            AvatarView avatarView4 = (AvatarView) view.findViewById(R.id.avatarView);
            TextView txtGroupName4 = (TextView) view.findViewById(R.id.txtGroupName);
            TextView txtMemberNo4 = (TextView) view.findViewById(R.id.txtMemberNo);
            TextView txtGroupdes4 = (TextView) view.findViewById(R.id.txtGroupdes);
            ImageView imageE2EFlag4 = (ImageView) view.findViewById(R.id.imgE2EFlag);
            ImageView imageChecked4 = (ImageView) view.findViewById(R.id.imgChecked);
            AvatarView.a avatarparams6 = new AvatarView.a();
            // Uses the same avatar drawable as the all-chats row; only the title and marker string
            // differ.
            avatarparams6.e = R.drawable.zm_ic_avatar_all_session;
            avatarparams6.c = null;
            avatarView4.b(avatarparams6);
            imageE2EFlag4.setVisibility(View.GONE);
            txtMemberNo4.setVisibility(View.GONE);
            txtGroupdes4.setVisibility(View.GONE);
            txtGroupName4.setText(R.string.zm_lbl_filters_sent_by_anyone_212356);
            imageChecked4.setVisibility(AppUtils.stringEquals(this.filterId, "search_member_selected_type_anyone_jid") ? 0 : 8);
            return view;
        } else if (item instanceof Uri) {
            // The Uri's contents are never read; its class alone selects this share-to-meeting
            // row.
            if (view == null || !"zm_share_to_meeting".equals(view.getTag())) {
                view = View.inflate(this.context, R.layout.zm_share_to_meeting_view, null);
                view.setTag("zm_share_to_meeting");
            }
            AvatarView zmShareToMeetingIcon = (AvatarView) view.findViewById(R.id.zm_share_to_meeting_icon);
            AvatarView.a avatarParams = new AvatarView.a();
            avatarParams.e = R.drawable.zm_launcher;
            avatarParams.c = null;
            zmShareToMeetingIcon.b(avatarParams);
            TextView labelViewView = (TextView) view.findViewById(R.id.zm_share_to_meeting_label);
            // The ongoing-meeting label needs both an active call and a meeting in progress; if
            // either check fails, the new-meeting label is shown.
            if (PTApp.getInstance().hasActiveCall() && MeetingHelper.getInstance().isInMeeting()) {
                labelViewView.setText(R.string.zm_lbl_ongoing_meeting_to_share_118692);
            } else {
                labelViewView.setText(R.string.zm_lbl_new_meeting_to_share_118692);
            }
            return view;
        } else {
            // Item is non-null here because null returned earlier, so toString() cannot fail on a
            // null item.
            String label = item.toString();
            if (view == null || !"zm_share_category_item".equals(view.getTag())) {
                view = View.inflate(this.context, R.layout.zm_listview_label_item, null);
                view.setTag("zm_share_category_item");
            }
            ((TextView) view.findViewById(R.id.txtHeaderLabel)).setText(label);
            return view;
        }
    }
}
