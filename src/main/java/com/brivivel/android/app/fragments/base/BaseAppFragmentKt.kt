/*
 * Base fragment that inflates its view from layoutResource and clears lazy bindings when the view
 * is destroyed. It also wraps content switching so failures are logged rather than thrown, and
 * reads typed parameters from the fragment arguments. Subclasses set layoutResource and call these
 * helpers.
 */
package com.brivivel.android.app.fragments.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.SwitcherParams
import com.brivivel.android.app.utils.binding.LazyBinderRegistry
import timber.log.Timber

open class BaseAppFragmentKt : BaseAppFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // A layoutResource of -1 means the fragment has no view, so null is returned and nothing
        // is inflated.
        if (layoutResource == -1) return null
        return inflater.inflate(layoutResource, container, false)
    }

    override fun onDestroyView() {
        // Lazy bindings tied to this fragment are reset before super tears the view down, so they
        // are not kept after the view is gone.
        LazyBinderRegistry.reset(this)
        super.onDestroyView()
    }

    /**
     * Switches content, logging instead of throwing when the params can't be built or the switch fails
     */
    fun <P : ContentParams> switchContent(block: () -> SwitcherParams<P>) {
        // Building params and switching are in separate try blocks, so the log says which step
        // failed. A failure while building params returns before the switcher is touched.
        val params = try {
            block.invoke()
        } catch (err: Throwable) {
            Timber.e(err, "Failed to get switcher params")
            return
        }
        try {
            contentSwitcher().switchContent(params)
        } catch (err: Throwable) {
            Timber.e(err, "Failed to switch to [$params]")
        }
    }

    /**
     * Reads the Parcelable under content_params and passes it to block. Null arguments throw
     * "Fragment arguments is empty", and a missing key throws "Parameters not found". Because T :
     * Any, block never yields null, so the outer elvis fires only for null arguments.
     */
    inline fun <Params : ContentParams, T : Any> ParametrizedFragment.withParams(crossinline block: (Params) -> T): T {
        return this.arguments?.let {
            val params = it.getParcelable<Params>("content_params")
                ?: throw IllegalStateException("Parameters not found")
            block.invoke(params)
        } ?: throw IllegalStateException("Fragment arguments is empty")
    }
}
