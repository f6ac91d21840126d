/*
 * Subclasses get their feature from the config stream. On each config emitted by
 * appConfigsProvider.updates(), the feature whose id matches featureId is passed to updateView
 * with the whole stage config, on the main thread. The title instead reads the provider's current
 * config once. appConfigsProvider is injected when the fragment attaches, because BaseAppFragment
 * calls injectMembers for AppStageInjectable screens, so it is set before onViewCreated
 * subscribes.
 */
package com.brivivel.android.app.fragments.base

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivivel.android.app.R
import com.brivivel.android.app.model.config.AppStageConfig
import com.brivivel.android.app.model.features.Feature
import com.brivivel.android.app.providers.datasets.AppConfigsProvider
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.FeatureParams
import com.brivivel.android.app.utils.AppStageInjectable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

/**
 * A screen of one feature of the event ([FeatureParams]): shows the feature as the event's config
 * has it, again whenever the config changes.
 */
abstract class AbstractFeatureFragment<F : Feature> : AbstractSearchableFragment(), AppStageInjectable, ParametrizedFragment {

    /**
     * lateinit: reading it before injection throws.
     */
    lateinit var appConfigsProvider: AppConfigsProvider

    /**
     * Lives from onViewCreated to onDestroyView, so updates stop reaching updateView once the view
     * is gone.
     */
    private var configUpdates: Disposable? = null

    /**
     * Throws ClassCastException if the screen's params are not FeatureParams.
     */
    val featureId: String
        get() = (params as FeatureParams).featureId

    /**
     * Two supertypes both supply getParams, so Kotlin needs an explicit choice; this one takes
     * ParametrizedFragment's.
     */
    override fun getParams(): ContentParams = super<ParametrizedFragment>.getParams()

    abstract fun updateView(feature: F, config: AppStageConfig)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configUpdates = appConfigsProvider.updates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ config ->
                    val stage = config.data()
                    // A config with no feature of this id is skipped, and the view keeps what it
                    // showed before.
                    @Suppress("UNCHECKED_CAST")
                    (stage.features().firstOrNull { it.id() == featureId } as? F)?.let { updateView(it, stage) }
                }, { Timber.e(it, "Failed to read the config") })
    }

    /**
     * Null while there is no config yet or when the config has no feature with this id.
     */
    override fun getTitle(context: android.content.Context): String? =
            appConfigsProvider.appStageConfig?.data()?.features()?.firstOrNull { it.id() == featureId }?.name()

    override fun onDestroyView() {
        configUpdates?.dispose()
        super.onDestroyView()
    }

    /** Shows the screen's empty view (R.id.empty) while [adapter] has no rows. */
    fun getEmptyViewObserver(adapter: RecyclerView.Adapter<*>): RecyclerView.AdapterDataObserver =
            object : RecyclerView.AdapterDataObserver() {
                // Full changes, insertions and removals all recount; moves and in-place item
                // changes keep the count and are not observed.
                override fun onChanged() = update()
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()

                private fun update() {
                    // view is null after the view is destroyed, so a late notification does
                    // nothing; a layout without R.id.empty is left alone too.
                    view?.findViewById<View>(R.id.empty)?.visibility =
                            if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                }
            }
}
