/*
 * Runs a screen for picking contacts and groups: the list view shows candidates, and picks appear
 * as span chips in the search field, whose plain text after the chips drives a debounced filter.
 * The selection lives in three sets plus groupMembers. toggleItemSelection updates it from the
 * list, and onActivityResult updates it from the member picker that a partial-group chip launches.
 * updateConfirmButton enables OK once the selection reaches minCount, and the OK click checks
 * maxCount and a 500-request cap before returning jids, group ids and emails as the activity
 * result. Messenger and search callbacks registered in onCreateView refresh the list and title
 * until onDestroy removes them.
 */
package app.chat.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ContactSpanUtil;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMSelectRecentSessionAndBuddyListView;

import app.camera2.ContactPicker2;
import app.chat.ui.ContextItem;
import app.chat.ui2.BuddyItem;
import app.chat.ui2.MemberItem;
import app.chat.ui2.MemberSelectAdapter;
import app.chat.ui2.RefreshRunnable;
import app.util2.NetworkUtil;
import app.util2.AppUtils;
import app.ui.BaseRetainFragment;
import app.util.AppUtils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMEditText;

public class SelectRecentSessionFragment extends BaseRetainFragment implements View.OnClickListener,
        SimpleActivity.a, ABContactsCache.IABContactsCacheListener,
        MMSelectRecentSessionAndBuddyListView.SelectionListener {

    public TextView titleView;
    public View titleBar;
    public MMSelectRecentSessionAndBuddyListView listView;
    public View emptyView;
    public FrameLayout listContainer;
    public View searchDivider;
    public ZMEditText editText;
    public boolean hasLoaded = false;
    /**
     * Dim overlay for the list container, built in onCreateView and applied by filterRunnable when
     * no filter text has results and the title bar is hidden.
     */
    public Drawable dimmedForeground = null;
    public TextView hintView;
    public Button okButton;
    public TextView emptyTextView;
    public View closeButton;
    /**
     * Upper bound on distinct buddies checked on OK, read from the "max" argument; stays 0 when no
     * arguments are given.
     */
    public int maxCount;
    /**
     * Lower bound that updateConfirmButton compares the selection against, read from the "min"
     * argument.
     */
    public int minCount;

    /**
     * Deferred UI work goes through this handler: span cleanup, moving stray text, the filter and
     * layout requests. Both close and OK clear it with removeCallbacksAndMessages.
     */
    public Handler handler = new Handler();

    /**
     * Jids picked one by one; on OK the members of groups not selected as a whole are merged in
     * before the result is sent.
     */
    public Set<String> selectedBuddyJids = new HashSet<>();
    /**
     * Groups selected as a whole; each counts once toward the 500 cap on OK and is returned by id.
     */
    public Set<String> selectedGroupIds = new HashSet<>();
    /**
     * Values of j() for address-book items whose F0() is true, kept apart from jids and returned
     * as selectedEmails.
     */
    public Set<String> selectedEmails = new HashSet<>();

    /**
     * k: group id or fake_group_id
     * v: buddy jids
     */
    public Map<String, List<String>> groupMembers = new HashMap<>();

    /**
     * Last alert shown by OK, kept so onDestroy can dismiss it if it is still showing.
     */
    public Dialog dialog;

    public TextView tipsCenterView;

    public static final int ZERO = 0;

    /**
     * Debounced by 300 ms from afterTextChanged. The list work runs only when the search text
     * differs from listView.e. It then stores the text (lowercased with the display locale, or the
     * empty text as is), resets listView.i and listView.j and calls f(), so repeated posts with
     * unchanged text skip it.
     */
    public Runnable filterRunnable = new Runnable() {
        @Override
        public void run() {
            String filter = getSearchText();
            if (!TextUtils.equals(listView.e, filter)) {
                if (!TextUtils.isEmpty(filter)) {
                    listView.e = filter.toLowerCase(AndroidUtils.getDisplayLocale());
                } else {
                    listView.e = filter;
                }
                listView.i = false;
                listView.j = null;
                listView.f();
            }

            // The overlay is cleared when the filter has text and the list has rows, or when the
            // title bar is visible; an empty filter with a hidden title bar dims the list.
            if ((filter.length() > 0
                    && listView.getCount() > 0) || titleBar.getVisibility() == View.VISIBLE) {
                listContainer.setForeground(null);
            } else {
                listContainer.setForeground(dimmedForeground);
            }
        }
    };

    /**
     * Starts a messenger search with the current search text; a true return switches the list to
     * web search mode.
     */
    public Runnable searchMoreRunnable = new Runnable() {
        @Override
        public void run() {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                ZMLog.a("MMSelectRecentSessionAndBuddyFragment", "doSearchMore, cannot get messenger");
                return;
            }

            String key = getSearchText();
            if (zoomMessenger.searchBuddyByKey(key)) {
                listView.setIsWebSearchMode(true);
            }
        }
    };

    /**
     * Messenger callbacks, registered in onCreateView and removed in onDestroy. Several bail out
     * when the list is gone or the fragment is not resumed, and onResume later recomputes the list
     * and title anyway.
     */
    public ZoomMessengerUI.IZoomMessengerUIListener zoomMessengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {

        @Override
        public void onConnectReturn(int nRet) {
            PTApp ptApp = PTApp.getInstance();
            ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
            // With no messenger or a paused fragment there is nothing to refresh here.
            if (zoomMessenger == null || !isResumed()) {
                return;
            }

            updateConnectionTitle();
            if (listView != null) {
                listView.a_4.notifyDataSetChanged();
            }
        }

        @Override
        public void onBeginConnect() {
            // The connecting title is shown only when the device reports a network connection and
            // the screen is resumed.
            if (NetworkUtil.isNetworkConnected(getActivity()) && isResumed()) {
                updateConnectionTitle();
            }
        }

        @Override
        public void onIndicateInfoUpdatedWithJID(String jid) {
            updateBuddyItem(SelectRecentSessionFragment.this, jid);
        }

        @Override
        public void Indicate_BuddyPresenceChanged(String jid) {
            updateBuddyItem(SelectRecentSessionFragment.this, jid);
        }

        @Override
        public void onSearchBuddyByKey(final String keyword, int result) {
            getSearchText();

            // A result for a keyword other than the one held in listView.e is ignored; a match
            // passes the messenger to listView.c().
            if (listView != null && AppUtils.stringEquals(keyword, listView.e)) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null) {
                    listView.c(zoomMessenger);
                }
            }
        }

        @Override
        public void onIndicateBuddyListUpdated() {
            if (SelectRecentSessionFragment.this.listView != null && isResumed()) {
                listView.f();
                listView.a_4.notifyDataSetChanged();
            }
        }


        @Override
        public void onNotify_MUCGroupInfoUpdatedImpl(String groupID) {
            if (SelectRecentSessionFragment.this.listView != null) {
                SelectRecentSessionFragment.this.listView.h(groupID);
            }
        }

        @Override
        public void onNotify_ChatSessionListUpdate() {
        }

        @Override
        public void onGroupAction(int nActionType, GroupAction groupAction, String userid) {
            if (groupAction != null) {
                SelectRecentSessionFragment.this.listView.h(groupAction.getGroupId());
            }
        }
    };

    /**
     * Handles local contact search responses; it is registered and removed together with the
     * messenger listener.
     */
    public IMCallbackUI.IIMCallbackUIListener imCallbackListener = new IMCallbackUI.SimpleIMCallbackUIListener() {
        @Override
        public void Indicate_LocalSearchContactResponse(String guid, List<String> jidList) {
            if (SelectRecentSessionFragment.this.listView == null) {
                return;
            }

            // A response is accepted only when its guid is non-empty and equals listView.v.
            // Clearing v afterwards makes any later response with the same guid fall through.
            if (!AppUtils.isEmpty(guid)
                    && AppUtils.stringEquals(guid, SelectRecentSessionFragment.this.listView.v)
                    && jidList != null) {

                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null) {
                    SelectRecentSessionFragment.this.listView.v = null;

                    if (jidList.size() > 0) {
                        // For jids [a, b] where only a is in the local buddy cache, a goes to
                        // listView.t and b to listView.u.
                        for (String jid : jidList) {
                            // jids known as local buddies are buddies, the rest count as groups
                            IMAddrBookItem buddyItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
                            if (buddyItem != null) {
                                SelectRecentSessionFragment.this.listView.t.add(jid);
                            } else {
                                SelectRecentSessionFragment.this.listView.u.add(jid);
                            }
                        }
                    }

                    ZMLog.f("MMSelectRecentContactsListAdapter",
                            "Indicate_LocalSearchContactResponse,[keyword:%s] [group:%d] [buddies:%d]",
                            SelectRecentSessionFragment.this.listView.e,
                            SelectRecentSessionFragment.this.listView.u.size(),
                            SelectRecentSessionFragment.this.listView.t.size());

                    SelectRecentSessionFragment.this.listView.c(zoomMessenger);
                }
            }
            // Runs for every response, matched or not: any rows in the list lift the dim overlay.
            if (SelectRecentSessionFragment.this.listView.getCount() > 0) {
                listContainer.setForeground(null);
            }
        }
    };

    /**
     * 更新通讯录item
     */
    public static void updateBuddyItem(SelectRecentSessionFragment listener, String jid) {
        // Static helper that takes the fragment explicitly. It replaces the first row in
        // listView.f whose buddyJid equals jid and whose buddy the messenger still returns, then
        // schedules one delayed list refresh.
        if (listener.listView == null) {
            return;
        }
        // Skipped unless listView.b_5 reports resumed; the same check is repeated before posting
        // the refresh.
        if (!listener.listView.b_5.isResumed()) {
            return;
        }
        if (listener.listView.f == null || listener.listView.f.size() == 0) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        boolean needUpdate = false;
        for (int i = 0; i < listener.listView.f.size(); i++) {
            MemberItem item = listener.listView.f.get(i);
            if (item == null) {
                continue;
            }
            if (AppUtils.stringEquals(item.buddyJid, jid)) {
                ZMLog.f("MMSelectRecentContactsListAdapter",
                        "onIndicateBuddyInfoUpdatedWithJID, update contact item, jid=%s",
                        jid);

                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
                if (buddy != null) {
                    IMAddrBookItem newItem = IMAddrBookItem.h(buddy);
                    if (newItem != null) {
                        // The row is swapped for a fresh BuddyItem; if h() yields null the old row
                        // stays, but a refresh is still scheduled.
                        listener.listView.f.set(i, new BuddyItem(newItem));
                    }
                    needUpdate = true;
                    // The scan stops at the first matched row that has a buddy; a matched row
                    // whose buddy is gone is passed over and the scan goes on.
                    break;
                }
            }
        }

        if (needUpdate && listener.listView.b_5.isResumed()) {
            // The refresh runnable is created once and reused, so removeCallbacks can cancel the
            // same instance.
            if (listener.listView.d == null) {
                listener.listView.d = new RefreshRunnable(listener.listView);
            }

            // Debounce: the pending refresh is cancelled before a new one is posted 1000 ms out.
            // Five presence updates within one second therefore give a single refresh 1000 ms
            // after the last.
            listener.listView.c.removeCallbacks(listener.listView.d);
            listener.listView.c.postDelayed(listener.listView.d, 1000);
        }
    }

    @Override
    public final boolean handleBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout and wires the list and buttons to this fragment. It then watches the
        // search field, registers the two callback listeners and applies the launch arguments.
        View view = inflater.inflate(R.layout.zm_mm_recent_session_buddy_list, container, false);

        titleView = view.findViewById(R.id.txtTitle);
        listView = view.findViewById(R.id.sessionsListView);
        searchDivider = view.findViewById(R.id.searchBarDivideLine);
        titleBar = view.findViewById(R.id.panelTitleBar);
        listContainer = view.findViewById(R.id.listContainer);
        closeButton = view.findViewById(R.id.btnClose);
        okButton = view.findViewById(R.id.btnOK);
        emptyView = view.findViewById(R.id.emptyLinear);
        tipsCenterView = view.findViewById(R.id.txtIBTipsCenter);
        emptyTextView = view.findViewById(R.id.txtEmptyView);
        hintView = view.findViewById(R.id.select_contact_hint_tv);


        listView.setParentFragment(this);
        listView.setListener(this);
        listView.setEmptyView(emptyView);
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        listView.setOnInformationBarriesListener(new MMSelectRecentSessionAndBuddyListView.InformationBarriersListener() {
        });

        editText = view.findViewById(R.id.edtSelected);

        editText.setOnClickListener(this);
        editText.setSelected(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This method is called to notify you that, within s, the count characters
                // beginning at start are about to be replaced by new text with length after.
                // It is an error to attempt to make changes to s from this callback.

                // 在s中，从start开始的count个字符应该被新的后续长度的字符替换
                // 不能在这个回调中更改s
                if (after < count) {
                    //delete
                    ContextItem[] spans = editText.getText().getSpans(start + after, start + count, ContextItem.class);
                    // For a one-character backspace at index 7, count is 1 and after is 0, so
                    // spans overlapping [7, 8) are looked up. No spans there means plain text was
                    // deleted and nothing else happens.
                    if (spans.length <= 0) {
                        return;
                    }

                    // Posted because the text must not be changed from beforeTextChanged, and
                    // deselecting an item edits the text through ContactSpanUtil. The spans array is captured
                    // now, before the deletion removes them.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the screen is no longer resumed when this runs, the deleted chips
                            // leave the selection unchanged.
                            if (!isResumed()) {
                                return;
                            }
                            for (ContextItem span : spans) {

                                MemberItem item = span.itemSource;

                                if (item != null) {
                                    // uncheck the deleted item in the list and drop it from the selection
                                    MemberSelectAdapter adapter = listView.a_4;
                                    String itemId = item.itemId;
                                    MemberItem listItem = null;
                                    // The list row is matched by itemId; an empty itemId matches
                                    // nothing, so only the selection state is updated.
                                    if (!AppUtils.isEmpty(itemId)) {
                                        for (MemberItem candidate : adapter.items) {
                                            if (itemId.equals(candidate.itemId)) {
                                                listItem = candidate;
                                                break;
                                            }
                                        }
                                    }
                                    if (listItem != null) {
                                        listItem.setSelected(false);
                                    }
                                    MMSelectRecentSessionAndBuddyListView.SelectionListener selectionListener = listView.selectionListener;
                                    if (selectionListener != null) {
                                        ((SelectRecentSessionFragment) selectionListener).toggleItemSelection(false, item);
                                    }
                                    listView.a_4.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This method is called to notify you that, within s, the count characters beginning
                // at start have just replaced old text that had length before.
                // It is an error to attempt to make changes to s from this callback.

                // 在s中，从start开始的count个字符应该被新的以前长度的字符替换
                // 不能在这个回调中更改s
            }

            @Override
            public void afterTextChanged(Editable s) {

                // This method is called to notify you that, somewhere within s, the text has been changed.
                // It is legitimate to make further changes to s from this callback,
                // but be careful not to get yourself into an infinite loop, because any changes you make will cause this method to be called again recursively.
                // (You are not told where the change took place because other afterTextChanged() methods may already have made other changes and invalidated the offsets.
                // But if you need to know here, you can use setSpan() in onTextChanged() to mark your place and then look up from here where the span end up.
                // 当onTextChanged后开始调用，可以进一步编辑s，需要注意不要陷入无线循环
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isResumed()) {
                            return;
                        }
                        // Keeps all chips at the front of the field: plain text found before the
                        // first span or between two spans is cut and appended after the last span.
                        boolean isReplace = false;
                        Editable editable = editText.getEditableText();
                        ContextItem[] contactItems = AppUtils.getSortedSpans(editable, ContextItem.class);
                        if (contactItems != null && contactItems.length > 0) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(editable);
                            for (int i = 0; i < contactItems.length; i++) {
                                int span_start = builder.getSpanStart(contactItems[i]);
                                int prev_span_end = (i == 0 ? 0 : builder.getSpanEnd(contactItems[i - 1]));
                                // Example: text AAAAAxyzBBBBB has spans [0,5) and [8,13). The
                                // second span starts at 8 while the previous one ends at 5, so xyz
                                // is cut, B shifts to [5,10) and xyz is reinserted at 10, giving
                                // AAAAABBBBBxyz.
                                if (span_start
                                        != prev_span_end) {
                                    // move text typed between spans behind the last span
                                    CharSequence c = builder.subSequence(prev_span_end, span_start);
                                    builder.replace(prev_span_end, span_start, "");
                                    int last_span_end = builder.getSpanEnd(contactItems[contactItems.length - 1]);
                                    builder.replace(last_span_end, last_span_end, c);
                                    isReplace = true;
                                }
                            }
                            // The text is written back only when something moved, with the cursor
                            // at the end so typing continues after the moved text.
                            if (isReplace) {
                                editText.setText(builder);
                                editText.setSelection(builder.length());
                            }
                        }
                        getSearchText();
                        // Restarts the 300 ms debounce, so the list is filtered once typing
                        // pauses.
                        handler.removeCallbacks(filterRunnable);
                        handler.postDelayed(filterRunnable, 300);
                    }
                });
            }
        });
        // Starts undimmed; the layout request is posted and runs after the current main-loop
        // message.
        listContainer.setForeground(null);
        handler.post(new RequestLayoutRunnable(this));
        // These listeners are removed in onDestroy, not onPause, so they stay registered while the
        // fragment is stopped.
        ZoomMessengerUI.getInstance().addListener(zoomMessengerListener);
        IMCallbackUI.getInstance().addListener(imCallbackListener);

        dimmedForeground = new ColorDrawable(getResources().getColor(R.color.zm_dimmed_forground));
        PTApp ptApp = PTApp.getInstance();
        boolean hasZoomMessenger = ptApp.hasZoomMessenger();
        // Without a messenger the search field and its divider are hidden.
        if (!hasZoomMessenger) {
            editText.setVisibility(View.GONE);
            searchDivider.setVisibility(View.GONE);
        }
        Bundle bundle = getArguments();
        // Arguments are optional; with none the list setters are not called and maxCount and
        // minCount stay 0.
        if (bundle != null) {
            listView.setContainsE2E(bundle.getBoolean("containE2E"));
            listView.setContainsBlock(bundle.getBoolean("containBlock"));
            listView.setmPreselected(bundle.getStringArrayList("preSelected"));
            listView.setmPreselectedDisable(bundle.getBoolean("preSelectedDisable", true));
            listView.setOnlySameOrg(bundle.getBoolean("onlysameorg", true));
            listView.setmIsExternalUsersCanAddExternalUsers(bundle.getBoolean("mIsExternalUsersCanAddExternalUsers", true));
            listView.setGroupId(bundle.getString("groupId", ""));
            listView.setmAddChannel(bundle.getBoolean("addChannel", false));
            listView.setmContainMyNotes(bundle.getBoolean("containMyNotes"));
            maxCount = bundle.getInt("max");
            minCount = bundle.getInt("min");
            String hint = bundle.getString("hint", "");
            if (!AppUtils.isEmpty(hint)) {
                hintView.setText(hint);
            } else {
                hintView.setVisibility(View.GONE);
            }

            // This local string shadows the field, which is why the next line uses this.editText.
            String editText = bundle.getString("editHint", "");
            this.editText.setHint(editText);

            ArrayList<String> preSelectedList = bundle.getStringArrayList("preSelected");
            // A non-empty preSelected list relabels OK with the add string.
            if (!AndroidUtils.isEmptyList(preSelectedList)) {
                okButton.setText(R.string.zm_btn_add_33300);
            }
        }
        return view;
    }

    /**
     * Returns only the plain text typed after the end of the last span in the array from getSpans;
     * with no spans the whole text is the query. Example: "Ann Bo jo" with spans over "Ann " and
     * "Bo " returns "jo". If the last span reaches the end, the result is empty.
     */
    public final String getSearchText() {
        Editable editable = editText.getText();
        ContextItem[] contactItems = editable
                .getSpans(0, editable.length(), ContextItem.class);
        if (contactItems.length <= 0) return editable.toString();
        int lastEnd = editable
                .getSpanEnd(contactItems[contactItems.length - 1]);
        int totalEnd = editable.length();
        return lastEnd < totalEnd ? editable.subSequence(lastEnd, totalEnd).toString() : "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the request the partial-group chip passes to ContactPicker2.launchPicker.
        // Picked jids come from the static preSelectedBuddies, which is cleared so a later result
        // cannot reuse the same list.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ArrayList<IMAddrBookItem> selectedMembers = new ArrayList<>();
            ArrayList<String> buddyJids = new ArrayList<>();
            if (ContactPicker2.preSelectedBuddies != null) {
                buddyJids.addAll(ContactPicker2.preSelectedBuddies);
                ContactPicker2.preSelectedBuddies = null;
            }

            String groupId = data.getStringExtra("groupId");
            boolean isAllChecked = data.getBooleanExtra("isallchecked", false);

            for (String jid : buddyJids) {
                // Only jids found in the local buddy cache become selectedMembers; buddyJids keeps
                // all of them.
                IMAddrBookItem item = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
                if (item != null) {
                    selectedMembers.add(item);
                }
            }

            // A partial pick is keyed by fake_id_ plus the group id, so each group has at most one
            // partial entry in groupMembers.
            String fakeGroupId = "fake_id_" + groupId;

            // Whole group checked: a chip with the group's name is added and the partial chip is
            // removed. The group id goes into selectedGroupIds, so OK sends it as a group.
            if (isAllChecked) {
                selectedGroupIds.add(groupId);

                ContactSpanUtil.updateAlternativeHostSpan(getActivity(), editText, true, createItem(groupId, groupId, getGroupName(groupId)));
                groupMembers.put(groupId, buddyJids);

                // remove fake
                ContactSpanUtil.updateAlternativeHostSpan(getActivity(), editText, false, createItem(fakeGroupId, fakeGroupId, ""));
                groupMembers.remove(fakeGroupId);
            } else {
                // remove fake
                if (selectedMembers.size() < 5) {

                    // Fewer than five resolved members, for example three, drop the partial chip
                    // and are added as individual buddy chips. All picked jids, resolved or not,
                    // go into selectedBuddyJids.
                    ContactSpanUtil.updateAlternativeHostSpan(getActivity(), editText, false, createItem(fakeGroupId, fakeGroupId, ""));
                    groupMembers.remove(fakeGroupId);

                    selectedBuddyJids.addAll(buddyJids);
                    for (IMAddrBookItem item : selectedMembers) {
                        ContactSpanUtil.updateAlternativeHostSpan(getActivity(), editText, true, new BuddyItem(item));
                    }
                } else {

                    // Five or more, for example seven: one partial-group chip labelled with the
                    // first two names and "& others" stands for all of them. The jids live only in
                    // groupMembers, not in selectedBuddyJids.
                    groupMembers.put(fakeGroupId, buddyJids);
                    String text = selectedMembers.get(0).d0() + "," + selectedMembers.get(1).d0() + " & others";
                    BuddyItem buddyItem = createItem(fakeGroupId, fakeGroupId, text);
                    ContactSpanUtil.insertAlternativeHostSpan(getActivity(), editText, buddyItem, new ClickableSpan() {
                        private String boundGroupId = groupId;
                        private String boundGroupName = getGroupName(groupId);

                        @Override
                        public void onClick(View view) {
                            boolean onlySameOrg;
                            boolean externalUserCanBeAdded;
                            ArrayList<String> preselectedList = new ArrayList<>();
                            Bundle bundle = getArguments();
                            if (bundle != null) {
                                onlySameOrg = bundle.getBoolean("onlysameorg", true);
                                externalUserCanBeAdded = bundle.getBoolean("externalUserCanBeAdded", true);
                                preselectedList = bundle.getStringArrayList("preSelected");
                            } else {
                                onlySameOrg = false;
                                externalUserCanBeAdded = false;
                            }

                            ContactPicker2.BuddyPickerOptions options = new ContactPicker2.BuddyPickerOptions();
                            options.title = boundGroupName;
                            options.btnOkText = getString(R.string.zm_btn_done_43757);
                            options.mFilterZoomRooms = true;
                            options.includeRobot = false;
                            options.mableToDeselectPreSelected = true;
                            options.mIsExternalUsersCanAddExternalUsers = externalUserCanBeAdded;
                            options.isContainsAllInGroup = false;
                            options.preSelectedItems = preselectedList;
                            // Read when the chip is clicked, so a reopened picker starts from the
                            // latest partial pick for this group.
                            options.preSelectedSpanItems = groupMembers.get(fakeGroupId);
                            options.groupId = boundGroupId;
                            options.inviteChannel = true;
                            options.isOnlySameOrganization = onlySameOrg;
                            ContactPicker2.launchPicker(SelectRecentSessionFragment.this, options, 100, null);
                        }
                    });

                }
            }

            updateConfirmButton();
        }
        // Runs for every result, including other request codes and cancelled picks.
        listView.a_4.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard, finishes without a result and drops pending posts so none of them
        // run afterwards.
        if (v == closeButton) {
            AndroidUtils.hideSoftInput(getActivity(), editText, 0);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            handler.removeCallbacksAndMessages(null);

        } else if (v == okButton) {
            // Distinct people are individual jids plus every group's members, with duplicates
            // collapsed by the set. Example: jids {a, b} and a group [b, c] give 3.
            Set<String> set = new HashSet<>(selectedBuddyJids);

            for (Map.Entry<String, List<String>> entry : groupMembers.entrySet()) {
                set.addAll(entry.getValue());
            }

            if (set.size() > maxCount) {
                String text = getString(R.string.zm_alert_select_count_reach_max_59554);
                dialog = AndroidUtils.showAlertDialog(getActivity(), null, text);
                return;
            }

            AndroidUtils.hideSoftInput(getActivity(), getView(), 0);

            // Each whole group counts once, while partial groups count per member. Example: two
            // whole groups plus a partial group of six count 8; a count of 500 or more is refused.
            int requestCount = selectedGroupIds.size();
            for (Map.Entry<String, List<String>> entry : groupMembers.entrySet()) {
                if (!selectedGroupIds.contains(entry.getKey())) {
                    requestCount += entry.getValue().size();
                }
            }

            if (requestCount >= 500) {
                String title;
                // Which message is shown depends on whether the groupId argument is empty.
                if (getArguments() != null && AppUtils.isEmpty(getArguments().getString("groupId", ""))) {
                    title = getString(R.string.zm_msg_announcements_add_exceed_500_178459);
                } else {
                    title = getString(R.string.zm_msg_announcements_create_exceed_500_178459);
                }

                String text = title;
                dialog = AndroidUtils.showAlertDialog(getActivity(), null, text);
                return;
            }

            // Partial-group members are flattened into individual jids; whole groups are sent by
            // id only.
            for (Map.Entry<String, List<String>> entry : groupMembers.entrySet()) {
                if (!selectedGroupIds.contains(entry.getKey())) {
                    selectedBuddyJids.addAll(entry.getValue());
                }
            }

            ArrayList<String> keys = new ArrayList<>(selectedBuddyJids);

            ArrayList<String> groupKeys = new ArrayList<>(selectedGroupIds);

            ArrayList<String> emailKeys = new ArrayList<>(selectedEmails);

            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("selectedContacts", keys);

                intent.putExtra("selectedGroups", groupKeys);

                intent.putExtra("selectedEmails", emailKeys);

                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Builds an already-checked BuddyItem for use as a chip, with the same id in buddyJid and
     * itemId, as the group and partial-group chips here use it.
     */
    public static BuddyItem createItem(String buddyJid, String itemId, String screenName) {
        BuddyItem item = new BuddyItem();
        item.buddyJid = buddyJid;
        item.itemId = itemId;
        item.screenName = screenName;
        item.setChecked(true);
        return item;
    }

    /**
     * Returns the empty string when the messenger or the group is unavailable.
     */
    public static String getGroupName(String groupId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return "";
        }

        ZoomGroup group = zoomMessenger.getGroupById(groupId);
        if (group == null) {
            return "";
        }

        return group.getGroupName();
    }

    /**
     * @param isSelected whether the item is now selected
     * @param item       item whose selection changed
     */
    public final void toggleItemSelection(boolean isSelected, MemberItem item) {
        BuddyItem buddyItem;
        // For real buddy rows the chip follows the new state. The entry goes to selectedEmails,
        // keyed by j(), when F0() is true, and otherwise to selectedBuddyJids, keyed by itemId.
        if (item instanceof BuddyItem && !(buddyItem = (BuddyItem) item).isFakeItem()) {
            ContactSpanUtil.updateAlternativeHostSpan(getActivity(), editText, isSelected, buddyItem);
            IMAddrBookItem addrBookItem = buddyItem.mAddrBookItem;
            if (addrBookItem != null && addrBookItem.F0()) {

                if (isSelected) {
                    selectedEmails.add(addrBookItem.j());
                } else {
                    selectedEmails.remove(addrBookItem.j());
                }
            } else {
                if (isSelected) {
                    selectedBuddyJids.add(item.itemId);
                } else {
                    selectedBuddyJids.remove(item.itemId);
                }
            }
        } else {
            // Fake and non-buddy rows are handled only on deselection. The chip is rebuilt from
            // buddyJid and screenName to remove it, and the id leaves both selectedGroupIds and
            // groupMembers, so deleting a group chip drops its members too.
            if (!isSelected) {
                ContactSpanUtil.updateAlternativeHostSpan(getActivity(), editText, isSelected,
                        createItem(item.buddyJid, item.buddyJid, item.screenName));
                selectedGroupIds.remove(item.itemId);
                groupMembers.remove(item.itemId);
            }
        }
        updateConfirmButton();
    }

    /**
     * Checks individual jids plus emails first, then adds group members one group at a time,
     * stopping as soon as the union plus emails reaches minCount. Example: minCount 3, one jid a
     * and a group [a, b, c] give {a, b, c}, which is 3, so OK is enabled. With minCount 0 it is
     * always enabled.
     */
    public final void updateConfirmButton() {
        int buddyCount = selectedBuddyJids.size();
        if (buddyCount + selectedEmails.size() >= minCount) {
            okButton.setEnabled(true);
            return;
        }
        Set<String> buddies = new HashSet<>(selectedBuddyJids);
        for (Map.Entry<String, List<String>> entry : groupMembers.entrySet()) {
            buddies.addAll(entry.getValue());
            int totalCount = buddies.size();
            if (totalCount + selectedEmails.size() >= minCount) {
                okButton.setEnabled(true);
                return;
            }
        }
        okButton.setEnabled(false);
    }

    @Override
    public void onContactsCacheUpdated() {
        // Address-book reloads started in onResume end here and refresh the list.
        if (listView != null) {
            listView.f();
            listView.a_4.notifyDataSetChanged();
        }
    }

    @Override
    public void onKeyboardOpened() {
        if (getView() == null)
            return;

        // hasLoaded becomes true on the first keyboard open after the view exists and stays true.
        if (hasLoaded)
            return;

        hasLoaded = true;
    }


    @Override
    public void onResume() {
        // Recomputes the list, title and OK state, covering updates the callbacks skipped while
        // paused.
        super.onResume();

        if (listView != null) {
            listView.f();
            listView.a_4.notifyDataSetChanged();
        }

        updateConnectionTitle();

        updateConfirmButton();

        // Added here and removed in onPause, so cache updates arrive only while resumed.
        ABContactsCache.getInstance().addListener(this);
        if (ABContactsCache.getInstance().needReloadAll()) {
            ABContactsCache.getInstance().reloadAllContacts();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listView != null) {
            listView.a_4.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ABContactsCache.getInstance().removeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // An alert from OK that is still showing is dismissed before the fragment goes away.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Pairs with the registration in onCreateView.
        ZoomMessengerUI.getInstance().removeListener(zoomMessengerListener);
        IMCallbackUI.getInstance().removeListener(imCallbackListener);
    }

    @Override
    public final boolean handleSearchKey() {
        editText.requestFocus();
        AndroidUtils.showSoftInput(getActivity(), editText, 0);
        return true;
    }

    @Override
    public void onKeyboardClosed() {
        // Lifts the dim overlay once the keyboard closes and posts a list layout request.
        listContainer.setForeground(null);
        handler.post(new RequestLayoutRunnable(this));
    }

    public final void updateConnectionTitle() {

        int connectionStatus = ZoomMessengerUI.getInstance().getConnectionStatus();

        // -1, 0 and 1 show the regular title, 2 means connecting
        switch (connectionStatus) {
            case -1:
            case 0:
            case 1:
                if (titleView != null)
                    titleView.setText(R.string.zm_mm_title_invite_member_146753);
                break;
            case 2:
                if (titleView != null)
                    titleView.setText(R.string.zm_mm_title_chats_connecting);
                break;
        }
        // Any other status leaves the title text unchanged; the parent re-layout is requested
        // whenever a title view exists.
        if (titleView != null)
            titleView.getParent().requestLayout();
    }
}
