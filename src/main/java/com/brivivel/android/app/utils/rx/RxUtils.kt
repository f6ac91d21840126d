package com.brivivel.android.app.utils.rx

import com.zensarix.reductor.Cursor
import com.brivivel.android.app.utils.actions.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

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

    /**
     * Lets through the present values, unwrapped.
     */
    @JvmStatic
    fun <T : Any> filterOptionalPresent(): ObservableTransformer<Optional<T>, T> = ObservableTransformer { upstream ->
        upstream.filter { it.isPresent }.map { it.get() }
    }
}
