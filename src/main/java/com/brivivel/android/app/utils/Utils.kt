package com.brivivel.android.app.utils

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object Utils {

    /** Tells the user something went wrong; nothing without a context. */
    @JvmStatic
    fun showGeneralErrorAlert(context: android.content.Context?) {
        context ?: return
        com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                .title(com.brivivel.android.app.R.string.general_error_title)
                .content(com.brivivel.android.app.R.string.general_error_message)
                .positiveText(android.R.string.ok)
                .show()
    }

    /**
     * A copy of the drawable tinted with [color]; null if there is no such drawable (or no context:
     * a fragment that is not attached).
     */
    @JvmStatic
    fun tintedDrawable(context: Context?, @DrawableRes resId: Int, @ColorInt color: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context ?: return null, resId) ?: return null
        return DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }
    }

    /**
     * The drawer button's icon, able to show a new-notifications mark.
     */
    fun getNavigationDrawerIcon(context: Context?): com.brivivel.android.app.widget.notification.CounterDrawableWrapper =
            com.brivivel.android.app.widget.notification.CounterDrawableWrapper(
                    ContextCompat.getDrawable(context!!, com.brivivel.android.app.R.drawable.ic_drawer_menu)!!)

    /** The text of [value]; "" for none. */
    @JvmStatic
    fun nullSafe(value: Any?): String = value?.toString() ?: ""

    /** The key an event's state is kept under: one per app and event. */
    @JvmStatic
    fun extractAppEventKey(eventId: String, appId: String): String = "$appId:$eventId"

    /**
     * A plain alert with an OK button; nothing when there is no context.
     */
    @JvmStatic
    @JvmOverloads
    fun showAlert(context: Context?, title: String?, message: String? = null): AlertDialog? {
        context ?: return null
        val builder = AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, null)
        if (message == null) builder.setMessage(title) else builder.setTitle(title).setMessage(message)
        return builder.show()
    }

    /**
     * An alert with an OK button that runs [onClose] once it is closed; nothing when there is no
     * context.
     */
    @JvmStatic
    fun showAlert(context: Context?, title: String?, message: String?, onClose: () -> Unit): AlertDialog? =
            showAlert(context, title, message)?.apply { setOnDismissListener { onClose() } }

    /** Shows [value] in [view], or hides the view when there is none. */
    @JvmStatic
    fun setValueOrHide(value: CharSequence?, view: android.widget.TextView) {
        view.text = value
        view.visibility = if (value.isNullOrBlank()) android.view.View.GONE else android.view.View.VISIBLE
    }

    /**
     * "Position, Company" as the event shows people ([settings]); null when neither is shown.
     */
    @JvmStatic
    fun getAttendeeCompanyPosition(context: Context?, company: String?, position: String?,
                                   settings: com.brivivel.android.app.model.settings.HubSettings): String? =
            listOfNotNull(position?.takeIf { settings.showPosition && it.isNotBlank() },
                    company?.takeIf { settings.showCompany && it.isNotBlank() })
                    .joinToString(", ").ifEmpty { null }

    /** A tinted copy of [drawable]. */
    @JvmStatic
    fun tintedDrawable(drawable: Drawable, @ColorInt color: Int): Drawable =
            DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }

    /**
     * Shows [emptyText] while a search finds nothing ([count] 0): that nothing matches [searchText],
     * or, with no text, that the list is empty; hides it otherwise.
     */
    @JvmStatic
    fun setEmptyPlaceholderForSearch(count: Int, searchText: CharSequence?, emptyText: android.widget.TextView) {
        if (count > 0) {
            emptyText.visibility = android.view.View.GONE
            return
        }
        emptyText.text = if (searchText.isNullOrBlank()) emptyText.context.getString(com.brivivel.android.app.R.string.search_nothing)
                else emptyText.context.getString(com.brivivel.android.app.R.string.search_no_results, searchText)
        emptyText.visibility = android.view.View.VISIBLE
    }

    /** Closes the soft keyboard that [view] opened. */
    @JvmStatic
    fun hideKeyboard(context: Context?, view: android.view.View) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Focuses [view] and opens the soft keyboard for it. */
    @JvmStatic
    fun requestFocusAndKeyboard(view: android.view.View) {
        if (!view.requestFocus()) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
        imm?.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Wraps an HTML fragment in a page of light text on a dark background (the app's
     * "shark" colour), with pictures fitted to the width; [selectable] lets the text be selected.
     */
    @JvmStatic
    fun createDarkStyledHtml(context: Context?, content: String, selectable: Boolean): String {
        val background = context?.let { ContextCompat.getColor(it, com.brivivel.android.app.R.color.shark) } ?: 0xFF1C1E22.toInt()
        val css = "body{margin:0;padding:0;color:#FFFFFF;background-color:" +
                String.format("#%06X", 0xFFFFFF and background) + ";word-wrap:break-word;" +
                (if (selectable) "" else "-webkit-user-select:none;user-select:none;") +
                "}a{color:#8AB4F8;}img{max-width:100%;height:auto;}"
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<style>" + css + "</style></head><body>" + content + "</body></html>"
    }
}
