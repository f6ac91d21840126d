/*
 * Callbacks for incoming help requests by id and for changes in their state.
 */
package meeting.api;

public interface HelpRequestListener {
    void onHelpRequestReceived(String recycleId);

    void onHelpRequestStateChanged(BoControllerError state);
}
