/*
 * Abstract base dialog that lists conference participants in a quick-search list, with a debounced
 * search box, a confirm button hidden by default and a "no participants" tip. Subclasses supply
 * the adapter through applyAdapter and decide quick-search through isQuickSearchAllowed. While the
 * dialog is resumed, a weakly referencing ParticipantEventHandler is registered for three
 * conference event types. It feeds user changes into a ZMConfPListUserEventPolicy, whose callbacks
 * (onSmallBatchUsers, onRefreshAll) end in updateListState, either through the EventTaskManager or
 * directly. onCreateView must run before onResume and the update methods, which use the views it
 * finds without checking them.
 */
package app.chat.input;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.chat.ui.SortedSearchAdapter;
import app.conf.handler.WeakConfUIHandler;
import app.conf.intent.ConfUiHelper;
import app.conf.message.ConfEvent;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util.AppUtils;
import conf.contextgroup.ConfWindowType;
import conf.contextgroup.ConfUserEventInfo;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.meeting.optimize.ZMConfPListUserEventPolicy;
import com.belrozo.videobox.conference.model.data.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfUICommand;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.QuickSearchListView;

public abstract class SelectParticipantsDialog extends ZMDialogFragment
  implements View.OnClickListener, TextView.OnEditorActionListener, SimpleActivity.a, ZMConfPListUserEventPolicy.CallBack {
  /**
   * Shared by every instance and filled once in the static block; the same set is passed to
   * registration in onResume and to removal in onPause, so exactly these types are unregistered.
   */
  public static final HashSet<ConfEvent> userEventTypes = new HashSet<>();
  public QuickSearchListView attendeesListView;
  public Button confirmButton;
  public View emptyTipView;
  public ViewStub headerStub;
  public ViewStub footerStub;
  public EditText searchEdit;
  public View clearSearchButton;
  public View closeButton;
  public TextView titleView;
  public SortedSearchAdapter participantAdapter;
  /**
   * Callback set in onCreateView, started at the end of onResume and ended in onDestroyView.
   */
  public ZMConfPListUserEventPolicy userEventPolicy = new ZMConfPListUserEventPolicy();
  public ParticipantEventHandler eventHandler;
  public View searchPanel;
  public TextWatcher searchTextWatcher = new TextWatcher() {
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    public void afterTextChanged(Editable s) {
      // Debounce the search so the list is filtered once typing pauses
      SelectParticipantsDialog.this.handler.removeCallbacks(SelectParticipantsDialog.this.searchRunnable);
      // Typing "ab" quickly posts, cancels and reposts, so only one filter runs 300 ms after the
      // last change, while the clear button updates on every keystroke.
      SelectParticipantsDialog.this.handler.postDelayed(SelectParticipantsDialog.this.searchRunnable, 300L);
      SelectParticipantsDialog.this.updateClearButton();
    }
  };
  /**
   * One handler serves both the search debounce and the delayed refresh, so onDestroyView can
   * cancel both with a single call.
   */
  public Handler handler = new Handler();
  public Runnable searchRunnable = new Runnable() {
    public void run() {
      if (SelectParticipantsDialog.this.participantAdapter != null &&
        SelectParticipantsDialog.this.searchEdit != null && SelectParticipantsDialog.this.searchEdit.getText() != null) {
        // The text is read when the runnable fires, so the filter always uses the latest query
        // rather than the one that scheduled it.
        String query = SelectParticipantsDialog.this.searchEdit.getText().toString();
        SelectParticipantsDialog.this.participantAdapter.setQuery(query);
        SelectParticipantsDialog.this.updateEmptyTip();
      } 
    }
  };
  /**
   * Wrapping scheduleRefresh in a single runnable object lets removeCallbacks cancel a pending
   * refresh before reposting, coalescing bursts into one.
   */
  public Runnable refreshRunnable = new Runnable() {
    public void run() {
      SelectParticipantsDialog.this.scheduleRefresh();
    }
  };
  
  static {
    userEventTypes.add(ConfEvent.CONF_CMD_STATUS_CHANGED);
    userEventTypes.add(ConfEvent.USER_STATUS_CHANGED);
    userEventTypes.add(ConfEvent.USER_EVENTS);
  }
  
  /**
   * The dialog is held through mRef, and every callback returns false once the referent is gone,
   * so a finished dialog is never touched.
   */
  public static final class ParticipantEventHandler extends WeakConfUIHandler<SelectParticipantsDialog> {
    public ParticipantEventHandler(SelectParticipantsDialog target) {
      super(target);
    }
    
    /**
     * Only logs and inspects the command; it always returns false, so no command is consumed here.
     */
    public <T> boolean handleUICommand(ConfUICommand<T> cmd) {
      ZMLog.f(SelectParticipantsDialog.ParticipantEventHandler.class.getName(), "handleUICommand cmd=%s", new Object[] { cmd.toString() });
      if (this.mRef == null)
        return false; 
      if (this.mRef.get() == null)
        return false; 
      ConfEvent type = cmd.type;
      T data = cmd.data;
      if (type == ConfEvent.CONF_CMD_STATUS_CHANGED && data instanceof CmdResult)
        Objects.requireNonNull((CmdResult) data);
      return false;
    }
    
    public boolean onUserStatusChanged(int type, int userState, long uid, int voiceStatus) {
      // Only user states 1, 50 and 51 are forwarded, each as event 2 with the uid; any other state
      // returns false.
      if (userState != 1 && userState != 50 && userState != 51)
        return false; 
      if (this.mRef == null)
        return false; 
      SelectParticipantsDialog dialog = this.mRef.get();
      if (dialog == null)
        return false; 
      dialog.userEventPolicy.onReceiveUserEvent(2, uid);
      return true;
    }

    public boolean onUserEvents(boolean hostChg, int action, List<ConfUserEventInfo> resource) {
      if (this.mRef == null)
        return false;
      SelectParticipantsDialog dialog = this.mRef.get();
      if (dialog == null)
        return false;
      switch (action) {
        case 0:
        case 1:
          // Small batches go through the policy; large ones trigger a full refresh
          if (!hostChg && resource.size() <= 100) {
            dialog.userEventPolicy.onReceiveUserEventForUserInfo(2, resource);
            return true;
          }
          dialog.scheduleRefresh();
          return true;
      }
      return false;
    }
  }
  
  /**
   * Before onCreateView the list view is null, so the adapter is ignored and participantAdapter
   * keeps its old value.
   */
  public final void applyAdapter(SortedSearchAdapter newAdapter) {
    if (this.attendeesListView != null) {
      this.participantAdapter = newAdapter;
      this.attendeesListView.setHeaderTitle('*', null);
      this.attendeesListView.setAdapter(newAdapter);
    } 
  }
  
  public final void setConfirmEnabled(boolean enabled) {
    if (this.confirmButton != null)
      this.confirmButton.setEnabled(enabled); 
  }
  
  /**
   * Returns null until both the adapter and the list view exist.
   */
  public final Object getItemAt(int position) {
    if (this.participantAdapter != null && this.attendeesListView != null)
      return this.attendeesListView.getItemAtPosition(position); 
    return null;
  }
  
  public final void setTitleRes(int titleResId) {
    if (this.titleView != null)
      this.titleView.setText(titleResId); 
  }
  
  /**
   * The keyboard is hidden first so it does not stay open after the fragment finishes.
   */
  public void dismiss() {
    FragmentActivity activity = getActivity();
    if (activity != null)
      AppUtils.AndroidUtils.hideSoftInput(activity, this.searchEdit, 0); 
    finishFragment(true);
  }
  
  /**
   * The task is pushed under a fixed key, and run casts the callback back to the dialog; without a
   * task manager the list updates immediately on the caller's thread.
   */
  public void scheduleRefresh() {
    EventTaskManager evtTaskMgr = getEventTaskManager();
    if (evtTaskMgr != null) {
      evtTaskMgr.push("sink_select_participants_refresh", new UiTask("sink_select_participants_refresh") {
            public void run(ShareCallback callback) {
              ((SelectParticipantsDialog)callback).updateListState();
            }
          },  true);
    }else{
      updateListState();
    }
  }
  
  /**
   * Reloads the adapter, syncs quick-search with isQuickSearchAllowed, then shows the search bar
   * when more than 8 items are listed or a query is active. For example, 8 items and an empty
   * query hide it, 9 show it, and 3 items with a visible "jo" query keep it visible. Hidden text
   * does not count as filtering.
   */
  public final void updateListState() {
    if (this.participantAdapter == null)
      return; 
    this.participantAdapter.reload();
    if (isQuickSearchAllowed()) {
      // Quick-search is toggled only when its state differs from the wanted one.
      if (!this.attendeesListView.isQuickSearchEnabled())
        this.attendeesListView.setQuickSearchEnabled(true); 
    } else if (this.attendeesListView.isQuickSearchEnabled()) {
      this.attendeesListView.setQuickSearchEnabled(false);
    } 
    if (this.participantAdapter != null) {
      boolean isFiltering = (this.searchEdit != null && this.searchEdit.getText() != null && this.searchEdit.getVisibility() == 0 &&this.searchEdit.getText().length() > 0);
      if (isFiltering || this.participantAdapter.getCount() > 8) {
        this.searchEdit.setVisibility(View.VISIBLE);
        this.searchPanel.setVisibility(View.VISIBLE);
      } else {
        this.searchEdit.setVisibility(View.GONE);
        this.searchPanel.setVisibility(View.GONE);
      } 
    } 
    updateEmptyTip();
  }
  
  /**
   * The tip shows only for a zero count; nothing changes while the view or adapter is missing.
   */
  public final void updateEmptyTip() {
    if (this.emptyTipView != null && this
      .participantAdapter != null)
      this.emptyTipView.setVisibility((this.participantAdapter.getCount() == 0) ? View.VISIBLE : View.GONE); 
  }
  
  public final void updateClearButton() {
    this.
      clearSearchButton.setVisibility((this.searchEdit.getText().length() > 0) ? View.VISIBLE : View.GONE); 
  }
  
  /**
   * Clearing the text fires the watcher, which reschedules the search with an empty query and
   * hides the clear button.
   */
  public void onClick(View view) {
    if (view == this.closeButton) {
      dismiss();
    } else if (view == this.clearSearchButton) {
      this.searchEdit.setText("");
    } else if (view == this.confirmButton) {
      onConfirmClicked();
    } 
  }
  
  /**
   * Default no-op; subclasses override it to act on the confirm button.
   */
  public void onConfirmClicked() {}
  
  public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
    // The policy callback is set before any view exists, so policy events can reach this dialog as
    // soon as the policy starts in onResume.
    this.userEventPolicy.setmCallBack(this);
    View rootView = inflator.inflate(R.layout.zm_select_participants, container, false);
    this.closeButton = rootView.findViewById(R.id.btnClose);
    this.confirmButton = (Button)rootView.findViewById(R.id.btnTopRight);
    this.searchEdit = (EditText)rootView.findViewById(R.id.edtSearch);
    this.searchPanel = rootView.findViewById(R.id.panelSearch);
    this.attendeesListView = (QuickSearchListView)rootView.findViewById(R.id.attendeesListView);
    this.clearSearchButton = rootView.findViewById(R.id.btnClearSearchView);
    this.titleView = (TextView)rootView.findViewById(R.id.txtTitle);
    this.emptyTipView = rootView.findViewById(R.id.tipNoParticipants);
    // Header and footer stubs are kept uninflated for subclasses to fill.
    this.headerStub = (ViewStub)rootView.findViewById(R.id.headerViewPlaceholder);
    this.footerStub = (ViewStub)rootView.findViewById(R.id.footerViewPlaceholder);
    this.confirmButton.setVisibility(View.GONE);
    this.searchEdit.addTextChangedListener(this.searchTextWatcher);
    this.searchEdit.setOnEditorActionListener(this);
    this.closeButton.setOnClickListener(this);
    this.clearSearchButton.setOnClickListener(this);
    return rootView;
  }
  
  public void onDestroy() {
    super.onDestroy();
  }
  
  public void onDestroyView() {
    // Pending search and refresh runnables are cancelled here so neither can touch views after
    // they are destroyed.
    this.handler.removeCallbacksAndMessages(null);
    this.userEventPolicy.end();
    super.onDestroyView();
  }
  
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Filtering is already driven by the watcher, so the editor action only hides the keyboard and
    // consumes the event.
    if (v.getId() == R.id.edtSearch) {
      AppUtils.AndroidUtils.hideSoftInput(getActivity(), this.searchEdit, 0);
      return true;
    } 
    return false;
  }
  
  public void onPause() {
    // The handler is unregistered before super.onPause, using the same type set it was registered
    // with.
    if (this.eventHandler != null)
      ConfUiHelper.removeConfUICommands(this, ConfWindowType.Dialog, this.eventHandler, userEventTypes, false); 
    super.onPause();
  }
  
  public void onRefreshAll(boolean isViewMode) {
    // View mode refreshes at once; otherwise refreshes are coalesced into one run 600 ms after the
    // last request.
    if (isViewMode) {
      scheduleRefresh();
    } else {
      this.handler.removeCallbacks(this.refreshRunnable);
      this.handler.postDelayed(this.refreshRunnable, 600L);
    } 
  }
  
  public void onResume() {
    super.onResume();
    // The handler is reused across resumes and only retargeted, then registered before the list is
    // refreshed and the policy is started last.
    if (this.eventHandler == null) {
      this.eventHandler = new ParticipantEventHandler(this);
    } else {
      this.eventHandler.setTarget(this);
    } 
    ConfUiHelper.addConfUICommands(this, ConfWindowType.Dialog, this.eventHandler, userEventTypes);
    updateListState();
    updateClearButton();
    this.attendeesListView.notifyDataSetChanged();
    if (this.participantAdapter != null)
      this.participantAdapter.notifyDataSetChanged(); 
    this.userEventPolicy.start();
  }
  
  @Override
  public void onKeyboardOpened() {}
  
  public void onPerformExtraActionForUsers(int action, Collection<Long> nodeIds) {}
  
  public void onSmallBatchUsers(int action, Collection<Long> nodeIds) {
    // Only action 2 leads to a refresh, delayed 600 ms and coalesced; other actions and the node
    // ids are ignored.
    if (action == 2) {
      this.handler.removeCallbacks(this.refreshRunnable);
      this.handler.postDelayed(this.refreshRunnable, 600L);
    } 
  }
  
  @Override
  public void onKeyboardClosed() {}
  
  @Override
  public final boolean handleSearchKey() {
    this.searchEdit.requestFocus();
    AppUtils.AndroidUtils.showSoftInput(getActivity(), this.searchEdit, 0);
    return true;
  }
  
  @Override
  public final boolean handleBackPressed() {
    return false;
  }
  
  /**
   * Decides on each updateListState whether the list's quick-search index is enabled.
   */
  public abstract boolean isQuickSearchAllowed();
}
