/*
 * UI task run against the threads fragment for one session id. For a group it refreshes the thread
 * view only if a top-level message or one of its replies has that id as its threadId. For a
 * one-to-one chat it closes the fragment when the buddy jid equals the id.
 */
package app.chat.input;

import android.text.TextUtils;

import app.chat.ui2.MessageItem;
import app.chat.ui2.ThreadMessageAdapter;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SessionCheckTask extends UiTask {
    public final String sessionId;

    public SessionCheckTask(MMThreadsFragment fragment, String label, String sessionId, String detail) {
        // Only sessionId is stored; run gets the fragment from the callback instead.
        this.sessionId = sessionId;
    }

    @Override
    public final void run(ShareCallback callback) {
        // The callback must be an MMThreadsFragment or this cast throws ClassCastException.
        MMThreadsFragment callbackImpl = (MMThreadsFragment) callback;
        if (callbackImpl.isGroup) {
            ThreadMessageAdapter adapter = callbackImpl.threadsView.threadAdapter;
            // A missing adapter throws NullPointerException here rather than skipping the check.
            Objects.requireNonNull(adapter);
            boolean found = false;
            // The labeled block lets the first match leave both the message loop and the reply
            // loop at once.
            hasSessionMessages:
            {
                // An empty or null id never matches, so found stays false and no refresh happens.
                if (!TextUtils.isEmpty(this.sessionId)) {
                    for (MessageItem message : adapter.messages) {
                        if (this.sessionId.equals(message.threadId)) {
                            found = true;
                            break hasSessionMessages;
                        }
                        List<MessageItem> replies = message.replies;
                        if (!AndroidUtils.isEmptyCollection(replies)) {
                            Iterator<MessageItem> replyIterator = replies.iterator();
                            while (replyIterator.hasNext()) {
                                if (this.sessionId.equals(replyIterator.next().threadId)) {
                                    found = true;
                                    break hasSessionMessages;
                                }
                            }
                        }
                    }
                }
            }
            if (found) {
                callbackImpl.threadsView.refresh(false, false, null, false);
            }
        } else if (AppUtils.stringEquals(callbackImpl.buddyJid, this.sessionId)) {
            callbackImpl.dismiss();
        }
    }
}
