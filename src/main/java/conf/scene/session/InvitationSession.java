/*
 * Shows a tip with the number of invitations sent when the invite screen returns its result.
 * onActivityResult reads the count and either shows the tip at once or, while an accessibility
 * service is active, posts an InvitationTipTask on handler one second later. onActivityDestroy
 * drops any post still waiting.
 */
package conf.scene.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import app.chat.ui.MessageTipFragment;
import conf.contextgroup.ConfNodeBase;
import app.conf.dispatch.InnerMsgDispatchNode;
import app.conf.dispatch.UIEventsDispatchNode;
import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMActivity;

public class InvitationSession extends ConfNodeBase {
    /**
     * Runs delayed tips; it is created in the constructor.
     */
    public Handler handler;

    public InvitationSession(UIEventsDispatchNode uIEventsDispatchNode, InnerMsgDispatchNode innerMsgDispatchNode) {
        super(uIEventsDispatchNode, innerMsgDispatchNode);
        this.handler = new Handler();
    }

    @Override // conf.contextgroup.ConfNodeBase
    public boolean onActivityResult(ZMActivity zMActivity, int requestCode, int resultCode, Intent intent) {
        if (this.activity == null) {
            return false;
        }
        // Only request code 3001 with RESULT_OK shows a tip, and a null intent still returns true.
        if (resultCode == Activity.RESULT_OK && requestCode == 3001) {
            ZMActivity currentActivity = this.activity;
            if (currentActivity != null && intent != null) {
                // A missing extra counts as 0.
                int count = intent.getIntExtra("invitations_count", 0);
                // Delay the tip so it is not lost while an accessibility service is active
                if (AndroidUtils.isAccessibilityServiceActive(this.activity)) {
                    this.handler.postDelayed(new InvitationTipTask(this, count), 1000L);
                } else {
                    showInvitationsSentTip(count);
                }
            }
            return true;
        }
        // Other results go to the base class, and false is returned whatever the base class
        // answers.
        super.onActivityResult(zMActivity, requestCode, resultCode, intent);
        return false;
    }

    @Override // conf.contextgroup.ConfNodeBase
    public void onActivityDestroy(ZMActivity zMActivity) {
        // Pending tips are removed before teardown, so none runs after the activity is gone.
        this.handler.removeCallbacksAndMessages(null);
        super.onActivityDestroy(zMActivity);
    }

    public final void showInvitationsSentTip(int count) {
        Activity activity = this.activity;
        if (activity == null) {
            return;
        }
        // The plural form follows count: for example, 1 picks the singular form and 3 the plural,
        // with the count filled in.
        String quantityString = activity.getResources().getQuantityString(R.plurals.zm_msg_invitations_sent, count, Integer.valueOf(count));
        // Shown for 3000 ms under the tag tip_invitations_sent.
        MessageTipFragment.show(this.activity.getSupportFragmentManager(), "tip_invitations_sent", null, quantityString, R.drawable.zm_ic_tick, 0, 0, 3000L);
    }
}
