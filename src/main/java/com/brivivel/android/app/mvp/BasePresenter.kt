package com.brivivel.android.app.mvp

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Holds the view between attachView and detachView; what [attach] subscribes is disposed on
 * detach.
 */
abstract class BasePresenter<V> {

    protected var view: V? = null
        private set

    private var disposables = CompositeDisposable()

    open fun attachView(view: V) {
        this.view = view
        disposables = CompositeDisposable()
        attach(view, disposables)
    }

    open fun detachView() {
        disposables.dispose()
        view = null
    }

    protected abstract fun attach(view: V?, cs: CompositeDisposable)
}
