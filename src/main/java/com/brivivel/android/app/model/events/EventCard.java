package com.brivivel.android.app.model.events;

/**
 * An event's card (its page in the events list): where the event takes place.
 */
public final class EventCard {
   private final double lat;
   private final double lng;

   public EventCard(double lat, double lng) {
      this.lat = lat;
      this.lng = lng;
   }

   public double lat() {
      return lat;
   }

   public double lng() {
      return lng;
   }
}
