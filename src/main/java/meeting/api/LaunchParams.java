/*
 * Launch settings built from a token, an own-meeting flag, and lists of user aliases and emails.
 */
package meeting.api;

import java.util.ArrayList;

public class LaunchParams {
    public LaunchParams(String zoomToken, boolean isMyMeeting,
                        ArrayList<String> userAliases, ArrayList<String> userEmails) {

    }
}
