/*
 * Drives a hold-to-talk VoiceTalkView from touches on its button, moving the view's state field
 * between idle, recording, cancel hint and cancelled. A press while idle first checks microphone
 * mute and audio permission, then shows a processing hint, pins the orientation and posts a
 * VoiceRecordStarter to the view's handler. Dragging above the view's top edge turns recording
 * into the cancel hint with a circular reveal, and dragging back hides the hint and resumes
 * recording. A lift or a cancelled gesture posts a VoiceTalkResetTask unless the state is idle or
 * cancelled. Every event is consumed by returning true.
 */
package app.chat.ui2;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.view.mm.VoiceTalkCancelHintView;
import com.belrozo.videobox.view.mm.VoiceTalkView;

import us.zoom.androidlib.app.ZMActivity;

import app.util2.UiUtils;

public final class VoiceTouchListener implements View.OnTouchListener
{

    public final VoiceTalkView talkView;

    public VoiceTouchListener(VoiceTalkView voiticalkview)
    {
        talkView = voiticalkview;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {

        VoiceTalkView voiceTalkView = talkView;
        // Action codes are the MotionEvent constants: 0 down, 1 up, 2 move and 3 cancel. Any other
        // action is consumed without effect.
        switch(motionevent.getActionMasked())
        {
            case 2: // '\002'
                // getY is relative to the touched view, so a negative value means the finger is
                // above its top edge.
                if(motionevent.getY() < 0.0F)
                {
                    // Finger moved above the view: reveal the cancel hint
                    if(voiceTalkView.state == VoiceTalkView.STATE_RECORDING && (ZMActivity)voiceTalkView.getContext() != null && voiceTalkView.cancelHintView != null)
                    {
                        ImageView talkImage = voiceTalkView.talkButton;
                        // With no talk button, the state stays recording and no hint is shown, but
                        // the event is still consumed.
                        if(talkImage == null)
                            return true;
                        int ai[] = new int[2];
                        talkImage.getLocationInWindow(ai);
                        VoiceTalkCancelHintView cancelHintView = voiceTalkView.cancelHintView;
                        // The reveal is centred on talkButton in window coordinates. For example,
                        // talkButton at x=40 with a width of 100 gives centerX 90.
                        int centerX = voiceTalkView.talkButton.getWidth() / 2 + ai[0];
                        int centerY = voiceTalkView.talkButton.getHeight() / 2 + ai[1];
                        cancelHintView.setVisibility(View.VISIBLE);
                        // The reveal runs only when showTask is set; otherwise the hint just
                        // becomes visible without animation.
                        if(cancelHintView.showTask != null)
                        {
                            Context context = cancelHintView.getContext();
                            if(context != null)
                            {
                                // The radius grows linearly from 0 to the screen height over 1000
                                // ms, and CancelHintAnimatorListener receives the animation
                                // events.
                                Animator animator1 = ViewAnimationUtils.createCircularReveal(cancelHintView.backdrop, centerX, centerY, 0.0F,
                                        UiUtils.getScreenHeight(context));
                                animator1.setInterpolator(new LinearInterpolator());
                                animator1.setDuration(1000L);
                                animator1.addListener(new CancelHintAnimatorListener(cancelHintView));
                                animator1.start();
                            }
                        }
                        // The state changes even when no animation ran, so moving back below the
                        // top edge still restores recording.
                        voiceTalkView.state = VoiceTalkView.STATE_CANCEL_HINT;
                    }
                    return true;
                }
                // Reached when the finger is at or below the top edge; only the cancel hint state
                // is undone here.
                if(voiceTalkView.state == VoiceTalkView.STATE_CANCEL_HINT && (ZMActivity)voiceTalkView.getContext() != null)
                {
                    VoiceTalkCancelHintView cancelHintView = voiceTalkView.cancelHintView;
                    if(cancelHintView != null)
                    {
                        // The container and its backdrop, icon and text are each hidden, so no
                        // part of the reveal stays on screen.
                        cancelHintView.setVisibility(View.GONE);
                        cancelHintView.backdrop.setVisibility(View.GONE);
                        cancelHintView.cancelIcon.setVisibility(View.GONE);
                        cancelHintView.cancelText.setVisibility(View.GONE);
                        voiceTalkView.state = VoiceTalkView.STATE_RECORDING;
                        return true;
                    }
                }
                return true;

            case 0: // '\0'
                // A press in any state other than idle is consumed with no effect, so recording is
                // not started twice.
                if(voiceTalkView.state == VoiceTalkView.STATE_IDLE)
                {
                    ZMActivity zmactivity2 = (ZMActivity)voiceTalkView.getContext();
                    if(zmactivity2 != null)
                    {
                        // On API 23 and later, a denied RECORD_AUDIO permission (-1) only triggers
                        // a request. The state stays 0, so recording needs another press.
                        // A muted microphone records nothing: the user is told to unmute first.
                        if(((android.media.AudioManager)zmactivity2.getSystemService("audio")).isMicrophoneMute())
                        {
                            new app.meeting.dialogs.RecordMutedDialog().show(zmactivity2.getSupportFragmentManager(), "RecordMutedDialog");
                        } else
                        if(Build.VERSION.SDK_INT >= 23 && zmactivity2.checkSelfPermission("android.permission.RECORD_AUDIO") == -1)
                        {
                            String as[] = {
                                    "android.permission.RECORD_AUDIO"
                            };
                            zmactivity2.zm_requestPermissions(as, 0);
                        } else
                        {
                            TextView talkHint = voiceTalkView.hintView;
                            if(talkHint != null)
                                talkHint.setText(R.string.zm_mm_msg_rcd_hint_processing_171833);
                            ImageView talkImage = voiceTalkView.talkButton;
                            if(talkImage != null)
                                talkImage.setImageResource(R.drawable.ic_voice_talk_processing);
                            // Configuration orientation 2 (landscape) maps to requested
                            // orientation 0 (landscape), and any other value maps to 1 (portrait),
                            // pinning the current orientation while recording.
                            zmactivity2.setRequestedOrientation(zmactivity2.getResources().getConfiguration().orientation == 2 ? 0 : 1);
                            voiceTalkView.releasedBeforeStart = false;
                            voiceTalkView.state = VoiceTalkView.STATE_RECORDING;
                            // Recording starts later on the handler, not inside this callback.
                            // Because the state is already recording, moves and lifts that arrive
                            // before the start are handled as recording.
                            voiceTalkView.handler.post(new VoiceRecordStarter(voiceTalkView));
                        }
                    }
                }
                return true;

            case 1: // '\001'
            case 3: // '\003'
                int state = voiceTalkView.state;
                // Idle and cancelled post nothing, while recording and cancel hint both post the
                // reset task.
                if(state != VoiceTalkView.STATE_IDLE && state != VoiceTalkView.STATE_CANCELLED)
                {
                    voiceTalkView.handler.post(new VoiceTalkResetTask(voiceTalkView));
                }
                return true;

            default:
                return true;
        }
    }
}
