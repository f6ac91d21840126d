/*
 * Feeds a fragment pager with one page per reaction on a message. Each page is a
 * ReactionUsersFragment set up with the message's session id, message id and the reaction emoji,
 * and each tab title shows the emoji with its count. Callers set reactionList and session; while
 * session is null, no page fragment is created.
 */
package app.chat.ui2;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;

import app.chat.ui.mm.ReactionInfo;
import app.common.util.CommonUtils;
import app.emoji.CommonEmojiHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReactionPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public Context context;
    public List<ReactionInfo> reactionList = new ArrayList();
    public MessageItem session;

    public static final class ReactionComparator implements Comparator {
        @Override
        public final int compare(Object left, Object right) {
            // Returns the sign of the timestamp difference instead of casting the long difference
            // to int, which orders reactions from oldest to newest.
            long diff = ((ReactionInfo) left).timestamp - ((ReactionInfo) right).timestamp;
            if (diff > 0) {
                return 1;
            }
            return diff < 0 ? -1 : 0;
        }
    }

    public ReactionPagerAdapter(Context context, FragmentManager manager) {
        super(manager);
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.reactionList.size();
    }

    @Override
    public final Fragment getItem(int i) {
        MessageItem message = this.session;
        if (message == null) {
            return null;
        }
        ReactionInfo reaction = this.reactionList.get(i);
        if (reaction == null) {
            return null;
        }
        String sessionId = message.sessionId;
        String messageId = message.messageId;
        String emoji = reaction.emoji;
        Fragment fragment = new ReactionUsersFragment();
        Bundle bundle = CommonUtils.createTwoStringBundle("arg_session_id", sessionId, "arg_msg_id", messageId);
        bundle.putString("arg_emoji", emoji);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        String emoji = this.reactionList.get(i).emoji;
        // For an emoji with a count of 3, the title is the emoji, a space, then 3.
        String title = emoji + " " + this.reactionList.get(i).count;
        // Emoji spans are scaled to the text size of the reaction label style.
        CharSequence styledTitle = CommonEmojiHelper.getInstance().scaleEmojiSpans(new TextAppearanceSpan(this.context, R.style.UIKitTextView_ReactionLabel_Text).getTextSize(), title, false);
        // A null or empty result becomes an empty string, so the builder always gets a value.
        if (TextUtils.isEmpty(styledTitle)) {
            styledTitle = "";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(styledTitle);
        // The emoji is matched literally, not as a regular expression
        Matcher matcher = Pattern.compile(Pattern.quote(emoji)).matcher(styledTitle);
        while (matcher.find()) {
            // Each occurrence of the emoji gets its own label-style span. Flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not styled.
            spannableStringBuilder.setSpan(new TextAppearanceSpan(this.context, R.style.UIKitTextView_ReactionLabel_Text), matcher.start(), matcher.end(), 33);
        }
        return spannableStringBuilder;
    }
}
