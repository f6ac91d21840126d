/*
 * Session descriptor constructed from a user id, VoIP status, app id and session name.
 */
package meeting.api;

public class SessionInfo {
    public SessionInfo(String userId, String voipStatus, String appId, String sessionName) {

    }
}
