/*
 * Counts the unread notifications once on each attach and shows the view both whether any exist
 * and how many. The list loads on an I/O thread and is counted on the main thread.
 */
package com.brivivel.android.app.mvp.notifications

import com.brivivel.android.app.model.notifications.Notification
import com.brivivel.android.app.mvp.BasePresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The user's unread notifications of the event, for the badge on the drawer icon: read are those
 * not newer than [readMark].
 */
class NotificationsPresenter(private val notifications: Single<List<Notification>>,
                             private val readMark: () -> String?) : BasePresenter<NotificationsPresenter.SimpleView>() {

    interface SimpleView {
        fun showNewNotificationsMark(show: Boolean)
        fun showTotalCount(totalCount: Int)
    }

    /**
     * Errors are dropped with no view call, so on a failed load the view is told nothing.
     */
    override fun attach(view: SimpleView?, cs: CompositeDisposable) {
        cs.add(notifications.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    val mark = readMark()
                    // The read mark is fetched only once the list arrives, not at attach. For
                    // example, 5 notifications of which 2 count as read give a count of 3 and the
                    // mark shown.
                    val unread = list.count { !it.isRead(mark) }
                    this.view?.showNewNotificationsMark(unread > 0)
                    this.view?.showTotalCount(unread)
                }, { }))
    }
}
