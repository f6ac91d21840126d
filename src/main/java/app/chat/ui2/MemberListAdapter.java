/*
 * RecyclerView adapter for a chat member list. setItems copies the input and, with no keyword,
 * sorts it by display locale and adds special rows in mode 1; with a keyword it filters instead.
 * It then toggles the empty view and refreshes. onBindViewHolder draws either the "sent by anyone"
 * row or a member row with avatar, presence, status text, account tag, role and a check mark for
 * the selfJid member. It wires click actions when a listener is set, and recentJids records the
 * order in which member jids were last bound.
 */
package app.chat.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.util.AppUtils.AndroidUtils;
import app.im.util.ChatUtils;
import app.util2.AppUtils;
import us.zoom.androidlib.widget.ZMEllipsisTextView;

public final class MemberListAdapter extends RecyclerView.Adapter {
  public Context context;
  public View emptyView;
  public String searchKeyword;
  /**
   * Jid whose row shows the check mark. In mode 1 it also decides whether that buddy's row is put
   * first. The marker string "search_member_selected_type_anyone_jid" checks the anyone row
   * instead.
   */
  public String selfJid;
  public List<MemberItem> items;
  /**
   * Only the first entry is treated as the group owner when binding.
   */
  public List<String> ownerJids;
  public List<String> announcerJids;
  /**
   * Jids in the order they were last bound, most recent at the end, each held once.
   */
  public List<String> recentJids = new ArrayList<>();
  /**
   * Mode 1 enables the special rows inserted by addSpecialItems; any other value skips them.
   */
  public int mode = 0;
  /**
   * When null, binding sets no click or long-click actions on rows.
   */
  public MemberActionListener listener;

  public MemberListAdapter(Context context) {
    this.context = context;
  }

  public final void setItems(List<MemberItem> items) {
    // Copied, so sorting and removal never alter the caller's list.
    this.items = new ArrayList<MemberItem>(items);
    // Special rows are inserted after sorting, so they stay at the top. A keyword takes the filter
    // path instead, and that path adds no special rows.
    if (TextUtils.isEmpty(searchKeyword)) {
      Locale displayLocale = AndroidUtils.getDisplayLocale();
      Collections.sort(this.items, new MemberSortComparator(displayLocale));
      addSpecialItems();
    } else {
      filterItems(searchKeyword);
    }

    // The empty view is shown only when no items remain, for example when a keyword matches no
    // name.
    if (emptyView != null) {
      emptyView.setVisibility(this.items.size() == 0 ? View.VISIBLE : View.GONE);
    }
    notifyDataSetChanged();
  }

  /**
   * Replaces the first item whose buddyJid matches and redraws only that row, skipping null
   * entries. Returns false, without adding the item, when the list is null or no jid matches.
   */
  public final boolean updateItem(MemberItem item) {
    if (items == null) {
      return false;
    }
    int index = -1;
    for (int i = 0; i < items.size(); i ++) {
      MemberItem it = items.get(i);
      if (it != null
          && AppUtils.stringEquals(it.buddyJid, item.buddyJid)) {
        index = i;
        items.set(i, item);
        break;
      }
    }
    if (index != -1) {
      notifyItemChanged(index);
    }

    return index != -1;
  }

  /**
   * Keeps the items whose screen name contains the keyword, both lowercased in the display locale,
   * then re-sorts. Items with an empty screen name are kept. Example: keyword "An" keeps "Dana"
   * and "ANNA" but drops "Bob". The keyword must not be null, since toLowerCase is called on it.
   */
  public final void filterItems(String keyword) {
    if (AndroidUtils.isEmptyList(items)) {
      return;
    }
    final Locale displayLocale = AndroidUtils.getDisplayLocale();
    final String lowercaseKeyword = keyword.toLowerCase(displayLocale);
    // Walking backwards means removing at i does not shift the entries that are still to be
    // checked.
    for (int i = items.size() - 1; i >= 0; i --) {
      String screenName = items.get(i).screenName;
      if (!TextUtils.isEmpty(screenName)) {
        screenName = screenName.toLowerCase(displayLocale);
        if (! screenName.contains(lowercaseKeyword)) {
          items.remove(i);
        }
      }
    }
    Collections.sort(items, new MemberSortComparator(AndroidUtils.getDisplayLocale()));
  }

  /**
   * Acts only in mode 1 with no keyword. If selfJid is set, differs from the signed-in user's own
   * jid and resolves to a buddy, that buddy's row goes to index 0 and the anyone row goes right
   * after it; otherwise the anyone row goes to index 0. Example: the jid of another member gives
   * [member, anyone, sorted items], while an empty selfJid gives [anyone, sorted items].
   */
  public final void addSpecialItems() {
    if (mode != 1) {
      return;
    }
    if (AppUtils.isEmpty(searchKeyword)) {
      if (items == null) {
        items = new ArrayList<>();
      }

      int startIndex = 0;
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (!AppUtils.isEmpty(selfJid)
          && zoomMessenger != null) {
        ZoomBuddy sbuddy = zoomMessenger.getMyself();
        if (sbuddy != null && !selfJid.equals(sbuddy.getJid())) {
          ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(selfJid);
          if (zoomBuddy != null && !AppUtils.isEmpty((zoomBuddy.getJid()))) {
            IMAddrBookItem addrBookItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(zoomBuddy.getJid());

            MemberItem memberItem = new MemberItem(zoomBuddy, addrBookItem);
            items.add(0, memberItem);
            startIndex = 1;
          }
        }
      }
      // The anyone row has no jid, so binding takes the isAnyone branch and never records it in
      // recentJids.
      MemberItem selectItem = new MemberItem();
      selectItem.isAnyone = true;
      items.add(startIndex, selectItem);
    }
  }

  @Override
  public final int getItemCount() {
    // A list not yet set counts as zero rows.
    if (items == null) {
      return 0;
    }
    return items.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MemberViewHolder itemHolder = (MemberViewHolder) holder;
    if (items == null
        || items.get(position) == null ) {
      return;
    }
    MemberItem memberItem = items.get(position);
    // Removing then re-adding moves the jid to the end, so each bound jid appears once, in bind
    // order.
    if (memberItem != null
        && !AppUtils.isEmpty(memberItem.buddyJid)) {
      recentJids.remove(memberItem.buddyJid);
      recentJids.add(memberItem.buddyJid);
    }

    MemberItem item = items.get(position);
    // The anyone row shows the default avatar and hides presence, status, tag and role. It is
    // checked only when selfJid holds the anyone marker string.
    if (item.isAnyone) {
      AvatarView.a params = new AvatarView.a();
      params.e = R.drawable.zm_no_avatar;
      params.c = null;
      itemHolder.avatarView.b(params);
      itemHolder.presenceView.setVisibility(View.GONE);
      itemHolder.customMessageView.setVisibility(View.GONE);
      itemHolder.externalUserView.setVisibility(View.GONE);
      itemHolder.roleView.setVisibility(View.GONE);
      itemHolder.nameView.setText(R.string.zm_lbl_filters_sent_by_anyone_212356);
      itemHolder.rootView.setContentDescription(
          itemHolder.context.getString(R.string.zm_lbl_filters_sent_by_anyone_212356));
      itemHolder.checkedView.setVisibility("search_member_selected_type_anyone_jid".equals(selfJid) ? View.VISIBLE : View.GONE);
    } else {
      boolean showPending = false;
      // With a local contact, the avatar params come from the contact, and the result of F0()
      // picks which of its two methods supplies them. Otherwise the params are built from the
      // item's avatar, name and jid.
      if (item.localContact != null) {
        if (item.localContact.F0()) {
          itemHolder.avatarView.b(item.localContact.S());
        } else {
          itemHolder.avatarView.b(item.localContact.n());
        }
      } else {
        AvatarView.a params = new AvatarView.a();
        params.a = item.avatar;
        params.a(item.screenName, item.buddyJid);
        itemHolder.avatarView.b(params);
      }

      // Presence is shown only for contacts that ChatUtils.canChatWithContact allows.
      if (ChatUtils.canChatWithContact(item.buddyJid)) {
        itemHolder.presenceView.setVisibility(View.VISIBLE);
      } else {
        itemHolder.presenceView.setVisibility(View.GONE);
      }

      itemHolder.presenceView.a();

      String accessibilityInfo = "";
      // Name colour is reset to primary first because a recycled holder may come from a greyed
      // row. In the chain below, the first matching case sets the tag, its accessibility text and
      // the colour: k() values 1 and 2 come first, then the robot flag, then n0(), then F0().
      if (item.localContact != null) {
        itemHolder.presenceView.setState(item.localContact);

        // Status text is shown only when e0() is non-empty and accountStatus is not 1.
        if (!TextUtils.isEmpty(item.localContact.e0())
            && item.accountStatus != 1) {
          itemHolder.customMessageView.setText(item.localContact.e0());
          itemHolder.customMessageView.setVisibility(View.VISIBLE);
        } else {
          itemHolder.customMessageView.setVisibility(View.GONE);
        }

        itemHolder.nameView.setTextColor(ContextCompat.getColor(itemHolder.context, R.color.zm_v2_txt_primary_color));
        if (item.localContact.k() == 1) {
          itemHolder.externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
          itemHolder.externalUserView.setVisibility(View.VISIBLE);
          accessibilityInfo = itemHolder.context.getResources().getString(R.string.zm_lbl_deactivated_acc_147326);
          itemHolder.nameView.setTextColor(ContextCompat.getColor(itemHolder.context, R.color.zm_v2_txt_secondary));
        } else if (item.localContact.k() == 2) {
          itemHolder.externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
          itemHolder.externalUserView.setVisibility(View.VISIBLE);
          accessibilityInfo = itemHolder.context.getResources().getString(R.string.zm_lbl_deleted_acc_147326);
          itemHolder.nameView.setTextColor(ContextCompat.getColor(itemHolder.context, R.color.zm_v2_txt_secondary));
        } else if (item.isAuditRobot) {
          itemHolder.externalUserView.setText(R.string.zm_accessibility_robot_icon_75690);
          itemHolder.externalUserView.setVisibility(View.VISIBLE);
          accessibilityInfo = itemHolder.context.getResources().getString(R.string.zm_accessibility_robot_icon_75690);
        } else if (item.localContact.n0()) {
          itemHolder.externalUserView.setText(R.string.zm_lbl_external_128508);
          itemHolder.externalUserView.setVisibility(View.VISIBLE);
          accessibilityInfo = itemHolder.context.getResources().getString(R.string.zm_lbl_external_acc_128508);
        } else if (item.localContact.F0()) {
          itemHolder.nameView.setTextColor(ContextCompat.getColor(itemHolder.context, R.color.zm_v2_txt_secondary));
          // Only this branch appends the pending label. It is wrapped in parentheses with no
          // space, so name "Ann" with label L shows as "Ann(L)".
          showPending = true;
          itemHolder.externalUserView.setVisibility(View.GONE);
        } else {
          itemHolder.externalUserView.setVisibility(View.GONE);
        }
      } else {
        // Without a local contact, no status text or tag is shown and the name keeps the primary
        // colour.
        itemHolder.customMessageView.setVisibility(View.GONE);
        itemHolder.externalUserView.setVisibility(View.GONE);
        itemHolder.nameView.setTextColor(ContextCompat.getColor(itemHolder.context, R.color.zm_v2_txt_primary_color));
      }
      StringBuilder sb = new StringBuilder();
      sb.append(item.screenName);
      if (showPending) {
        sb.append("(");
        sb.append(itemHolder.context.getString(R.string.zm_mm_lbl_pending_68451));
        sb.append(")");
      }
      itemHolder.nameView.setText(sb.toString());


      // Owner wins over announcer. The announcer role shows only when accountStatus is not 1.
      boolean isOwner = ownerJids != null && ownerJids.size() > 0
          && ownerJids.get(0).equals(item.buddyJid);

      boolean isAnnouncer = !AndroidUtils.isEmptyList(announcerJids)
          && announcerJids.contains(item.buddyJid);

      if (isOwner) {
        itemHolder.roleView.setText(itemHolder.context.getResources().getString(R.string.zm_mm_lbl_group_owner));
        itemHolder.roleView.setVisibility(View.VISIBLE);
      } else if (isAnnouncer && item.accountStatus != 1) {
        itemHolder.roleView.setText(itemHolder.context.getResources().getString(R.string.zm_mm_lbl_group_announcer_128567));
        itemHolder.roleView.setVisibility(View.VISIBLE);
      } else {
        itemHolder.roleView.setVisibility(View.GONE);
      }

      // An empty jid is never checked, even if selfJid is also empty.
      if (!AppUtils.isEmpty(item.buddyJid)) {
        itemHolder.checkedView.setVisibility(AppUtils.stringEquals(item.buddyJid, selfJid)
            ? View.VISIBLE : View.GONE);
      } else {
        itemHolder.checkedView.setVisibility(View.GONE);
      }
      // The description joins the name, the owner label and the tag text with no separators; the
      // announcer role is not included.
      itemHolder.rootView.setContentDescription(
          item.screenName
              + (isOwner ? itemHolder.context.getResources().getString(R.string.zm_mm_lbl_group_owner) : "")
              + accessibilityInfo
      );
    }

    if (listener != null) {
      // Each action keeps the position it was bound with.
      itemHolder.itemView.setOnClickListener(new MemberClickAction(this, position));
      itemHolder.itemView.setOnLongClickListener(new MemberLongClickAction(this, position));
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every row uses one layout. With attachToRoot false, RecyclerView adds the view itself.
    View inflate = LayoutInflater.from(context)
        .inflate(R.layout.zm_session_members_list_item, parent, false);

    return new MemberViewHolder(inflate, context);
  }

  /**
   * Finds each row's child views once, so binding does not search the view tree every time.
   */
  public static final class MemberViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public View rootView;
    public AvatarView avatarView;
    public PresenceStateView presenceView;
    public ZMEllipsisTextView roleView;
    public TextView nameView;
    public TextView customMessageView;
    public ImageView checkedView;
    public TextView externalUserView;
    public MemberViewHolder(View itemView, Context context) {
      super(itemView);
      this.context = context;
      this.rootView = itemView;

      avatarView = itemView.findViewById(R.id.avatarView);
      presenceView = itemView.findViewById(R.id.presenceStateView);
      roleView = itemView.findViewById(R.id.txtRole);
      nameView = itemView.findViewById(R.id.txtScreenName);
      externalUserView = itemView.findViewById(R.id.txtExternalUser);
      customMessageView = itemView.findViewById(R.id.txtCustomMessage);
      ImageView bellView = itemView.findViewById(R.id.imgBell);
      checkedView = itemView.findViewById(R.id.imgChecked);
    }
  }

  /**
   * Its presence as the adapter's listener decides whether bound rows get click and long-click
   * actions.
   */
  public interface MemberActionListener {
    void onMemberClick(MemberItem item);

    void onMemberLongClick(MemberItem item);
  }
}
