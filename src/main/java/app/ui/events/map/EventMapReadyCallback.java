package app.ui.events.map;

import android.os.RemoteException;

import b.h.a.b.y1.f0;
import b.h.a.d.f.c_2;
import b.h.a.d.f.f_2;

import com.brivivel.android.app.model.events.EventCard;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Objects;

/**
 * On map ready, centres on the event's coordinates and places a single marker there.
 */
public final class EventMapReadyCallback implements c_2 {
    public final EventCard event;

    public EventMapReadyCallback(EventCard event) {
        this.event = event;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        EventCard event = this.event;

        try {
            // Clearing first keeps a reused map from showing an earlier event's marker.
            googleMap.a.clear();
        } catch (RemoteException e) {
            // RemoteException is rethrown wrapped, so onMapReady needs no throws clause.
            throw new b.h.a.d.f.h.b_2(e);
        }
        f_2 settings = googleMap.b();
        Objects.requireNonNull(settings);

        try {
            settings.a.e(false);
        } catch (RemoteException e) {
            throw new b.h.a.d.f.h.b_2(e);
        }
        // The same position is used for the camera and the marker.
        LatLng eventLatLng = new LatLng(event.lat(), event.lng());

        try {
            b.h.a.d.c.b_2 cu = f0.u0().t(eventLatLng);
            Objects.requireNonNull(cu, "null reference");
            googleMap.a.u(cu);
        } catch (RemoteException e) {
            throw new b.h.a.d.f.h.b_2(e);
        }

        googleMap.addMarker(new MarkerOptions().position(eventLatLng));
    }
}
