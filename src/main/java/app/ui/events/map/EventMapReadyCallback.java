/*
 * Once the map is ready, clears it, turns off the map toolbar, centres the camera on the event's
 * coordinates and places one marker there.
 */
package app.ui.events.map;

import com.brivivel.android.app.model.events.EventCard;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Objects;

public final class EventMapReadyCallback implements OnMapReadyCallback {
    public final EventCard event;

    public EventMapReadyCallback(EventCard event) {
        this.event = event;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        EventCard event = this.event;

        // Clearing first drops markers left on a reused map, so only this event's marker remains.
        googleMap.clear();
        UiSettings settings = googleMap.getUiSettings();
        Objects.requireNonNull(settings);

        settings.setMapToolbarEnabled(false);
        LatLng eventLatLng = new LatLng(event.lat(), event.lng());

        // moveCamera jumps without animation, and newLatLng keeps the current zoom level.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(eventLatLng));

        googleMap.addMarker(new MarkerOptions().position(eventLatLng));
    }
}
