/*
 * Shows PBX SMS sessions in a recycler list, keeps that list in step with message events, and
 * offers a long-press action sheet for each session. onCreateView wires the views and registers
 * three listeners (session events, call events, number cache), and onDestroyView unregisters them,
 * so the two must stay paired. Most refresh triggers go through refreshSessions, which reposts
 * syncRunnable one second later so that a burst of triggers collapses into one sync request.
 * Scrolling to the bottom first pages in more local sessions, 50 at a time, and once none remain
 * it asks the server for older ones, guarded by syncToken.
 */
package app.sip.emergency;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.PushMessageHelper;
import app.meeting.call.PhoneSearchHelper;
import app.im.util.SipCallManager;
import app.im.util.SipMessageManager;
import app.chat.ui.ReactionMenuDialog;
import app.files.ui.SessionListAdapter;
import app.files.ui.SmsSession;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.util.AppUtils.AndroidUtils;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import app.util2.NetworkUtil;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.IPBXMessageAPI;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.util.ContextMenuHeader;
import com.belrozo.videobox.view.sip.sms.PhonePBXMessageSessionRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * <p>Lists the PBX SMS sessions and offers a context menu for each of them.</p>
 */
public class PbxSmsFragment extends ZMDialogFragment implements View.OnClickListener,
        SharedLineFragment.VisibilityListener, BaseRecyclerAdapter.ItemClickListener {

    public static final int NO_POSITION = 0;

    public PhonePBXMessageSessionRecyclerView sessionList;
    public View keypadButton;
    public View newChatButton;
    public View emptyLayout;
    /**
     * Main-looper handler, so syncRunnable, posted from the callbacks below, runs on the UI thread
     * where it touches sessionList.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Request id of the pending older-session sync; while it is non-empty, reaching the end of the
     * list sends no new request.
     */
    public String syncToken;
    /**
     * The open long-press menu, dismissed before a new one is built so that at most one shows.
     */
    public ReactionMenuDialog actionSheet;

    /**
     * Chooses between a full and an incremental sync. With no session sync token in the data API
     * it requests a full session sync; with a token it requests only new sessions, first calling
     * sessionList.e0() when the list is empty. A zero native handle skips the request, and a
     * missing API makes the run do nothing.
     */
    public final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            IPBXMessageAPI mgr = SipMessageManager.getInstance().getMessageApi();
            if (mgr != null) {
                if (mgr.e() == null) {
                    return;
                }
                IPBXMessageDataAPI messageDataAPI = mgr.e();
                long dataHandle = messageDataAPI.a;
                // A zero data handle counts as a missing token, so it falls into the full-sync
                // branch.
                String token = dataHandle == 0L ? null : messageDataAPI.getSessionSyncTokenImpl(dataHandle);
                if (TextUtils.isEmpty(token)) {
                    long apiHandle = mgr.a;
                    if (apiHandle != 0L) {
                        mgr.requestFullSyncSessionsImpl(apiHandle);
                    }
                } else {
                    if (sessionList.getCount() <= 0) {
                        sessionList.e0();
                    }
                    long apiHandle = mgr.a;
                    if (apiHandle != 0L) {
                        mgr.requestSyncNewSessionsImpl(apiHandle);
                    }
                }
            }
        }
    };

    /**
     * Receives session changes from SipMessageManager and patches the adapter in sessionList.b1 in
     * place rather than reloading it.
     */
    public final IPBXMessageEventSinkUI.a sessionEventSink = new IPBXMessageEventSinkUI.b_2() {

        // An existing session changed: the first row with that id reloads from the manager's
        // session, then the list is re-sorted and fully redrawn, since the row's sort position may
        // have moved. Empty ids, or ids the manager no longer resolves, leave the list untouched.
        @Override
        public void a(String sessionId) {
            if (!TextUtils.isEmpty(sessionId)) {
                SessionListAdapter adapter = sessionList.b1;
                IPBXMessageSession session = SipMessageManager.getInstance().getSessionById(sessionId);
                if (session != null) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        SmsSession item = (SmsSession) adapter.getData().get(i);
                        if (TextUtils.equals(sessionId, item.sessionId)) {
                            item.loadFromSession(session);
                            adapter.sortSessions(adapter.getData());
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }

        // Broad change signal that defers to refreshSessions, so it does nothing while this
        // fragment or its parent is hidden.
        @Override
        public void b() {
            refreshSessions();
        }

        // New session: it is loaded and inserted at the top unless an equal item is already
        // listed, which keeps repeated events from adding duplicate rows. The empty view is
        // updated even when the id is empty.
        @Override
        public void e(String sessionId) {
            if (!TextUtils.isEmpty(sessionId)) {
                SessionListAdapter adapter = sessionList.b1;
                SmsSession item = SmsSession.loadSession(sessionId);
                if (item != null && !adapter.getData().contains(item)) {
                    adapter.getData().add(0, item);
                    adapter.notifyItemInserted(0);
                }
            }
            updateEmptyView();
        }

        // Deleted session: the row with that id is removed through removeSessionByJid, then the
        // empty view is updated.
        @Override
        public void f(String sessionId) {
            if (!TextUtils.isEmpty(sessionId)) {
                sessionList.b1.removeSessionByJid(sessionId);
            }
            updateEmptyView();
        }

        // New message in a session: while the manager still has the session locally, the matching
        // row reloads its latest message from the data API and the list is re-sorted; otherwise
        // the row is removed.
        @Override
        public void e(String sessionId, String msgId) {
            if (!TextUtils.isEmpty(sessionId)) {
                SessionListAdapter adapter = sessionList.b1;
                IPBXMessageDataAPI dataApi = SipMessageManager.getInstance().getMessageDataApi();
                if (dataApi != null) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        SmsSession item = (SmsSession) adapter.getData().get(i);
                        if (SipMessageManager.hasLocalSession(sessionId)) {
                            if (TextUtils.equals(sessionId, item.sessionId)) {
                                item.loadMessage(sessionId, dataApi);
                                adapter.sortSessions(adapter.getData());
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        } else {
                            adapter.removeSessionByJid(sessionId);
                        }
                    }
                }
            }
            updateEmptyView();
        }
    };

    /**
     * Calls sessionList.f0() on country-code updates. On status 1 from OnZPNSLoginStatus it
     * reschedules syncRunnable one second out; other statuses are ignored.
     */
    public SIPCallEventListenerUI.b_2 callEventListener = new SIPCallEventListenerUI.b_2() {
        @Override
        public void OnUserCountryCodeUpdated() {
            super.OnUserCountryCodeUpdated();
            sessionList.f0();
        }

        @Override
        public void OnZPNSLoginStatus(int status) {
            super.OnZPNSLoginStatus(status);
            if (status == 1) {
                // Removing first keeps a single pending run, so repeated status events within the
                // second produce one sync.
                handler.removeCallbacks(syncRunnable);
                handler.postDelayed(syncRunnable, 1000);
            }
        }

    };

    /**
     * Calls sessionList.f0() when the number cache reports changed numbers; an empty set is
     * ignored.
     */
    public PhoneSearchHelper.NumberCacheListener contactListener = new PhoneSearchHelper.NumberCacheListener() {
        @Override
        public void onNumberCacheUpdated(final Set<String> numbers) {
            if (!AndroidUtils.isEmptyCollection(numbers)) {
                sessionList.f0();
            }
        }
    };

    /**
     * Shows either the empty placeholder or the list, chosen by the list's count, so that exactly
     * one of them is visible.
     */
    public final void updateEmptyView() {
        if (sessionList.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            sessionList.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            sessionList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only when this fragment and its parent both report user-visible, the fragment is added
     * and the list view exists; a missing parent fragment also blocks it. It then reschedules
     * syncRunnable for one second later, replacing any pending run, updates the empty view and
     * calls sessionList.g0().
     */
    public final void refreshSessions() {
        if (getUserVisibleHint()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment.getUserVisibleHint() && isAdded() && sessionList != null) {
                handler.removeCallbacks(syncRunnable);
                handler.postDelayed(syncRunnable, 1000);
                updateEmptyView();
                sessionList.g0();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == keypadButton) {
            // find the keypad
            Fragment parentFragment = getParentFragment();
            // The keypad opens only when the parent fragment is a SharedLineFragment.
            if (parentFragment instanceof SharedLineFragment) {
                ((SharedLineFragment) parentFragment).selectPage(0);
            }
        } else if (v == newChatButton) {
            // A new chat needs a ZMActivity host; with any other activity type, or none, the click
            // is ignored.
            FragmentActivity activity = getActivity();
            if (!(activity instanceof ZMActivity)) {
                return;
            }
            PushMessageHelper.openNewChat((ZMActivity) activity, null);
        }
    }

    /**
     * Inflates the layout, routes item clicks to this fragment and adds the paging scroll
     * listener. Listeners are registered only after sessionList is bound, because their callbacks
     * use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_pbx_sms, container, false);
        keypadButton = view.findViewById(R.id.iv_keypad);
        newChatButton = view.findViewById(R.id.iv_new_chat);
        emptyLayout = view.findViewById(R.id.layout_empty);
        sessionList = view.findViewById(R.id.rv_session_list);
        sessionList.setOnRecyclerViewListener(this);
        sessionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging is checked only once scrolling stops, not on every scroll frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (lm instanceof LinearLayoutManager && adapter != null) {
                    int lastVisible = ((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition();
                    // Paging starts only when the last item is fully visible, meaning the user
                    // reached the end.
                    if (lastVisible == adapter.getItemCount() - 1) {
                        PhonePBXMessageSessionRecyclerView list = (PhonePBXMessageSessionRecyclerView) recyclerView;
                        boolean isMore = false;
                        // load the next page of local sessions
                        if (list.b1.getItemCount() > 0
                                && SipMessageManager.getInstance().getSessionCount() > list.b1.getItemCount()) {
                            // The last listed session is the anchor; the result of
                            // getNextPageSessionsImpl is used as the start index into the
                            // manager's sessions.
                            SmsSession lastSession = (SmsSession) list.b1.getItem(list.b1.getItemCount() - 1);
                            if (lastSession != null && !AppUtils.isEmpty(lastSession.sessionId)) {
                                String lastSessionId = lastSession.sessionId;
                                IPBXMessageDataAPI dataApi = SipMessageManager.getMessageDataApi();
                                int start = 0;
                                if (dataApi != null) {
                                    long dataHandle = dataApi.a;
                                    if (dataHandle != 0L) {
                                        start = dataApi.getNextPageSessionsImpl(dataHandle, lastSessionId, 50);
                                    }
                                }
                                // Takes at most 50 sessions from start. For example, with 120
                                // sessions and start 100, count is min(20, 50) = 20, covering
                                // indices 100 to 119. Without a data API, start stays 0.
                                int count = Math.min(SipMessageManager.getSessionCount() - start, 50);
                                ArrayList<SmsSession> sessions = new ArrayList<>();
                                for (int index = start; index < start + count; index++) {
                                    IPBXMessageSession session = SipMessageManager.getSessionAt(index);
                                    // Null sessions are skipped, so a page may add fewer than
                                    // count rows.
                                    if (session != null) {
                                        SmsSession item = new SmsSession();
                                        item.loadFromSession(session);
                                        sessions.add(item);
                                    }
                                }
                                list.b1.addAll(sessions);
                                // Set once a local page was attempted, even if it added nothing,
                                // so the remote request below is skipped for this scroll.
                                isMore = true;
                            }
                        }
                        // No local page was taken (the list is empty or already holds every local
                        // session), so it falls back to asking the server for older sessions.
                        if (!isMore) {
                            // check more existing remote sessions
                            IPBXMessageDataAPI mgr = SipMessageManager.getInstance().getMessageDataApi();
                            boolean hasMore = false;
                            if (mgr != null) {
                                long dataHandle = mgr.a;
                                if (dataHandle != 0L) {
                                    hasMore = mgr.hasMoreOldSessionsToSyncImpl(dataHandle);
                                }
                            }
                            // Sends a request only if the data API reports more old sessions and
                            // no request id is stored; each request asks for 50.
                            if (hasMore && TextUtils.isEmpty(syncToken)) {
                                IPBXMessageAPI msgApi = SipMessageManager.getInstance().getMessageApi();
                                String requestId = null;
                                if (msgApi != null) {
                                    long apiHandle = msgApi.a;
                                    if (apiHandle != 0L) {
                                        requestId = msgApi.requestSyncMoreOldSessionsImpl(apiHandle, 50);
                                    }
                                }
                                // Stores the returned id, or null when the API or handle is
                                // missing, which leaves later scrolls free to retry.
                                syncToken = requestId;
                            }
                        }
                    }
                }

                ((PhonePBXMessageSessionRecyclerView) recyclerView).g0();
            }
        });

        keypadButton.setOnClickListener(this);
        newChatButton.setOnClickListener(this);

        SipMessageManager.getInstance().addListener(sessionEventSink);

        SipCallManager.getInstance().addListener(callEventListener);

        PhoneSearchHelper.INSTANCE.addListener(contactListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels the runnable in sessionList.c1, unregisters the three listeners added in
        // onCreateView and drops any pending syncRunnable, so none of them touches the destroyed
        // views.
        sessionList.removeCallbacks(sessionList.c1);
        SipMessageManager.getInstance().removeListener(sessionEventSink);
        SipCallManager.getInstance().removeListener(callEventListener);
        PhoneSearchHelper.INSTANCE.listeners.remove(contactListener);
        handler.removeCallbacks(syncRunnable);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Without a host activity the tap is ignored; otherwise a row with a non-empty session id
        // opens that chat.
        if ((ZMActivity) getActivity() == null) {
            return;
        }
        SmsSession session = (SmsSession) sessionList.b1.getItem(position);
        if (session != null && !TextUtils.isEmpty(session.sessionId)) {
            PushMessageHelper.openChatSession((ZMActivity) getActivity(), session.sessionId);
        }
    }

    /**
     * Builds the action sheet for one session. Any sheet still open is dismissed first. It returns
     * false, leaving the long press unconsumed, during an active call, without a context or
     * fragment manager, or when no menu item applies.
     */
    @Override
    public boolean onItemLongClick(View childView, int childPosition) {
        if(actionSheet != null){
            actionSheet.dismiss();
            actionSheet = null;
        }
        if (SipCallManager.getInstance().hasActiveCalls()) {
            return false;
        }
        Context ctx = getContext();
        if (ctx == null) {
            return false;
        }
        // Negative positions are clamped to 0, so the first row is used instead.
        int pos = Math.max(0, childPosition);
        SmsSession mSession = (SmsSession) sessionList.b1.getItem(pos);
        if (mSession == null) {
            return false;
        }

        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return false;
        }

        // Mark-as-read, block and delete are offered only when NetworkUtil.isSmsSupported is true;
        // the contact entries do not depend on it.
        boolean isSupportCarrier = NetworkUtil.isSmsSupported(getContext());
        ContextMenuAdapter<SessionMenuItem> actionAdapter = new ContextMenuAdapter<>(getContext());
        final List<SessionMenuItem> items = new ArrayList<>();
        if (isSupportCarrier) {
            // mark as read
            if (mSession.unreadCount > 0) {
                items.add(new SessionMenuItem(getContext().getString(R.string.zm_sip_mark_session_as_read_117773), 13));
            }
        }
        List<PTAppProtos.PBXMessageContact> contactList = mSession.contacts;
        // Contact entries appear only for a single-contact session whose number
        // getContactFromPABByNumber cannot resolve.
        if (contactList != null && contactList.size() == 1) {
            if (PhoneSearchHelper.INSTANCE.getContactFromPABByNumber(contactList.get(0).getPhoneNumber()) == null) {
                items.add(new SessionMenuItem(getContext().getString(R.string.zm_mi_create_new_contact), 8));
                items.add(new SessionMenuItem(getContext().getString(R.string.zm_mi_add_to_existing_contact), 9));
            }
        }

        if (isSupportCarrier) {
            // Blocking also needs a single contact and a null extension.
            if (contactList != null && contactList.size() == 1 && mSession.extension == null) {
                items.add(new SessionMenuItem(getContext().getString(R.string.zm_sip_block_number_233217), 3));
            }

            // delete
            items.add(new SessionMenuItem(getContext().getString(R.string.zm_sip_sms_delete_session_117773),
                    getResources().getColor(R.color.zm_v2_txt_desctructive), (byte) 0));
        }

        // Example: with SMS unsupported and the single contact already known, the list is empty
        // and the long press is not consumed.
        if (AndroidUtils.isEmptyList(items)) {
            // not any menu item
            return false;
        }
        actionAdapter.addAll(items);

        // The header shows the session's display name, and CarrierSwitchMenuListener gets the
        // adapter and the session so it can act on the chosen item.
        View view = ContextMenuHeader.create(ctx, (List) null, mSession.displayName);
        CarrierSwitchMenuListener listener = new CarrierSwitchMenuListener(this, actionAdapter, mSession);
        actionSheet = new ReactionMenuDialog();
        actionSheet.showDivider = true;
        actionSheet.adapter = actionAdapter;
        actionSheet.listener = listener;
        actionSheet.context = ctx;
        actionSheet.extraInfoView = view;
        actionSheet.showDialog(fm);
        return true;
    }

    /**
     * Resuming reuses refreshSessions, whose own visibility checks decide whether anything runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshSessions();
    }

    @Override
    public final void onVisibilityChanged() {
        refreshSessions();
    }

    /**
     * Only a switch to visible refreshes; hiding leaves any scheduled sync in place.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshSessions();
        }
    }


}
