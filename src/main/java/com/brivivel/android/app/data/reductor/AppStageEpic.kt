package com.brivivel.android.app.data.reductor

import com.zensarix.reductor.Action
import com.zensarix.reductor.Cursor
import io.reactivex.rxjava3.core.Observable

/**
 * A side effect of one open event's store: from the actions dispatched (and the state they left)
 * it does its work and answers with the actions to dispatch next.
 */
fun interface AppStageEpic {
    fun run(actions: Observable<Action>, store: Cursor<AppStageState>): Observable<Action>
}
