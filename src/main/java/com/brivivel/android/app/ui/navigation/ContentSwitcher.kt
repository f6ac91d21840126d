package com.brivivel.android.app.ui.navigation

/**
 * Opens screens by [ContentTypes] id. The host Activity is the switcher.
 */
interface ContentSwitcher {
    fun switchContent(params: SwitcherParams<*>)

    fun switchContent(contentTypeId: Int, params: ContentParams) =
            switchContent(SwitcherParams.create(contentTypeId, params))

    fun switchContentForResult(contentTypeId: Int, params: ContentParams, requestCode: Int) =
            switchContent(SwitcherParams.create(contentTypeId, params, null, requestCode))
}
