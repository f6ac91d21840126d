// Stand-in for the RTC library's video view modes (com.brivivel.liveswitch.view): how a tile is
// laid out (filled or collapsed), its corner radius and where its label sits. Kotlin, as its
// callers name the arguments.
package com.brivivel.liveswitch.view

data class VideoViewMode(
    val kind: Kind,
    val filled: Boolean,
    val cornerRadius: Int,
    val labelPosition: LabelPosition?
) {
    enum class Kind { MY, PRESENTER, SHARED }

    companion object {
        fun myFilled(cornerRadius: Int) = VideoViewMode(Kind.MY, true, cornerRadius, null)

        fun myCollapsed(cornerRadius: Int) = VideoViewMode(Kind.MY, false, cornerRadius, null)

        fun presenterFilled(labelPosition: LabelPosition = LabelPosition.BOTTOM_START, cornerRadius: Int = 0) =
            VideoViewMode(Kind.PRESENTER, true, cornerRadius, labelPosition)

        fun presenterCollapsed(cornerRadius: Int) = VideoViewMode(Kind.PRESENTER, false, cornerRadius, null)

        fun sharedFilled() = VideoViewMode(Kind.SHARED, true, 0, null)
    }
}
