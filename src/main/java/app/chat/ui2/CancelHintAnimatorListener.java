/*
 * Makes the cancel hint view's backdrop visible when the driving animation starts and queues the
 * view's showTask on its handler. It also makes the backdrop visible again when the animation
 * ends. Every piece of state it touches belongs to the hint view given to the constructor.
 */
package app.chat.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrozo.videobox.view.mm.VoiceTalkCancelHintView;

public final class CancelHintAnimatorListener extends AnimatorListenerAdapter {
    public final VoiceTalkCancelHintView hintView;

    public CancelHintAnimatorListener(VoiceTalkCancelHintView voiceTalkCancelHintView) {
        this.hintView = voiceTalkCancelHintView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.hintView.backdrop.setVisibility(View.VISIBLE);
        VoiceTalkCancelHintView voiceTalkCancelHintView = this.hintView;
        // Schedules showTask on handler 300 ms after the animation starts. This listener never removes it, even
        // when the animation ends.
        voiceTalkCancelHintView.handler.postDelayed(voiceTalkCancelHintView.showTask, 300L);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Sets the backdrop visible again at the end, so it is left visible after the animation
        // whatever happened to it in between.
        this.hintView.backdrop.setVisibility(View.VISIBLE);
    }
}
