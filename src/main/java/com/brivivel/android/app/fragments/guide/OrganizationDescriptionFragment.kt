/*
 * Fills the title and text views straight from the params, with no server call.
 */
package com.brivivel.android.app.fragments.guide

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.OrganizationDescriptionParams

/**
 * An organization's whole description (its profile's HTML shown as text) under its name.
 */
class OrganizationDescriptionFragment : BaseAppFragmentKt(), ParametrizedFragment {

    override fun getLayoutResource() = R.layout.fragment_organization_description

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = getParams() as OrganizationDescriptionParams
        view.findViewById<TextView>(R.id.organization_description_title).text = params.title
        // FROM_HTML_MODE_COMPACT separates block elements with single line breaks, and trim()
        // removes whitespace left at either end, such as a newline after the last paragraph.
        view.findViewById<TextView>(R.id.organization_description_text).text =
                HtmlCompat.fromHtml(params.description, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
    }
}
