/*
 * Shows the booth label at once, then runs two separate server calls. One fetches the exhibit
 * map's description and plan image; the other fetches the event card that feeds the embedded map
 * through EventMapReadyCallback. Both calls run on the io scheduler, deliver on the main thread
 * and are held in one CompositeDisposable that is cleared in onDestroyView, so no result reaches a
 * destroyed view. When either call fails it is logged, and its part of the screen stays as the
 * layout set it.
 */
package com.brivivel.android.app.fragments.guide

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.events.map.EventMapReadyCallback
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.InteractiveMapParams
import com.brivivel.android.app.utils.images.PicassoProvider
import com.brivivel.android.app.utils.images.loadSafe
import com.google.android.gms.maps.SupportMapFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The booth map: the booth, the event's map that holds it (its name and plan, from the events
 * server) and, below, where the event takes place on the Maps SDK's map.
 */
class InteractiveMapFragment : BaseAppFragmentKt(), ParametrizedFragment {

    private val disposables = CompositeDisposable()

    override fun getLayoutResource() = R.layout.fragment_interactive_map

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = getParams() as InteractiveMapParams<*>
        val stage = baseActivity.appStageComponent
        val api = stage.app.rpcApi
        view.findViewById<TextView>(R.id.interactive_map_booth).text = getString(R.string.guide_booth, params.booth)
        // The map is looked up by the params' mapId and booth; its about text fills the
        // description.
        disposables.add(api.getExhibitMap(stage.appId, stage.eventId, params.mapId, params.booth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ map ->
                    view.findViewById<TextView>(R.id.interactive_map_about).text = map.about
                    // loadSafe receives a null URL when the map has no photo.
                    PicassoProvider.get().loadSafe(map.photo?.url).into(view.findViewById<ImageView>(R.id.interactive_map_plan))
                }, { Timber.e(it, "Failed to load the map") }))
        // The map fragment that the child manager restored is reused, and a new one is created
        // only when none is found, so recreating the screen does not add a second map.
        val venue = childFragmentManager.findFragmentById(R.id.interactive_map_venue) as? SupportMapFragment
                ?: SupportMapFragment.newInstance().also {
                    // commitNow adds the map fragment synchronously, so it is in place before the
                    // event card arrives.
                    childFragmentManager.beginTransaction().replace(R.id.interactive_map_venue, it).commitNow()
                }
        disposables.add(api.getEventCard(stage.appId, stage.eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ venue.getMapAsync(EventMapReadyCallback(it)) }, { Timber.e(it, "Failed to load the event's place") }))
    }

    override fun onDestroyView() {
        // clear() disposes pending calls but leaves the container usable for the next
        // onViewCreated.
        disposables.clear()
        super.onDestroyView()
    }
}
