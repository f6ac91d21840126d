/*
 * Binds an outgoing voice message to the zm_message_audio_send layout, on top of BaseMessageView.
 * setMessageItem first runs the base binding. It then maps sendStatus to the spinner and the fail
 * icon, shows the formatted audio length and picks the voice icon by playing state.
 * getMesageBackgroudDrawable picks the bubble style from the bound item.
 */
package app.chat.message.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import app.chat.ui2.MessageBubbleDrawable;
import app.chat.ui2.MessageItem;
import app.im.util.ChatUtils;

import com.brivivel.zoom.R;

public class AudioSendView extends BaseMessageView {
    public AudioSendView(Context context) {
        super(context);
    }

    @Override
    public final void inflateLayout() {
        inflate(getContext(), R.layout.zm_message_audio_send, this);
    }

    public void setFailed(boolean isFailed) {
        showStateIcon(isFailed, R.drawable.zm_mm_msg_state_fail);
    }

    /**
     * progressBar is checked for null, so when it is absent the sending state is simply not shown.
     */
    public void setSending(boolean isSending) {
        if (progressBar != null) {
            progressBar.setVisibility(isSending ? VISIBLE : GONE);
        }
    }

    @Override
    public void setMessageItem(MessageItem messageItem) {
        super.setMessageItem(messageItem);

        // Only sendStatus 1 shows the spinner, and only 4 or 5 show the fail icon. Any other value
        // hides both; for example, 2 gives neither.
        boolean bSending = messageItem.sendStatus == 1;
        setSending(bSending);

        boolean bFailed = messageItem.sendStatus == 4
                || messageItem.sendStatus == 5;
        setFailed(bFailed);
        textView.setText(ChatUtils.formatCallDuration(messageItem.audioLength));

        voiceIcon.setVisibility(VISIBLE);
        if (messageItem.isPlaying) {
            voiceIcon.setImageResource(R.drawable.zm_chatfrom_voice_playing);
        } else {
            voiceIcon.setImageResource(R.drawable.zm_chatfrom_voice);
        }
        // The drawable is started only if the chosen resource turned out to be an
        // AnimationDrawable; a static image is left as set.
        Drawable voiceDrawable = voiceIcon.getDrawable();
        if (voiceDrawable instanceof AnimationDrawable) {
            AnimationDrawable voiceAnim = (AnimationDrawable)voiceDrawable;
            voiceAnim.start();
        }
    }

    @Override
    public Drawable getMesageBackgroudDrawable() {
        // Before an item is bound, a style 0 bubble with fromSelf false is returned. Pinned or
        // recalled items get style 5.
        if (messageItem == null) {
            return new MessageBubbleDrawable(getContext(), 0, false, false);
        }

        if (messageItem.isPinned || messageItem.isRecalled) {
            return new MessageBubbleDrawable(getContext(), 5, messageItem.fromSelf, false);
        }
        return new MessageBubbleDrawable(getContext(), 0, messageItem.fromSelf, false);

    }
}
