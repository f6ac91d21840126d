package com.brivivel.android.app.utils

import com.zensarix.reductor.Cursor
import io.reactivex.rxjava3.core.Observable

object RxUtils {
    /**
     * The cursor's state now and each new state, until disposed.
     */
    @JvmStatic
    fun <T : Any> asObservable(cursor: Cursor<T>): Observable<T> = Observable.create { emitter ->
        val cancelable = cursor.subscribe { emitter.onNext(it) }
        emitter.setCancellable { cancelable.cancel() }
        emitter.onNext(cursor.state)
    }
}
