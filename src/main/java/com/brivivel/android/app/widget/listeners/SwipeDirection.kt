package com.brivivel.android.app.widget.listeners

/** Which way a finger swiped across a view. */
enum class SwipeDirection { LEFT, RIGHT }
