/*
 * Action payload type constructed from a meeting number, user name, tokens, a domain id and a
 * vanity id.
 */
package meeting.api;

import app.camera.control.ActionPayload;

public class JoinParams implements ActionPayload {
    public JoinParams(String meetingNo, String userName, String userToken, long domainId, String token, String vanityId) {
    }
}
