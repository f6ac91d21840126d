/*
 * Keeps one process-wide record of which conference instance type and user id is "active", and
 * answers whether a given type and user pair matches it. The record starts as type 1 with user 0
 * and is replaced wholesale by setActiveUser. isActiveUser asks ConfMgr's conference status
 * whether an id is myself when only one side is zero. The class also holds a listener list of
 * ShareListener entries.
 */
package app.conf.audio;

import conf.share.ShareListener;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;

public final class ActiveUserManager {
    public ConfInstUser activeUser;
    public ListenerList listeners;
    public static ActiveUserManager instance;

    public ActiveUserManager() {
        // Type 1 with user id 0 is the active pair until setActiveUser replaces it.
        this.activeUser = new ConfInstUser(1, 0);
        this.listeners = new ListenerList();
    }

    public static synchronized ActiveUserManager getInstance() {
        if (instance == null) {
            instance = new ActiveUserManager();
        }
        return instance;
    }

    public void setActiveUser(final int confInstType, final long userId) {
        this.activeUser = new ConfInstUser(confInstType, userId);
    }

    /**
     * Drops every entry that is this same object, then adds it, so a listener ends up in the list
     * even if it was absent; a null listener changes nothing.
     */
    public void removeListener(ShareListener listener) {
        if (null == listener) {
            return;
        }
        IListener[] ls = this.listeners.getAll();
        for (int i = 0; i < ls.length; ++i) {
            if (ls[i] == listener) {
                ShareListener shareListener = (ShareListener) ls[i];
                this.listeners.remove(shareListener);
            }
        }
        this.listeners.add(listener);
    }

    /**
     * The type must match first. Two zero ids match, and two nonzero ids match only if equal. When
     * exactly one id is zero, the nonzero one must be myself per ConfMgr's status. Example: active
     * (1, 0) and a query of (1, 42) returns isMyself(42), or false if no status object exists.
     */
    public boolean isActiveUser(final int confInstType, final long userId) {
        if (confInstType != this.activeUser.confInstType) {
            return false;
        }
        if ((0 == userId && 0 == this.activeUser.userId)) {
            return true;
        }
        if (0 != userId && 0 == this.activeUser.userId) {
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (null == confStatusObj) {
                return false;
            }
            return confStatusObj.isMyself(userId);
        }

        if (0 != this.activeUser.userId && 0 == userId) {
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            return confStatusObj != null && confStatusObj.isMyself(this.activeUser.userId);
        }
        return this.activeUser.userId == userId;
    }


}
