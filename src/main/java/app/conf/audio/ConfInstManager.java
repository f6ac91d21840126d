/*
 * Finds the conference instance for a type and, through it, the share session, annotation session
 * or status object. getConfInst falls back to the MasterConfInst singleton for type 2 and to
 * ConfMgr otherwise. The share, annotation and status getters read only confInsts and return null
 * for a type not stored there. getActiveShareObj uses the type from ActiveUserManager's active
 * user.
 */
package app.conf.audio;

import android.util.SparseArray;

import conf.inst.BaseConfInst;
import conf.inst.MasterConfInst;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import us.zoom.androidlib.util.ZMLog;

public final class ConfInstManager {

    public static ConfInstManager instance;
    public SparseArray<BaseConfInst> confInsts;

    public ConfInstManager() {
        this.confInsts = new SparseArray<>();
    }

    public static synchronized ConfInstManager getInstance() {
        if (instance == null) {
            instance = new ConfInstManager();
        }
        return instance;
    }

    /**
     * A missed lookup is not stored in confInsts, so later calls repeat the fallback. For type 2
     * the MasterConfInst singleton is created under its class lock, so only one is ever made.
     */
    public BaseConfInst getConfInst(final int confInstType) {
        BaseConfInst confInst = confInsts.get(confInstType);
        if (confInst == null) {
            switch (confInstType) {
                case 2:
                    synchronized (MasterConfInst.class) {
                        if (MasterConfInst.instance == null) {
                            MasterConfInst.instance = new MasterConfInst();
                        }
                        confInst = MasterConfInst.instance;
                    }
                    break;
                default:
                    confInst = ConfMgr.getInstance();
            }
        }
        return confInst;
    }

    /**
     * Unlike getConfInst, there is no fallback: an active type absent from confInsts gives null.
     */
    public ShareSessionMgr getActiveShareObj() {
        int activeConfinstType = ActiveUserManager.getInstance().activeUser.confInstType;
        ZMLog.f("ZmConfInstMgr", "getActiveShareObj activeConfinstType=%d", activeConfinstType);

        BaseConfInst confInst = confInsts.get(activeConfinstType);
        ZMLog.f("ZmConfInstMgr", "getActiveShareObj confInst=" + confInst);

        if (confInst != null) {
            return confInst.getShareObj();
        }

        return null;
    }

    /**
     * Synchronized on this manager. It returns null when the type is not stored or the instance
     * has no share session.
     */
    public synchronized AnnotationSession getAnnotationSession(int confInstType) {
        BaseConfInst confInst = confInsts.get(confInstType);
        ZMLog.f("ZmConfInstMgr", "getActiveShareObj confInst=" + confInst);

        ShareSessionMgr shareSessionMgr = null;
        if (confInst != null) {
            shareSessionMgr = confInst.getShareObj();
        }
        ZMLog.f("ZmConfInstMgr", "getActiveShareObj shareSessionMgr=" + shareSessionMgr);
        if (shareSessionMgr != null) {
            return shareSessionMgr.getAnnotationSession();
        }
        return null;
    }

    public CmmConfStatus getConfStatus(final int confInstType) {
        BaseConfInst confInst = confInsts.get(confInstType);
        if (confInst != null) {
            return confInst.getConfStatusObj();
        }
        return null;
    }
}
