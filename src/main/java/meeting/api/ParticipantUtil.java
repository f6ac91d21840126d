/*
 * Converts meeting users and Q&A buddies into ParticipantInfo, and answers questions about the
 * current user's standing and the meeting's state. Both conversions copy the id and name and
 * derive a numeric role; user conversion also copies the audio muted and talking flags. The
 * remaining static checks query the conference manager, mainboard and SDK bridge singletons on
 * each call, so results reflect the live meeting and come out false when those objects are absent.
 */
package meeting.api;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKProtectorHelper;

public class ParticipantUtil {

    /**
     * The user is dereferenced at once, so it must be non-null.
     */
    public static ParticipantInfo fromUser(CmmUser user) {

        ParticipantInfo info = new ParticipantInfo();
        info.userId = user.getNodeId();
        info.screenName = user.getScreenName();
        user.inSilentMode();
        user.getRaiseHandState();
        user.getSmallPicPath();
        user.isH323User();
        user.isPureCallInUser();
        user.getParticipantID();

        // The role is chosen in order: host 2, co-host 3, then in a webinar view-only users 6 and
        // others 4, while non-webinar non-hosts keep 6. A BO moderator inside a BO meeting becomes
        // 5 and overrides all of these, so a co-host moderating in a BO meeting ends as 5.
        int roleTmp = 6;
        if (user.isHost()) {
            roleTmp = 2;
        } else if (user.isCoHost()) {
            roleTmp = 3;
        } else if (isWebinar()) {
            if (user.isViewOnlyUser() || user.isViewOnlyUserCanTalk()) {
                roleTmp = 6;
            } else {
                roleTmp = 4;
            }
        }
        // When getBOMgr returns null, the moderator override is skipped.
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        if (boMgr != null && boMgr.isInBOMeeting() && user.isBOModerator()) {
            roleTmp = 5;
        }
        info.role = roleTmp;

        ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
        if (videoStatus != null) {

            videoStatus.getIsSending();
            videoStatus.getVideoQuality();
        }

        // Audio flags are copied only when a status object exists; otherwise they stay at their
        // default false.
        ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
        if (audioStatus != null) {

            boolean isMuted = audioStatus.getIsMuted();
            boolean isTalking = audioStatus.getIsTalking();
            {
                info.audioState.muted = isMuted;
                info.audioState.talking = isTalking;
            }
            audioStatus.getAudiotype();

        }

        if (user.isViewOnlyUser() || user.isViewOnlyUserCanTalk()) {
            user.isViewOnlyUserCanTalk();
        }


        return info;
    }

    /**
     * The buddy's role code maps directly: 0 to 6, 1 to 4, 2 to 2, and any other value to 1, the
     * same value as ParticipantInfo's default role.
     */
    public static ParticipantInfo fromQABuddy(ZoomQABuddy buddy) {
        ParticipantInfo info = new ParticipantInfo();
        info.userId = buddy.getNodeID();
        info.screenName = buddy.getName();
        buddy.getRaiseHandStatus();

        int roleTmp;
        switch (buddy.getRole()) {
            case 0:
                roleTmp = 6;
                break;
            case 1:
                roleTmp = 4;
                break;
            case 2:
                roleTmp = 2;
                break;
            default:
                roleTmp = 1;
                break;
        }
        info.role = roleTmp;

        buddy.isAttendeeCanTalk();
        return info;
    }

    /**
     * True only when the user returned by the bridge helper exists and is host; a null user gives
     * false.
     */
    public static boolean isHost() {
        CmmUser host = ZoomMeetingSDKBridgeHelper.a().e();
        return host != null && host.isHost();
    }

    /**
     * Uses the same user lookup as isHost but also accepts a co-host.
     */
    public static boolean isHostOrCoHost() {

        CmmUser host = ZoomMeetingSDKBridgeHelper.a().e();
        return host != null && (host.isHost() || host.isCoHost());
    }

    /**
     * The default form, which also rejects view-only webinars.
     */
    public static boolean isConfControllable() {
        return isConfControllableFor(true);
    }

    /**
     * Checks stop at the first failure: the SDK conference app must exist, the conference must be
     * connected, and silent mode must be off. After that, only when checkSilent is true, a
     * view-only webinar also blocks. A connected, non-silent view-only webinar gives false with
     * true and true with false.
     */
    public static boolean isConfControllableFor(boolean checkSilent) {
        Mainboard mainboard = Mainboard.getMainboard();
        boolean isMainBoardCreated = mainboard != null && mainboard.isSDKConfAppCreated();
        if (!isMainBoardCreated) {
            return false;
        }

        boolean hasConnectedMeeting = ConfMgr.getInstance().isConfConnected();
        if (!hasConnectedMeeting) {
            return false;
        }

        boolean inSilentMode = isInSilentMode();
        if (inSilentMode) {
            return false;
        }

        return !(checkSilent && isViewOnlyMeeting());
    }

    /**
     * A null conference context counts as not silent.
     */
    public static boolean isInSilentMode() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && confContext.inSilentMode();
    }

    /**
     * Builds a "ClassName.methodName" key from a fixed frame of the current stack and returns the
     * protector helper's answer for it; a null frame yields true.
     */
    public static synchronized boolean checkCallerPermission() {

        StackTraceElement[] stackTraceTmp = Thread.currentThread().getStackTrace();
        StackTraceElement ste = stackTraceTmp[3];
        if (ste != null) {
            String key = ste.getClassName() + "." + ste.getMethodName();
            return ZoomMeetingSDKProtectorHelper.a().a(key);
        }
        return true;
    }

    /**
     * False when the bridge has no conference context.
     */
    public static boolean isWebinar() {
        CmmConfContext context = ZoomMeetingSDKBridgeHelper.a().b();
        return context != null && context.isWebinar();
    }

    /**
     * View-only requires both a webinar and the manager's view-only flag.
     */
    public static boolean isViewOnlyMeeting() {
        return isWebinar() && ConfMgr.getInstance().isViewOnlyMeeting();
    }
}
