/*
 * A dialog fragment that searches by a typed keyword and shows either the result list or an empty
 * panel. onCreateView binds the views and wires the search bar, so an IME search action trims the
 * text into keyword and calls runSearch; the result view's empty-state callback calls
 * updateEmptyState. onResume registers the messenger listener and the callback listener, and
 * onPause removes both, so search responses and group or message events reach searchView only
 * while the fragment is resumed. onActivityCreated runs after onCreateView and relies on titleBar
 * and searchView already being set there.
 */
package app.chat.input;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.view.IMSearchView;
import com.belrozo.videobox.view.ZMSearchBar;

import java.util.List;

import app.client.core.util.ThemeUtils;
import app.chat.ui2.ToggleListener;
import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.app.ZMDialogFragment;

public class ChannelSearchFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.a {
    /**
     * Inflated in onCreateView and hidden in onActivityCreated.
     */
    public RelativeLayout titleBar;

    public ZMSearchBar searchBar;

    /**
     * Set only from the search bar's IME search action, already trimmed; runSearch and
     * updateEmptyState treat null or empty as no search.
     */
    public String keyword;

    /**
     * Assigned in onCreateView; updateEmptyState and the messenger listener callbacks call it
     * without a null check, so they assume the view has been created.
     */
    public IMSearchView searchView;

    // 空搜索结果主界面样式
    public View emptyPanel;


    /**
     * Built in the first onResume and kept afterwards, so later resumes re-register the same
     * instance that onPause removed.
     */
    public ZoomMessengerUI.IZoomMessengerUIListener messengerListener;

    public IMCallbackUI.IIMCallbackUIListener callbackListener;
    {
        // The instance initializer creates this listener once per fragment; it forwards local
        // contact search responses to searchView and skips them while no view exists.
        callbackListener = new IMCallbackUI.SimpleIMCallbackUIListener() {
            @Override
            public final void Indicate_LocalSearchContactResponse(String requestId, List<String> result) {
                if (searchView != null) {
                    searchView.onLocalSearchContactResponse(requestId, result);
                }
            }
        };
    }

    /**
     * Both key hooks return false, reporting search and back keys as not handled here.
     */
    @Override
    public final boolean handleSearchKey() {
        return false;
    }

    @Override
    public final boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onKeyboardOpened() {

    }

    @Override
    public void onKeyboardClosed() {

    }

    /**
     * Hides the soft keyboard while an activity is attached, then calls finishFragment instead of
     * the dialog's own dismiss.
     */
    @Override
    public void dismiss() {
        if (getActivity() != null) {
            AndroidUtils.
                hideSoftInput(getActivity(), getView(), 0);
        }
        finishFragment(0);
    }

    public View emptyText;
    public TextView emptyView;

    public final void runSearch() {
        // A null or empty keyword returns early and leaves the current results and visibility
        // untouched.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        IMSearchView searchResultListView = searchView;
        if (searchResultListView == null) {
            return;
        }
        // If the keyword differs from the view's current filter, the empty panel is hidden and the
        // list is shown before searching. If it is the same keyword, visibility follows
        // searchView.isResultEmpty().
        if (!TextUtils.equals(keyword, searchResultListView.getFilter())) {
            emptyPanel.setVisibility(View.GONE);
            // Old results are cleared so rows from the previous keyword don't stay visible under
            // the new one; for example, filter "de" and keyword "dev" take this branch.
            searchResultListView.clearResults();
            searchResultListView.setVisibility(View.VISIBLE);
        } else if (searchResultListView.isResultEmpty()) {
            searchResultListView.setVisibility(View.GONE);
            emptyPanel.setVisibility(View.VISIBLE);
        } else {
            searchResultListView.setVisibility(View.VISIBLE);
            emptyPanel.setVisibility(View.GONE);
        }
        // The search starts in every branch, even when the keyword equals the current filter; the
        // branches only decide what is visible while results arrive.
        searchResultListView.startSearch(keyword, false, true);
    }


    /**
     * Called from the result view's empty-state callback and after each buddy search response.
     */
    public final void updateEmptyState() {
        // Uses the non-short-circuit &, so isResultEmpty() is always called. The panel shows only
        // when it is true and a keyword exists. searchView must already be set.
        boolean showEmpty = searchView.isResultEmpty() & !TextUtils.isEmpty(keyword);
        emptyPanel.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The window resizes for the soft keyboard and keeps it visible while this screen is
        // shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onActivityCreated(savedInstanceState);

        AndroidUtils.setStatusBarStyle(getActivity(), !ThemeUtils.isDarkMode(), R.color.zm_white);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "jumpChats" key yields false, since Bundle.getBoolean defaults to false.
            boolean jumpChats = bundle.getBoolean("jumpChats");
            if (searchView != null) {
                searchView.setJumpChats(jumpChats);
            }
        }
        if (searchView != null) {
            // Replaces the footer type 1 that onCreateView set with 0.
            searchView.setFooterType(0);
        }

        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_im_search_channel, container, false);
        titleBar = root.findViewById(R.id.panelTitleBar);

        searchBar = root.findViewById(R.id.panelSearchBar);
        TextView txtTips = root.findViewById(R.id.txtIBTipsCenter);
        searchView = root.findViewById(R.id.searchResultListView);
        searchView.setFooterType(1);
        emptyView = root.findViewById(R.id.txtEmptyView);
        // The list gets emptyView directly, while the separate emptyPanel is toggled only by
        // runSearch and updateEmptyState.
        searchView.setEmptyView(emptyView);
        searchView.setSearchType(6);
        emptyPanel = root.findViewById(R.id.panelEmptyView);
        emptyText = root.findViewById(R.id.txtEmpty);
        root.findViewById(R.id.btnBack).setOnClickListener(this);
        // Only the IME search action triggers a search; typing and clearing do nothing, so results
        // change only when the user submits.
        searchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {
            @Override
            public final void afterTextChanged(Editable s) {
            }

            @Override
            public final void onClearSearch() {
            }

            @Override
            public final boolean onEditorAction(TextView v, int actionId) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                // Trimming means "  dev " searches for "dev", and an all-space entry becomes empty
                // so runSearch returns early.
                keyword = searchBar.getText().trim();
                runSearch();
                // Returns false even after searching, so the action is reported as not consumed.
                return false;
            }
        });
        searchView.setUpdateEmptyViewListener(new ToggleListener() {
            @Override
            public final void onStateChanged(boolean isEmpty) {
                updateEmptyState();
            }
        });
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The null check covers a pause before any resume has built the listener.
        if (messengerListener != null) {
            ZoomMessengerUI.getInstance().removeListener(messengerListener);
        }

        IMCallbackUI.getInstance().removeListener(callbackListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messengerListener == null) {
            messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public final void onSearchBuddyByKey(String requestId, int result) {
                    // The list handles the response first, so updateEmptyState reads the updated
                    // result state.
                    searchView.onSearchBuddyByKey(requestId);
                    updateEmptyState();
                }

                @Override
                public final void onGroupAction(int actionType, GroupAction groupAction, String grpID) {
                    searchView.onGroupAction(groupAction);
                }

                @Override
                public final boolean onIndicateMessageReceived(String sessionId, String grpId, String guid) {
                    searchView.onMessageReceived(sessionId, guid);
                    return false;
                }

                @Override
                public final void onNotify_MUCGroupInfoUpdatedImpl(String grpId) {
                    searchView.onGroupInfoUpdated(grpId);
                }

                @Override
                public final void onConfirm_MessageSent(String sessionId, String guid, int success) {
                    searchView.onMessageSent(sessionId, guid);
                }
            };
        }
        // Registration happens on every resume and is undone on every pause, which keeps adds and
        // removes paired.
        ZoomMessengerUI.getInstance().addListener(messengerListener);
        IMCallbackUI.getInstance().addListener(callbackListener);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
