/*
 * Exposes the signed-in user's attendee from a reductor cursor in four shapes: a nullable
 * snapshot, an Rx stream of Optional values, a Single that waits for a non-null attendee, and a
 * coroutine Flow of the raw state. Reloading is requested only by dispatching a reload action, and
 * the cursor then publishes the new state to every stream.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.reductor.UserAttendee
import com.brivivel.android.app.model.attendee.Attendee
import com.brivivel.android.app.utils.actions.Optional
import com.brivivel.android.app.utils.asFlow
import com.brivivel.android.app.utils.rx.RxUtils
import com.zensarix.reductor.Cursor
import com.zensarix.reductor.Dispatcher
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow

class UserAttendeeProvider(dispatcher: Dispatcher,
                           userAttendeeCursor: Cursor<UserAttendee.State>) {

    private val dispatcher: Dispatcher
    private val userAttendeeCursor: Cursor<UserAttendee.State>

    init {
        this.dispatcher = dispatcher
        this.userAttendeeCursor = userAttendeeCursor
    }

    fun reload() {
        dispatcher.dispatch(UserAttendee.actionsCreator.reload())
    }

    /**
     * @return attendee or null
     */
    fun attendee(): Attendee? {
        return userAttendeeCursor.state.attendee()
    }

    fun attendeeObservable(): Observable<Optional<Attendee>> {
        val cursorState = userAttendeeCursor.state
        // Requesting a reload only when there is no attendee and none is already running keeps
        // repeated subscriptions from dispatching duplicate reloads.
        if (cursorState.attendee() == null && !cursorState.reloading()) {
            reload()
        }
        return RxUtils.asObservable(userAttendeeCursor)
                .map { state ->
                    Optional.ofNullable(state.attendee())
                }
    }

    fun nonNullAttendeeSingle(): Single<Attendee> {
        // Skips empty Optionals and takes the first present attendee, so this fails only if the
        // cursor stream ends before an attendee appears.
        return attendeeObservable().compose(RxUtils.filterOptionalPresent())
                .firstOrError()
    }

    fun attendeeUpdatesFlow(): Flow<UserAttendee.State> {
        return userAttendeeCursor.asFlow()
    }
}
