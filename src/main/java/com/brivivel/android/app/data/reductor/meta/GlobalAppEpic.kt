package com.brivivel.android.app.data.reductor.meta

import com.zensarix.reductor.Action
import com.zensarix.reductor.Cursor
import io.reactivex.rxjava3.core.Observable

/**
 * A side effect of the app-wide store: watches the dispatched actions (and the state they led to)
 * and answers with further actions.
 */
fun interface GlobalAppEpic {
    fun run(actions: Observable<Action>, store: Cursor<GlobalAppState>): Observable<Action>
}
