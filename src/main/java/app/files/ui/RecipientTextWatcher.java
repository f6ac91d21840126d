/*
 * Keeps the compose fragment's recipient field in step with its chip spans. beforeTextChanged
 * notices when a deletion covers chips and removes those contacts. afterTextChanged moves loose
 * text behind the last chip, enforces a ten-recipient limit or schedules a search, and updates the
 * chat input, title and pending state when the set of numbers changed. All work is posted to the
 * fragment's handler and skipped unless the fragment is resumed, so the field is never edited
 * inside the watcher callback itself.
 */
package app.files.ui;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;

import app.util2.AppUtils;

import com.brivivel.zoom.R;

import java.util.ArrayList;

public final class RecipientTextWatcher implements TextWatcher {
    public final SmsComposeFragment owner;

    public RecipientTextWatcher(SmsComposeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        final Editable editable = owner.recipientInput.getText();
        // deleting: drop the recipients whose spans are removed
        if (count < before) {
            // The queried range is the part being removed: replacing 5 characters at 10 with 2
            // checks positions 12 to 15 for spans.
            final RoundedNumberSpan[] spans = editable.getSpans(start + count,
                    start + before,
                    RoundedNumberSpan.class);
            if (spans.length <= 0) {
                return;
            }

            // Spans are captured now, while still attached, and their contacts are removed later
            // on the handler, outside the text-change callback.
            owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!owner.isResumed()) {
                        return;
                    }

                    for (RoundedNumberSpan span : spans) {
                        PhoneContact contact = span.callback;

                        owner.removeRecipient(contact, false);
                    }
                }
            });
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!owner.isResumed()) {
                    return;
                }
                // move plain text between spans behind the last span
                Editable editable = owner.recipientInput.getEditableText();
                RoundedNumberSpan[] spans = AppUtils.getSortedSpans(editable, RoundedNumberSpan.class);
                if (spans != null && spans.length > 0) {
                    boolean changed = false;
                    SpannableStringBuilder ssb = new SpannableStringBuilder(editable);
                    // Each chip should start where the previous one ends, or at 0 for the first;
                    // text in a gap is cut and appended after the last chip, so "[A]ab[B]" becomes
                    // "[A][B]ab", and positions are read from the edited copy after each replace.
                    for (int i = 0; i < spans.length; ++i) {
                        RoundedNumberSpan last = spans[i];
                        int spanStart = ssb.getSpanStart(last);
                        int anchor = i == 0 ? 0 : ssb.getSpanEnd(spans[i - 1]);
                        if (spanStart != anchor) {
                            CharSequence moveText = ssb.subSequence(anchor, spanStart);
                            ssb.replace(anchor, spanStart, "");
                            int limit = ssb.getSpanEnd(spans[spans.length - 1]);
                            ssb.replace(limit, limit, moveText);
                            changed = true;
                        }
                    }
                    if (changed) {
                        // setText fires this watcher again; that pass finds no gaps and leaves the
                        // text alone.
                        owner.recipientInput.setText(ssb);
                        owner.recipientInput.setSelection(ssb.length());
                    }
                }
                // Read again because setText above may have replaced the Editable.
                editable = owner.recipientInput.getText();
                RoundedNumberSpan[] numberSpans = editable.getSpans(0, editable.length(),
                        RoundedNumberSpan.class);
                // At ten chips, anything typed after the last chip is deleted and the limit hint
                // replaces the normal one.
                boolean limitMet = numberSpans.length >= 10;
                if (limitMet) {
                    editable.delete(editable.getSpanEnd(numberSpans[numberSpans.length - 1]),
                            editable.length());
                    // switch hint message,
                    owner.normalHint.setVisibility(View.GONE);
                    owner.limitHint.setVisibility(View.VISIBLE);
                } else {
                    // search recipients
                    owner.handler.removeCallbacks(owner.searchRunnable);
                    owner.handler.removeCallbacks(owner.clearRunnable);
                    owner.handler.postDelayed(owner.searchRunnable, 300);
                }

                boolean recipientsChanged = false;
                if (owner.recipientNumbers == null) {
                    owner.recipientNumbers = new ArrayList<>();
                }
                ArrayList<String> recipients = new ArrayList<>();
                spans = AppUtils.getSortedSpans(owner.recipientInput.getEditableText(),
                        RoundedNumberSpan.class);
                if (spans != null) {
                    for (RoundedNumberSpan span : spans) {
                        recipients.add(span.callback.getPhoneNumber());
                    }
                }
                // The numbers count as changed when the count differs or a new number is missing
                // from the old list; the same numbers in a new order don't count.
                if (owner.recipientNumbers.size() != recipients.size()) {
                    recipientsChanged = true;
                } else {
                    for (String number : recipients) {
                        if (!owner.recipientNumbers.contains(number)) {
                            recipientsChanged = true;
                            break;
                        }
                    }
                }


                if (recipientsChanged) {
                    owner.recipientNumbers = recipients;
                    if (owner.chatInput != null) {
                        // The chat input gets the recipients as its user list and chatType 1
                        // before its send button is re-evaluated.
                        owner.chatInput.atUserList = recipients;
                        if (owner.chatInput.chatType != 1) {
                            owner.chatInput.chatType = 1;
                        }
                        owner.chatInput.updateSendButton();
                    }
                    // Pending recipient, suggestion selection and last query are reset once the
                    // recipients change.
                    owner.pendingRecipient = null;
                    owner.suggestionList.pendingSelection = null;
                    owner.lastQuery = null;
                    owner.refreshRecipients();
                    // adjust title
                    owner.titleView.setText(owner.recipientNumbers != null
                            && owner.recipientNumbers.size() > 1
                            ? R.string.zm_sip_title_new_group_sms_117773
                            : R.string.zm_sip_title_new_sms_117773);
                    owner.titleView.requestLayout();
                    // The refresh is restarted on each change, so it runs 200 ms after the last
                    // one.
                    owner.handler.removeCallbacks(owner.refreshRunnable);
                    owner.handler.postDelayed(owner.refreshRunnable, 200);
                }
            }
        });
    }
}
