/*
 * Dialog fragment that takes an email address, searches the messenger for a matching buddy, and
 * then offers to open a chat, sends a contact request or shows an error. User input goes through
 * searchEmail, which validates the address and starts an asynchronous search. Results and
 * follow-ups arrive on messengerListener, which is registered in onCreate and removed in
 * onDestroy. The int field state drives which panel setState shows and what onClick does: 0 is the
 * input form, 1 the chat panel, 2 the sent panel and 3 the searching spinner. pendingJid and a
 * 5000 ms timeoutTimer track an add request until a subscription callback or the timer settles it,
 * and a static lastRestrictTime blocks input for up to 15 minutes after a restriction callback.
 */
package app.chat.input;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.camera2.ChatOpener2;
import app.im.util.ChatUtils;
import app.client.core.util.ThemeUtils;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.NetworkUtil;

import com.brivivel.zoom.R;
import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddySearchData;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class AddBuddySearchFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * State 0 shows the input form; setState and onClick use SEARCH_IDLE + 1, + 2 and + 3 for the
     * chat panel, the sent panel and the searching spinner.
     */
    public static final int SEARCH_IDLE = 0;
    /**
     * Time of the last restriction callback, which showRestrictionCountdown compares in
     * milliseconds; being static, it is shared by every instance and outlives fragment recreation
     * within the process, but it is never written to the instance Bundle.
     */
    public static long lastRestrictTime;

    public View actionPanel;
    public TextView actionText;
    public ProgressBar progressBar;
    public TextView errorText;
    public View addPanel;
    public EditText emailInput;
    public View sentPanel;
    public TextView emailText;
    public View chatPanel;
    public AvatarView avatar;
    public TextView screenName;
    public TextView backButton;
    public TextView addBuddyLabel;

    /**
     * At most one timer is live, because every scheduling path calls cancelTimeout first;
     * onDestroy cancels it as well.
     */
    public Timer timeoutTimer;
    /**
     * Identifies the outstanding add request: an email when startAddBuddy sets it, otherwise the
     * item's J() value. Subscription callbacks are ignored unless their jid or email equals it,
     * and it is emptied once one is handled.
     */
    public String pendingJid;
    /**
     * Written only by setState; onClick reads it to choose what the action panel does.
     */
    public int state = SEARCH_IDLE;
    /**
     * Trimmed email as typed, set by searchEmail only after validation; the search handler
     * compares its lowercase form, and state 2 displays it.
     */
    public String searchKey;

    /**
     * Non-null only after setState(1, item) with a non-null item, because setState clears it on
     * every call.
     */
    public IMAddrBookItem selectedItem;

    /**
     * Each handler filters on searchKey or pendingJid, so events for other searches or requests
     * leave this dialog untouched.
     */
    public ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void onSearchBuddyByKey(String searchKey, int result) {
            // No search has been started by this fragment, so the result cannot be ours.
            if (AppUtils.isEmpty(AddBuddySearchFragment.this.searchKey)) {
                return;
            }
            // searchEmail sends the lowercase key, so the reply is matched against the lowercase
            // form; a key typed with capitals still matches a reply that carries its lowercase
            // spelling.
            String key = AddBuddySearchFragment.this.searchKey.toLowerCase(Locale.US);
            if (!AppUtils.stringEquals(searchKey, key)) {
                return;
            }

            final PTApp ptApp = PTApp.getInstance();
            ZoomMessenger zoomMessenger = ptApp.getZoomMessenger();
            ZoomBuddy buddy = null;
            if (zoomMessenger != null) {
                ZoomBuddySearchData searchResult = zoomMessenger.getBuddySearchData();
                // Only the first search hit is used.
                if (searchResult != null && searchResult.getBuddyCount() > 0) {
                    buddy = searchResult.getBuddyAt(0);
                }
            }

            IMAddrBookItem item = IMAddrBookItem.h(buddy);
            if (item == null) {
                // If no buddy exists with this email
                if (AppUtils.isValidEmail(key)) {
                    ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
                    if (zm != null) {
                        List<String> jids = zm.getBuddyJIDsForEmail(searchKey);
                        // When the address maps to a known JID, that JID's buddy decides the
                        // outcome: a blocked one shows the 426 error, an existing non-pending
                        // contact goes to the chat panel, and anything else starts an add request.
                        if (!AndroidUtils.isEmptyCollection(jids)) {
                            String jid = jids.get(0);
                            if (!AppUtils.isEmpty(jid)) {
                                ZoomBuddy zb = zm.getBuddyWithJID(jid);
                                if (zb != null) {
                                    IMAddrBookItem item1 = IMAddrBookItem.h(zb);
                                    if(item1 != null) {
                                        if (item1.isBlocked()) {
                                            AddBuddySearchFragment.this.showBlockedError(426);
                                        } else if (zm.isMyContact(jid) && !zb.isPending()) {
                                            AddBuddySearchFragment.this.setState(AddBuddySearchFragment.SEARCH_IDLE + 1, item1);
                                        } else {
                                            startAddBuddy(item1);
                                        }
                                    }
                                }
                            }
                        } else {
                            // No JID is known for this address, so a new item is built from the
                            // key alone and an add request is sent by email.
                            IMAddrBookItem item1 = new IMAddrBookItem();
                            item1.I0(key);
                            item1.X0(key);
                            startAddBuddy(item1);
                        }
                    }
                }
            } else {
                // Buddy exists with this email
                ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
                if (zm != null) {
                    // Same three-way decision as above for a direct search hit, except that a
                    // non-contact is added through addBuddyByJID instead of startAddBuddy.
                    if (item.isBlocked()) {
                        AddBuddySearchFragment.this.showBlockedError(426);
                    } else if (zm.isMyContact(item.J()) && !item.x0()) {
                        setState(SEARCH_IDLE + 1, item);
                    } else {
                        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
                        if (messenger != null && !TextUtils.isEmpty(item.J())) {
                            ZoomBuddy myself = messenger.getMyself();
                            if (myself != null) {
                                String buddyName = item.d0();
                                String email = item.j();
                                // On success, pendingJid is recorded and a fresh 5000 ms timer is
                                // scheduled so the request stays tracked; a false return from the
                                // messenger is shown as a disconnection.
                                if (messenger.addBuddyByJID(item.J(), myself.getScreenName(), null, buddyName, email)) {
                                    pendingJid = item.J();
                                    cancelTimeout();
                                    timeoutTimer = new Timer();
                                    timeoutTimer.schedule(new ShowOnUiThreadTask(AddBuddySearchFragment.this), 5000);
                                    messenger.refreshBuddyVCard(item.J());
                                    ZMBuddySyncInstance.getInsatance().onAddBuddyByJid(item.J());
                                } else {
                                    showDisconnected();
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onAddBuddyByEmail(String email, int result) {
            // Result 0 shows the sent panel with searchKey; any other result returns to the input
            // form with an error message.
            if (result == 0) {
                setState(SEARCH_IDLE + 2, null);
            } else {
                setState(SEARCH_IDLE, null);
                showErrorRes(R.string.zm_pbx_switch_to_carrier_error_des_102668);
            }
        }

        @Override
        public void Notify_SubscribeRequestSentV2(IMProtos.SubscribeRequestParam subscribeRequestParam) {
            ZMLog.f("MMAddBuddySearchFragment", "Notify_SubscribeRequestSentV2, [isSameOrg:%s] [jid:%s] [email:%s]",
                    subscribeRequestParam.getIsSameOrg(), subscribeRequestParam.getJid(), subscribeRequestParam.getEmail());
            // pendingJid may hold an email or a J() value, depending on which add path set it, so
            // both fields of the callback are compared.
            if (AppUtils.stringEquals(subscribeRequestParam.getJid(), pendingJid) || AppUtils.stringEquals(subscribeRequestParam.getEmail(), pendingJid)) {
                // Extension 1 leaves the request pending and its timer running; any other value
                // settles the request here.
                if (subscribeRequestParam.getExtension() != 1) {
                    pendingJid = "";
                    cancelTimeout();

                    // When getIsSameOrg is true and the sync instance already knows the buddy, the
                    // dialog goes straight to the chat panel. Otherwise result 0 shows the sent
                    // panel and any other result shows the disconnected error.
                    if (subscribeRequestParam.getIsSameOrg()) {
                        IMAddrBookItem buddy = ZMBuddySyncInstance.getInsatance().getBuddyByJid(subscribeRequestParam.getJid());
                        if (buddy != null) {
                            setState(1, buddy);
                            return;
                        }
                    }
                    if (subscribeRequestParam.getResult() == 0) {
                        setState(2, null);
                    } else {
                        showDisconnected();
                    }
                }
            }
        }

        @Override
        public void Notify_SubscriptionIsRestrictV3(IMProtos.SubscriptionReceivedParam param, int type) {
            // Only the request recorded in pendingJid is handled; it is cleared and its timer
            // cancelled before the type is examined.
            if (AppUtils.stringEquals(param.getJid(), pendingJid) || AppUtils.stringEquals(param.getEmail(), pendingJid)) {
                pendingJid = "";
                cancelTimeout();
                if (type == 428) {
                    // request limit reached: start the wait countdown
                    lastRestrictTime = CmmTime.getMMNow();
                    setState(SEARCH_IDLE, null);
                    showRestrictionCountdown();
                } else if (type == 427) {
                    String email = param.getEmail();
                    ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
                    if (zm != null && (ZMActivity) getActivity() != null) {
                        zm.addBuddyByEmail(email);
                    }
                } else {
                    // Every other type goes to showBlockedError, which picks its message by type.
                    showBlockedError(type);
                }
            }
        }

        @Override
        public void onSearchBuddyPicDownloaded(String jid) {
            final PTApp app = PTApp.getInstance();
            ZoomMessenger zm = app.getZoomMessenger();
            if (zm == null) {
                return;
            }

            // Each lookup returns early on null, so the avatar view is touched only when the
            // messenger, the buddy and the item all resolve.
            ZoomBuddy zoomBuddy = zm.getBuddyWithJID(jid);
            if (zoomBuddy == null) {
                return;
            }
            IMAddrBookItem item = IMAddrBookItem.h(zoomBuddy);
            if (item == null) {
                return;
            }
            if (avatar != null) {
                avatar.b(item.n());
            }
        }
    };

    /**
     * Applies one of four layouts to the views found in onCreateView, which must have run first.
     * Any value other than 1, 2 or 3 falls through to the input form; for example, setState(0,
     * null) from showDisconnected shows the add panel with the invite label and a Cancel button.
     */
    public final void setState(int i, IMAddrBookItem item) {
        state = i;
        selectedItem = null;
        if (state == SEARCH_IDLE + 1) {
            addPanel.setVisibility(View.GONE);
            sentPanel.setVisibility(View.GONE);
            chatPanel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            // The action reads as open-chat only when IM chat is enabled and the item is null or
            // E0() is false; onClick repeats this test to choose between opening the chat and just
            // closing.
            if (!ChatUtils.isImChatDisabled() && (item == null || !item.E0())) {
                actionText.setText(R.string.zm_lbl_open_chat_152253);
            } else {
                actionText.setText(R.string.zm_btn_ok);
            }
            backButton.setText(R.string.zm_btn_close);
            if (item != null) {
                selectedItem = item;
                screenName.setText(item.d0());
                avatar.b(item.n());
            }
        } else if (state == SEARCH_IDLE + 2) {
            addPanel.setVisibility(View.GONE);
            sentPanel.setVisibility(View.VISIBLE);
            chatPanel.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(R.string.zm_btn_ok);
            // Shows searchKey, the trimmed email as typed, rather than the lowercased key that was
            // searched.
            emailText.setText(searchKey);
            backButton.setText(R.string.zm_btn_close);
        } else if (state == SEARCH_IDLE + 3) {
            addPanel.setVisibility(View.VISIBLE);
            sentPanel.setVisibility(View.GONE);
            chatPanel.setVisibility(View.GONE);
            actionText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            backButton.setText(R.string.zm_btn_cancel);
        } else {
            addPanel.setVisibility(View.VISIBLE);
            sentPanel.setVisibility(View.GONE);
            chatPanel.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(R.string.zm_btn_invite_buddy_favorite);
            backButton.setText(R.string.zm_btn_cancel);
        }
    }

    public final void setActionEnabled(boolean enabled) {
        // Skips redundant updates; a disabled panel stays visible at 0.85 alpha.
        if (enabled == actionPanel.isEnabled()) {
            return;
        }
        actionPanel.setEnabled(enabled);
        actionPanel.setAlpha(enabled ? 1.0f : 0.85f);
    }


    /**
     * Sends an add request for the string from item.j() and stores that string in pendingJid, so a
     * subscription callback reporting it as its email will match. Returns silently, with the state
     * unchanged, when the messenger is missing or the string is empty.
     */
    public final void startAddBuddy(final IMAddrBookItem item) {
        final String email = item.j();
        final ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null || TextUtils.isEmpty(email)) {
            return;
        }
        if (zoomMessenger.addBuddyByEmailToXmpp(email)) {
            pendingJid = email;

            cancelTimeout();
            timeoutTimer = new Timer();
            // The Timer thread cannot touch views, so the task hops to the UI thread and does
            // nothing once the fragment has no activity. If nothing settles the request within
            // 5000 ms, pendingJid is emptied and the sent panel is shown.
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pendingJid = "";
                            timeoutTimer = null;
                            setState(2, null);
                        }
                    });
                }
            }, 5000);
        } else {
            showDisconnected();
        }
    }


    public final void showError(String msg) {
        // An empty message hides the error line; searchEmail and the text watcher pass "" to clear
        // it.
        errorText.setVisibility(AppUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        errorText.setText(msg);

    }

    /**
     * Timer.cancel discards the scheduled task, so a cancelled request's timeout never fires.
     * Nulling the field makes the next schedule create a new Timer, since a cancelled Timer cannot
     * take more tasks.
     */
    public final void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Returns to the input form before showing the message, so the user can retry the same
     * address.
     */
    public final void showDisconnected() {
        setState(SEARCH_IDLE, null);
        showErrorRes(R.string.zm_msg_disconnected_try_again);
    }

    public final void dismissWithKeyboardHidden() {
        AndroidUtils.hideSoftInput(getActivity(), emailInput, 0);
        dismiss();
    }

    public final void showErrorRes(int msgId) {
        showError(getString(msgId));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getActivity() != null) {
            // Keeps the keyboard hidden on entry and pans the window instead of resizing it when
            // the keyboard appears.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        super.onActivityCreated(savedInstanceState);
        AndroidUtils.setStatusBarStyle(getActivity(), !ThemeUtils.isDarkMode(), R.color.zm_white);
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            // The label takes one of two inner strings, depending on whether presence is shown to
            // external contacts; with no messenger, the layout's own label text remains.
            String labelContent = zoomMessenger.isShowPresenceToExternalContacts() ? getString(R.string.zm_mm_lbl_add_contact_221346, getString(R.string.zm_mm_lbl_add_contact_include_status_168698)) : getString(R.string.zm_mm_lbl_add_contact_221346, getString(R.string.zm_mm_lbl_add_contact_exclude_status_168698));
            addBuddyLabel.setText(labelContent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            dismissWithKeyboardHidden();
        } else if (v == actionPanel) {
            // The action panel's meaning depends on state: 0 searches the trimmed input, 1 opens
            // the chat or closes, 2 closes, and 3 does nothing while a search runs.
            if (state == SEARCH_IDLE) {
                String email = emailInput.getText().toString().trim();
                searchEmail(email);
            } else if (state == SEARCH_IDLE + 1) {
                if (selectedItem != null) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof ZMActivity && selectedItem != null) {
                        if (ChatUtils.isImChatDisabled() || selectedItem.E0()) {
                            dismissWithKeyboardHidden();
                        } else {
                            final ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
                            if (zm != null) {
                                ZoomBuddy zoomBuddy = zm.getBuddyWithJID(selectedItem.J());
                                // A pending or unknown buddy gets no chat, so the tap does nothing
                                // and the dialog stays open.
                                if (zoomBuddy != null && !zoomBuddy.isPending()) {
                                    ChatOpener2.openChat((ZMActivity) activity, zoomBuddy);
                                }
                            }
                        }
                    }
                }
            } else if (state == SEARCH_IDLE + 2) {
                dismissWithKeyboardHidden();
            }
        }
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZoomMessengerUI.getInstance().addListener(messengerListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_add_buddy_search, container, false);

        actionPanel = view.findViewById(R.id.actionPanel);
        actionText = view.findViewById(R.id.actionText);
        progressBar = view.findViewById(R.id.progressBar);
        errorText = view.findViewById(R.id.errorText);
        addPanel = view.findViewById(R.id.addPanel);
        emailInput = view.findViewById(R.id.editText);
        sentPanel = view.findViewById(R.id.sentPanel);
        TextView finishText = view.findViewById(R.id.invitationSentText);
        emailText = view.findViewById(R.id.emailText);
        chatPanel = view.findViewById(R.id.chatPanel);
        avatar = view.findViewById(R.id.avatar);
        screenName = view.findViewById(R.id.screenName);
        backButton = view.findViewById(R.id.btnBack);
        addBuddyLabel = view.findViewById(R.id.zm_mm_add_buddy_label);

        // The action starts disabled; the text watcher enables it only while the trimmed input is
        // a valid email.
        setActionEnabled(false);
        // Re-applies the current state, which is 0 on first creation, so the panels match the
        // field once the view exists.
        setState(state, null);

        emailInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        emailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String email = emailInput.getText().toString().trim();
                    searchEmail(email);
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit revalidates the address and clears any error message.
                String email = s.toString().trim();
                setActionEnabled(AppUtils.isValidEmail(email));
                showError("");
            }
        });
        backButton.setOnClickListener(this);
        actionPanel.setOnClickListener(this);

        // Runs last so that, inside the restriction window, even a freshly built view opens with
        // the input disabled and the countdown message shown.
        showRestrictionCountdown();
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels the timer and unregisters the listener, so neither a timeout task nor a
        // messenger callback runs against this fragment after it is destroyed.
        cancelTimeout();
        ZoomMessengerUI.getInstance().removeListener(messengerListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (emailInput != null) {
            emailInput.requestFocus();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The typed text and any outstanding request survive recreation; state itself is not
        // saved, so a recreated dialog starts from state 0.
        outState.putString("result_email", emailInput.getText().toString());
        if (!AppUtils.isEmpty(pendingJid)) {
            outState.putString("search_buddy", pendingJid);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the outstanding request so a late subscription callback can still match.
            // setText fires the text watcher, which re-enables the action for a valid address and
            // clears the error line.
            pendingJid = savedInstanceState.getString("search_buddy");
            String email = savedInstanceState.getString("result_email");
            emailInput.setText(email);
        }
    }

    /**
     * Works out the minutes left in the 15-minute window after lastRestrictTime as the floor of
     * the remaining minutes plus one, capped at 15. A restriction 60000 ms ago gives (900000 -
     * 60000) / 60000 + 1 = 15, and one 899999 ms ago gives 0 + 1 = 1. A delta of 0 gives 16, which
     * is capped to 15, and a negative delta or one of 900000 or more leaves -1 and changes
     * nothing.
     */
    public final void showRestrictionCountdown() {
        long mmNow = CmmTime.getMMNow();
        long delta = mmNow - lastRestrictTime;
        int countDown = -1;
        if (delta >= 0
                && delta < 15 * 60 * 1000) {
            countDown = (int) ((15 * 60 * 1000 - delta) / (1000 * 60)) + 1;
            if (countDown > 15) {
                countDown = 15;
            }
        }

        if (countDown > 0) {
            emailInput.setEnabled(false);
            // countDown is passed twice: once to choose the plural form and once as the format
            // argument.
            showError(getResources().getQuantityString(R.plurals.zm_add_buddy_time_exceed_44781, countDown, countDown));
        }
    }

    /**
     * Validates the address, then starts an asynchronous search whose result arrives in
     * onSearchBuddyByKey. An empty string returns without feedback, while an invalid address or
     * the user's own address shows an error and stays in state 0. Both sides of the own-address
     * test are lowercased with Locale.US, so case differences are still caught.
     */
    public final void searchEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }

        AndroidUtils.hideSoftInput(getActivity(), emailInput, 0);
        showError("");

        String key = email.toLowerCase(Locale.US);
        if (!AppUtils.isValidEmail(key)) {
            showErrorRes(R.string.zm_lbl_invalid_email_112365);
            return;
        }

        boolean myEmail = false;
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomBuddy myself = zoomMessenger.getMyself();
            if (myself != null) {
                String myEmailAddress = myself.getEmail();
                if (myEmailAddress != null) {
                    myEmail = AppUtils.stringEquals(key, myEmailAddress.toLowerCase(Locale.US));
                }
            }
        }
        if (myEmail) {
            // Cannot add yourself as buddy
            showErrorRes(R.string.zm_mm_lbl_can_not_add_self_48295);
            return;
        }

        // Stored only after validation, in the case as typed; the result handler lowercases it
        // again to match the reply.
        searchKey = email;

        ZoomMessenger zoomMessenger1 = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger1 == null) {
            return;
        }
        // Checks both the messenger connection and the device network before sending, and shows
        // the disconnected error if either fails.
        if (!zoomMessenger1.isConnectionGood() || !NetworkUtil.isNetworkAvailable(getActivity())) {
            showDisconnected();
            return;
        }
        // On success the spinner shows until a callback changes the state; a false return counts
        // as a disconnection.
        if (zoomMessenger1.searchBuddyByKey(key)) {
            setState(SEARCH_IDLE + 3, null);
        } else {
            showDisconnected();
        }
    }

    /**
     * Maps 424, 425 and 426 to their own messages and any other type to a fallback message, then
     * returns to the input form with it. It is reached with 426 from the search handler and with
     * the restriction callback's type.
     */
    public final void showBlockedError(final int type) {
        String err = null;
        if (type == 424) {
            err = getString(R.string.zm_mm_lbl_add_contact_restrict_150672);
        } else if (type == 425) {
            err = getString(R.string.zm_mm_lbl_cannot_add_contact_48295);
        } else if (type == 426) {
            err = getString(R.string.zm_mm_information_barries_add_contact_115072);
        } else {
            err = getString(R.string.zm_mm_lbl_cannot_add_zoom_room_166926);
        }
        setState(SEARCH_IDLE, null);
        showError(err);
    }

    /**
     * Does nothing for a null fragment; otherwise it hands SimpleActivity.y this class name and an
     * empty argument Bundle, which this fragment never reads.
     */
    public static void open(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        SimpleActivity.y(fragment, AddBuddySearchFragment.class.getName(), args, 0, true, 1);
    }
}
