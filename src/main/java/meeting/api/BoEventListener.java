/*
 * Callback contract for BO events, with each role (creator, assistant, data helper, admin,
 * attendee) delivered as a gain/loss pair. The gain call hands over the matching helper object and
 * the loss call carries nothing. Status changes, host invitations back to the main session with a
 * handler to answer them, stop countdowns and broadcast text each arrive through their own call.
 */
package meeting.api;

import us.zoom.androidlib.util.IListener;
import us.zoom.sdk.BOStatus;
import us.zoom.sdk.IBOAdmin;
import us.zoom.sdk.IBOAssistant;
import us.zoom.sdk.IBOAttendee;
import us.zoom.sdk.IBOCreator;
import us.zoom.sdk.IBOData;
import us.zoom.sdk.ReturnToMainSessionHandler;

public interface BoEventListener extends IListener {

    void onHasCreatorRightsNotification(IBOCreator creatorHelper);

    void onLostCreatorRightsNotification();

    void onHasAssistantRightsNotification(IBOAssistant assistantHelper);

    void onLostAssistantRightsNotification();

    void onHasDataHelperRightsNotification(IBOData dataHelper);

    void onLostDataHelperRightsNotification();

    void onHasAdminRightsNotification(IBOAdmin boAdminHelper);

    void onLostAdminRightsNotification();

    void onHasAttendeeRightsNotification(IBOAttendee attendeeHelper);

    void onLostAttendeeRightsNotification();

    void onBOStatusChanged(BOStatus status);

    void onHostInviteReturnToMainSession(String boName, ReturnToMainSessionHandler handler);

    void onBOStopCountDown(int nCountDown);

    void onNewBroadcastMessageReceived(String strMessage);
}
