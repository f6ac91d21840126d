/*
 * Splits an ordered user list into fixed-size pages. The list is either one the caller passes in
 * or the gallery order from the native UI manager.
 */
package app.video.scene;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class UserPageHelper {
    public static UserPageHelper instance;
    public static int pageCount;

    public static synchronized UserPageHelper getInstance() {
        UserPageHelper userPageHelper;
        synchronized (UserPageHelper.class) {
            if (instance == null) {
                instance = new UserPageHelper();
            }
            userPageHelper = instance;
        }
        return userPageHelper;
    }

    public static List<CmmUser> getGalleryPageUsers(int pageIndex, int pageSize, boolean firstFilter, boolean secondFilter, HashSet<Long> userIds) {
        return getPageUsers(pageIndex, pageSize, ZmNativeUIMgr.getInstance().getOrderedUsersForGalleryView(firstFilter, secondFilter, userIds));
    }

    /**
     * Example with 10 users and page size 4: page 2 starts at 8 and ends at min(12, 10), giving
     * users 8 and 9; page 3 starts at 12, past index 9, so it is empty. A negative start from int
     * overflow and an empty list also give an empty list. A nonempty result is a subList view over
     * users.
     */
    public static List<CmmUser> getPageUsers(int pageIndex, int pageSize, ArrayList<CmmUser> users) {
        if (pageIndex < 0 || pageSize <= 0) {
            return new ArrayList<>();
        }
        int start = pageIndex * pageSize;
        int min = Math.min(pageSize + start, users.size());
        if (start < 0 || start > users.size() - 1) {
            return new ArrayList<>();
        }
        return (min <= start || min > users.size()) ? new ArrayList<>() : users.subList(start, min);
    }
}
