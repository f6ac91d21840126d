// Stand-in for the RTC library's video view modes (com.brivivel.liveswitch.view): where a tile's
// label sits (the layout and corner radius its callers give are not kept: nothing reads them).
// Kotlin, as its callers name the arguments.
package com.brivivel.liveswitch.view

class VideoViewMode private constructor(val labelPosition: LabelPosition?) {
    companion object {
        fun myFilled(cornerRadius: Int) = VideoViewMode(null)

        fun myCollapsed(cornerRadius: Int) = VideoViewMode(null)

        fun presenterFilled(labelPosition: LabelPosition = LabelPosition.BOTTOM_START, cornerRadius: Int = 0) =
            VideoViewMode(labelPosition)

        fun presenterCollapsed(cornerRadius: Int) = VideoViewMode(null)

        fun sharedFilled() = VideoViewMode(null)
    }
}
