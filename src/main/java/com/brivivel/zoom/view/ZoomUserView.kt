/*
 * Shows one meeting participant in a rounded, square card. A MobileRTCVideoView renders either
 * that attendee's video or, for id -1, the active video unit, and a name label's muted icon and
 * the card's selected state follow updates from a ZoomUserStateHelper. showUser records the id and
 * name and moves the video view into the first child slot, while hideUser tears this down.
 * Rendering and watching follow window attachment: attaching replays showUserView for the recorded
 * id, and detaching stops watching and clears the video units. Changes to radius or content
 * padding re-round the video.
 */
package com.brivivel.zoom.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.brivivel.zoom.R
import com.brivivel.zoom.ZoomUser
import com.brivivel.zoom.ZoomUserAudioState
import com.brivivel.zoom.ZoomUserStateHelper
import kotlin.math.max
import kotlin.math.sqrt
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo
import us.zoom.sdk.MobileRTCVideoView

class ZoomUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val userStateHelper = ZoomUserStateHelper()
    private val videoSettings = MobileRTCVideoUnitRenderInfo(0, 0, 100, 100).apply {
        f = 3
    }
    private val userVideo: MobileRTCVideoView
    private val userLabel: TextView

    /**
     * Kept across detach so that onAttachedToWindow can restore the same user; only hideUser
     * clears it.
     */
    private var shownUserId: Long? = null
    private var shownUserName: String? = null

    init {
        // The layout's <merge> root puts userVideo and userLabel straight into this card;
        // showUser moves userVideo to the front.
        val itemView = LayoutInflater.from(context).inflate(R.layout.layout_zoom_user, this, true)
        userVideo = itemView.findViewById(R.id.user_video)
        userLabel = itemView.findViewById(R.id.user_name)

        makeVideoRounded(userVideo)
        userVideo.setZOrderOnTop(false)
        userVideo.setZOrderMediaOverlay(true)
    }

    /**
     * Insets the video by offset = radius * (1 - 1/sqrt(2)), the distance from a rounded corner's
     * 45-degree point to the straight edges, less any content padding already there. It then clips
     * the video to a round rect of radius - offset. For example, radius 16 with zero padding gives
     * an offset of about 4.69, margins of 4 after truncation and a clip radius of about 11.31. The
     * outline reads the card's radius when drawn, but offset is fixed at call time.
     */
    private fun makeVideoRounded(videoView: MobileRTCVideoView) {
        val radius = radius
        val offset = (radius * (sqrt(2f) - 1)) / sqrt(2f)
        val params = videoView.layoutParams as FrameLayout.LayoutParams
        params.leftMargin = max(offset - contentPaddingLeft, 0f).toInt()
        params.topMargin = max(offset - contentPaddingTop, 0f).toInt()
        params.rightMargin = max(offset - contentPaddingRight, 0f).toInt()
        params.bottomMargin = max(offset - contentPaddingBottom, 0f).toInt()
        videoView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, this@ZoomUserView.radius - offset)
            }
        }
        videoView.clipToOutline = true
    }

    private fun onUserUpdated(user: ZoomUser) {
        // Selected marks the speaker. A name passed to showUser wins over the SDK's name, and only
        // MUTED gets a start drawable, while the other states clear it.
        isSelected = user.audioState == ZoomUserAudioState.SPEAKING
        userLabel.run {
            visibility = View.VISIBLE
            text = shownUserName ?: user.name
            when (user.audioState) {
                ZoomUserAudioState.SPEAKING,
                ZoomUserAudioState.IDLE ->
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                ZoomUserAudioState.MUTED ->
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_microphone_muted,
                        0,
                        0,
                        0
                    )
            }
        }
    }

    private fun showUserView(userId: Long) {
        userVideo.videoViewManager?.let { videoViewManager ->
            when (shownUserId) {
                -1L -> {
                    videoViewManager.addActiveVideoUnit(videoSettings)
                    userLabel.visibility = View.GONE
                    isSelected = true
                }
                else -> {
                    videoViewManager.addAttendeeVideoUnit(userId, videoSettings)
                }
            }
        }
        userStateHelper.run {
            onUserUpdated = this@ZoomUserView::onUserUpdated
            updateUser(userId)
            // Watching starts only while attached; otherwise onAttachedToWindow calls this method
            // again and starts it then.
            if (isAttachedToWindow) {
                startWatching()
            }
        }
        visibility = View.VISIBLE
    }

    /**
     * Stops updates before dropping the callback, then hides the card and clears the units.
     * Because detach also uses it, shownUserId survives a detach.
     */
    private fun hideUserView() {
        userStateHelper.run {
            stopWatching()
            onUserUpdated = null
        }
        visibility = View.GONE
        userVideo.videoViewManager?.removeAllVideoUnits()
    }

    fun showUser(userId: Long, userName: String? = null) {
        // A repeat call with the same id is ignored even if userName differs.
        if (shownUserId == null || shownUserId != userId) {
            shownUserId = userId
            shownUserName = userName
            // Old units are cleared, then userVideo is removed and re-added as child 0, ahead of
            // the label in child order, before the new unit is attached.
            userVideo.videoViewManager?.removeAllVideoUnits()
            removeView(userVideo)
            addView(userVideo, 0)
            showUserView(userId)
        }
    }

    fun hideUser() {
        hideUserView()
        // Once userVideo is out of the card, onPause and onResume skip it through their
        // isAttachedToWindow check. The null id lets the next showUser add it again.
        removeView(userVideo)
        shownUserId = null
    }

    fun onPause() {
        userVideo.takeIf { it.isAttachedToWindow }?.run {
            e.onPause()
            c.stopRequestRender()
        }
    }

    fun onResume() {
        userVideo.takeIf { it.isAttachedToWindow }?.apply {
            d()
        }
    }

    /**
     * The margins and clip depend on radius and padding, so both setters recompute them.
     */
    override fun setRadius(radius: Float) {
        super.setRadius(radius)
        makeVideoRounded(userVideo)
    }

    override fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setContentPadding(left, top, right, bottom)
        makeVideoRounded(userVideo)
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shownUserId?.let { showUserView(it) }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both dimensions get the width spec, so the height follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec) // square mode
    }

    public override fun onDetachedFromWindow() {
        hideUserView()
        super.onDetachedFromWindow()
    }
}
