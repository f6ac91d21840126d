/*
 * Adds attendee, share or active video units, each reporting success as a boolean, and removes
 * every unit in one call.
 */
package meeting.api;

import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;

public interface VideoUnitManager {

    boolean addAttendeeVideoUnit(long userId,
                                 MobileRTCVideoUnitRenderInfo videoUnitRenderInfo);

    boolean addShareVideoUnit(long displayId,
                              ShareVideoUnit shareVideoUnit);

    boolean addActiveVideoUnit(
            MobileRTCVideoUnitRenderInfo videoUnitRenderInfo);

    void removeAllVideoUnits();
}
