// Stand-in for the analytics service behind KeenHelper: keeps the reports it got in memory, in
// order; sends nothing.
package com.brivivel.android.app.analytics.keen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KeenService implements KeenHelper {

   private final List<String> reports = new ArrayList<>();

   @Override
   public synchronized void reportObjectDetails(String objectType, String objectId, String sourceId, String sourceType) {
      reports.add(objectType + ":" + objectId + "@" + sourceType + ":" + sourceId);
   }

   @Override
   public synchronized void reportObjectDetails(String featureId, String objectType, String objectId, String sourceId, String sourceType) {
      reports.add(objectType + ":" + objectId + "@" + sourceType + ":" + sourceId + "/" + featureId);
   }

   @Override
   public synchronized void reportObjectDetailsItemClick(String featureId, String organizationType, String organizationId,
                                                         String itemType, String itemId) {
      reports.add(itemType + ":" + itemId + "@" + organizationType + ":" + organizationId + "/" + featureId);
   }

   @Override
   public synchronized void reportAttendeeSearch(String phrase) {
      reports.add("attendee-search:" + phrase);
   }

   /**
    * The reports so far, as "type:id@sourceType:sourceId" (with "/featureId" for a feature's object; item clicks: "itemType:itemId@organizationType:organizationId/featureId").
    */
   public synchronized List<String> reports() {
      return Collections.unmodifiableList(new ArrayList<>(reports));
   }
}
