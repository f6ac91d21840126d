/*
 * Inflates each subclass's layout into the sheet, injects its members on attach when it asks for
 * them, and resets its view bindings when the view goes.
 */
package com.brivivel.android.app.fragments.schedule

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brivivel.android.app.activities.base.BaseAppActivity
import com.brivivel.android.app.utils.AppStageInjectable
import com.brivivel.android.app.utils.binding.LazyBinderRegistry
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet of the events app: shows [getLayoutResource], and takes its members from the
 * event's component when it is [AppStageInjectable].
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    abstract fun getLayoutResource(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreate, so injected members are set before any later callback; the host
        // must be a BaseAppActivity or the cast throws.
        if (this is AppStageInjectable) {
            injectMembers((requireActivity() as BaseAppActivity).appStageComponent)
        }
    }

    /**
     * attachToRoot is false because the dialog adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutResource(), container, false)

    override fun onDestroyView() {
        LazyBinderRegistry.reset(this)
        super.onDestroyView()
    }
}
