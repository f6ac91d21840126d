package com.brivivel.android.app.dagger.annotations

import javax.inject.Qualifier

/**
 * Marks what is shared by the whole app rather than one event.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForApplication
