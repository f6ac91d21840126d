package com.brivivel.android.app.ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams

/** The camera screen's params: it takes none. */
fun forCamera(): ContentParams = Empty.create()
