package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.files.ui.MessageItemView;
import app.files.ui.PbxMessageItem;
import app.files.ui.PbxSmsScrollListener;
import app.files.ui.SmsMessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a PBX SMS conversation: its adapter N, newest message at the bottom. Once
 * scrolling stops, Q0 runs (after 100 ms on R0) and tells the listener which messages are shown.
 */
public class PbxSmsRecyleView extends RecyclerView {
    /** What the screen showing the list hears: the row callbacks and the shown messages. */
    public interface d extends MessageItemView.ContextMenuListener, MessageItemView.StatusImageClickListener,
            MessageItemView.MeetingNoClickListener, MessageItemView.LinkPreviewClickListener,
            MessageItemView.PhoneNumberClickListener, MessageItemView.ImageClickListener,
            MessageItemView.FileClickListener, MessageItemView.ImageContextMenuListener,
            MessageItemView.FileContextMenuListener {
        void onMessagesShown(List<PbxMessageItem> shown);
    }

    public SmsMessageAdapter N;
    public d O;
    public final Handler R0 = new Handler(Looper.getMainLooper());
    public final Runnable Q0 = new Runnable() {
        @Override
        public void run() {
            reportShown();
        }
    };

    public PbxSmsRecyleView(Context context) {
        super(context);
        init(context);
    }

    public PbxSmsRecyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
        N = new SmsMessageAdapter(context);
        setAdapter(N);
        addOnScrollListener(new PbxSmsScrollListener(this));
    }

    /** Sets the conversation and the screen that hears the rows. */
    public void setSession(String sessionId, d listener) {
        N.sessionId = sessionId;
        N.listener = listener;
        O = listener;
    }

    /** Shows these messages (any order) in place of the ones shown, and goes to the newest. */
    public void setMessages(List<PbxMessageItem> messages) {
        N.messages.clear();
        N.addMessages(new ArrayList<>(messages), true);
        N.notifyDataSetChanged();
        scrollToBottom();
        // the rows bound by the coming layout are the ones shown first
        post(this::reportShown);
    }

    /** Adds or replaces one message, and goes to the newest. */
    public void upsertMessage(PbxMessageItem message) {
        N.upsertMessage(message);
        N.notifyDataSetChanged();
        scrollToBottom();
    }

    public void scrollToBottom() {
        if (N.getItemCount() > 0) {
            scrollToPosition(N.getItemCount() - 1);
        }
    }

    /** The ids of the images of every message, oldest first. */
    public List<String> getAllPictureIDs() {
        List<String> ids = new ArrayList<>();
        for (PbxMessageItem item : N.messages) {
            for (app.files.ui.PbxFileInfo file : item.getAttachments()) {
                if (file != null && file.id != null) {
                    ids.add(file.id);
                }
            }
        }
        return ids;
    }

    void reportShown() {
        LayoutManager layoutManager = getLayoutManager();
        if (O == null || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        List<PbxMessageItem> shown = new ArrayList<>();
        for (int i = linear.findFirstVisibleItemPosition(); i >= 0 && i <= linear.findLastVisibleItemPosition(); i++) {
            PbxMessageItem item = N.getItemAt(i);
            if (item != null && item.displayState != 1) {
                shown.add(item);
            }
        }
        O.onMessagesShown(shown);
    }
}
