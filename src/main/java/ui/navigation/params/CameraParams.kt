package ui.navigation.params

import com.brivivel.android.app.ui.navigation.ContentParams
import com.brivivel.android.app.ui.navigation.params.Empty

/** The camera screen's params: it takes none. */
fun forCamera(): ContentParams = Empty.create()
