/*
 * Shows a non-focusable popup list above a chat input anchor and fills it according to mode: group
 * members plus an everyone entry (2), group rooms (3), emojis (4), or bot slash commands for any
 * other value. The constructor loads items once and copies them into displayItems, which
 * CommandAdapter holds by reference. It then sizes the window with updateHeight, and
 * updatePosition later shows or moves the window above the anchor. updateHeight also sets
 * dismissBoundary, which the content touch listener compares with the raw touch Y to close the
 * popup when the area above the list is touched. Item clicks go to the ItemSelectListener, and the
 * popup is then dismissed through a post to the anchor.
 */
package app.chat.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.ABContactsHelper;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.EmojiTextView;
import com.belrozo.videobox.view.IMAddrBookItem;

import app.chat.ui.AddrBookItemView;
import app.emoji.CommonEmojiHelper;
import lib.android.base.emoji.model.EmojiItem;
import app.util.AppUtils.AndroidUtils;
import app.util2.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public final class SlashCommandPopupView extends PopupWindow {

    /**
     * Screen Y above which a touch closes the popup. updateHeight sets it to anchorTop minus
     * contentHeight, which is the top edge of the visible list.
     */
    public int dismissBoundary;
    public Context context;
    /**
     * Full list built once in the constructor for the chosen mode. displayItems starts as a copy
     * of it.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * The same list object the adapter holds, so its contents drive getCount and getView, and
     * click positions index into it.
     */
    public List<Object> displayItems = new ArrayList<>();
    /**
     * Filled only in mode 3, with every qualifying group. The constructor does not put it into
     * displayItems.
     */
    public List<Object> roomItems = new ArrayList<>();

    public View anchorView;
    public View contentView;

    public CommandAdapter adapter;
    public ListView listView;

    /**
     * Value handed to the listener on click. It starts at -1 and is set back to -1 after each
     * selection.
     */
    public int selectedIndex = -1;
    /**
     * Null at construction. When it is non-empty, it decides whether addSelectEveryone inserts its
     * entry and which span is highlighted in room and emoji rows.
     */
    public String filter;

    /**
     * Anchor's visible top minus the status bar height. It is also used as the window height, so
     * the window spans from the top down to the anchor.
     */
    public int anchorTop;
    /**
     * Height the list needs, capped at maxHeight.
     */
    public int contentHeight;
    /**
     * 250 dp in pixels, set in the constructor before the first updateHeight call, which compares
     * against it.
     */
    public int maxHeight;


    public String sessionId;
    public ItemSelectListener listener;
    /**
     * Read once from resources. addSelectEveryone checks whether this label starts with the
     * filter.
     */
    public String everyoneLabel;

    /**
     * Picks the loader in the constructor and the row layouts in CommandAdapter.
     */
    public int mode;
    /**
     * When false, loadMembers returns an empty list, so mode 2 then shows only the everyone entry.
     */
    public boolean groupOnly;

    /**
     * Loads items for the mode and creates the adapter only when there is something to show, then
     * computes the window and list heights.
     */
    public SlashCommandPopupView(Context context, View anchorView, int mode, String sessionId, boolean groupOnly) {
        this.context = context;
        this.anchorView = anchorView;
        this.mode = mode;
        this.sessionId = sessionId;
        this.groupOnly = groupOnly;

        contentView = View.inflate(context, R.layout.zm_mm_slash_command_popup, null);
        listView = contentView.findViewById(R.id.slash_command_listView);
        this.everyoneLabel = this.context.getString(R.string.zm_lbl_select_everyone);

        setContentView(contentView);

        // The window is full width and non-focusable, so the anchor keeps input focus while the
        // list is visible.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(false);
        setAnimationStyle(R.style.zm_popwindow_anim_style);

        // filter is still null here, so the everyone entry is always inserted at index 0, even
        // when loadMembers returns nothing; this keeps items non-empty in mode 2.
        if (this.mode == 2) {
            items.addAll(loadMembers(""));
            addSelectEveryone(items);
        } else if (this.mode == 3) {
            // The shown list holds only rooms from recent and starred sessions; the broader group
            // scan goes to roomItems.
            items.addAll(loadXmppRooms());
            roomItems.addAll(loadZoomRooms());
        } else if (this.mode == 4) {
            CommonEmojiHelper helper = CommonEmojiHelper.getInstance();
            // The search runs with an empty query. A null or empty result leaves items empty, and
            // then no adapter is created.
            List<EmojiItem> emojiItems = helper.emojiSet.search("");
            if (!AndroidUtils.isEmptyList(emojiItems)) {
                items.addAll(emojiItems);
            }
        } else {
            // Any other mode value, including 1, loads bot commands.
            items.addAll(loadCommands());
        }

        // With no items, the adapter and click listener stay unset. updateHeight then leaves
        // contentHeight at 0, and updatePosition never shows the window because displayItems is
        // empty.
        if (!items.isEmpty()) {
            displayItems.addAll(items);
            adapter = new CommandAdapter(context, displayItems, mode);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        // position indexes displayItems because that is the list the adapter
                        // draws.
                        Object item = displayItems.get(position);
                        // The listener receives selectedIndex, not the clicked position, and the
                        // field is reset to -1 right after.
                        listener.onSelected(item, selectedIndex);
                        selectedIndex = -1;
                        // Dismissal is posted to the anchor so it runs after this click callback
                        // has returned.
                        SlashCommandPopupView.this.anchorView.post(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        });
                    }
                }
            });
        }
        maxHeight = UiUtils.dpToPx(this.context, 250);
        updateHeight();

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw Y is the touch position on screen, which is compared against the boundary
                // computed in updateHeight.
                float yToScreen = event.getRawY();
                // touches above the visible list close the popup and hide the keyboard
                if (yToScreen < dismissBoundary) {
                    dismiss();
                    Context ctx = SlashCommandPopupView.this.context;
                    View anchor = SlashCommandPopupView.this.anchorView;
                    // Keyboard hiding needs both a context and an anchor. Dismissal above happens
                    // either way.
                    if (ctx != null && anchor != null) {
                        AndroidUtils.hideSoftInput(ctx, anchor, 0);
                    }
                }
                // Returning false leaves the event unconsumed, so touches inside the list still
                // reach the ListView.
                return false;
            }
        });
    }

    /**
     * Recomputes list height, dismissBoundary and window height from the adapter's current count.
     * It returns early without a list, anchor or context, and leaves contentHeight at its previous
     * value when there is no adapter.
     */
    public final void updateHeight() {
        if(listView == null) {
            return;
        }
        if (anchorView == null || context == null) {
            return;
        }
        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        // Example: a visible top of 1600 with a 75 px status bar gives anchorTop 1525.
        anchorTop = rect.top - AndroidUtils.getStatusBarHeight(context);

        if (adapter != null && listView != null) {
            contentHeight = 0;
            int count = adapter.getCount();
            // More than five rows is taken to reach the cap without measuring. Five or fewer are
            // measured one by one; for example, three 150 px rows give 450.
            if (count > 5) {
                contentHeight = maxHeight;
            } else {
                for (int i = 0; i < count; i++) {
                    // Builds a throwaway row with no recycled view or parent. measure(0, 0) is an
                    // unspecified spec, so each row reports its natural height.
                    View childView = adapter.getView(i, null, null);
                    if (childView != null) {
                        childView.measure(0, 0);
                        contentHeight += childView.getMeasuredHeight();
                    }
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Capping both the layout height and contentHeight keeps dismissBoundary at the list's
        // real top edge. Below the cap, WRAP_CONTENT lets the list size itself.
        if (contentHeight >= maxHeight) {
            params.height = maxHeight;
            contentHeight = maxHeight;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        listView.setLayoutParams(params);
        // Example: anchorTop 1525 and contentHeight 450 give dismissBoundary 1075. The window is
        // 1525 tall, so the part of it above the list still receives touches, and the content
        // listener closes the popup for those.
        dismissBoundary = anchorTop - contentHeight;
        setHeight(anchorTop);
    }

    /**
     * Builds rooms from the union of last-opened and starred session ids. Each session passes
     * several checks, the session entries are sorted with ChannelComparator, and they are then
     * mapped back to GroupItem. Returns an empty list when the context or messenger is missing.
     */
    private List<GroupItem> loadXmppRooms() {
        List<ChatSessionListItem> sessions = new ArrayList<>();
        List<GroupItem> temp = new ArrayList<>();

        // do/while(false) lets each failed check break straight to the return.
        do {
            if (context == null) {
                break;
            }
            ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
            if (zm == null) {
                break;
            }
            // The HashSet holds an id that is both recent and starred only once. Its iteration
            // order is unspecified, and the sort below fixes the final order.
            HashSet<String> ids = new HashSet<>();
            List<String> lastOpen = zm.lastOpenedSessionGetAll();
            if (!AndroidUtils.isEmptyList(lastOpen)) {
                ids.addAll(lastOpen);
            }

            List<String> star = zm.starSessionGetAll();
            if (!AndroidUtils.isEmptyList(star)) {
                ids.addAll(star);
            }
            ZoomBuddy zoomBuddy = zm.getMyself();
            String myselfJid = null;
            if (zoomBuddy != null) {
                myselfJid = zoomBuddy.getJid();
            }
            for (String id : ids) {
                ZoomChatSession session = zm.getSessionById(id);
                if (session == null) {
                    continue;
                }
                if (app.util2.AppUtils.isEmpty(session.getSessionId())) {
                    continue;
                }

                // Keeps group sessions that are not the current session and not the user's own id,
                // and whose group is a room with at least two buddies.
                if (!session.isGroup()) {
                    continue;
                }
                if (app.util2.AppUtils.areNonEmptyEqual(session.getSessionId(), sessionId)) {
                    continue;
                }
                if (app.util2.AppUtils.areNonEmptyEqual(session.getSessionId(), myselfJid)) {
                    continue;
                }

                ZoomGroup group = zm.getGroupById(session.getSessionId());
                if (group == null) {
                    continue;
                }
                if (!group.isRoom()) {
                    continue;
                }
                if (group.getBuddyCount() < 2) {
                    continue;
                }

                // Sessions whose list entry cannot be built, or has an empty title, are left out
                // of the sort.
                ChatSessionListItem sessionEntry = ChatSessionListItem.create(session, zm, context);
                if (sessionEntry == null) {
                    continue;
                }
                if (app.util2.AppUtils.isEmpty(sessionEntry.title)) {
                    continue;
                }
                sessions.add(sessionEntry);
            }
            // Sorting works on session entries. Each group is then looked up again by sessionId to
            // produce GroupItems in that order, and a group no longer found is dropped.
            if (sessions.size() > 1) {
                Collections.sort(sessions, new MessageListAdapter2.ChannelComparator());
            }
            for (int i = 0; i < sessions.size(); i++) {
                ChatSessionListItem si = sessions.get(i);
                if (si == null) {
                    continue;
                }
                if (app.util2.AppUtils.isEmpty(si.sessionId)) {
                    continue;
                }
                ZoomGroup zoomGroup = zm.getGroupById(si.sessionId);
                if (zoomGroup == null) {
                    continue;
                }
                GroupItem v = GroupItem.fromZoomGroup(zoomGroup);
                temp.add(v);
            }
        } while (false);
        return temp;
    }

    /**
     * Scans every group the messenger holds by index and returns the qualifying ones sorted by
     * collator, or an empty list without a messenger.
     */
    private List<GroupItem> loadZoomRooms() {
        List<GroupItem> temp = new ArrayList<>();
        do {
            ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
            if (zm == null) {
                break;
            }
            for (int i = 0; i < zm.getGroupCount(); i++) {
                ZoomGroup g = zm.getGroupAt(i);
                // && binds tighter than ||, so broadcast groups are kept whatever their buddy
                // count, while other groups must be rooms with at least two buddies.
                if (g != null && (g.isRoom() && g.getBuddyCount() >= 2 || g.isBroadcast())) {
                    // Skips the group of the current session. TextUtils.equals also treats two
                    // nulls as equal.
                    if (!TextUtils.equals(g.getGroupID(), this.sessionId)) {
                        temp.add(GroupItem.fromZoomGroup(g));
                    }
                }
            }

            if (temp.size() > 1) {
                // The collator uses the display locale, so order follows that locale's rules
                // rather than raw character codes.
                Collections.sort(temp, new CollatorComparator(AndroidUtils.getDisplayLocale()));
            }
        } while (false);
        return temp;
    }

    /**
     * Inserts the everyone entry at index 0 unless a non-empty filter does not match the start of
     * everyoneLabel. startsWith is case sensitive, so a filter that differs from the label only in
     * letter case hides the entry.
     */
    public final void addSelectEveryone(List<Object> members) {
        if (!app.util2.AppUtils.isEmpty(this.filter)) {
            if (this.everyoneLabel == null
                    || !this.everyoneLabel.startsWith(this.filter)) {
                return;
            }
        }
        // getItemViewType compares J() of the entry at position 0 with this same
        // "jid_select_everyone" string to choose the everyone layout.
        IMAddrBookItem everyone = new IMAddrBookItem();
        everyone.R0("jid_select_everyone");
        everyone.X0(context.getString(R.string.zm_lbl_select_everyone));
        members.add(0, everyone);
    }



    /**
     * Work is posted to the anchor, so it runs on the UI thread after the current message. It does
     * nothing while displayItems is empty.
     */
    public final void updatePosition() {
        if (anchorView == null || context == null) {
            return;
        }

        anchorView.post(new Runnable() {
            @Override
            public void run() {
                if (displayItems.isEmpty()) {
                    return;
                }
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                int itemsPopWindowHeight = getHeight();

                // The window is anchorTop tall, so its top is placed that far above the anchor's
                // screen Y. Example: an anchor at screen Y 1600 with height 1525 gives y 75,
                // putting the window's bottom at the anchor's top.
                int anchorY = location[1] - itemsPopWindowHeight;
                int anchorX = 0;
                // An open window is moved and resized in place. Otherwise it is shown at x 0 with
                // no gravity, so the coordinates are absolute.
                if (isShowing()) {
                    update(anchorX, anchorY, getWidth(), getHeight());
                } else {
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorX, anchorY);
                }

                // With an accessibility service active, ChildFocusRunnable is posted on the
                // content view after the window is placed.
                if(AndroidUtils.isAccessibilityServiceActive(context) && listView != null){
                    getContentView().post(new ChildFocusRunnable(SlashCommandPopupView.this));
                }
            }
        });
    }

    /**
     * Returns address book items for members of the sessionId group that match filter, sorted by
     * name. The result is empty when groupOnly is false, sessionId is empty, or the messenger,
     * user, group or member list is missing.
     */
    public final List<IMAddrBookItem> loadMembers(String filter) {
        List<IMAddrBookItem> list = new ArrayList<>();
        String myNumber = null;
        // With a registered phone number, the contact cache is reloaded if needed and the verified
        // number is kept, so the entry whose p() equals it can be skipped below.
        if (PTApp.getInstance().isPhoneNumberRegistered()) {
            ABContactsCache cache = ABContactsCache.getInstance();
            if (!cache.isCached()) {
                cache.reloadAllContacts();
            }
            ABContactsHelper helper = PTApp.getInstance().getABContactsHelper();
            if (helper != null) {
                myNumber = helper.getVerifiedPhoneNumber();
            }
        }

        do {
            if (context == null) {
                break;
            }

            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            if (messenger == null) {
                break;
            }
            ZoomBuddy myself = messenger.getMyself();
            if (myself == null) {
                break;
            }
            if (groupOnly) {
                if (app.util2.AppUtils.isEmpty(sessionId)) {
                    break;
                }
                ZoomGroup group = messenger.getGroupById(sessionId);
                if (group == null) {
                    break;
                }

                String myNameJid = myself.getJid();
                // At most 500 member ids are requested for the filter.
                List<String> members = group.getGroupMembersByFilter(filter, 500);

                if (members == null || members.size() == 0) {
                    break;
                }
                for (int i = 0; i < members.size(); i++) {
                    ZoomBuddy buddy = messenger.getBuddyWithJID(members.get(i));
                    // Null buddies are logged with their index and skipped. The checks that follow
                    // also drop the user, rooms, room devices, robots, audit robots and buddies
                    // with account status 1.
                    if (buddy == null || buddy.getJid() == null) {
                        ZMLog.a("MMSlashCommandPopupView", "load group Buddies, returns null. index=%d", i);
                        continue;
                    }
                    if (app.util2.AppUtils.stringEquals(buddy.getJid(), myNameJid)) {
                        continue;
                    }
                    if (buddy.isZoomRoom()) {
                        continue;
                    }
                    if (buddy.getIsRoomDevice()){
                        continue;
                    }
                    if (buddy.isRobot() || buddy.isAuditRobot()) {
                        continue;
                    }
                    if(buddy.getAccountStatus() == 1){
                        continue;
                    }
                    // Only buddies that the sync instance returns an entry for, with a non-null
                    // J(), are listed.
                    IMAddrBookItem entry = ZMBuddySyncInstance
                            .getInsatance()
                            .getBuddyByJid(buddy.getJid());
                    if (entry == null || entry.J() == null) {
                        continue;
                    }
                    if (!app.util2.AppUtils.isEmpty(myNumber)) {
                        if (myNumber.equals(entry.p())) {
                            continue;
                        }
                    }
                    list.add(entry);
                }
            }
            if (list.size() == 0) {
                break;
            }
            // Sorting only runs with two or more entries, and uses the display locale.
            if (list.size() > 1) {
                Collections.sort(list, new BuddyNameComparator(AndroidUtils.getDisplayLocale()));
            }
        } while (false);
        return list;
    }

    /**
     * Collects every command of every robot reachable from the session, one SlashCommandItem of
     * kind 4 per command, and sorts them. It then puts the messenger's last-used command at the
     * front as kind 5. Returns an empty list without a messenger or session.
     */
    private List<Object> loadCommands() {
        List<SlashCommandItem> commandList = new ArrayList<>();

        do {
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            if (messenger == null) {
                break;
            }
            ZoomChatSession session = messenger.getSessionById(sessionId);
            if (session == null) {
                break;
            }

            List<String> robotIds = new ArrayList<>();
            // Group sessions ask the messenger for robots in that session. Other sessions take the
            // JIDs of the buddy group of type 61, skipping null buddies and null JIDs.
            if (session.isGroup()) {
                robotIds = messenger.getAllRobotBuddies(sessionId);
            } else {
                ZoomBuddyGroup buddyGroup = messenger.getBuddyGroupByType(61);
                if (buddyGroup != null) {
                    int count = buddyGroup.getBuddyCount();
                    for (int i = 0; i < count; i++) {
                        ZoomBuddy buddy = buddyGroup.getBuddyAt(i);
                        if (buddy == null) {
                            continue;
                        }
                        String jid = buddy.getJid();
                        if (jid == null) {
                            continue;
                        }
                        robotIds.add(jid);
                    }
                }
            }

            // A null robot list skips the loop. A missing user breaks out before the sort and the
            // last-used entry, returning the still-empty list.
            if (robotIds != null) {
                ZoomBuddy myself = messenger.getMyself();
                if (myself == null) {
                    break;
                }

                String myselfJid = myself.getJid();
                for (int i = 0; i < robotIds.size(); i++) {
                    // Null robots are logged with their index; the user's own id and rooms are
                    // skipped.
                    ZoomBuddy robot = messenger.getBuddyWithJID(robotIds.get(i));
                    if (robot == null) {
                        ZMLog.a("MMSlashCommandPopupView", "load robot Buddies, robotBuddies.getBudyAt() returns null. index=%d", i);
                        continue;
                    }
                    if (app.util2.AppUtils.stringEquals(robot.getJid(), myselfJid)) {
                        continue;
                    }
                    if (robot.isZoomRoom()) {
                        continue;
                    }
                    // Only buddies flagged isRobot contribute. A null item from h() or an empty
                    // b0() list adds nothing.
                    if (robot.isRobot()) {

                        IMAddrBookItem addrBookItem = IMAddrBookItem.h(robot);
                        if (addrBookItem == null) {
                            continue;
                        }

                        List<IMProtos.RobotCommand> robotCommands = addrBookItem.b0();
                        if (AndroidUtils.isEmptyList(robotCommands)) {
                            continue;
                        }
                        for (IMProtos.RobotCommand cmd : robotCommands) {
                            SlashCommandItem item = new SlashCommandItem(addrBookItem, cmd, 4);
                            commandList.add(item);
                        }
                    }
                }
            }
            // SlashCommandItem sets name to the command text before this sort runs.
            if (commandList.size() > 1) {
                Collections.sort(commandList, new FileNameComparator(AndroidUtils.getDisplayLocale()));
            }

            // The last-used command needs a non-empty command, a non-empty JID and a known buddy.
            // It goes to index 0 as kind 5 even when the same command is already in the list, so
            // it can appear twice.
            IMProtos.RobotCommand lastUsedCommand = messenger.getLastUsedRobotCommand();
            if (lastUsedCommand != null
                    && !TextUtils.isEmpty(lastUsedCommand.getCommand())) {
                String botJid = lastUsedCommand.getJid();
                if (!TextUtils.isEmpty(botJid)) {
                    ZoomBuddy buddy = messenger.getBuddyWithJID(botJid);
                    if (buddy != null) {
                        IMAddrBookItem addrBookItem = IMAddrBookItem.h(buddy);
                        SlashCommandItem item = new SlashCommandItem(addrBookItem, lastUsedCommand, 5);
                        commandList.add(0, item);
                    }
                }
            }
        } while (false);

        // Copied into a List<Object> so it fits the shared items list.
        return new ArrayList<Object>(commandList);
    }

    public interface ItemSelectListener {
        void onSelected(Object object, int position);
    }

    /**
     * Draws displayItems by mode. Separate view types keep member, everyone, group, command and
     * last-used rows from being recycled into each other.
     */
    public final class CommandAdapter extends BaseAdapter {

        /**
         * Holds the popup's displayItems list itself, not a copy.
         */
        public List<Object> items = new ArrayList<>();
        public Context context;
        public boolean ownerShown;
        public int mode;

        public CommandAdapter(Context context, List<Object> items, int mode) {
            this.items = items;
            this.context = context;
            this.mode = mode;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Out-of-range positions give null; most branches of getView then return null.
            if (arg0 >= 0 && arg0 < items.size()) {
                return this.items.get(arg0);
            }
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public int getViewTypeCount() {
            // Five types, 0 through 4, which covers every value getItemViewType returns.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // In mode 1, kind 4 commands get type 3, which carries an owner header; anything else,
            // such as the kind 5 last-used entry, gets type 4. In mode 2, only a position-0 entry
            // whose J() equals "jid_select_everyone" gets type 1, and members get 0. Every other
            // mode returns 2.
            if (mode == 1) {
                SlashCommandItem item = (SlashCommandItem) getItem(position);
                if (item != null) {
                    if (item.kind == 4) {
                        return 3;
                    }
                }
                return 4;
            } else if (mode == 2) {
                if (position == 0) {
                    IMAddrBookItem entry = (IMAddrBookItem) getItem(0);
                    if (entry != null) {
                        if (app.util2.AppUtils.areNonEmptyEqual(entry.J(), "jid_select_everyone")) {
                            return 1;
                        }
                    }
                }
                return 0;
            }
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // position equal to getCount passes this check; getItem then returns null.
            if (position < 0 || position > getCount()) {
                return null;
            }
            if (mode == 2) {
                // Member rows come from i0 with the recycled view. The everyone row inflates its
                // own layout tagged "everyone_item", and a recycled view is reused only when it
                // carries that tag.
                if (getItemViewType(position) != 1) {
                    IMAddrBookItem entry = (IMAddrBookItem) getItem(position);
                    if (entry == null) {
                        return null;
                    }

                    AddrBookItemView addrBookItemView =
                            entry.i0(context, convertView, false, false);

                    // e0() text fills customMessageView only when i0 left it hidden, so text
                    // already shown there is kept.
                    if (!TextUtils.isEmpty(entry.e0())) {
                        String roomId = entry.e0();
                        if (!TextUtils.isEmpty(roomId)
                                && addrBookItemView.customMessageView.getVisibility() == View.GONE) {
                            addrBookItemView.customMessageView.setText(roomId);
                            addrBookItemView.customMessageView.setVisibility(View.VISIBLE);
                        }
                    }
                    // The accessibility text wraps the row's own description in the shared
                    // selected-tab format.
                    addrBookItemView.setContentDescription(context.getString(R.string.zm_description_tab_selected, addrBookItemView.getDescription()));
                    return addrBookItemView;
                }
                View view = convertView;
                if (!(view != null && "everyone_item".equals(view.getTag()))) {
                    view = View.inflate(context, R.layout.zm_contacts_group_item, null);
                    view.setTag("everyone_item");
                }
                AvatarView avatarView = view.findViewById(R.id.avatarView);
                TextView txtChannelName = view.findViewById(R.id.txtGroupName);
                TextView txtMember = view.findViewById(R.id.txtGroupdes);
                // Member count and check box are hidden, and the avatar, name and description come
                // from fixed resources.
                view.findViewById(R.id.txtMemberNo).setVisibility(View.GONE);
                view.findViewById(R.id.check).setVisibility(View.GONE);
                AvatarView.a params = new AvatarView.a();
                params.e = R.drawable.zm_ic_avatar_at_all;
                params.c = null;
                avatarView.b(params);
                txtChannelName.setText(context.getString(R.string.zm_lbl_select_everyone_127953));
                txtMember.setText(context.getString(R.string.zm_mm_msg_at_all_desc_127952));
                txtMember.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                sb.append(txtChannelName.getText().toString());
                sb.append(txtMember.getText().toString());
                // The spoken text is the name followed by the description, with no separator.
                view.setContentDescription(context.getString(R.string.zm_description_tab_selected,
                        sb.toString()));
                return view;
            } else if (mode == 3) {
                GroupItem item = (GroupItem) getItem(position);

                if (item == null) {
                    return null;
                }
                View view = convertView;
                // The "group_item" tag check keeps views inflated for other modes from being
                // reused here.
                if (view == null || !"group_item".equals(view.getTag())) {
                    view = View.inflate(context, R.layout.zm_contacts_group_item, null);
                    view.setTag("group_item");
                }
                AvatarView avatarView = view.findViewById(R.id.avatarView);
                TextView txtChannelName = view.findViewById(R.id.txtGroupName);
                view.findViewById(R.id.txtMemberNo);
                TextView txtGroupDesc = view.findViewById(R.id.txtGroupdes);
                CheckedTextView checkBox = view.findViewById(R.id.check);
                AvatarView.a params;
                String name;
                checkBox.setVisibility(View.GONE);
                // The room drawable is used when isRoom() is true, and the group drawable
                // otherwise; the image source c is set to null in both cases.
                if (item.isRoom()) {
                    params = new AvatarView.a();
                    params.e = R.drawable.zm_ic_avatar_room;
                    params.c = null;
                    avatarView.b(params);
                } else {
                    params = new AvatarView.a();
                    params.e = R.drawable.zm_ic_avatar_group;
                    params.c = null;
                    avatarView.b(params);
                }
                name = item.getName();
                if (!app.util2.AppUtils.isEmpty(filter)) {
                    if (TextUtils.isEmpty(name)) {
                        txtChannelName.setText(name);
                    } else {
                        // Matching ignores case. Example: name "Design Team" and filter "team"
                        // give start 7 and end 11, so "Team" is coloured and bold. A miss returns
                        // -1 and leaves plain text, and the end check keeps the span inside name.
                        int start = name.toLowerCase().indexOf(filter.toLowerCase());
                        int termStart = filter.length();
                        int end = termStart + start;
                        if (start >= 0 && end <= name.length()) {
                            ForegroundColorSpan fcsTheme = new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(SlashCommandPopupView.this.context,
                                    R.color.zm_v2_txt_action));
                            StyleSpan bss = new StyleSpan(Typeface.BOLD);
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(name);
                            spannableString.setSpan(fcsTheme, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(bss, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            txtChannelName.setText(spannableString);
                        } else {
                            txtChannelName.setText(name);
                        }
                    }
                } else {
                    txtChannelName.setText(name);
                }

                String strDescription;
                // The description line is hidden, and the accessibility text is built from the
                // name as displayed.
                txtGroupDesc.setVisibility(View.GONE);
                strDescription =
                        context.getResources().getString(R.string.zm_accessibility_group_pre_77383,
                                txtChannelName.getText().toString());
                view.setContentDescription(context.getString(R.string.zm_description_tab_selected,
                        strDescription));
                return view;
            } else if (mode == 4) {
                // A null emoji item leaves the inflated row unfilled instead of returning null.
                EmojiItem emojiItem = (EmojiItem) getItem(position);
                View view = convertView;
                if (view == null || !"emoji_item".equals(view.getTag())) {
                    view = View.inflate(context, R.layout.zm_contacts_emoji_item, null);
                    view.setTag("emoji_item");
                }
                EmojiTextView emojiTextView = view.findViewById(R.id.emojiTextView);
                TextView shortText = view.findViewById(R.id.shortcut);
                if (emojiItem != null) {
                    emojiTextView.setText(emojiItem.emojiText);
                    emojiTextView.setContentDescription(emojiItem.shortcut != null ? emojiItem.shortcut : "");
                    String intentParams = emojiItem.shortcut;
                    if (!app.util2.AppUtils.isEmpty(intentParams) && !app.util2.AppUtils.isEmpty(filter)) {
                        // Unlike room rows, this match is case sensitive. Example: shortcut
                        // ":smile:" and filter "mil" give descStart 2 and start 5, so "mil" is
                        // highlighted.
                        int descStart = intentParams.indexOf(filter);
                        int start = descStart + filter.length();
                        if (descStart >= 0 && start <= intentParams.length()) {
                            ForegroundColorSpan fcsTheme = new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(SlashCommandPopupView.this.context, R.color.zm_v2_txt_action));
                            StyleSpan bss = new StyleSpan(Typeface.BOLD);
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(emojiItem.shortcut);
                            spannableString.setSpan(fcsTheme, descStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(bss, descStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            shortText.setText(spannableString);
                        } else {
                            shortText.setText(intentParams);
                        }
                    } else {
                        shortText.setText(intentParams);
                    }
                }
                return view;
            } else {
                // A recycled view is reused without a tag check; ListView hands back a view of the
                // same type, so it matches the layout.
                View view2 = convertView;
                // Outside mode 1 the type is 2, which inflates the last-used layout.
                int type = getItemViewType(position);
                if (view2 == null) {
                    if (type == 3) {
                        view2 = LayoutInflater.from(context).inflate(R.layout.zm_mm_slash_command_item, parent, false);
                    } else {
                        view2 = LayoutInflater.from(context).inflate(R.layout.zm_mm_slash_command_last_item, parent, false);
                    }

                }
                SlashCommandItem slashCommandItem = (SlashCommandItem) getItem(position);

                if (slashCommandItem == null) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();

                if (type == 3) {
                    View linTop = view2.findViewById(R.id.slash_command_item_top_blank);
                    AvatarView imgAvatar = view2.findViewById(R.id.slash_command_item_owner_avatar);
                    LinearLayout txtName = view2.findViewById(R.id.slash_command_item_owner_linear);
                    TextView txtTitle = view2.findViewById(R.id.slash_command_item_owner);
                    TextView txtCommand = view2.findViewById(R.id.slash_command_item_command_profix);
                    TextView txtCmdName = view2.findViewById(R.id.slash_command_item_command);
                    TextView txtDec = view2.findViewById(R.id.slash_command_item_dec);

                    imgAvatar.setBorderColor(androidx.core.content.ContextCompat.getColor(SlashCommandPopupView.this.context, R.color.zm_mm_slash_popup_avatar_border_color));
                    imgAvatar.setBorderSize(UiUtils.dpToPx(SlashCommandPopupView.this.context, 0.5f));

                    // Position 0 always shows its owner. Position 1 shows it when row 0 is not a
                    // type 3 row. Later rows show it, with the top spacer, only when their owner
                    // differs from the previous row's. Example: [last-used, A cmd1, A cmd2, B
                    // cmd1] puts headers on rows 1 and 3, with a spacer only on row 3.
                    if (position == 0) {
                        linTop.setVisibility(View.GONE);
                        txtName.setVisibility(View.VISIBLE);
                        txtTitle.setText(slashCommandItem.owner);
                        loadAvatar(imgAvatar, slashCommandItem.itemJid);
                        sb.append(imgAvatar.getContentDescription());
                        sb.append(txtTitle.getText().toString());
                        ownerShown = true;
                    } else if (position > 0) {
                        if (position == 1 && getItemViewType(0) != 3) {
                            linTop.setVisibility(View.GONE);
                            txtName.setVisibility(View.VISIBLE);
                            txtTitle.setText(slashCommandItem.owner);
                            loadAvatar(imgAvatar, slashCommandItem.itemJid);
                            sb.append(imgAvatar.getContentDescription());
                            sb.append(txtTitle.getText().toString());
                        } else {
                            // ownerShown is cleared once a row past position 1 is bound. Position 1
                            // checks the type of position 0 instead, so a rebind stays consistent.
                            if (ownerShown) {
                                ownerShown = false;
                            }
                            SlashCommandItem prevItem = (SlashCommandItem) getItem(position - 1);
                            if (slashCommandItem.owner.equals(prevItem.owner)) {
                                txtName.setVisibility(View.GONE);
                                linTop.setVisibility(View.GONE);
                            } else {
                                txtName.setVisibility(View.VISIBLE);
                                txtTitle.setText(slashCommandItem.owner);
                                linTop.setVisibility(View.VISIBLE);
                                // if prev item user owner is different, load avatar
                                loadAvatar(imgAvatar, slashCommandItem.itemJid);
                                sb.append(imgAvatar.getContentDescription());
                                sb.append(txtTitle.getText().toString());
                            }
                        }
                    } else {
                        linTop.setVisibility(View.GONE);
                        txtName.setVisibility(View.GONE);
                    }

                    // The accessibility text collects, in order, the avatar description and owner
                    // name when shown, then the prefix, command and short description.
                    txtCommand.setText(slashCommandItem.prefix);
                    sb.append(txtCommand.getText().toString());

                    if (slashCommandItem.command != null) {
                        txtCmdName.setText(slashCommandItem.command.getCommand());
                        sb.append(txtCmdName.getText().toString());
                        // An empty short description hides its line and adds nothing to the spoken
                        // text.
                        if (TextUtils.isEmpty(slashCommandItem.command.getShortDescription())) {
                            txtDec.setVisibility(View.GONE);
                        } else {
                            txtDec.setVisibility(View.VISIBLE);
                            txtDec.setText(slashCommandItem.command.getShortDescription());
                            sb.append(txtDec.getText().toString());
                        }
                    }
                } else {
                    TextView txtCommand = view2.findViewById(R.id.slash_command_item_last_used_profix);
                    TextView txtCmdName = view2.findViewById(R.id.slash_command_item_last_used);
                    // A null prefix is shown as an empty string.
                    String rawCommand = slashCommandItem.prefix == null ? "" : slashCommandItem.prefix;
                    txtCommand.setText(rawCommand);
                    sb.append(rawCommand);
                    String cmd = slashCommandItem.command.getCommand();
                    // Example: prefix "/weather " and command "/weather today" differ after
                    // trimming, and the command starts with the prefix, so "today" is shown after
                    // the prefix. Equal trimmed texts blank the command so it is not shown twice.
                    // replace removes every occurrence of the prefix, not just the leading one.
                    if (!TextUtils.equals(rawCommand.trim(), cmd.trim())) {
                        if (cmd.startsWith(rawCommand)) {
                            cmd = cmd.replace(rawCommand, "");
                        }
                    } else {
                        cmd = "";
                    }
                    txtCmdName.setText(cmd);
                    sb.append(cmd);
                }
                // Every command row's spoken text is wrapped in the same selected-tab string.
                view2.setContentDescription(context.getString(R.string.zm_description_tab_selected, sb.toString()));
                return view2;
            }
        }

        /**
         * Returns silently when the JID is empty, the messenger is missing, or h() returns null.
         * Otherwise it passes n() of that item to the avatar's b.
         */
        public void loadAvatar(AvatarView imgAvatar, String jid) {
            if (TextUtils.isEmpty(jid)) {
                return;
            }

            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            if (messenger == null) {
                return;
            }

            ZoomBuddy zoomBuddy = messenger.getBuddyWithJID(jid);
            IMAddrBookItem buddy = IMAddrBookItem.h(zoomBuddy);
            if (buddy == null) {
                return;
            }

            imgAvatar.b(buddy.n());
        }
    }

    /**
     * One robot command together with its owner's details. name receives the command text and kind
     * is stored as given; loadCommands passes 4 for regular commands and 5 for the last-used one.
     * owner, itemJid and prefix come from the owner item's d0, J and a0, or keep their defaults
     * when the owner is null.
     */
    public static final class SlashCommandItem extends FileItemList.FileItem2 {
        public IMProtos.RobotCommand command;

        public int kind = 4;
        public String owner = "";
        public String itemJid = "";
        public String prefix;

        public SlashCommandItem(IMAddrBookItem owner, IMProtos.RobotCommand command, int kind) {
            this.command = command;
            this.name = command == null ? null : command.getCommand();
            this.kind = kind;
            if (owner != null) {
                this.owner = owner.d0();
                this.itemJid = owner.J();
                this.prefix = owner.a0();
            }
        }
    }
}
