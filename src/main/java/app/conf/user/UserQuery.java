/*
 * Abstract per-conference-instance user lookup, tied to an instance type that is handed to
 * ConfInstComponent. It finds single users (self, host, or by id, unique id, guid or index) and
 * lists users without audio clients, pure call-in users and users who have left. It also reports
 * counts such as raised hands and silent-mode users. Several queries come in pairs, with and
 * without an isLayoutMode flag.
 */
package app.conf.user;

import app.conf.audio.ConfInstComponent;

import com.belrozo.videobox.confapp.CmmUser;

import java.util.List;

public abstract class UserQuery extends ConfInstComponent {

    /**
     * The instance type is passed to ConfInstComponent unchanged.
     */
    public UserQuery(int confInstType) {
        super(confInstType);
    }

    public abstract CmmUser getMyself();

    @Deprecated
    public abstract CmmUser getUserById(long userId);

    public abstract CmmUser getUserByUniqueUserId(long uniqueUserId);

    public abstract CmmUser getUserByGuid(String guid);

    public abstract CmmUser getUserAt(int index);

    public abstract int getUserCount();

    public abstract CmmUser getHostUser();

    public abstract List<CmmUser> getNoAudioClientUsers();

    public abstract List<CmmUser> getNoAudioClientUsers(boolean isLayoutMode);

    public abstract boolean hasNoAudioClientUser();

    public abstract boolean hasNoAudioClientUser(boolean isLayoutMode);

    public abstract CmmUser getPeerUser(boolean flag, boolean isLayoutMode);

    public abstract List<CmmUser> getPureCallInUsers();

    public abstract List<CmmUser> getPureCallInUsers(boolean isLayoutMode);

    public abstract boolean hasPureCallInUser();

    public abstract boolean hasPureCallInUser(boolean isLayoutMode);

    public abstract List<CmmUser> getLeftUsers();

    public abstract CmmUser getLeftUserById(long userId);

    public abstract CmmUser getLeftUserByUniqueUserId(long uniqueUserId);

    public abstract int getRaiseHandCount();

    public abstract int getSilentModeUserCount();

}
