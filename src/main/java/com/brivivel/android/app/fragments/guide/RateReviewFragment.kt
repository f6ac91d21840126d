/*
 * Loads any earlier rating for the params' object type and id and, when there is one, fills the
 * stars and comment from the first entry. Send posts the bar's current rating with the comment
 * text; success closes the screen, while failure shows the general error alert and stays. Both
 * calls are held in one CompositeDisposable that is cleared when the view goes.
 */
package com.brivivel.android.app.fragments.guide

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.RateReviewParams
import com.brivivel.android.app.utils.Utils
import com.brivivel.android.app.utils.binding.bindView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * Rates an item 1 to 5 stars with a review, on the events server; shows the user's earlier rating.
 * Send keeps it and goes back.
 */
class RateReviewFragment : BaseAppFragmentKt(), ParametrizedFragment {

    private val ratingBar by bindView<RatingBar>(R.id.rating_bar)
    private val comment by bindView<EditText>(R.id.rating_comment)

    private val disposables = CompositeDisposable()

    override fun getLayoutResource() = R.layout.fragment_rate_review

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = getParams() as RateReviewParams
        val stage = baseActivity.appStageComponent
        val api = stage.app.rpcApi
        disposables.add(api.getRatings(stage.appId, stage.eventId, params.objectType, params.objectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it.firstOrNull()?.let { earlier -> ratingBar.rating = earlier.rate(); comment.setText(earlier.comment()) } },
                        { Timber.e(it, "Failed to load the rating") }))
        // The rating and the text are read when Send is tapped, so the request carries whatever
        // the user set last.
        view.findViewById<View>(R.id.rating_send).setOnClickListener {
            disposables.add(api.rate(stage.appId, stage.eventId, params.objectType, params.objectId, ratingBar.rating, comment.text.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ closeFragment() }, { Utils.showGeneralErrorAlert(context) }))
        }
    }

    override fun onDestroyView() {
        // Clearing drops pending loads and sends; a send cleared while still running neither
        // closes the screen nor shows the alert.
        disposables.clear()
        super.onDestroyView()
    }
}
