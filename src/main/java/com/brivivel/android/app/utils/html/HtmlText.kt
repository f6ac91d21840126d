package com.brivivel.android.app.utils.html

/**
 * A piece of HTML text as the server sends it.
 */
class HtmlText(html: String?) {

    val htmlString: String = html ?: ""

    /**
     * The same text without the blank space, line breaks and non-breaking spaces it starts or ends
     * with (they would add empty lines around it).
     */
    fun trimmingLeadingAndTrailingSpaces(): HtmlText = HtmlText(
            htmlString.replace(LEADING, "").replace(TRAILING, ""))

    private companion object {
        const val BLANK = "(?:\\s|&nbsp;|<br\\s*/?>)+"
        val LEADING = Regex("^$BLANK", RegexOption.IGNORE_CASE)
        val TRAILING = Regex("$BLANK$", RegexOption.IGNORE_CASE)
    }
}
