package com.brivivel.android.app.utils

import com.brivivel.android.app.dagger.components.AppStageComponent

/**
 * A screen that takes its members from the event's [AppStageComponent].
 */
interface AppStageInjectable {
    fun injectMembers(component: AppStageComponent)
}
