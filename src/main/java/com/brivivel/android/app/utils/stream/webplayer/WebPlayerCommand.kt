/*
 * Each subtype carries a JavaScript snippet, fixed when it is constructed, that drives an embedded
 * web player. The object commands are fixed calls, while the data-class commands interpolate their
 * argument through string templates, so ChangeSpeed(1.5f) yields playerSpeed(1.5).
 */
package com.brivivel.android.app.utils.stream.webplayer

sealed class WebPlayerCommand(val javascriptFunction: String) {

    /**
     * Calls PlayerStateManager.onPlayerNotFound() when embeddedPlayer is undefined, and otherwise
     * runs embeddedInitialize() only when embeddedInitialized is truthy.
     */
    object CheckPlayer : WebPlayerCommand(
        "(function check(){ if (typeof embeddedPlayer === 'undefined') { PlayerStateManager.onPlayerNotFound(); } else { if(embeddedInitialized) embeddedInitialize(); } })();"
    )

    object Play : WebPlayerCommand(
        "startPlayer()"
    )

    object Pause : WebPlayerCommand(
        "pausePlayer()"
    )

    data class Mute(val mute: Boolean) : WebPlayerCommand(
        "mutePlayer($mute)"
    )

    data class ChangeSpeed(val speed: Float) : WebPlayerCommand(
        "playerSpeed($speed)"
    )

    data class ChangeVolume(val volume: Float) : WebPlayerCommand(
        "playerVolume($volume)"
    )

    data class SeekPosition(val position: Float) : WebPlayerCommand(
        "playerSeekPosition($position)"
    )

    data class ApplyState(val stateJson: String) : WebPlayerCommand(
        "applyState('$stateJson')"
    )
}
