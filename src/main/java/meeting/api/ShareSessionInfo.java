/*
 * Share session type whose constructor takes session id, key, format and encrypt flag.
 */
package meeting.api;

public class ShareSessionInfo {

    public ShareSessionInfo(String sessionID, String sessionDecKey,
                            int shareFormat, boolean shareEncrypt) {
    }

}
