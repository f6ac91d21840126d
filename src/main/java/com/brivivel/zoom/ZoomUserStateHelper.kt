/*
 * Pushes a Zoom meeting participant's name and audio state to onUserUpdated on the main thread.
 * updateUser cancels running work, stores the id, starts a collector on a shared flow and emits
 * the current state once. startWatching then polls the SDK each second into the same flow. Values
 * reach the callback only while that collector lives, so updateUser must run before startWatching.
 */
package com.brivivel.zoom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber
import us.zoom.sdk.ZoomSDK
import kotlin.coroutines.CoroutineContext

class ZoomUserStateHelper : CoroutineScope {

    private val job = Job()

    var onUserUpdated: ((ZoomUser) -> Unit)? = null

    private val zoomSDK = ZoomSDK.getInstance()

    /**
     * With no replay or buffer, emit waits for the collector, and a value emitted while nothing
     * collects is dropped.
     */
    private val userChannel =
        MutableSharedFlow<ZoomUser>(
            0,
            0,
            BufferOverflow.SUSPEND
        )

    private var isWatching: Boolean = false

    /**
     * Stays -1 until updateUser sets an id.
     */
    private var userId: Long = -1L

    /**
     * Returns the name and audio status of the user or null.
     */
    private fun getUserById(userId: Long): ZoomUser? {
        if (zoomSDK.isInitialized) {
            val user = zoomSDK.inMeetingService?.getUserInfoById(userId)

            return user?.let {

                val name = it.userName

                val audio = it.audioState

                // A muted user reports MUTED even while isTalking is true.
                val status = when {
                    // If muted
                    audio.isMuted -> ZoomUserAudioState.MUTED

                    // If speaking
                    audio.isTalking -> ZoomUserAudioState.SPEAKING

                    else -> ZoomUserAudioState.IDLE
                }

                ZoomUser(
                    userId = userId,
                    name = name,
                    audioState = status
                )
            }
        }

        // Reached when the SDK is uninitialized, has no meeting service or knows no such user.
        return null
    }

    private fun listenUserUpdates() {

        // If the user can't be read, no collector starts and later polls reach no callback.
        getUserById(userId)?.let { oldUser ->

            launch {
                /**
                 * listen from the flow.
                 */
                userChannel.asSharedFlow().collect {

                    onUserUpdated?.invoke(it)
                }
            }

            launch {
                // Add to channel
                userChannel.emit(oldUser)
            }
        }
    }

    /**
     * Start watching user state
     */
    fun startWatching() {
        if (isWatching) return

        // Mark as watching
        isWatching = true

        launch {

            while (isWatching) {
                // A missing user is thrown here, then caught and logged, and it clears isWatching,
                // which ends the loop so startWatching can run again.
                runCatching {
                    // Poll
                    getUserById(userId) ?: throw IllegalStateException("Unable retrieve user by id: $userId")
                }.onSuccess { oldUser ->
                    // Add to channel
                    userChannel.emit(oldUser)

                    // Delay by one second
                    delay(1000)
                }.onFailure { e ->
                    Timber.w(e)

                    isWatching = false
                }
            }

            isWatching = false
        }
    }

    /**
     * Stops watching for user updates
     */
    fun stopWatching() {
        // Cancels both the poll loop and the collector, as both are children of job.
        job.cancelChildren()

        // set watching to false
        isWatching = false
    }

    /**
     * Switches to another user and listens for its updates
     */
    fun updateUser(userId: Long) {
        // Stop updating first
        stopWatching()

        this.userId = userId

        // Listen user updates
        listenUserUpdates()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
}
