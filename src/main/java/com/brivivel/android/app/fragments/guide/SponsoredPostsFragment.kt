/*
 * Fetches the posts of the params' organization and shows each one as a line of a plain list,
 * built by the sponsored_post string from the author's name and the text. The list's adapter is
 * set only on success; a failure is logged and leaves the list as the layout set it.
 */
package com.brivivel.android.app.fragments.guide

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.SponsoredPostsParams
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * The posts an organization sponsored (author and text), newest first, from the events server.
 */
class SponsoredPostsFragment : BaseAppFragmentKt(), ParametrizedFragment {

    private val disposables = CompositeDisposable()

    override fun getLayoutResource() = R.layout.fragment_sponsored_posts

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val stage = baseActivity.appStageComponent
        disposables.add(stage.app.rpcApi.getSponsoredPosts(stage.appId, stage.eventId, (getParams() as SponsoredPostsParams).organizationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ posts ->
                    view.findViewById<ListView>(R.id.sponsored_posts_list).adapter = ArrayAdapter(view.context,
                            android.R.layout.simple_list_item_1, posts.map { getString(R.string.sponsored_post, it.authorName, it.text) })
                }, { Timber.e(it, "Failed to load the sponsored posts") }))
    }

    override fun onDestroyView() {
        // Clearing drops a pending load, so the list adapter is never set on a destroyed view.
        disposables.clear()
        super.onDestroyView()
    }
}
