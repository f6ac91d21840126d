/*
 * Runs a tabbed search screen in which the search bar feeds updateForQuery: empty text shows the
 * recent-search panel, and other text shows the pager and tabs and calls refreshResults.
 * onActivityCreated reads the session id and search type and builds the tab list, either global or
 * messages and files inside one session. It hands that list to setupTabs, which creates the pager
 * adapter and the tab listener. refreshResults pushes the filter into the current page's fragment
 * when its type matches tabType and starts that page's search. Filter, tab, pager position and
 * flags are kept across recreation in the saved-instance bundle.
 */
package app.chat.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivel.zoom.R;
import com.google.android.material.tabs.TabLayout;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.RecentChatSearches;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.GestureScrollSearchView;
import com.belrozo.videobox.view.mm.MMRecentSearchesRecycleView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMViewPager;

import app.chat.ui2.SearchFilesFragment;
import app.chat.ui2.SearchMessagesFragment;
import app.chat.ui2.TabPagerAdapter;
import app.main.chat.SearchEvents;
import app.im.util.ChatUtils;
import app.client.core.util.ThemeUtils;
import app.util.AppUtils.AndroidUtils;

/**
 * Recent-search clicks come back through updateForQuery, since the recent-searches view gets this
 * fragment as its item listener in onCreateView.
 */
public class SearchFragment extends ZMDialogFragment implements View.OnClickListener,
        MMRecentSearchesRecycleView.RecentSearchListener {

    public TabLayout tabLayout;
    public ZMSearchBar searchBar;
    public String sessionId;
    /**
     * Index into SearchTab.values(); 0 selects ALL when no tab was restored from saved state.
     */
    public static final int DEFAULT_TAB = 0;
    /**
     * Tabs actually offered, in pager order; positions here match tab positions and adapter pages,
     * so indexOf(tabType) finds the tab to select. It stays null if no tab list is built.
     */
    public ArrayList<SearchTab> tabTypes;
    public TabPagerAdapter pagerAdapter;
    public ZMViewPager viewPager;
    /**
     * Declaration order is relied on: ordinals serve as indices in onActivityCreated, where 3 and
     * 4 mean MESSAGES and FILES and a nonzero searchType names the single tab to show.
     */
    public enum SearchTab {
        ALL,
        CONTACTS,
        CHANNELS,
        MESSAGES,
        FILES
    }

    public LinearLayout recentSearchPanel;
    public MMRecentSearchesRecycleView recentSearchesView;
    public GestureScrollSearchView searchResultView;
    /**
     * Set after the user scrolls results in all-tabs search; updateForQuery then brings the tabs
     * back for non-empty text.
     */
    public boolean showTab;
    public SearchTab tabType;
    public String filter;
    /**
     * Used to delay focusRunnable after resume; onPause removes any post still pending.
     */
    public Handler handler = new Handler();
    public Runnable focusRunnable;
    /**
     * Pager page restored from saved state, or -1 for none; setupTabs applies it once and then
     * resets it to -1.
     */
    public int curPosition = -1;
    /**
     * 0 offers every allowed tab; any other value picks one tab by its ordinal.
     */
    public int searchType = 0;

    /**
     * Launches through SimpleActivity with the session id and search type under the same keys
     * onActivityCreated reads back.
     */
    public static void show(Fragment fragment, String sessionId, int searchType) {
        Bundle bundle = new Bundle();
        bundle.putString("session_id", sessionId);
        bundle.putInt("search_type", searchType);
        SimpleActivity.o(fragment, SearchFragment.class.getName(),
                bundle, 0, 2);
    }

    @Override
    public void dismiss() {
        finishFragment(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Keeps the keyboard visible and resizes the content around it while this screen is shown.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onActivityCreated(savedInstanceState);
        AndroidUtils.setStatusBarStyle(getActivity(), !ThemeUtils.isDarkMode(), R.color.zm_white);
        Bundle arguments = getArguments();
        // onCreateView has already restored these from saved state; arguments overwrite them here.
        // A missing session id becomes "", which selects global search below.
        if (arguments != null) {
            sessionId = arguments.getString("session_id", "");
            searchType = arguments.getInt("search_type", 0);
        }

        final ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Without a messenger no tab list, adapter or query update is made, so tabTypes and
        // pagerAdapter stay null; refreshResults and onFileSearchEvent tolerate that.
        if (zoomMessenger == null) {
            return;
        }

        MMFileContentMgr fileTransferMgr = PTApp.getInstance().getZoomFileContentMgr();
        // Files count as enabled only when the content management option is 1.
        boolean isZoomFilesEnabled = fileTransferMgr != null && fileTransferMgr.getFileContentMgmtOption() == 1;
        boolean isFileTransferDisabled = PTApp.getInstance().isFileTransferDisabled();
        if (TextUtils.isEmpty(sessionId)) {
            boolean isGroupChatDisabled = zoomMessenger.imChatGetOption() == 2;
            boolean isE2EChatEnable = zoomMessenger.e2eGetMyOption() == 2;
            // FILES is hidden under E2E chat or when files are unavailable; e.g. files enabled and
            // transfer allowed but E2E on still gives true.
            boolean hideAllFilesTab = isE2EChatEnable || (!isZoomFilesEnabled || isFileTransferDisabled);
            // With group chat disabled only a contacts search (searchType 1) gets a page; any
            // other type leaves tabTypes null and the pager without an adapter.
            if (isGroupChatDisabled) {
                if (searchType == 1) {
                    tabTypes = new ArrayList<>();
                    tabType = SearchTab.values()[searchType];
                    tabTypes.add(SearchTab.values()[searchType]);
                    setupTabs(tabTypes);
                }
            } else {
                Context context = getContext();
                if (context != null) {
                    // A tabType restored from saved state is kept; otherwise ALL is preselected.
                    if (tabType == null) {
                        tabType = SearchTab.values()[DEFAULT_TAB];
                    }
                    tabTypes = new ArrayList<>();
                    if (searchType == 0) {
                        for (int i = 0; i < SearchTab.values().length; i++) {
                            // Skipping tabs makes list positions differ from ordinals; e.g. with
                            // MESSAGES and FILES both hidden, tabTypes is ALL, CONTACTS, CHANNELS.
                            if ((3 == i && isE2EChatEnable) || (4 == i && hideAllFilesTab)) {
                                continue;
                            }
                            tabTypes.add(SearchTab.values()[i]);
                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setTag(SearchTab.values()[i]);
                            View view = LayoutInflater.from(context).inflate(R.layout.zm_search_global_tab_item, null);
                            TextView txtTab = (TextView) view.findViewById(R.id.txt_tab_item);
                            if (i == 0) {
                                txtTab.setText(getString(R.string.zm_mm_search_global_all_121980));
                            } else if (1 == i) {
                                txtTab.setText(getString(R.string.zm_mm_search_global_contacts_18680));
                            } else if (2 == i) {
                                txtTab.setText(getString(R.string.zm_mm_search_global_channels_121980));
                            } else if (3 == i) {
                                txtTab.setText(getString(R.string.zm_mm_search_global_messages_18680));
                            } else if (4 == i) {
                                txtTab.setText(getString(R.string.zm_mm_search_global_contents_115433));
                            }
                            if (tabType == SearchTab.values()[i]) {
                                txtTab.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));
                                txtTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                txtTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            }
                            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            tab.setCustomView(view);
                            // Only the first tab is selected while adding; the restored or default
                            // tabType is selected after the loop.
                            tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
                        }
                        // If the restored tabType is now hidden, indexOf gives -1, getTabAt
                        // returns null and the explicit selection is skipped.
                        int index = tabTypes.indexOf(tabType);
                        TabLayout.Tab tab  = tabLayout.getTabAt(index);
                        if (tab != null) {
                            tabLayout.selectTab(tab, true);
                        }

                        setupTabs(tabTypes);
                    } else {
                        // Single-tab mode adds no TabLayout tabs; the page lives in the pager
                        // alone. A requested tab that policy hides leaves tabTypes empty and
                        // setupTabs uncalled.
                        if ((3 == searchType && isE2EChatEnable) || (4 == searchType && hideAllFilesTab)) {
                        } else {
                            tabType = SearchTab.values()[searchType];
                            tabTypes.add(SearchTab.values()[searchType]);
                            setupTabs(tabTypes);
                        }
                    }
                }
            }
        } else {
            boolean isE2EChatSession = ChatUtils.isE2EChatSession(sessionId);
            boolean hideFiles = isE2EChatSession || (!isZoomFilesEnabled || isFileTransferDisabled);
            Context context = getContext();
            if (context != null) {
                // Inside a session only MESSAGES and FILES (ordinals 3 and 4) are offered, with
                // MESSAGES as default.
                if (tabType == null) {
                    tabType = SearchTab.MESSAGES;
                }
                tabTypes = new ArrayList<>();
                for (int i = 3; i <SearchTab.values().length ; i++) {
                    if (4 == i && hideFiles) {
                        continue;
                    }
                    tabTypes.add(SearchTab.values()[i]);
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setTag(SearchTab.values()[i]);
                    View view = LayoutInflater.from(context).inflate(R.layout.zm_search_global_tab_item, null);
                    TextView txtTab = (TextView) view.findViewById(R.id.txt_tab_item);
                    if (3 == i) {
                        txtTab.setText(getString(R.string.zm_mm_search_global_messages_18680));
                    } else if (4 == i) {
                        txtTab.setText(getString(R.string.zm_mm_search_global_contents_115433));
                    }
                    if (tabType == SearchTab.values()[i]) {
                        txtTab.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));
                        txtTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        txtTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    // The label neither takes clicks nor focus, so touches reach the tab, and it
                    // mirrors the tab's pressed state.
                    txtTab.setClickable(false);
                    txtTab.setFocusable(false);
                    txtTab.setDuplicateParentStateEnabled(true);
                    tab.setCustomView(view);
                    tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
                }
                int index = tabTypes.indexOf(tabType);
                TabLayout.Tab tab = tabLayout.getTabAt(index);
                if (tab != null) {
                    tabLayout.selectTab(tab, true);
                }
                setupTabs(tabTypes);
            }
        }

        // Stored recent searches are loaded before updateForQuery reads them for the empty-query
        // panel.
        RecentChatSearches.getInstance().load();

        // Applies a filter restored from saved state, or shows recent searches when it is null or
        // empty.
        updateForQuery(filter);
    }

    /**
     * Needs the final tab list: the adapter is built from tabTypes and sessionId, and a restored
     * page position is applied once.
     */
    public final void setupTabs(final ArrayList<SearchTab> tabTypes) {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabTypes, sessionId);
        // An offscreen limit equal to the tab count keeps every page alive while switching.
        viewPager.setOffscreenPageLimit(tabTypes.size());
        viewPager.setAdapter(pagerAdapter);
        if (curPosition != -1) {
            viewPager.setCurrentItem(curPosition);
            curPosition = -1;
        }
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.txt_tab_item);
                    textView.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                // Selecting a tab records the current filter as a recent search and moves the
                // pager; onPageSelected then runs refreshResults for the new page.
                if (tab.getTag() instanceof SearchTab) {
                    RecentChatSearches.getInstance().add(filter);
                    tabType = (SearchTab) tab.getTag();
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts the label to the normal style: primary color, 13sp, not bold.
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.txt_tab_item);
                    textView.setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Called for each text change, the search action and recent-search clicks; the stored filter
     * is what refreshResults and tab selection use.
     */
    @Override
    public final void updateForQuery(String filter) {
        this.filter = filter;
        if (TextUtils.isEmpty(filter)) {
            viewPager.setVisibility(View.INVISIBLE);
            // Empty text hides pager and tabs and shows history instead, or nothing when history
            // is empty.
            if (tabLayout.getVisibility() == View.VISIBLE) {
                tabLayout.setVisibility(View.GONE);
            }
            ArrayList<String> history = RecentChatSearches.getInstance().getAll();
            if (AndroidUtils.isEmptyList(history)) {
                recentSearchPanel.setVisibility(View.GONE);
            } else {
                recentSearchesView.setRecentSearches(history);
                recentSearchPanel.setVisibility(View.VISIBLE);
            }
        } else {
            recentSearchPanel.setVisibility(View.GONE);

            // Tabs return for session search, or in global search once a scroll has set showTab;
            // otherwise their visibility is left as is.
            if (!TextUtils.isEmpty(sessionId) && tabLayout.getVisibility() == View.GONE) {
                tabLayout.setVisibility(View.VISIBLE);
            } else if (showTab && tabLayout.getVisibility() == View.GONE) {
                tabLayout.setVisibility(View.VISIBLE);
            }
            viewPager.setVisibility(View.VISIBLE);
            refreshResults();
        }
    }

    public final void refreshResults() {
        if (TextUtils.isEmpty(filter)) {
            return;
        }
        // Only the current pager page is searched, and only when its fragment type matches
        // tabType; a mismatch or missing adapter does nothing.
        Fragment fragment = pagerAdapter == null ? null : pagerAdapter.getItem(viewPager.getCurrentItem());
        if (SearchTab.ALL == tabType && fragment instanceof SearchAllFragment) {
            SearchAllFragment searchEverythingFragment = (SearchAllFragment) fragment;
            searchEverythingFragment.filter = filter;
            searchEverythingFragment.startSearch();
        } else if (SearchTab.CONTACTS == tabType && fragment instanceof IMSearchContactsFragment) {
            IMSearchContactsFragment searchContactsFragment = (IMSearchContactsFragment) fragment;
            // Contact-only search (searchType 1) uses contacts search type 4, everything else 5;
            // the type is set only when the page's view exists, but keyword and search run anyway.
            if (searchType == 1) {
                if (searchContactsFragment.searchView != null) {
                    searchContactsFragment.searchType = 4;
                    searchContactsFragment.searchView.setSearchType(4);
                }
            } else {
                if (searchContactsFragment.searchView != null) {
                    searchContactsFragment.searchType = 5;
                    searchContactsFragment.searchView.setSearchType(5);
                }

            }
            searchContactsFragment.keyword = filter;
            searchContactsFragment.startContactSearch();
        } else if (SearchTab.CHANNELS == tabType && fragment instanceof ChannelSearchFragment) {
            ChannelSearchFragment channelSearchFragment = (ChannelSearchFragment) fragment;
            channelSearchFragment.keyword = filter;
            channelSearchFragment.runSearch();
        } else if (SearchTab.MESSAGES == tabType && fragment instanceof SearchMessagesFragment) {
            SearchMessagesFragment searchMessagesFragment = (SearchMessagesFragment) fragment;
            // The search waits until the page's views exist, since both are written to below.
            if (searchMessagesFragment.resultListView != null && searchMessagesFragment.txtSortType != null) {
                // sort type 2 orders by relevance, anything else by recency
                searchMessagesFragment.sortType = ChatUtils.getMessageSearchSortType();
                if (searchMessagesFragment.sortType == 2) {
                    searchMessagesFragment.txtSortType.setText(R.string.zm_lbl_search_sort_by_relevant_119637);
                } else {
                    searchMessagesFragment.txtSortType.setText(R.string.zm_lbl_search_sort_by_recent_119637);
                }
                searchMessagesFragment.resultListView.setSortType(searchMessagesFragment.sortType);
                searchMessagesFragment.search(filter, searchMessagesFragment.sessionId);
            }
        } else if (SearchTab.FILES == tabType && fragment instanceof SearchFilesFragment) {
            SearchFilesFragment searchFilesFragment = (SearchFilesFragment) fragment;
            if (searchFilesFragment.resultListView != null && searchFilesFragment.txtSortType != null) {
                // Files use the same stored sort setting as messages, with 2 shown as relevance.
                searchFilesFragment.sortType = ChatUtils.getMessageSearchSortType();
                if (searchFilesFragment.sortType == 2) {
                    searchFilesFragment.txtSortType.setText(R.string.zm_lbl_search_sort_by_relevant_119637);
                } else {
                    searchFilesFragment.txtSortType.setText(R.string.zm_lbl_search_sort_by_recent_119637);
                }
                searchFilesFragment.resultListView.setSortType(searchFilesFragment.sortType);
                searchFilesFragment.search(filter, searchFilesFragment.sessionId);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back button is wired to this listener.
        if(v.getId() == R.id.btnBack){
            dismiss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_im_search_tab,container,false);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        searchBar = view.findViewById(R.id.panelSearchBar);
        tabLayout = view.findViewById(R.id.tab_layout_type);
        recentSearchPanel = view.findViewById(R.id.panel_recent_search);
        recentSearchesView = view.findViewById(R.id.recent_searches_view);
        recentSearchesView.setItemOnClickListener(this);
        searchResultView =  view.findViewById(R.id.panel_search_result);

        viewPager = view.findViewById(R.id.viewpager_search);
        // Consumes every touch, so pages cannot be swiped; they change only through tab selection
        // or setCurrentItem.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A tab switch searches the newly shown page, also while an earlier switch still
                // settles.
                Context context = getContext();
                if (context != null) {
                    // The keyboard is hidden so the new page's results are visible.
                    AndroidUtils.hideSoftInput(context, searchBar.getEditText(), 0);
                }

                refreshResults();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        searchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId) {
                // The search action re-runs the current filter and saves the typed text as a
                // recent search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchFragment.this.updateForQuery(filter);
                    RecentChatSearches.getInstance().add(v.getText().toString());
                }
                return false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit searches at once, so each keystroke reaches refreshResults.
                SearchFragment.this.updateForQuery(s.toString());
            }

            @Override
            public void onClearSearch() {

            }
        });


        // Scrolling the results reveals the tabs, but only in all-tabs global search. showTab
        // records this for onScrolled() and for saved state.
        searchResultView.setOnScrollListener(new GestureScrollSearchView.ScrollListener() {
            @Override
            public void onScrolled() {

                // Only all-tabs global search shows the tabs on scroll; other types keep them
                // hidden.
                if (tabLayout.getVisibility() == View.GONE) {
                    if (searchType == 0) {
                        tabLayout.setVisibility(View.VISIBLE);
                        showTab = true;
                    }
                }
                Context context = getContext();
                if (context != null) {
                    AndroidUtils.hideSoftInput(context, searchBar.getEditText(), 0);
                }

            }
        });

        // Restored before onActivityCreated runs; sessionId and searchType are then overwritten
        // from arguments when those exist.
        if (savedInstanceState != null) {
            filter = savedInstanceState.getString("mFilter");
            sessionId = savedInstanceState.getString("mSessionId");
            showTab = savedInstanceState.getBoolean("mIsShowTab");
            tabType = (SearchTab) savedInstanceState.getSerializable("mTabType");
            curPosition = savedInstanceState.getInt("mCurPosition");
            searchType = savedInstanceState.getInt("mSearchType");
        }
        // Gives the search field focus and opens the keyboard, if the view and context still exist
        // when it runs.
        focusRunnable = new Runnable() {
            @Override
            public void run() {
                EditText txtSearch = searchBar.getEditText();
                Context context = getContext();
                if (txtSearch != null && context != null) {
                    txtSearch.requestFocus();
                    AndroidUtils.showSoftInput(context, txtSearch, 0);
                }
            }
        };

        // Registers only once even if the view is recreated; onDestroyView unregisters.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        return view;
    }



    /** A results list asks for its text on another tab: that tab is selected and searched. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSearchEvent(SearchEvents.FileSearchEvent event) {
        // event.tab is looked up in tabTypes, so a tab not offered gives -1 and nothing happens;
        // selecting the tab fires onTabSelected before the text is set.
        TabLayout.Tab tab = tabTypes == null ? null : tabLayout.getTabAt(tabTypes.indexOf(event.tab));
        if (tab != null) {
            tab.select();
            searchBar.setText(event.searchText);
        }
    }

    @Override
    public void onDestroyView() {
        // Recent searches are saved to storage when the view goes away.
        RecentChatSearches.getInstance().save();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // A focus post still waiting from onResume is dropped so the keyboard does not open on a
        // paused screen.
        if (focusRunnable != null) {
            handler.removeCallbacks(focusRunnable);
        }

        Context context = getContext();
        if (context != null) {
            AndroidUtils.hideSoftInput(context, searchBar.getEditText(), 0);
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        if (focusRunnable != null) {
            // Focus and keyboard come 200 ms after resume.
            handler.postDelayed(focusRunnable, 200);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mFilter", filter);
        outState.putString("mSessionId", sessionId);
        outState.putBoolean("mIsShowTab", showTab);
        outState.putSerializable("mTabType", tabType);
        // The live pager page is saved, not curPosition, so setupTabs can return to it after
        // recreation.
        outState.putInt("mCurPosition", viewPager.getCurrentItem());
        outState.putInt("mSearchType", searchType);
    }
}
