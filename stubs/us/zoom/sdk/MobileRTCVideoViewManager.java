// Stand-in for the meeting SDK's list of video units shown in one video view (no video is drawn).
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileRTCVideoViewManager {
   public enum UnitType { ACTIVE, ATTENDEE, SHARE }

   /** One video unit: whose video. */
   public static final class Unit {
      public final UnitType type;
      public final long userId;

      Unit(UnitType type, long userId) {
         this.type = type;
         this.userId = userId;
      }
   }

   private final List<Unit> units = new ArrayList<>();

   /**
    * The render info passed to each add method is ignored in this stub, so no placement, border or
    * aspect mode is kept, unlike the SDK, which lays out the unit by it.
    */
   public boolean addActiveVideoUnit(MobileRTCVideoUnitRenderInfo info) {
      InMeetingService service = ZoomSDK.getInstance().getInMeetingService();
      return units.add(new Unit(UnitType.ACTIVE, service == null ? 0 : service.activeVideoUserId));
   }

   public boolean addAttendeeVideoUnit(long userId, MobileRTCVideoUnitRenderInfo info) {
      InMeetingService service = ZoomSDK.getInstance().getInMeetingService();
      if (service == null || service.getUserInfoById(userId) == null) return false;
      return units.add(new Unit(UnitType.ATTENDEE, userId));
   }

   public boolean addShareVideoUnit(long userId, MobileRTCVideoUnitRenderInfo info) {
      return units.add(new Unit(UnitType.SHARE, userId));
   }

   public void removeAllVideoUnits() {
      units.clear();
   }

   public List<Unit> getUnits() {
      return Collections.unmodifiableList(units);
   }
}
