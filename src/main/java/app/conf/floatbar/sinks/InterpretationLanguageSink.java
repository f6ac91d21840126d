/*
 * Refreshes the interpretation-language badge on the conference top float bar as a UI task. It
 * finds the bar by view id in the activity callback and hides the badge first. It shows the badge
 * again only when MeetingUtils.isAudioOffForMe returns true, interpretation is active, the user is
 * not an interpreter and a participant language is selected. The badge then gets the language
 * icon, a display name shortened to fit, and an accessibility description built from that name.
 */
package app.conf.floatbar.sinks;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.camera2.AppHandlers;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.conference.viewgroup.ZmConfTopFloatBar;
import com.belrozo.videobox.ptapp.PTApp;

import app.conf.intent.MeetingUtils;
import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util2.AppUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class InterpretationLanguageSink extends UiTask {
    
    public InterpretationLanguageSink(ZmConfTopFloatBar topFloatBar, String key) {
        super(key);
    }
    
    @Override
    public final void run(ShareCallback callback) {
        // Unlike a missing bar below, a non-activity callback returns without logging.
        if (!(callback instanceof ZMActivity)) {
            return;
        }
        
        ZMActivity activity = (ZMActivity) callback;
        ZmConfTopFloatBar confTopFloatBar = (ZmConfTopFloatBar) activity.findViewById(R.id.panelPrompt);
        if (confTopFloatBar == null) {
            ZMLog.e("ZmConfTopFloatBar", "sinkRefreshInterpretationLanguage");
            Handler handler = AppHandlers.handler;
            if (PTApp.isEnableFullLog) {
                throw new NullPointerException("sinkRefreshInterpretationLanguage");
            }
            return;
        }
        // All three views must exist before the badge can be changed.
        if (confTopFloatBar.interpretationLayout == null || confTopFloatBar.interpretationName == null
                || confTopFloatBar.interpretationImage == null) {
            return;
        }
        
        // Hiding the badge first means that every early return below leaves it hidden, so a
        // language that is no longer active does not stay on screen.
        confTopFloatBar.interpretationLayout.setVisibility(View.GONE);
        
        if (!MeetingUtils.isAudioOffForMe()) {
            return;
        }
        InterpretationMgr intprMgr = ConfMgr.getInstance().getInterpretationObj();
        if (intprMgr != null
                && MeetingUtils.isInterpretationActive(intprMgr)
                && !MeetingUtils.isMyselfInterpreter(intprMgr)) {
            int curLan = intprMgr.getParticipantActiveLan();
            // A value of -1 is skipped, and the badge stays hidden.
            if (curLan != -1) {
                // The icon and name views are fetched again from the bar before use, and they
                // replace the references the bar stored.
                confTopFloatBar.interpretationImage = (TextView) confTopFloatBar.findViewById(R.id.showLanguageImg);
                confTopFloatBar.interpretationName = (TextView) confTopFloatBar.findViewById(R.id.showLanguageName);
                ConfAppProtos.CustomInterpreteLanInfo info = intprMgr.getInterpreteLanDetailByIntID(curLan);
                // If there are no language details for this id, the badge stays hidden.
                if (info != null) {
                    intprMgr.setIcon(confTopFloatBar.interpretationImage, info.getIconContent());
                    String longName = info.getDisplayName();
                    String shortName = longName;
                    // An empty name leaves the text view unchanged, but shortName is still used in
                    // the description below.
                    if (!AppUtils.isEmpty(longName)) {
                        // A name longer than eight characters is cut to its first five characters
                        // plus three dots. For example, a twelve-character name becomes eight
                        // characters in all. A name of eight characters or fewer is shown whole.
                        if (longName.length() > 8) {
                            shortName = longName.substring(0, 5) + "...";
                        }
                        
                        if (confTopFloatBar.interpretationName != null) {
                            confTopFloatBar.interpretationName.setText(shortName);
                        }
                    }
                    confTopFloatBar.interpretationLayout.setContentDescription(confTopFloatBar.getResources().getString(
                            R.string.zm_accessibility_language_interpretation_88102, shortName));
                    confTopFloatBar.interpretationLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
