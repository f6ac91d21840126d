/*
 * Share request type whose constructor takes id, user, key, code and date.
 */
package meeting.api;

public class ShareRequestInfo {

    public ShareRequestInfo(String id, String user, String key,
                            String code, long date) {
    }

}
