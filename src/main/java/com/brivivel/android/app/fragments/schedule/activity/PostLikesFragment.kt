/*
 * Loads the ids of a post's likers, then each liker's attendee record, and fills a plain list with
 * their names.
 */
package com.brivivel.android.app.fragments.schedule.activity

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.PostLikesParams
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The people who liked a post, by name, from the events server.
 */
class PostLikesFragment : BaseAppFragmentKt(), ParametrizedFragment {

    private val disposables = CompositeDisposable()

    override fun getLayoutResource() = R.layout.fragment_post_likes

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = getParams() as PostLikesParams
        // App and event ids come from the host activity's component; every request uses them.
        val stage = baseActivity.appStageComponent
        val api = stage.app.rpcApi
        // flattenAsObservable emits the ids one by one and concatMapSingle fetches one attendee at
        // a time, so names keep the order of the likes. One failed fetch fails the whole list: the
        // error is logged and the list gets no adapter. No likes give an empty list.
        disposables.add(api.getPostLikes(stage.appId, stage.eventId, params.postId)
                .flattenAsObservable { it }
                .concatMapSingle { api.getAttendee(stage.appId, stage.eventId, it) }
                .map { it.safeName }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ names ->
                    view.findViewById<ListView>(R.id.post_likes_list).adapter =
                            ArrayAdapter(view.context, android.R.layout.simple_list_item_1, names)
                }, { Timber.e(it, "Failed to load the likes") }))
    }

    override fun onDestroyView() {
        // Stops any fetch in progress, so no result reaches a view that is gone.
        disposables.clear()
        super.onDestroyView()
    }
}
