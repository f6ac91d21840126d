/*
 * Builds the form at view creation from AttendeeFilterParams. Each filter in params.available gets
 * a header and one check box per offered value, all in a single LinearLayout. Each box is kept
 * paired with its filter's name. Apply reads the ticks back through those pairs, so the result
 * comes from the boxes rather than from the params.
 */
package com.brivivel.android.app.fragments.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.model.attendee.AttendeeFilter
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.AttendeeFilterParams

/**
 * The people filter: each filter the event offers with its values to tick, those applied ticked.
 * Apply hands the new [AttendeeFilter] back to the picker as "filter".
 */
class AttendeeFilterFragment : BaseAppFragmentKt(), ParametrizedFragment {

    override fun getLayoutResource() = R.layout.fragment_attendee_filter

    override fun startInModalMode() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = getParams() as AttendeeFilterParams
        val values = view.findViewById<LinearLayout>(R.id.attendee_filter_values)
        val boxes = params.available.flatMap { (name, offered) ->
            values.addView(TextView(view.context).apply { text = params.labels[name] ?: name })
            offered.map { value ->
                CheckBox(view.context).apply {
                    text = value
                    // A filter with nothing applied counts as an empty list, so its boxes start
                    // unticked.
                    isChecked = params.applied.applied[name].orEmpty().contains(value)
                    values.addView(this)
                } to name
            }
        }
        view.findViewById<View>(R.id.attendee_filter_apply).setOnClickListener {
            // Grouping by name keeps only ticked values, so a filter with none ticked is absent
            // from the map. For example, ticking two of three values under one filter gives that
            // name a list of those two.
            val applied = boxes.filter { it.first.isChecked }
                    .groupBy({ it.second }, { it.first.text.toString() })
            activity?.run {
                setResult(Activity.RESULT_OK, Intent().putExtra("filter", AttendeeFilter(applied)))
                finish()
            }
        }
    }
}
