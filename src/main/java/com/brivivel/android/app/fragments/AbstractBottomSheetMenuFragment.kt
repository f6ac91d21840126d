/*
 * Shows a bottom sheet dialog that lists the menu items stored in the fragment arguments under
 * MENU_ITEMS. Subclasses supply the title, whether it goes in the multiline view, and the adapter.
 * onViewCreated connects the adapter's clickListener to onItemClick, which closes the sheet and
 * then passes the item to the onItemClick property. onResume limits the dialog width on wide
 * landscape screens.
 */
package com.brivivel.android.app.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.brivivel.android.app.R
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.dpToPx

abstract class AbstractBottomSheetMenuFragment<T : BottomMenuItem> : BottomSheetDialogFragment() {

    companion object {
        const val MENU_ITEMS = "menu_items"
        const val MAX_WIDTH = 450
    }

    //region Views
    private val titleView : TextView by bindView(R.id.title)
    private val multilineTitleView : TextView by bindView(R.id.multiline_title)
    private val recyclerView : RecyclerView by bindView(R.id.recycler_view)
    //endregion

    //region Listeners
    var onItemClick: ((T) -> Unit)? = null
    //endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet_menu, container, false)
    }

    override fun getTheme(): Int {
        return R.style.BrivivelBottomSheetDialogTheme
    }

    /**
     * The sheet is dismissed before the listener is called, so with no listener set a tap only
     * closes the sheet.
     */
    fun onItemClick(item: T) {
        dismiss()
        onItemClick?.invoke(item)
    }

    /**
     * Returns an empty list when there are no arguments or the key is missing, so the menu then
     * shows no rows.
     */
    fun getItems(): List<T> = arguments?.getParcelableArrayList<T>(MENU_ITEMS) ?: emptyList()

    abstract fun isMultilineTitle() : Boolean
    abstract fun getTitle(): String?
    abstract fun getMenuAdapter(): AbstractBottomSheetMenuAdapter<T, out BaseViewHolderKt<T>>

    override fun onResume() {
        super.onResume()
        val configuration = getResources().configuration
        // For example, a 600 dp wide landscape screen gets a sheet 450 dp wide, converted to
        // pixels. Portrait screens, and landscape screens 450 dp wide or less, fill the window.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.screenWidthDp > MAX_WIDTH) {
            dialog?.window?.setLayout(dpToPx(MAX_WIDTH), ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isMultilineTitle()) {
            multilineTitleView.text = getTitle()
            // A null or blank title hides the view, so no empty header takes up space; the same
            // rule applies to the single-line title below.
            multilineTitleView.visibility = if (getTitle().isNullOrBlank()) View.GONE else View.VISIBLE
        } else {
            titleView.text = getTitle()
            titleView.visibility = if (getTitle().isNullOrBlank()) View.GONE else View.VISIBLE
        }

        // Every tap goes through onItemClick, so choosing an item also closes the sheet; the rows
        // come from the arguments set before the sheet was shown.
        recyclerView.adapter = getMenuAdapter().apply {
            clickListener = {
                onItemClick(it)
            }
            swap(getItems())
        }
    }
}
