package app.files.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.conf.intent.ConfHelper;
import app.im.util.SipMessageManager;
import app.ui.quicksearch.AppToast;

import media.save.ImageSaver;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.sip.server.IPBXMessage;
import com.belrozo.videobox.sip.server.IPBXMessageDataAPI;
import com.belrozo.videobox.sip.server.IPBXMessageEventSinkUI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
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
public class SmsComposeFragment extends ZMDialogFragment implements PbxSmsRecyleView.d, View.OnClickListener {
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
    /** The far end's number, typed for a new conversation. */
    public EditText recipientInput;
    public View sendButton;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Incoming messages bound while unread; marked read once shown. */
    public final Set<String> unreadMessageIds = new LinkedHashSet<>();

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
        sendButton.setOnClickListener(this);
        contentView.findViewById(R.id.btnBack).setOnClickListener(this);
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
        recipientInput.setVisibility(sessionId == null && TextUtils.isEmpty(targetNumber) ? View.VISIBLE : View.GONE);
        updateTitle();
        loadMessages();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        SipMessageManager.getInstance().addListener(messageListener);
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
        }
    }

    /** Sends the typed text to the far end; the field is emptied once the engine took it. */
    public boolean sendMessage() {
        String text = messageInput.getText().toString();
        if (TextUtils.isEmpty(targetNumber) && recipientInput.getVisibility() == View.VISIBLE) {
            targetNumber = recipientInput.getText().toString().trim();
        }
        if (TextUtils.isEmpty(text.trim()) || TextUtils.isEmpty(targetNumber) || SipMessageManager.getMessageApi() == null) {
            return false;
        }
        String messageId = SipMessageManager.getMessageApi().sendMessage(targetNumber, text);
        if (TextUtils.isEmpty(messageId)) {
            return false;
        }
        messageInput.setText("");
        if (recipientInput.getVisibility() == View.VISIBLE) {
            recipientInput.setVisibility(View.GONE);
            updateTitle();
        }
        return true;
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
        SmsSession session = sessionId == null ? null : SmsSession.loadSession(sessionId);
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
        if (!unreadMessageIds.isEmpty() && sessionId != null) {
            unreadMessageIds.clear();
            SipMessageManager.markSessionAsRead(sessionId, false);
        }
    }

    @Override
    public void onMessagesShown(List<PbxMessageItem> shown) {
        markShownAsRead();
    }

    /** Fetches the index-th other file of the message (an image when fromImages is set). */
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
}
