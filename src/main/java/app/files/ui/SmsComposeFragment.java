package app.files.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.chat.ui.RecyclerAutoScroller;
import app.chat.ui.BigRoundListDialog;
import app.chat.ui.ReactionMenuDialog2;
import app.conf.intent.ConfHelper;
import app.im.util.SipMessageManager;
import app.sip.emergency.SmsSenderNumberAdapter;
import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.MenuItem2;

import media.save.ImageSaver;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.cmmlib.CmmTime;
import app.ui.BaseBottomSheet;
import com.belrozo.videobox.view.sip.sms.PbxSmsRecyleView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The PBX SMS conversation screen: the messages of one session (or, for a new conversation, of
 * the number it is begun with), a text field and Send. Messages the engine reports for the
 * session join the list; shown incoming messages are marked read.
 */
public class SmsComposeFragment extends ZMDialogFragment implements PbxSmsRecyleView.d, View.OnClickListener,
        PBXMessageReplyBottomSheet.ReplyListener, ReleaseBottomSheet.ReleaseListener {
    public static final String ARG_SESSION_ID = "arg_session_id";
    public static final String ARG_TO_NUMBER = "arg_to_number";
    /** Request code of the screens this one opens for a result. */
    public static final int REQUEST_CODE = 1000;

    public String sessionId;
    /** The far end's number. */
    public String targetNumber;
    public View contentView;
    public TextView titleView;
    public PbxSmsRecyleView recyclerView;
    public EditText messageInput;
    /** The far end's number, typed for a new conversation: numbers and contacts become chips
     *  (RoundedNumberSpan), kept in step by RecipientTextWatcher. */
    public EditText recipientInput;
    public TextView normalHint;
    public TextView limitHint;
    /** The numbers of the chips, in their order. */
    public ArrayList<String> recipientNumbers = new ArrayList<>();
    /** The contact picked last and not yet a chip. */
    public PhoneContact pendingRecipient;
    /** The text searched last (after the chips). */
    public String lastQuery;
    public final ContactAdapter contactAdapter = new ContactAdapter();
    public final SuggestionList suggestionList = new SuggestionList();
    /** The same list, as the recipient field's focus and Done key reach it. */
    public final SuggestionList searchResults = suggestionList;
    /** The text the contacts were searched for last; empty before any search. */
    public String searchInput = "";
    public final SmsInput chatInput = new SmsInput();
    /** Searches the contacts for the text typed after the chips. */
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            searchRecipients();
        }
    };
    public final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            contactAdapter.setItems(new ArrayList<IMAddrBookItem>());
            suggestionList.update();
        }
    };
    /** Takes the chips as the conversation's far end. */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (sessionId == null) {
                targetNumber = recipientNumbers.isEmpty() ? null : recipientNumbers.get(0);
            }
        }
    };
    public View sendButton;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Incoming messages bound while unread; marked read once shown. */
    public final Set<String> unreadMessageIds = new LinkedHashSet<>();
    /** Set by Mark as unread: the shown messages stay unread until a message comes or goes out. */
    boolean keptUnread;

    public final IPBXMessageEventSinkUI.a messageListener = new IPBXMessageEventSinkUI.a() {
        @Override
        public void a(String changedSessionId) {
            if (TextUtils.equals(changedSessionId, sessionId)) {
                loadMessages();
            }
        }

        @Override
        public void e(String newSessionId) {
            adoptSession(newSessionId);
        }

        @Override
        public void f(String deletedSessionId) {
            if (TextUtils.equals(deletedSessionId, sessionId)) {
                finishFragment(true);
            }
        }

        @Override
        public void e(String messageSessionId, String messageId) {
            adoptSession(messageSessionId);
            if (TextUtils.equals(messageSessionId, sessionId)) {
                onMessageAdded(messageId);
            }
        }
    };

    /** Opens an existing conversation. */
    public static void showSession(Activity from, String sessionId) {
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        SimpleActivity.show(from, SmsComposeFragment.class.getName(), args, 0);
    }

    /** Opens the conversation with this number, new when there is none yet. */
    public static void showNewChat(Activity from, String toNumber) {
        Bundle args = new Bundle();
        args.putString(ARG_TO_NUMBER, toNumber);
        SimpleActivity.show(from, SmsComposeFragment.class.getName(), args, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.zm_pbx_sms_compose, container, false);
        titleView = contentView.findViewById(R.id.txtTitle);
        recyclerView = contentView.findViewById(R.id.messageList);
        messageInput = contentView.findViewById(R.id.edtMessage);
        sendButton = contentView.findViewById(R.id.btnSend);
        recipientInput = contentView.findViewById(R.id.edtRecipient);
        normalHint = contentView.findViewById(R.id.txtRecipientHint);
        limitHint = contentView.findViewById(R.id.txtRecipientLimit);
        suggestionList.listView = contentView.findViewById(R.id.listContacts);
        suggestionList.listView.setAdapter(contactAdapter);
        suggestionList.listView.setOnItemClickListener(new AddrBookItemClickListener(this));
        sendButton.setOnClickListener(this);
        contentView.findViewById(R.id.btnBack).setOnClickListener(this);
        contentView.findViewById(R.id.btnInfo).setOnClickListener(this);
        contentView.findViewById(R.id.btnRelease).setOnClickListener(this);
        senderView = contentView.findViewById(R.id.txtSenderNumber);
        senderView.setOnClickListener(v -> showSenderMenu());
        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString(ARG_SESSION_ID);
            targetNumber = args.getString(ARG_TO_NUMBER);
        }
        IPBXMessageSession session = SipMessageManager.getInstance().getSessionById(sessionId);
        if (session != null) {
            targetNumber = session.getPeerNumber();
        }
        recyclerView.setSession(sessionId, this);
        boolean newChat = sessionId == null && TextUtils.isEmpty(targetNumber);
        recipientInput.setVisibility(newChat ? View.VISIBLE : View.GONE);
        normalHint.setVisibility(newChat ? View.VISIBLE : View.GONE);
        if (newChat) {
            recipientInput.addTextChangedListener(new RecipientTextWatcher(this));
            recipientInput.setOnFocusChangeListener(new SearchFocusListener(this));
            recipientInput.setOnEditorActionListener(new SearchActionListener(this));
        }
        updateTitle();
        updateUi(this);
        loadMessages();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        SipMessageManager.getInstance().addListener(messageListener);
        loadMessages();
        markShownAsRead();
    }

    @Override
    public void onPause() {
        SipMessageManager.getInstance().removeListener(messageListener);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSend) {
            sendMessage();
        } else if (id == R.id.btnBack) {
            finishFragment(true);
        } else if (id == R.id.btnRelease) {
            // the sheet asks first, unless its "don't show again" was ticked (level 3 keeps its own)
            String key = sharedLevel() == 3 ? "pbx_message_show_ar_release_pop" : "pbx_message_show_release_pop";
            if (ConfHelper.readZoomPhonePref(key)) {
                showLevelSheet(new ReleaseBottomSheet(), "PBXMessageReleaseBottomSheet");
            } else {
                onConfirm();
            }
        } else if (id == R.id.btnInfo && sessionId != null) {
            // The conversation's info: its members, shared images and files, notifications.
            Bundle args = new Bundle();
            args.putString("ARG_SESSION_ID", sessionId);
            SimpleActivity.show(this, SmsConversationInfoFragment.class.getName(), args, 0);
        }
    }

    /** Sends the typed text to the far end; the field is emptied once the engine took it. */
    public boolean sendMessage() {
        String text = messageInput.getText().toString();
        if (TextUtils.isEmpty(targetNumber) && recipientInput.getVisibility() == View.VISIBLE) {
            // a number typed without making it a chip
            targetNumber = recipientNumbers.isEmpty() ? recipientInput.getText().toString().trim() : recipientNumbers.get(0);
        }
        if (TextUtils.isEmpty(text.trim()) || TextUtils.isEmpty(targetNumber) || SipMessageManager.getMessageApi() == null) {
            return false;
        }
        if (sharedLevel() != 0 && !engagedByMe()) {
            // a conversation of a call queue or auto receptionist: asked first, Reply takes it on and sends (onReply)
            showLevelSheet(new PBXMessageReplyBottomSheet(), "PBXMessageReplyBottomSheet");
            return false;
        }
        String messageId = SipMessageManager.getMessageApi().sendMessageFrom(targetNumber, text, senderNumber);
        if (TextUtils.isEmpty(messageId)) {
            return false;
        }
        messageInput.setText("");
        if (recipientInput.getVisibility() == View.VISIBLE) {
            // the other chips get the text too, each in its own conversation
            for (int i = 1; i < recipientNumbers.size(); i++) {
                SipMessageManager.getMessageApi().sendMessageFrom(recipientNumbers.get(i), text, senderNumber);
            }
            recipientInput.setVisibility(View.GONE);
            normalHint.setVisibility(View.GONE);
            limitHint.setVisibility(View.GONE);
            suggestionList.listView.setVisibility(View.GONE);
            updateTitle();
        }
        return true;
    }

    /** 2 for a conversation of a call queue, 3 of an auto receptionist, else 0. */
    int sharedLevel() {
        IPBXMessageSession session = SipMessageManager.getInstance().getSessionById(sessionId);
        PhoneProtos.PBXExtension extension = session == null ? null : session.h();
        return extension != null && (extension.getLevel() == 2 || extension.getLevel() == 3) ? extension.getLevel() : 0;
    }

    /** This user took the conversation on and its time has not run out. */
    boolean engagedByMe() {
        IPBXMessageSession session = SipMessageManager.getInstance().getSessionById(sessionId);
        PhoneProtos.PBXSessionEngaged engaged = session == null ? null : session.g();
        ZoomBuddy me = PTApp.getInstance().getZoomMessenger() == null ? null : PTApp.getInstance().getZoomMessenger().getMyself();
        return engaged != null && engaged.getExtension() != null && me != null && CmmTime.getMMNow() < engaged.getExpirationTime()
                && TextUtils.equals(engaged.getExtension().getJid(), me.getJid());
    }

    private void showLevelSheet(BaseBottomSheet sheet, String tag) {
        Bundle args = new Bundle();
        args.putInt("level", sharedLevel());
        sheet.setArguments(args);
        sheet.show(getChildFragmentManager(), tag);
    }

    /** Reply in the sheet: the conversation is taken on, then the text is sent. */
    @Override
    public void onReply() {
        if (SipMessageManager.getMessageApi().engageSession(sessionId)) {
            sendMessage();
        }
        updateUi(this);
    }

    /** Release in the sheet: the conversation goes back to its call queue or auto receptionist. */
    @Override
    public void onConfirm() {
        SipMessageManager.getMessageApi().releaseSession(sessionId);
        updateUi(this);
    }

    /** A session the engine reports for this screen's number becomes this screen's session. */
    void adoptSession(String newSessionId) {
        if (sessionId != null || TextUtils.isEmpty(targetNumber)) {
            return;
        }
        IPBXMessageSession session = SipMessageManager.getInstance().getSessionById(newSessionId);
        if (session != null && TextUtils.equals(session.getPeerNumber(), targetNumber)) {
            sessionId = newSessionId;
            if (recyclerView != null) {
                recyclerView.setSession(sessionId, this);
            }
        }
    }

    /** Shows every message of the session. */
    public void loadMessages() {
        if (recyclerView == null) {
            return;
        }
        List<PbxMessageItem> items = new ArrayList<>();
        IPBXMessageDataAPI data = SipMessageManager.getMessageDataApi();
        if (data != null && sessionId != null) {
            int count = data.a(sessionId);
            for (int i = 0; i < count; i++) {
                IPBXMessage message = data.b(sessionId, i);
                if (message != null) {
                    items.add(PbxMessageItem.fromMessage(message));
                }
            }
        }
        recyclerView.setMessages(items);
    }

    void onMessageAdded(String messageId) {
        keptUnread = false;
        IPBXMessageSession session = SipMessageManager.getInstance().getSessionById(sessionId);
        IPBXMessage message = session == null ? null : session.b(messageId);
        if (message != null && recyclerView != null) {
            recyclerView.upsertMessage(PbxMessageItem.fromMessage(message));
            if (isResumed()) {
                markShownAsRead();
            }
        }
    }

    void updateTitle() {
        if (titleView == null) {
            return;
        }
        // As the conversation's info does: the live session's parties name it, else its first message's.
        IPBXMessageSession live = sessionId == null ? null : SipMessageManager.getInstance().getSessionById(sessionId);
        SmsSession session = live == null && sessionId != null ? SmsSession.loadSession(sessionId) : null;
        if (live != null) {
            session = new SmsSession();
            session.loadFromSession(live);
        }
        String title = session == null ? null : session.displayName;
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(targetNumber)) {
            title = ConfHelper.formatPbxNumber(targetNumber, false);
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setText(R.string.zm_sip_title_new_sms_117773);
        } else {
            titleView.setText(title);
        }
    }

    void markShownAsRead() {
        if (!keptUnread && !unreadMessageIds.isEmpty() && sessionId != null) {
            unreadMessageIds.clear();
            SipMessageManager.markSessionAsRead(sessionId, false);
        }
    }

    @Override
    public void onMessagesShown(List<PbxMessageItem> shown) {
        markShownAsRead();
    }

    /** Fetches the index-th other file of the message. */
    public void startDownload(PbxMessageItem message, int index) {
        List<PbxFileInfo> files = message.getOtherFiles();
        if (index < 0 || index >= files.size() || SipMessageManager.getMessageApi() == null) {
            return;
        }
        PbxFileInfo file = files.get(index);
        if (file != null) {
            SipMessageManager.getMessageApi().requestDownloadFile(message.sessionId, file.id);
        }
    }

    /** The menu of a message's file: download it, or copy the text. */
    public void showContextMenu(View anchor, final PbxMessageItem message, final int index, boolean fromImages) {
        if (!isAdded() || message == null) {
            return;
        }
        final List<PbxFileInfo> files = fromImages ? message.getAttachments() : message.getOtherFiles();
        final boolean hasFile = index >= 0 && index < files.size() && files.get(index) != null && !files.get(index).downloaded;
        final boolean hasText = !TextUtils.isEmpty(message.text);
        // A failed message's file row menu offers to send it again (ContextMenuClickListener).
        if (isFailedSend(message) && index >= 0 && index < files.size() && files.get(index) != null) {
            // The menu shows a copy of the row above it with only this file left visible.
            SmsHeaderListAdapter<ContextMenuItem> adapter = new SmsHeaderListAdapter<>(requireContext(), message);
            List<ContextMenuItem> items = new ArrayList<>();
            items.add(new ContextMenuItem(0, getString(R.string.zm_sip_sms_resend_files)));
            if (hasFile) items.add(new ContextMenuItem(1, getString(R.string.zm_btn_download)));
            adapter.addAll(items);
            ReactionContextMenuDialog menu = new ReactionContextMenuDialog();
            menu.selectedIndex = index;
            menu.multiImage = fromImages;
            showUnderRow(menu, anchor, message, adapter, new ContextMenuClickListener(this, adapter, files.get(index)));
            return;
        }
        List<String> labels = new ArrayList<>();
        if (hasFile) labels.add(getString(R.string.zm_btn_download));
        if (hasText) labels.add(getString(R.string.zm_mm_lbl_copy_message));
        if (labels.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    if (hasFile && which == 0) {
                        if (SipMessageManager.getMessageApi() != null) {
                            SipMessageManager.getMessageApi().requestDownloadFile(message.sessionId, files.get(index).id);
                        }
                    } else {
                        copyText(message.text);
                    }
                })
                .show();
    }

    /** The menu of a message's image: save it to the album. */
    public void showImageContextMenu(View anchor, final PbxMessageItem message, final int index, boolean fromImages) {
        if (!isAdded() || message == null || index < 0 || index >= message.getAttachments().size()) {
            return;
        }
        final PbxFileInfo image = message.getAttachments().get(index);
        if (image == null) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setItems(new String[] {getString(R.string.zm_mm_btn_save_image)}, (dialog, which) ->
                        ImageSaver.saveToGallery(getContext(), message.sessionId, image.id, true, new UiRefreshCallback(this)))
                .show();
    }

    /** Tells whether the image reached the album. */
    public void onImageSaveResult(boolean success) {
        Context context = getContext();
        if (context != null) {
            AppToast.show(context, context.getString(success ? R.string.zm_mm_msg_saved_to_album
                    : R.string.zm_mm_msg_saved_to_album_failed_102727), 0);
        }
    }

    void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("sms", text));
        }
    }

    /** The number picked in ChatPresenter2 (AddrBookItemClickListener, request 1001, a contact with
     *  several numbers) becomes a recipient. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            addSelectedContact(new PhoneContact(data.getStringExtra(app.chat.ui2.ChatPresenter2.RESULT_PHONE_NUMBER), null,
                  (IMAddrBookItem) data.getSerializableExtra(app.chat.ui2.ChatPresenter2.RESULT_CONTACT)), true);
        }
    }

    /** Makes a picked contact number a chip at the end of the recipient field, in place of the
     *  text typed after the chips. */
    public void addSelectedContact(PhoneContact contact, boolean checked) {
        if (contact == null || TextUtils.isEmpty(contact.getPhoneNumber())) {
            return;
        }
        if (recipientNumbers.contains(contact.getPhoneNumber())) {
            return;
        }
        Editable editable = recipientInput.getText();
        RoundedNumberSpan[] spans = editable.getSpans(0, editable.length(), RoundedNumberSpan.class);
        int start = spans.length == 0 ? 0 : editable.getSpanEnd(spans[spans.length - 1]);
        String label = TextUtils.isEmpty(contact.getDisplayName()) ? contact.getPhoneNumber() : contact.getDisplayName();
        String chip = label + ",";
        editable.replace(start, editable.length(), chip);
        editable.setSpan(new RoundedNumberSpan(requireContext(), contact, checked), start, start + chip.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        recipientInput.setSelection(editable.length());
        pendingRecipient = null;
    }

    /** A chip was deleted: its number is no longer a recipient. */
    public void removeRecipient(PhoneContact contact, boolean notify) {
        if (contact != null && recipientNumbers.remove(contact.getPhoneNumber())) {
            chatInput.atUserList = recipientNumbers;
            chatInput.updateSendButton();
            if (notify) {
                handler.post(refreshRunnable);
            }
        }
    }

    /** The recipients changed: the suggestions of the old text go. */
    public void refreshRecipients() {
        handler.removeCallbacks(clearRunnable);
        handler.post(clearRunnable);
    }

    /** The text typed after the last chip. */
    String typedQuery() {
        Editable editable = recipientInput.getText();
        RoundedNumberSpan[] spans = editable.getSpans(0, editable.length(), RoundedNumberSpan.class);
        int start = spans.length == 0 ? 0 : editable.getSpanEnd(spans[spans.length - 1]);
        return editable.subSequence(Math.min(start, editable.length()), editable.length()).toString().trim();
    }

    /** Lists the address-book contacts whose name or number holds the typed text. */
    void searchRecipients() {
        if (!isResumed()) {
            return;
        }
        String query = typedQuery();
        if (TextUtils.equals(query, lastQuery)) {
            return;
        }
        lastQuery = query;
        searchInput = query;
        List<IMAddrBookItem> found = new ArrayList<>();
        if (!TextUtils.isEmpty(query)) {
            String lower = query.toLowerCase(java.util.Locale.getDefault());
            for (ABContactsCache.Contact contact : ABContactsCache.getInstance().getAllCacheContacts()) {
                String name = contact.displayName == null ? "" : contact.displayName.toLowerCase(java.util.Locale.getDefault());
                String number = contact.phoneNumber == null ? "" : contact.phoneNumber;
                if (name.contains(lower) || number.contains(query)) {
                    IMAddrBookItem item = IMAddrBookItem.fromContact(contact);
                    if (item != null) {
                        found.add(item);
                    }
                }
            }
        }
        contactAdapter.setItems(found);
        suggestionList.update();
    }

    /** Whether contacts were found for the typed text. */
    public static boolean hasResults(SmsComposeFragment host) {
        return host.contactAdapter.getCount() > 0;
    }

    /** The contacts found for the typed text. */
    public final class ContactAdapter extends BaseAdapter {
        final List<IMAddrBookItem> items = new ArrayList<>();

        void setItems(List<IMAddrBookItem> found) {
            items.clear();
            items.addAll(found);
            notifyDataSetChanged();
        }

        public Object getItemAt(int position) {
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            row.setPadding(24, 16, 24, 16);
            IMAddrBookItem item = items.get(position);
            row.setText(item.getScreenName() + "  " + (item.p() == null ? "" : item.p()));
            return row;
        }
    }

    /** The list of found contacts under the recipient field. */
    public final class SuggestionList {
        public ListView listView;
        /** The contact picked and not yet added. */
        public Object pendingSelection;

        void update() {
            if (listView != null) {
                listView.setVisibility(contactAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            }
        }

        /** Shows the list again when it has contacts. */
        public void expand() {
            update();
        }

        public void scrollToPosition(int position, boolean smooth) {
            if (listView == null) {
                return;
            }
            if (smooth) {
                listView.smoothScrollToPosition(position);
            } else {
                listView.setSelection(position);
            }
        }
    }

    /** The input state the recipient chips give: Send needs a recipient in a new conversation. */
    public final class SmsInput {
        public List<String> atUserList = new ArrayList<>();
        /** 1 once the conversation has recipients. */
        public int chatType;

        public void updateSendButton() {
            if (sendButton != null) {
                sendButton.setEnabled(sessionId != null || !TextUtils.isEmpty(targetNumber) || !atUserList.isEmpty()
                        || (recipientInput != null && recipientInput.length() > 0));
            }
        }
    }

    /** A choice of a file row's menu: 0 sends the failed message again, 1 fetches the file. */
    public static final class ContextMenuItem extends MenuItem2 {
        public ContextMenuItem(int action, String label) {
            super(action, label, true, -1);
        }

        /** A choice of a message's menu (showMessageMenu) about that message. */
        public ContextMenuItem(int action, String label, PbxMessageItem message) {
            super(action, label, true, -1, message);
        }
    }

    public final MessageSender messageSender = new MessageSender();

    /** Told that the engine took a message again: its row is drawn anew. */
    public final class MessageSender {
        public void sendMessage(String messageId, boolean resent, boolean markRead) {
            onMessageAdded(messageId);
            if (markRead) {
                markShownAsRead();
            }
        }
    }

    /** The file row's menu action 1: fetches the file. */
    public void runMenuAction(PbxFileInfo file) {
        if (file != null && !file.downloaded && SipMessageManager.getMessageApi() != null) {
            SipMessageManager.getMessageApi().requestDownloadFile(file.sessionId, file.id);
        }
    }

    /** The user's number the texts go out from (chosen in menuDialog); null for the default. */
    public String senderNumber;
    public TextView senderView;
    public BigRoundListDialog menuDialog;

    /** The numbers the user may text from, the chosen one checked (MenuSelectionListener). */
    public void showSenderMenu() {
        List<String> numbers = SipMessageManager.getMessageApi() == null ? new ArrayList<>()
                : SipMessageManager.getMessageApi().getSenderNumbers();
        if (numbers.size() < 2 || !isAdded()) {
            return;
        }
        SmsSenderNumberAdapter adapter = new SmsSenderNumberAdapter(requireContext());
        List<SelectableItem> items = new ArrayList<>();
        for (String number : numbers) {
            items.add(new SelectableItem(ConfHelper.formatPbxNumber(number, false), number,
                    number.equals(senderNumber != null ? senderNumber : numbers.get(0))));
        }
        adapter.setItems(items);
        menuDialog = new BigRoundListDialog(requireContext());
        menuDialog.adapter = adapter;
        menuDialog.listener = new MenuSelectionListener(this);
        menuDialog.setTitle(getString(R.string.zm_sip_sms_sender_number_files));
        menuDialog.show();
    }

    /** Takes the checked number of the sender menu. */
    public void refreshMenu() {
        if (menuDialog == null || menuDialog.adapter == null) {
            return;
        }
        for (int i = 0; i < menuDialog.adapter.getCount(); i++) {
            Object item = menuDialog.adapter.getItem(i);
            if (item instanceof SelectableItem && ((SelectableItem) item).selected) {
                senderNumber = ((SelectableItem) item).description;
            }
        }
        menuDialog.adapter.notifyDataSetChanged();
    }

    /** The From line: shown when the user has several numbers to text from. */
    public static void updateUi(SmsComposeFragment host) {
        if (host.senderView == null) {
            return;
        }
        host.contentView.findViewById(R.id.btnRelease).setVisibility(host.sharedLevel() != 0 && host.engagedByMe() ? View.VISIBLE : View.GONE);
        List<String> numbers = SipMessageManager.getMessageApi() == null ? new ArrayList<>()
                : SipMessageManager.getMessageApi().getSenderNumbers();
        if (numbers.size() < 2) {
            host.senderView.setVisibility(View.GONE);
            return;
        }
        String from = host.senderNumber != null ? host.senderNumber : numbers.get(0);
        host.senderView.setText(host.getString(R.string.zm_sip_sms_from_files, ConfHelper.formatPbxNumber(from, false)));
        host.senderView.setVisibility(View.VISIBLE);
    }

    /** Moves the list so the pressed row stays in view under its copy (FileSelectionListener). */
    public RecyclerAutoScroller autoScroller;

    /**
     * The menu of a message row (long press), under a copy of the row: send a failed message
     * again (0), copy its text (2), mark the conversation unread from a received one (4).
     */
    public void showMessageMenu(View anchor, PbxMessageItem message) {
        if (!isAdded() || message == null || TextUtils.isEmpty(sessionId)) {
            return;
        }
        List<ContextMenuItem> items = new ArrayList<>();
        if (isFailedSend(message)) items.add(new ContextMenuItem(0, getString(R.string.zm_sip_sms_resend_files), message));
        if (!TextUtils.isEmpty(message.text)) items.add(new ContextMenuItem(2, getString(R.string.zm_mm_lbl_copy_message), message));
        if (!message.isOutgoing()) items.add(new ContextMenuItem(4, getString(R.string.zm_sip_sms_mark_unread_files), message));
        if (items.isEmpty()) {
            return;
        }
        SmsHeaderListAdapter<ContextMenuItem> adapter = new SmsHeaderListAdapter<>(requireContext(), message);
        adapter.addAll(items);
        showUnderRow(new ReactionContextMenuDialog(), anchor, message, adapter,
                new FileSelectionListener(this, adapter, sessionId, message));
    }

    /** 2, 6 and 9 are the failed send states of a message this user sent. */
    static boolean isFailedSend(PbxMessageItem message) {
        return message.direction == 1
                && (message.messageType == 2 || message.messageType == 6 || message.messageType == 9);
    }

    /** Shows a message's menu under a copy of its row, placed where the pressed row (anchor) is. */
    void showUnderRow(ReactionContextMenuDialog menu, View anchor, PbxMessageItem message,
            SmsHeaderListAdapter<ContextMenuItem> adapter, ReactionMenuDialog2.OnMenuItemClickListener listener) {
        menu.item = message;
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            menu.offset = location[1];
            menu.contentHeight = anchor.getHeight();
        }
        menu.showDivider = true;
        menu.adapter = adapter;
        menu.listener = listener;
        menu.context = requireContext();
        menu.showDialog(getParentFragmentManager());
    }

    /**
     * The menu moved the pressed row's copy up by offset: the list follows, and what it cannot scroll
     * at its end becomes the pressed row's bottom margin (BottomMarginUpdater); 0 takes the margins back.
     */
    public static void updateSelectionAt(SmsComposeFragment host, PbxMessageItem message, int offset) {
        if (host.recyclerView == null) {
            return;
        }
        if (host.autoScroller == null) {
            host.autoScroller = new RecyclerAutoScroller(host.recyclerView);
        }
        if (offset == 0 && host.recyclerView.hasPendingAdapterUpdates()) {
            // a menu choice reloaded the list: its rows are found by position once it is laid out
            host.recyclerView.post(() -> new BottomMarginUpdater(host, message).onOverflow(0));
            return;
        }
        host.autoScroller.overflowListener = new BottomMarginUpdater(host, message);
        host.autoScroller.scrollToBottom(offset);
    }

    /** Runs a choice of a message's menu in the session. */
    public static void handleAction(SmsComposeFragment host, ContextMenuItem action, String sessionId) {
        if (action == null || !(action.getExtraData() instanceof PbxMessageItem) || SipMessageManager.getMessageApi() == null) {
            return;
        }
        PbxMessageItem message = (PbxMessageItem) action.getExtraData();
        switch (action.getAction()) {
            case 0:
                if (!TextUtils.isEmpty(SipMessageManager.getMessageApi().sendMessage(sessionId, "", message.id))) {
                    host.messageSender.sendMessage(message.id, true, false);
                }
                break;
            case 2:
                host.copyText(message.text);
                break;
            case 4:
                host.keptUnread = true;
                SipMessageManager.getMessageApi().markSessionRead(sessionId, false);
                break;
            default:
                break;
        }
    }
}
