/*
 * Shows the members of a chat session in a searchable list and hands the member picked by long
 * press back to the host activity as its result. onCreateView builds the views and the
 * MemberListAdapter, wires clicks and search-text changes, and registers messengerUiListener.
 * onActivityCreated then reads groupJid, uiMode and selectedBuddyJid from the arguments, and
 * onResume calls loadMembers, which fills allMembers from the group or from a one-to-one buddy.
 * Typing schedules filterRunnable, which gives the adapter the keyword and the full list again.
 * Messenger callbacks reload the list, update single rows, or queue tasks when this group changes.
 */
package app.chat.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import app.ui.quicksearch.AppToast;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ZMSearchBar;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.PinyinUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class GroupMemberSearchFragment extends ZMDialogFragment implements android.view.View.OnClickListener, MemberListAdapter.MemberActionListener {
    /**
     * Jid of the session being shown, from the "groupJid" argument; either a group id or, in a
     * one-to-one session, the other buddy's jid.
     */
    public String groupJid;
    /**
     * Copied into the adapter's mode; loadMembers pushes one-to-one results into the adapter only
     * when it is 1.
     */
    public int uiMode;
    /**
     * Member currently chosen by the caller, or the "anyone" sentinel string; this member is left
     * out of the list unless it is myself.
     */
    public String selectedBuddyJid;

    public LinearLayout titleBarPanel;
    public View backButton;
    public TextView titleTextView;
    public RelativeLayout searchBarPanel;
    public ZMSearchBar searchBar;
    public Button cancelButton;
    public ZMSearchBar dummySearchBar;
    public RecyclerView membersRecyclerView;
    public MemberListAdapter memberListAdapter;
    public Handler handler;
    /**
     * Unfiltered copy of the last loaded members; filterRunnable hands it back to the adapter
     * whenever the keyword changes.
     */
    public List<MemberItem> allMembers;
    public View emptyView;

    /**
     * Looks up a fragment tagged "WaitingDialog" and closes it with state loss allowed, so the
     * call does not fail after the activity has saved its state.
     */
    public final void dismissWaitingDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        ZMDialogFragment fragmentByTag = (ZMDialogFragment) fragmentManager.findFragmentByTag("WaitingDialog");
        if (fragmentByTag != null) {
            fragmentByTag.dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        // Every close path in this class (back button, long press, being removed from the group)
        // goes through here and so through finishFragment(true).
        finishFragment(true);
    }

    public final void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Focus is cleared before hiding so the search bar does not take the keyboard back; called
        // on cancel, on resume and when the view is destroyed.
        this.searchBar.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (inputMethodManager == null) {
        } else if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(this.searchBar.getWindowToken(), 0);
        }
    }

    /**
     * Refreshes the row of one buddy and reports whether a row was updated; true only when the jid
     * is non-empty, the buddy sync instance knows it, the adapter exists and its updateItem
     * returns true.
     */
    public final boolean addBuddyByJid(String str) {
        if (AppUtils.isEmpty(str)) {
            return false;
        }
        IMAddrBookItem buddyByJid = ZMBuddySyncInstance.getInsatance().getBuddyByJid(str);
        if (buddyByJid == null) {
            return false;
        }
        MemberItem memberItem = new MemberItem(buddyByJid);
        MemberListAdapter memberListAdapter = this.memberListAdapter;
        if (memberListAdapter == null || !memberListAdapter.updateItem(memberItem)) {
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the list for the given jid: a group lists its members, a buddy jid lists myself
     * plus the other buddy. The adapter's items are cleared first, so an empty jid or a missing
     * messenger leaves the list empty.
     */
    public final void loadMembers(String str) {
        if (!isAdded()) {
            return;
        }
        List<MemberItem> list = this.memberListAdapter.items;
        if (list != null) {
            list.clear();
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (!AppUtils.isEmpty(str)) {
            ZoomGroup groupById = zoomMessenger.getGroupById(str);
            // The jid is not a group; the one-to-one list is built only if it names a buddy,
            // otherwise nothing is loaded.
            if (groupById == null) {
                // Not a group: a one-to-one session lists myself and the other buddy
                if (zoomMessenger.getBuddyWithJID(str) != null) {
                    ZoomMessenger zoomMessenger2 = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger2 != null) {
                        ArrayList arrayList = new ArrayList();
                        ZoomBuddy myself = zoomMessenger2.getMyself();
                        if (myself != null) {
                            IMAddrBookItem myItem = IMAddrBookItem.h(myself);
                            if (myItem != null) {
                                MemberItem memberItem = new MemberItem(myself, myItem);
                                if (!AppUtils.isEmpty(memberItem.screenName)) {
                                    memberItem.screenName = getString(R.string.zm_mm_msg_my_notes_65147, new Object[]{memberItem.screenName});
                                } else {
                                    memberItem.screenName = getString(R.string.zm_lbl_content_you);
                                }
                                arrayList.add(memberItem);
                            }
                        }
                        // The other participant is looked up by groupJid and added only when it is
                        // not myself and not the currently selected buddy.
                        if (!(this.groupJid == null || myself == null || this.groupJid.equals(myself.getJid()))) {
                            ZoomBuddy buddyWithJID = zoomMessenger2.getBuddyWithJID(this.groupJid);
                            if (!(buddyWithJID == null || buddyWithJID.getJid() == null || buddyWithJID.getJid().equals(this.selectedBuddyJid))) {
                                IMAddrBookItem buddyItem = IMAddrBookItem.h(buddyWithJID);
                                if (buddyItem != null) {
                                    arrayList.add(new MemberItem(buddyWithJID, buddyItem));
                                }
                            }
                        }
                        this.allMembers = new ArrayList(arrayList);
                        MemberListAdapter memberListAdapter = this.memberListAdapter;
                        // Only in mode 1 does this path set the adapter's items directly; in other
                        // modes allMembers is updated but the adapter keeps its cleared list.
                        if (memberListAdapter.mode == 1) {
                            memberListAdapter.items = new ArrayList(arrayList);
                            // With no keyword the adapter adds its special rows; with one it
                            // filters the new items by that keyword.
                            if (TextUtils.isEmpty(memberListAdapter.searchKeyword)) {
                                memberListAdapter.addSpecialItems();
                            } else {
                                memberListAdapter.filterItems(memberListAdapter.searchKeyword);
                            }
                            View view = memberListAdapter.emptyView;
                            if (view != null) {
                                // The empty view is VISIBLE (0) only when no items remain,
                                // otherwise GONE (8).
                                view.setVisibility(memberListAdapter.items.size() != 0 ? 8 : 0);
                            }
                            memberListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                return;
            }
            ZoomBuddy myself2 = zoomMessenger.getMyself();
            // The group path needs my own buddy to mark my row; without it nothing is loaded.
            if (myself2 == null) {
                return;
            }
            int buddyCount = groupById.getBuddyCount();
            ArrayList arrayList2 = new ArrayList();
            for (int i2 = 0; i2 < buddyCount; i2++) {
                ZoomBuddy buddyAt = groupById.getBuddyAt(i2);
                // Members without a buddy object or jid are logged and skipped, so the list can be
                // shorter than getBuddyCount().
                if (buddyAt == null || buddyAt.getJid() == null) {
                    ZMLog.a("MMSessionMembersListFragment", "loadAllBuddies, ZoomGroup.getBudyAt() returns null. index=%d", Integer.valueOf(i2));
                } else {
                    MemberItem memberItem2 = new MemberItem(buddyAt, ZMBuddySyncInstance.getInsatance().getBuddyByJid(buddyAt.getJid()));
                    // A member is kept unless it is the selected buddy, with one exception: when
                    // the selected buddy is myself, everyone is kept. Example: selected B, me A
                    // gives members A and C; selected A gives A, B and C.
                    if (AppUtils.stringEquals(myself2.getJid(), this.selectedBuddyJid) || !AppUtils.stringEquals(buddyAt.getJid(), this.selectedBuddyJid)) {
                        if (AppUtils.stringEquals(buddyAt.getJid(), myself2.getJid())) {
                            memberItem2.myself = true;
                            // "!" comes before letters and digits in plain string order, so as a
                            // sort key it places my row ahead of the letter sections.
                            memberItem2.sortKey = "!";
                            String screenName = myself2.getScreenName();
                            if (!AppUtils.isEmpty(screenName)) {
                                memberItem2.screenName = getString(R.string.zm_mm_msg_my_notes_65147, new Object[]{screenName});
                            } else {
                                memberItem2.screenName = getString(R.string.zm_lbl_content_you);
                            }
                        } else {
                            // Other members get a section letter derived from their screen name
                            // via pinyin rules under the display locale.
                            memberItem2.sortKey = PinyinUtils.getSectionLetter(memberItem2.screenName, AndroidUtils.getDisplayLocale());
                        }
                        arrayList2.add(memberItem2);
                    }
                }
            }
            // allMembers keeps its own copy, so later filtering by the adapter does not shrink the
            // full list.
            this.allMembers = new ArrayList(arrayList2);
            this.memberListAdapter.setItems(arrayList2);
        }
    }

    /**
     * Sets a fixed title string, but only when groupJid names an existing group and the fragment
     * has a context.
     */
    public final void refreshGroupTitle() {
        if (AppUtils.isEmpty(this.groupJid)) {
            return;
        }
        if (getContext() != null) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomGroup groupById = zoomMessenger.getGroupById(this.groupJid);
                if (groupById != null) {
                    groupById.getBuddyCount();
                    this.titleTextView.setText(R.string.zm_lbl_filters_sent_by_212356);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Arguments must be set before this runs; a null bundle would throw here.
        Bundle arguments = getArguments();
        this.groupJid = arguments.getString("groupJid");
        this.uiMode = arguments.getInt("uiMode");
        String string = arguments.getString("selectedBuddyJid");
        this.selectedBuddyJid = string;
        // The adapter was made in onCreateView, which runs before this method, so the mode and
        // selected jid reach it here.
        MemberListAdapter memberListAdapter = this.memberListAdapter;
        if (memberListAdapter != null) {
            memberListAdapter.mode = this.uiMode;
            memberListAdapter.selfJid = string;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomGroup groupById = zoomMessenger.getGroupById(this.groupJid);
            if (groupById != null) {
                // Asks the messenger to refresh the group's admin details each time the fragment's
                // activity is created.
                groupById.refreshAdminVcard();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view == this.backButton) {
            dismiss();
        } else if (view == this.dummySearchBar) {
            this.titleBarPanel.setVisibility(View.GONE);
            this.dummySearchBar.setVisibility(View.GONE);
            this.searchBarPanel.setVisibility(View.VISIBLE);
            this.searchBar.requestFocus();
            FragmentActivity activity = getActivity();
            if (!(activity == null || this.searchBar == null)) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(this.searchBar.getEditText(), 1);
                }
            }
        } else if (view == this.cancelButton) {
            // Clearing the text fires the text watcher with an empty string, so the full list is
            // restored at once before the panels swap back.
            this.searchBar.setText("");
            hideKeyboard();
            this.searchBarPanel.setVisibility(View.GONE);
            this.titleBarPanel.setVisibility(View.VISIBLE);
            this.dummySearchBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The window's soft-input mode is changed while this screen shows; onDestroyView sets
            // another mode when the view goes away.
            activity.getWindow().setSoftInputMode(32);
        }
        View inflate = layoutInflater.inflate(R.layout.zm_mm_search_members, viewGroup, false);
        this.titleBarPanel = (LinearLayout) inflate.findViewById(R.id.panelTitleBar);
        this.backButton = inflate.findViewById(R.id.btnBack);
        this.titleTextView = (TextView) inflate.findViewById(R.id.txtTitle);
        this.searchBarPanel = (RelativeLayout) inflate.findViewById(R.id.panelSearchBar);
        this.searchBar = (ZMSearchBar) inflate.findViewById(R.id.edtSearch);
        this.cancelButton = (Button) inflate.findViewById(R.id.btnCancel);
        ZMSearchBar zMSearchBar = (ZMSearchBar) inflate.findViewById(R.id.edtSearchDummy);
        this.dummySearchBar = zMSearchBar;
        // The placeholder bar drops focus so that it does not open the keyboard when the screen
        // appears.
        zMSearchBar.clearFocus();
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.panelConnectionAlert);
        this.membersRecyclerView = (RecyclerView) inflate.findViewById(R.id.members_recycler_view);
        MemberListAdapter memberListAdapter = new MemberListAdapter(getContext());
        this.memberListAdapter = memberListAdapter;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.membersRecyclerView.setLayoutManager(linearLayoutManager);
        this.membersRecyclerView.setAdapter(this.memberListAdapter);
        this.emptyView = inflate.findViewById(R.id.emptyLinear);
        // The adapter gets the empty view so it can toggle its visibility itself as items change.
        this.memberListAdapter.emptyView = this.emptyView;
        this.backButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.dummySearchBar.setOnClickListener(this);
        this.memberListAdapter.listener = this;
        // Created on the thread running onCreateView, which for a fragment is the main thread, so
        // filterRunnable runs there.
        this.handler = new Handler();
        this.searchBar.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Debounce filtering while the user is typing
                GroupMemberSearchFragment.this.handler.removeCallbacks(GroupMemberSearchFragment.this.filterRunnable);
                // Each keystroke cancels the pending filter and reschedules it: empty text filters
                // at once, other text 300 ms after the last change. Typing "ab" quickly gives one
                // filter run, 300 ms after the "b".
                GroupMemberSearchFragment.this.handler.postDelayed(GroupMemberSearchFragment.this.filterRunnable, (editable == null || editable.length() == 0) ? 0 : 300);
            }
        });
        // Registered here and removed in onDestroyView, so messenger callbacks reach the fragment
        // only while its view exists.
        ZoomMessengerUI.getInstance().addListener(this.messengerUiListener);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(18);
        }
        hideKeyboard();
        ZoomMessengerUI.getInstance().removeListener(this.messengerUiListener);
    }

    @Override
    public final void onMemberClick(MemberItem memberItem) {
    }

    @Override
    public final void onMemberLongClick(MemberItem memberItem) {
        if (memberItem == null) {
            return;
        }
        Intent intent = new Intent();
        // The "anyone" row returns a fixed sentinel jid; a row with an empty jid returns nothing
        // and leaves the screen open.
        if (memberItem.isAnyone) {
            intent.putExtra("memberSelectedBuddyJid", "search_member_selected_type_anyone_jid");
        } else if (AppUtils.isEmpty(memberItem.buddyJid)) {
            return;
        } else {
            intent.putExtra("memberSelectedBuddyJid", memberItem.buddyJid);
        }
        Activity activity = getActivity();
        if (activity != null) {
            // The result code -1 is RESULT_OK, and the intent carries the chosen jid under
            // "memberSelectedBuddyJid".
            activity.setResult(-1, intent);
        }
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the title and the full member list, so changes made while paused
        // show up.
        refreshGroupTitle();
        loadMembers(this.groupJid);
        hideKeyboard();
    }

    public static final int DEFAULT_FLAG_VALUE = 0;

    /** Adding members failed: why (10: disconnected). */
    public final void handleGroupActionError(int resultCode, GroupAction groupAction) {
        if (getActivity() != null) {
            // Any code other than 10 is shown inside the add-failure message; for example, code 3
            // appears as the number in that text.
            AppToast.show(getActivity(), resultCode == 10 ? getString(R.string.zm_msg_disconnected_try_again)
                    : getString(R.string.zm_mm_msg_add_buddies_to_group_failed_59554, Integer.valueOf(resultCode)), 1);
        }
    }

    /** Removing a member failed: why (10: disconnected). */
    public final void handleErrorCode(int resultCode) {
        if (getActivity() != null) {
            AppToast.show(getActivity(), resultCode == 10 ? getString(R.string.zm_msg_disconnected_try_again)
                    : getString(R.string.zm_mm_msg_remove_buddy_from_group_failed), 1);
        }
    }
    /**
     * Normalizes the search text and, when it differs from the last applied keyword, gives the
     * adapter the full list again; for example "  Ann " becomes "ann".
     */
    public Runnable filterRunnable = new Runnable() {
        @Override
        public final void run() {
            String obj = GroupMemberSearchFragment.this.searchBar.getText();
            GroupMemberSearchFragment groupMemberSearchFragment = GroupMemberSearchFragment.this;
            if (obj == null) {
                obj = "";
            }
            String lowerCase = obj.trim().toLowerCase(AndroidUtils.getDisplayLocale());
            String s = groupMemberSearchFragment.filterText;
            if (s == null) {
                s = "";
            }
            // The adapter always receives the new keyword, even when the list is not reset.
            groupMemberSearchFragment.filterText = lowerCase;
            groupMemberSearchFragment.memberListAdapter.searchKeyword = lowerCase;
            // Resets items only on a real change and when members are loaded, so repeated runs
            // with the same text do no work.
            if (!AppUtils.stringEquals(s, lowerCase) && !AndroidUtils.isEmptyList(groupMemberSearchFragment.allMembers)) {
                groupMemberSearchFragment.memberListAdapter.setItems(groupMemberSearchFragment.allMembers);
            }
        }
    };
    /**
     * Last keyword applied by filterRunnable; null before the first run and treated as "".
     */
    public String filterText;
    public ZoomMessengerUI.IZoomMessengerUIListener messengerUiListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public final void On_AssignGroupAdmins(int i, String str, String str2, List<String> list, long j) {
            // Admin changes in other groups are ignored; for this group the title and members are
            // reloaded.
            if (AppUtils.stringEquals(str2, GroupMemberSearchFragment.this.groupJid)) {
                GroupMemberSearchFragment.this.refreshGroupTitle();
                GroupMemberSearchFragment.this.loadMembers(str2);
            }
        }

        @Override
        public final void On_NotifyGroupDestroyV2(IMProtos.GroupCallBackInfo groupCallBackInfo) {
            // Only a successful destroy notice (result 0) for this group queues
            // NotifyGroupDestroyTask on the fragment's event task manager.
            if (groupCallBackInfo != null && groupCallBackInfo.getResult() == 0 && AppUtils.stringEquals(groupCallBackInfo.getGroupID(), GroupMemberSearchFragment.this.groupJid)) {
                GroupMemberSearchFragment.this.getNonNullEventTaskManagerOrThrowException().push(null, new NotifyGroupDestroyTask(GroupMemberSearchFragment.this, "NotifyGroupDestroy"), false);
            }
        }

        @Override
        public final void On_DestroyGroup(int i, String str, String str2, String str3, long j) {
            if (AppUtils.stringEquals(str2, GroupMemberSearchFragment.this.groupJid)) {
                GroupMemberSearchFragment.this.getNonNullEventTaskManagerOrThrowException().push(null, new DestroyGroupTask(GroupMemberSearchFragment.this, "DestroyGroup", i), false);
            }
        }

        @Override
        public final void Indicate_BuddyPresenceChanged(String str) {
            // A presence change only updates that buddy's existing row; the list is not reloaded.
            if (!AppUtils.isEmpty(str)) {
                GroupMemberSearchFragment.this.addBuddyByJid(str);
            }
        }

        @Override
        public final void onIndicateInfoUpdatedWithJID(String str) {
            // The title is refreshed only when a row was actually updated.
            if (GroupMemberSearchFragment.this.addBuddyByJid(str)) {
                GroupMemberSearchFragment.this.refreshGroupTitle();
            }
        }

        @Override
        public final void onNotify_MUCGroupInfoUpdatedImpl(String str) {
            if (AppUtils.stringEquals(str, GroupMemberSearchFragment.this.groupJid)) {
                GroupMemberSearchFragment.this.refreshGroupTitle();
                GroupMemberSearchFragment.this.loadMembers(str);
            }
        }

        @Override
        public final void onGroupAction(int i, GroupAction groupAction, String str) {
            List<String> buddies;
            if (groupAction.getActionType() == 3) {
                if (AppUtils.stringEquals(groupAction.getGroupId(), GroupMemberSearchFragment.this.groupJid)) {
                    if (GroupMemberSearchFragment.this.isResumed()) {
                        GroupMemberSearchFragment.this.refreshGroupTitle();
                    }
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger != null) {
                        ZoomBuddy myself = zoomMessenger.getMyself();
                        if (myself == null || AppUtils.stringEquals(myself.getJid(), groupAction.getActionOwnerId())) {
                            GroupMemberSearchFragment.this.getNonNullEventTaskManagerOrThrowException().push(null, new AddBuddiesCallback(GroupMemberSearchFragment.this, "GroupAction.ACTION_ADD_BUDDIES", i, groupAction), false);
                        } else if (GroupMemberSearchFragment.this.isResumed()) {
                            GroupMemberSearchFragment groupMemberSearchFragment = GroupMemberSearchFragment.this;
                            groupMemberSearchFragment.loadMembers(groupMemberSearchFragment.groupJid);
                        }
                    }
                }
            } else if (groupAction.getActionType() != 4) {
                if (groupAction.getActionType() == 2 || groupAction.getActionType() == 5) {
                    if (AppUtils.stringEquals(groupAction.getGroupId(), GroupMemberSearchFragment.this.groupJid)) {
                        ZoomMessenger zoomMessenger2 = PTApp.getInstance().getZoomMessenger();
                        if (zoomMessenger2 != null) {
                            ZoomBuddy myself2 = zoomMessenger2.getMyself();
                            if (myself2 == null || AppUtils.stringEquals(myself2.getJid(), groupAction.getActionOwnerId())) {
                                // For types 2 and 5 the queued task is a DismissTask labelled as
                                // deleting the group.
                                GroupMemberSearchFragment.this.getNonNullEventTaskManagerOrThrowException().push(null, new DismissTask(GroupMemberSearchFragment.this, "GroupAction.ACTION_DELETE_GROUP", i, groupAction), false);
                            } else if (GroupMemberSearchFragment.this.isResumed()) {
                                GroupMemberSearchFragment.this.refreshGroupTitle();
                                GroupMemberSearchFragment groupMemberSearchFragment2 = GroupMemberSearchFragment.this;
                                groupMemberSearchFragment2.loadMembers(groupMemberSearchFragment2.groupJid);
                            }
                        }
                    }
                }
            } else if (!AppUtils.stringEquals(groupAction.getGroupId(), GroupMemberSearchFragment.this.groupJid)) {
            } else {
                if (GroupMemberSearchFragment.this.isResumed() && groupAction.isMeInBuddies()) {
                    GroupMemberSearchFragment.this.dismiss();
                    return;
                }
                if (GroupMemberSearchFragment.this.isResumed()) {
                    GroupMemberSearchFragment.this.refreshGroupTitle();
                }
                ZoomMessenger zoomMessenger3 = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger3 != null) {
                    buddies = groupAction.getBuddies();
                    // The selected buddy was removed: fall back to "anyone"
                    if (!(i != 0 || "search_member_selected_type_anyone_jid".equals(GroupMemberSearchFragment.this.selectedBuddyJid) || buddies == null)) {
                        for (String str2 : buddies) {
                            if (AppUtils.areNonEmptyEqual(str2, GroupMemberSearchFragment.this.selectedBuddyJid)) {
                                GroupMemberSearchFragment.this.selectedBuddyJid = "search_member_selected_type_anyone_jid";
                                if (GroupMemberSearchFragment.this.memberListAdapter != null) {
                                    GroupMemberSearchFragment.this.memberListAdapter.selfJid = "search_member_selected_type_anyone_jid";
                                }
                                break;
                            }
                        }
                    }
                    ZoomBuddy myself3 = zoomMessenger3.getMyself();
                    if (myself3 == null || AppUtils.stringEquals(myself3.getJid(), groupAction.getActionOwnerId())) {
                        GroupMemberSearchFragment.this.getNonNullEventTaskManagerOrThrowException().push(null, new RemoveBuddyTask(GroupMemberSearchFragment.this, "GroupAction.ACTION_REMOVE_BUDDY", i, groupAction), false);
                    } else if (GroupMemberSearchFragment.this.isResumed()) {
                        GroupMemberSearchFragment groupMemberSearchFragment3 = GroupMemberSearchFragment.this;
                        groupMemberSearchFragment3.loadMembers(groupMemberSearchFragment3.groupJid);
                    }
                }
            }
        }
    };
}
