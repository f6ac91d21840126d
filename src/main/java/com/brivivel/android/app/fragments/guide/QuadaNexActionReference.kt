/*
 * Turns a QuadaNexActionsPresenter's onMeetAction into a function value taking a QuadaNexMenuItem,
 * so a menu can hand the chosen entry to the presenter.
 */
package com.brivivel.android.app.fragments.guide

import com.brivivel.android.app.fragments.quadanex.QuadaNexMenuItem
import com.brivivel.android.app.mvp.quadanex.QuadaNexActionsPresenter
import kotlin.jvm.internal.FunctionReference

class QuadaNexActionReference(
        receiver: QuadaNexActionsPresenter
) : FunctionReference(1, receiver, QuadaNexActionsPresenter::class.java, "onMeetAction", "onMeetAction(Lcom/brivivel/android/app/fragments/quadanex/QuadaNexMenuItem;)V", 0), (QuadaNexMenuItem) -> Any? {
    /**
     * Arity 1 and the void descriptor passed above match this single-argument call that returns
     * Unit.
     */
    override fun invoke(p0: QuadaNexMenuItem) {
        (receiver as QuadaNexActionsPresenter).onMeetAction(p0)
    }
}
