/*
 * Full-screen picker that lists chat sessions and buddies, lets the user filter them through a
 * search bar and returns the chosen item to the calling activity. open() packs the caller's
 * options into arguments that onCreateView() applies to the list view. Typing schedules a
 * debounced filter task, and keyboard callbacks swap between a dummy search bar with the title bar
 * and the real search panel. Messenger and callback listeners registered in onCreateView() and
 * removed in onDestroy() keep the list and title current. A web search started by onSearchMore()
 * shows a waiting dialog that the matching onSearchBuddyByKey() response closes.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.MMSelectSessionAndBuddyListView;

import java.util.List;

import app.ui.quicksearch.MfaProgressDialogFragment;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.NetworkUtil;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class MMSelectSessionSearchFragment extends ZMDialogFragment
		implements View.OnClickListener, SimpleActivity.a, ABContactsCache.IABContactsCacheListener,
		MMSelectSessionAndBuddyListView.SelectListener {

	public static final int DEFAULT_INT = 0;

	private static final String ARG_SELECTED_SESSIONID = "searchSelectedSessionId";

	private static final String ARG_SELECTED_UIMODE = "searchSelectedUiMode";
	/**
	 * Despite the constant's name, this key carries the containMyNotes flag passed to open().
	 */
	private static final String ARG_CONTAIN_OTHER_KEY = "containMyNotes";
	private static final String ARG_CONTAIN_E2E = "containE2E";
	private static final String ARG_CONTAIN_BLOCK = "containBlock";

	/**
	 * Caller-supplied bundle that onItemSelected() copies into the result intent.
	 */
	private static final String ARG_RESULT_DATA = "resultData";

	public MMSelectSessionAndBuddyListView sessionListView;

	public ImageButton backButton;
	public Button cancelButton;
	public TextView titleView;
	public ZMSearchBar searchBar;
	public ZMSearchBar dummySearchBar;
	public FrameLayout listContainer;
	public View searchPanel;
	public View searchDivider;
	public View titleBar;
	public View emptyView;

	/**
	 * Set by onKeyboardOpened(), which returns early while it is true; handleBackPressed() and
	 * onKeyboardClosed() clear it.
	 */
	public boolean searchHidden = false;

	/**
	 * Dimming overlay put on listContainer while searching; it is created in onCreateView() after
	 * the first onKeyboardClosed() call, so it is null before then.
	 */
	public Drawable highlightDrawable = null;

	/**
	 * Handler on the creating thread, used only to debounce searchUpdateTask.
	 */
	public Handler uiHandler = new Handler();

	/**
	 * A value of 1 picks the "search in" title and any other value picks the "sent by" title; it
	 * is overwritten from the arguments in onCreateView().
	 */
	public int uiMode = 1;

	public TextView tipsCenterView;

	public TextView emptyTextView;

	/**
	 * Starts the picker through SimpleActivity with the given request code; resultBundle comes
	 * back inside the result intent when an item is picked.
	 */
	static public void open(Fragment parentFragment, Bundle resultBundle,
							boolean containE2E, boolean containBlock, boolean containMyNotes,
							int requestCode, int uiMode, String sessionID) {
		Bundle args = new Bundle();
		args.putBundle(ARG_RESULT_DATA, resultBundle);
		args.putBoolean(ARG_CONTAIN_E2E, containE2E);
		args.putBoolean(ARG_CONTAIN_BLOCK, containBlock);
		args.putBoolean(ARG_CONTAIN_OTHER_KEY, containMyNotes);
		args.putInt(ARG_SELECTED_UIMODE, uiMode);
		args.putString(ARG_SELECTED_SESSIONID, sessionID);
		SimpleActivity.r(parentFragment,
				MMSelectSessionSearchFragment.class.getName(), args, requestCode, 3, false,
				1);
	}

	@Override
	public final void onLinkOpened(Uri st) {

	}

	/**
	 * The result holds selectedItem and isgroup, with isgroup set from isNew. The caller's bundle
	 * is added afterwards, so a key of the same name in that bundle replaces either value. The
	 * activity then gets RESULT_OK and is finished.
	 */
	@Override
	public final void onItemSelected(String selectedItem, boolean isNew) {
		Intent i = new Intent();

		i.putExtra("selectedItem", selectedItem);
		i.putExtra("isgroup", isNew);

		Bundle args = getArguments();
		if (args != null) {
			Bundle resultBundle = args.getBundle(ARG_RESULT_DATA);
			if (resultBundle != null) {
				i.putExtras(resultBundle);
			}
		}

		Activity activity = getActivity();
		if (activity != null) {
			activity.setResult(Activity.RESULT_OK, i);
		}

		dismiss();
	}

	/**
	 * Focuses the real search bar and shows the keyboard; returning true marks the key as
	 * consumed.
	 */
	@Override
	public final boolean handleSearchKey() {
		searchBar.getEditText().requestFocus();
		AndroidUtils.showSoftInput(getActivity(), searchBar.getEditText(), 0);
		return true;
	}

	/**
	 * While the search panel is open, back restores the title-bar layout and clears the query
	 * instead of leaving; otherwise false lets the default back handling run.
	 */
	@Override
	public final boolean handleBackPressed() {
		if (searchPanel.getVisibility() == View.VISIBLE) {
			dummySearchBar.setVisibility(View.VISIBLE);
			searchDivider.setVisibility(View.VISIBLE);
			searchPanel.setVisibility(View.INVISIBLE);
			listContainer.setForeground(null);

			titleBar.setVisibility(View.VISIBLE);
			searchBar.setText("");
			searchHidden = false;
			return true;
		}
		return false;
	}

	/**
	 * The trimmed, lower-cased query goes to a server buddy search. Only when the request is
	 * accepted does the list switch to web search mode and a cancelable waiting dialog appear.
	 * Checking waitingDialog first keeps a second call from stacking another dialog.
	 */
	@Override
	public final void onSearchMore() {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			ZMLog.a("MMSelectSessionAndBuddyFragment", "doSearchMore, cannot get messenger");
			return;
		}
		String queryKey = searchBar.getText().trim().toLowerCase(AndroidUtils.getDisplayLocale());
		boolean ret = zoomMessenger.searchBuddyByKey(queryKey);
		if (ret) {
			sessionListView.setIsWebSearchMode(true);

			FragmentManager fragmentManager = getFragmentManager();
			if (fragmentManager != null) {
				if (waitingDialog == null) {
					waitingDialog = MfaProgressDialogFragment.newInstance(R.string.zm_msg_waiting);
					waitingDialog.setCancelable(true);
					waitingDialog.show(fragmentManager, "WaitingDialog");
				}
			}
		}
	}

	/**
	 * Dismissal finishes the hosting activity instead of removing a dialog; with no activity
	 * attached nothing happens.
	 */
	@Override
	public void dismiss() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	public MMSelectSessionSearchFragment() {

	}

	// filters the list by the typed text and dims it while nothing matches
	public Runnable searchUpdateTask = new Runnable() {
		@Override
		public void run() {
			String action = searchBar.getText();

			sessionListView.g(action);

			// Example: empty text dims the list, and so does "ab" with 0 matches, while "ab" with
			// 3 matches clears the overlay. Dimming applies only while the title bar is hidden,
			// that is, while the search panel is open.
			if ((action.length() <= 0 || sessionListView.getCount() <= 0)
					&& titleBar.getVisibility() != View.VISIBLE) {
				listContainer.setForeground(highlightDrawable);
			} else {
				listContainer.setForeground(null);
			}
		}
	};

	/**
	 * Connection states other than those listed leave the text unchanged; the parent is re-laid
	 * out whenever titleView exists, so a changed title width takes effect.
	 */
	public final void updateTitle() {
		int conn = ZoomMessengerUI.getInstance().getConnectionStatus();
		// -1, 0 and 1 show the title of the current mode, 2 shows that the chat is connecting
		if (conn == -1
				|| conn == 0
				|| conn == 1) {
			if (titleView != null) {
				titleView
						.setText(uiMode == 1
								? R.string.zm_lbl_filters_search_in_212356
								: R.string.zm_lbl_filters_sent_by_212356);
			}
		} else if (conn == 2) {
			if (titleView != null) {
				titleView.setText(R.string.zm_mm_title_chats_connecting);
			}
		}
		if (titleView != null) {
			titleView.getParent().requestLayout();
		}
	}

	/**
	 * Opens the search panel only when the keyboard came up for the dummy search bar. It hides the
	 * dummy bar, the divider and the title, dims the list and moves focus to the real bar.
	 */
	@Override
	public void onKeyboardOpened() {
		if (getView() == null) {
			return;
		}

		if (searchHidden) {
			return;
		}

		// Set before the focus check, so later calls do nothing until handleBackPressed() or onKeyboardClosed() resets the flag,
		// even if the panel never opened.
		searchHidden = true;

		if (dummySearchBar.hasFocus()) {
			dummySearchBar.setVisibility(View.GONE);
			searchDivider.setVisibility(View.GONE);
			titleBar.setVisibility(View.GONE);
			searchPanel.setVisibility(View.VISIBLE);
			listContainer.setForeground(highlightDrawable);
			searchBar.requestFocus();
		}
	}

	/**
	 * Back hides the keyboard and finishes the screen; cancel only clears the query and hides the
	 * keyboard.
	 */
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			AndroidUtils.hideSoftInput(getActivity(), searchBar.getEditText(), 0);
			dismiss();
		} else if (v == cancelButton) {
			searchBar.setText("");
			AndroidUtils.hideSoftInput(getActivity(), searchBar.getEditText(), 0);
		}
	}

	/**
	 * Binds the views and wires the listeners, then calls onKeyboardClosed() to start in the
	 * title-bar layout. highlightDrawable is still null during that call, which only clears the
	 * foreground.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zm_mm_search_select_session,
				container, false);

		titleView = (TextView) view.findViewById(R.id.txtTitle);
		sessionListView = (MMSelectSessionAndBuddyListView) view.findViewById(R.id.sessionsListView);
		searchBar = (ZMSearchBar) view.findViewById(R.id.searchBar);
		dummySearchBar = (ZMSearchBar) view.findViewById(R.id.edtSearchDummy);
		searchDivider = (View) view.findViewById(R.id.searchBarDivideLine);
		titleBar = (View) view.findViewById(R.id.panelTitleBar);
		listContainer = (FrameLayout) view.findViewById(R.id.listContainer);
		searchPanel = (View) view.findViewById(R.id.panelSearchBar);
		backButton = (ImageButton) view.findViewById(R.id.btnBack);
		cancelButton = (Button) view.findViewById(R.id.btnCancel);

		emptyView = view.findViewById(R.id.emptyLinear);
		tipsCenterView = (TextView) view.findViewById(R.id.txtIBTipsCenter);
		emptyTextView = (TextView) view.findViewById(R.id.txtEmptyView);

		sessionListView.setParentFragment(this);
		sessionListView.setOnSelectSessionAndBuddyListListener(this);

		sessionListView.setEmptyView(emptyView);
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);


		sessionListView
				.setOnInformationBarriesListener(new MMSelectSessionAndBuddyListView.InformationBarriersListener() {
					@Override
					public void onBarrierTipShown(boolean isgone) {
						if (isgone) {
							emptyTextView.setVisibility(View.GONE);
							tipsCenterView.setVisibility(View.VISIBLE);
						} else {
							emptyTextView.setVisibility(View.VISIBLE);
							tipsCenterView.setVisibility(View.GONE);
						}
					}
				});

		searchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {

			@Override
			public void onClearSearch() {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Debounce: each change cancels the pending filter and reschedules it 300 ms
				// later, or at once when the text is cleared. For example, typing "abc" quickly
				// runs a single filter for "abc".
				uiHandler.removeCallbacks(searchUpdateTask);
				uiHandler.postDelayed(searchUpdateTask,
						s.length() == 0 ? 0 : 300);
			}

			@Override
			public boolean onEditorAction(TextView view, int requestCode) {
				// The editor action only hides the keyboard; filtering is left to the debounced
				// task.
				AndroidUtils.hideSoftInput(getActivity(), searchBar, 0);
				return true;
			}
		});

		onKeyboardClosed();

		// These stay registered until onDestroy(), so callbacks can arrive while the fragment is
		// paused; several handlers check isResumed() before refreshing.
		ZoomMessengerUI.getInstance().addListener(this.zoomMessengerListener);
		IMCallbackUI.getInstance().addListener(this.imCallbackListener);

		Resources resource = getResources();
		highlightDrawable = (Drawable) new ColorDrawable(resource.getColor(R.color.zm_dimmed_forground));

		PTApp ptApp = PTApp.getInstance();
		// Without a messenger the dummy search bar is hidden, so it cannot take focus and onKeyboardOpened()
		// never opens the search panel.
		if (!ptApp.hasZoomMessenger()) {
			dummySearchBar.setVisibility(View.GONE);
			searchDivider.setVisibility(View.GONE);
		}

		Bundle args = getArguments();
		if (args != null) {
			// A missing mode defaults to 1, matching the field's initial value; the same argument
			// also sets the list view's UI mode.
			uiMode = args.getInt(ARG_SELECTED_UIMODE, 1);
			sessionListView.setContainsE2E(args.getBoolean(ARG_CONTAIN_E2E));
			sessionListView.setContainsBlock(args.getBoolean(ARG_CONTAIN_BLOCK));
			sessionListView.setmContainMyNotes(args.getBoolean(ARG_CONTAIN_OTHER_KEY));

			sessionListView.setUIMode(args.getInt(ARG_SELECTED_UIMODE, 1));
			// The argument stored as a session ID is passed to the list view as its selected type.
			sessionListView.setSelectedType(args.getString(ARG_SELECTED_SESSIONID));
		}

		// The dummy bar's focus state is what onKeyboardOpened() tests before opening the search
		// panel.
		dummySearchBar.getEditText().setOnFocusChangeListener(new SearchFocusListener(this));

		return view;
	}

	/**
	 * Unregisters the listeners added in onCreateView(); hiding the keyboard first relies on
	 * onCreateView() having set searchBar.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		AndroidUtils.hideSoftInput(getActivity(), searchBar.getEditText(), 0);
		ZoomMessengerUI.getInstance().removeListener(
				this.zoomMessengerListener);
		IMCallbackUI.getInstance().removeListener(
				this.imCallbackListener);
	}

	/**
	 * Progress dialog shown by onSearchMore(); it is reset to null in onSearchBuddyByKey() once a
	 * response for the current text arrives.
	 */
	public MfaProgressDialogFragment waitingDialog;

	public IMCallbackUI.IIMCallbackUIListener imCallbackListener = new IMCallbackUI.SimpleIMCallbackUIListener() {

		// Local contact search results are passed to the list view, and any match removes the dim
		// overlay.
		@Override
		public void Indicate_LocalSearchContactResponse(String searchKey,
														List<String> contacts) {

			if (sessionListView != null) {
				sessionListView.f(searchKey, contacts);

				if(sessionListView.getCount() > 0){
					listContainer.setForeground(null);
				}
			}
		}

	};

	public ZoomMessengerUI.IZoomMessengerUIListener zoomMessengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {

		@Override
		public void Indicate_BuddyPresenceChanged(String buddyJID) {
			if (sessionListView != null) {
				sessionListView.e(buddyJID);
			}
		}

		// Refreshes only when a messenger exists and the fragment is resumed; a paused screen
		// catches up through updateTitle() in onResume().
		@Override
		public void onConnectReturn(int ret) {
			if (PTApp.getInstance().getZoomMessenger() != null && isResumed()) {
				updateTitle();
				if (sessionListView != null) {
					sessionListView.a_4.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onNotify_ChatSessionListUpdate() {

			if (sessionListView != null && isResumed()) {
				sessionListView.h();
				sessionListView.a_4.notifyDataSetChanged();
			}
		}

		// Only non-null group actions reach the list view; actionType and itemId are not used.
		@Override
		public void onGroupAction(int actionType, GroupAction gAction,
								  String itemId) {
			if (gAction != null) {
				sessionListView.b(gAction);
			}
		}

		@Override
		public void onSearchBuddyByKey(String searchKey, int totalCount) {
			// The query is normalized exactly as in onSearchMore(), so only the response for the current text
			// closes the waiting dialog; changing one normalization and not the other leaves the
			// dialog open.
			if (AppUtils.stringEquals(searchBar.getText().trim().toLowerCase(AndroidUtils.getDisplayLocale()),
					searchKey)) {
				FragmentManager fragmentManager = getFragmentManager();
				if (fragmentManager != null) {
					// The dialog is looked up by the tag given in onSearchMore() first, with the stored field
					// as the fallback.
					DialogFragment waitingDialogFragment = (ZMDialogFragment) fragmentManager
							.findFragmentByTag("WaitingDialog");
					if (waitingDialogFragment != null) {
						waitingDialogFragment.dismissAllowingStateLoss();
					} else if (waitingDialog != null) {
						try {
							waitingDialog.dismissAllowingStateLoss();
						} catch (Exception e) {
							// ignore
						}
					}
					// Cleared in every case so the next onSearchMore() can show a new dialog.
					waitingDialog = null;

				}

			}

			// The list view receives every response key, whether or not it matches the current
			// text.
			if (sessionListView != null) {
				sessionListView.i(searchKey);
			}

		}

		@Override
		public void onNotify_MUCGroupInfoUpdatedImpl(String groupId) {
			if (sessionListView != null) {
				sessionListView.k(groupId);
			}
		}

		// The title switches to connecting only when a network is available and the fragment is
		// resumed.
		@Override
		public void onBeginConnect() {
			if (NetworkUtil.isNetworkAvailable(MMSelectSessionSearchFragment.this.getActivity())
					&& isResumed()) {
				updateTitle();
			}
		}

		@Override
		public void onIndicateInfoUpdatedWithJID(String jid) {
			if (sessionListView != null) {
				sessionListView.e(jid);
			}
		}

		@Override
		public void onIndicateBuddyListUpdated() {
			if (sessionListView != null && isResumed()) {
				sessionListView.h();
				sessionListView.a_4.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Listens for contact cache updates only while resumed, paired with the addListener call in
	 * onResume().
	 */
	@Override
	public void onPause() {
		super.onPause();
		AndroidUtils.hideSoftInput(getActivity(), searchBar.getEditText(), 0);

		ABContactsCache.getInstance().removeListener(this);
	}

	/**
	 * Re-registers for contact cache updates and reloads all contacts when the cache reports that
	 * it needs it. updateTitle() catches up on connection changes missed while paused.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (sessionListView != null) {
			sessionListView.a();
		}
		updateTitle();
		ABContactsCache.getInstance().addListener(this);

		if (ABContactsCache.getInstance().needReloadAll()) {
			ABContactsCache.getInstance().reloadAllContacts();
		}
	}

	/**
	 * Refreshes list rows each time the fragment becomes visible again.
	 */
	@Override
	public void onStart() {
		super.onStart();

		if (sessionListView != null) {
			sessionListView.a_4.notifyDataSetChanged();
		}
	}

	@Override
	public void onContactsCacheUpdated() {
		if (sessionListView != null) {
			sessionListView.h();
			sessionListView.a_4.notifyDataSetChanged();
		}
	}

	/**
	 * Also called from onCreateView(), so the null check covers calls made before the views exist.
	 * Clearing searchHidden lets the next keyboard opening reopen the panel. The title-bar layout
	 * comes back only when the query is empty or has no matches; otherwise the results stay on
	 * screen.
	 */
	@Override
	public void onKeyboardClosed() {

		if (searchBar == null)
			return;

		searchHidden = false;

		if (searchBar.getText().length() == 0
				|| sessionListView.getCount() == 0) {
			dummySearchBar.setVisibility(View.VISIBLE);
			searchDivider.setVisibility(View.VISIBLE);
			searchPanel.setVisibility(View.INVISIBLE);
			listContainer.setForeground(null);
			titleBar.setVisibility(View.VISIBLE);
			searchBar.setText("");
		}

		// Posted so that the re-layout runs after this callback returns, once the visibility
		// changes above are in place.
		sessionListView.post(new Runnable() {
			@Override
			public void run() {
				sessionListView.requestLayout();
			}
		});

	}
}
