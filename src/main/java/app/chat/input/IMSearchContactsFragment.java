/*
 * Screen for searching contacts by keyword. The search bar's search action trims the typed text
 * into keyword and hands it to the IMSearchView, and the fragment then switches between the result
 * list and an empty panel. Messenger and IM callback listeners are added in onResume and removed
 * in onPause. While added, they pass presence, buddy, message and search results to the search
 * view, either as single-buddy updates or as full refreshes. EventBus registration starts in
 * onCreateView and ends in onDestroyView, so subscribe events arrive only while the view exists.
 */
package app.chat.input;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.view.IMSearchView;
import com.belrozo.videobox.view.ZMSearchBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chat.SubscribeEvent;

import app.client.core.chat.BuddyBlockedRunnable;
import app.chat.ui2.ToggleListener;
import app.client.core.util.ThemeUtils;
import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class IMSearchContactsFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.FragmentCallback {
    public static final int NONE = 0;

    public RelativeLayout titleBar;
    public ZMSearchBar searchBar;
    public TextView txtIBTipsCenter;
    /**
     * Last submitted search text, already trimmed; an empty value makes startContactSearch do
     * nothing.
     */
    public String keyword;
    public IMSearchView searchView;
    public TextView emptyIndicator;
    public View emptyPanel;
    public View txtEmpty;
    /**
     * Only the value 4 makes startContactSearch pass true as the third startSearch argument, so
     * the default 5 passes false.
     */
    public int searchType = 5;


    /**
     * Created on the first onResume and reused afterwards, so onPause removes the same instance
     * that onResume added.
     */
    public ZoomMessengerUI.IZoomMessengerUIListener messengerUIListener;

    /**
     * Built in the constructor so it already exists when onResume registers it. It forwards local
     * contact search results only while a search view exists.
     */
    public IMCallbackUI.IIMCallbackUIListener imCallbackUIListener;

    public IMSearchContactsFragment() {
        new Handler();
        this.imCallbackUIListener = new IMCallbackUI.SimpleIMCallbackUIListener() {
            public final void Indicate_LocalSearchContactResponse(final String jid, List<String> contacts) {
                ZMLog.i("IMSearchContactsFragmentIMSearchView", "Indicate_LocalSearchContactResponse: ");
                if (IMSearchContactsFragment.this.searchView != null) {
                    IMSearchContactsFragment.this.searchView.onLocalSearchContactResponse(jid, contacts);
                }
            }
        };
    }

    /**
     * The keyboard hooks do nothing, and the two key handlers return false, so this fragment
     * claims neither the search key nor the back press.
     */
    public void onKeyboardOpened() {
    }

    public final boolean handleSearchKey() {
        return false;
    }

    public void onKeyboardClosed() {
    }

    public final boolean handleBackPressed() {
        return false;
    }

    /**
     * The keyboard is hidden only while an activity is attached; the fragment is finished in every
     * case.
     */
    public void dismiss() {
        if (this.getActivity() != null) {
            AndroidUtils.hideSoftInput(this.getActivity(), this.getView(), 0);
        }

        this.finishFragment(0);
    }

    /**
     * Re-running the current filter keeps the existing results and only re-decides which of the
     * list or the empty panel shows. A new keyword hides the panel and clears old results first.
     * Either way, startSearch runs again with the keyword.
     */
    public final void startContactSearch() {
        ZMLog.i("IMSearchContactsFragmentIMSearchView", "startContactSearch: " + this.keyword);
        if (!TextUtils.isEmpty(this.keyword)) {
            if (this.searchView != null) {
                if (TextUtils.equals(this.keyword, this.searchView.getFilter())) {
                    // For example, searching "ann" a second time with no matches hides the list
                    // and the centre tip and shows the empty panel.
                    if (this.searchView.isResultEmpty()) {
                        this.searchView.setVisibility(View.GONE);
                        this.txtIBTipsCenter.setVisibility(View.GONE);
                        this.emptyPanel.setVisibility(View.VISIBLE);
                    } else {
                        this.searchView.setVisibility(View.VISIBLE);
                        this.emptyPanel.setVisibility(View.GONE);
                    }
                } else {
                    this.emptyPanel.setVisibility(View.GONE);
                    this.searchView.clearResults();
                    this.searchView.setVisibility(View.VISIBLE);
                }

                this.searchView.startSearch(this.keyword, true, this.searchType == 4);
            }

        }
    }

    /**
     * The non-short-circuit & means isResultEmpty is always called. The panel shows only when
     * results are empty and a keyword is set, so empty results with an empty keyword leave it
     * hidden. The method reads searchView without a null check.
     */
    public final void updateEmptyPanel() {
        boolean isShowEmpty = this.searchView.isResultEmpty() & !TextUtils.isEmpty(this.keyword);
        this.emptyPanel.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // The window input mode is set before the super call.
        this.getActivity().getWindow().setSoftInputMode(21);
        super.onActivityCreated(savedInstanceState);
        AndroidUtils.setStatusBarStyle(this.getActivity(), !ThemeUtils.isDarkMode(), R.color.zm_white);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing "jumpChats" argument reads as false from the Bundle.
            boolean jumpChats = arguments.getBoolean("jumpChats");
            if (this.searchView != null) {
                this.searchView.setJumpChats(jumpChats);
            }
        }

        if (this.searchView != null) {
            // onActivityCreated runs after onCreateView, so this footer type 0 replaces the 1 set
            // while the views were bound.
            this.searchView.setFooterType(0);
        }

        this.titleBar.setVisibility(View.GONE);
    }

    /**
     * Only the back button is handled; clicks on any other view are ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            this.dismiss();
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_im_search_contact, container, false);
        this.titleBar = view.findViewById(R.id.panelTitleBar);
        this.searchBar = view.findViewById(R.id.panelSearchBar);
        this.txtIBTipsCenter = view.findViewById(R.id.txtIBTipsCenter);
        this.searchView = view.findViewById(R.id.searchResultListView);
        // Temporary footer type; onActivityCreated later sets 0 when the view exists.
        this.searchView.setFooterType(1);
        this.emptyIndicator = view.findViewById(R.id.txtEmptyView);
        this.searchView.setEmptyView(this.emptyIndicator);
        // Matches the default of the searchType field.
        this.searchView.setSearchType(5);
        this.emptyPanel = view.findViewById(R.id.panelEmptyView);
        this.txtEmpty = view.findViewById(R.id.txtEmpty);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        this.searchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {
            public void onClearSearch() {
            }

            public void afterTextChanged(Editable editable) {
            }

            public boolean onEditorAction(TextView v, int actionId) {
                // Only action id 3 starts a search, and both paths return false.
                if (actionId != 3) {
                    return false;
                } else {
                    IMSearchContactsFragment.this.keyword = IMSearchContactsFragment.this.searchBar.getText().trim();
                    IMSearchContactsFragment.this.startContactSearch();
                    return false;
                }
            }
        });
        this.searchView.setUpdateEmptyViewListener(new ToggleListener() {
            // The state flag passed in is ignored; the panel is recomputed from the results and
            // the keyword.
            public final void onStateChanged(boolean isEmptyViewVisible) {
                IMSearchContactsFragment.this.updateEmptyPanel();
            }
        });
        // EventBus throws when a subscriber registers twice, so this check keeps a repeated
        // onCreateView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /** A contact request was answered: the results are read again (a new contact may match). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeEvent(SubscribeEvent event) {
        // Runs on the main thread because of the subscription mode, so the view can be refreshed
        // directly.
        if (this.searchView != null) {
            this.searchView.refresh(true, false);
        }
    }

    public void onDestroyView() {
        // Unregistering before super.onDestroyView stops events from reaching a fragment whose
        // views are being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroyView();
    }

    public void onPause() {
        // The messenger listener exists only after the first onResume, hence the null check; the
        // IM listener always exists.
        if (this.messengerUIListener != null) {
            ZoomMessengerUI.getInstance().removeListener(this.messengerUIListener);
        }

        IMCallbackUI.getInstance().removeListener(this.imCallbackUIListener);
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // Each onResume adds both listeners and each onPause removes them, so at most one
        // registration is live at a time.
        if (this.messengerUIListener == null) {
            this.messengerUIListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                public final void Indicate_BuddyPresenceChanged(String jid) {
                    IMSearchContactsFragment.this.searchView.updateBuddy(jid);
                }

                // Online and offline jids are merged into one list. Above 10 in total, the whole
                // view is refreshed; otherwise each jid is updated on its own. For example, 6
                // online plus 5 offline gives 11, which causes one refresh instead of 11 updates.
                private void updateContactsPresence(final List<String> onlineBuddies, final List<String> offlineBuddies) {
                    List<String> buddies = new ArrayList();
                    if (onlineBuddies != null) {
                        buddies.addAll(onlineBuddies);
                    }

                    if (offlineBuddies != null) {
                        buddies.addAll(offlineBuddies);
                    }

                    if (buddies != null) {
                        if (buddies.size() > 10) {
                            IMSearchContactsFragment.this.searchView.refresh(false, false);
                        } else {
                            Iterator<String> jid = buddies.iterator();

                            while (jid.hasNext()) {
                                String buddy = jid.next();
                                IMSearchContactsFragment.this.searchView.updateBuddy(buddy);
                            }
                        }
                    }

                }

                public final void Indicate_GetContactsPresence(List<String> onlineBuddies, List<String> offlineBuddies) {
                    this.updateContactsPresence(onlineBuddies, offlineBuddies);
                }

                // Uses the same threshold of 10 as the presence update: 11 or more jids refresh
                // the list, 10 or fewer update one by one.
                public void Indicate_OnlineBuddies(final List<String> buddies) {
                    if (buddies != null) {
                        if (buddies.size() > 10) {
                            IMSearchContactsFragment.this.searchView.refresh(false, false);
                        } else {
                            Iterator<String> iterator = buddies.iterator();

                            while (iterator.hasNext()) {
                                String buddy = iterator.next();
                                IMSearchContactsFragment.this.searchView.updateBuddy(buddy);
                            }
                        }
                    }

                }

                // Changes to the session list, the buddy list or a removed buddy reload the
                // results instead of patching single rows.
                public void onNotify_ChatSessionListUpdate() {
                    IMSearchContactsFragment.this.searchView.refresh(true, false);
                }

                public void onIndicateBuddyListUpdated() {
                    IMSearchContactsFragment.this.searchView.refresh(true, false);
                }

                public void onConfirm_MessageSent(final String sessionId, final String messageId, int result) {
                    IMSearchContactsFragment.this.searchView.onMessageSent(sessionId, messageId);
                }

                public void onIndicateInfoUpdatedWithJID(final String jid) {
                    IMSearchContactsFragment.this.searchView.updateBuddy(jid);
                }

                public void onRemoveBuddy(final String jid, final int result) {
                    IMSearchContactsFragment.this.searchView.refresh(true, false);
                }

                // The empty panel is recomputed after the view takes the result, because a keyword
                // search may have emptied or filled the list.
                public  void onSearchBuddyByKey(final String key, int result) {
                    IMSearchContactsFragment.this.searchView.onSearchBuddyByKey(key);
                    IMSearchContactsFragment.this.updateEmptyPanel();
                }

                public void indicate_BuddyBlockedByIB(final List<String> jids) {
                    IMSearchView searchView = IMSearchContactsFragment.this.searchView;
                    // When the list of blocked jids is empty, nothing is posted.
                    if (!AndroidUtils.isEmptyList(jids)) {
                        // The blocked-buddy update runs 100 ms later on the search view's own
                        // queue, not immediately.
                        searchView.postDelayed(new BuddyBlockedRunnable(searchView, jids), 100L);
                    }
                }

                public boolean onIndicateMessageReceived(final String groupId, final String fromId, final String messageId) {
                    IMSearchContactsFragment.this.searchView.onMessageReceived(groupId, messageId);
                    return false;
                }

                // A downloaded picture only updates that buddy's row.
                public void onSearchBuddyPicDownloaded(final String jid) {
                    IMSearchContactsFragment.this.searchView.updateBuddy(jid);
                }
            };
        }

        ZoomMessengerUI.getInstance().addListener(this.messengerUIListener);
        IMCallbackUI.getInstance().addListener(this.imCallbackUIListener);
    }

    /**
     * Neither keyword nor any search state is written to the bundle here.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
