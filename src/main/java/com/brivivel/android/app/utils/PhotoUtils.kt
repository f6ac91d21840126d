package com.brivivel.android.app.utils

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

/**
 * Photo helpers.
 */
object PhotoUtils {

    /** Asks for a picture from the device's gallery or files. */
    @JvmStatic
    fun createPhotoChooserIntent(): android.content.Intent =
            android.content.Intent.createChooser(android.content.Intent(android.content.Intent.ACTION_GET_CONTENT)
                    .setType("image/*").addCategory(android.content.Intent.CATEGORY_OPENABLE), null)

    /** What every device can decode into one texture. */
    private const val DEFAULT_MAX_BITMAP_DIMENSION = 2048

    /**
     * The largest bitmap side this device's GPU takes (the largest pbuffer side of its EGL
     * configs), at least [DEFAULT_MAX_BITMAP_DIMENSION].
     */
    @JvmStatic
    fun getMaxSupportedBitmapDimension(): Int {
        val largest = try {
            val egl = EGLContext.getEGL() as EGL10
            val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
            egl.eglInitialize(display, IntArray(2))
            val count = IntArray(1)
            egl.eglGetConfigs(display, null, 0, count)
            val configs = arrayOfNulls<EGLConfig>(count[0])
            egl.eglGetConfigs(display, configs, count[0], count)
            val value = IntArray(1)
            var max = 0
            for (config in configs) {
                egl.eglGetConfigAttrib(display, config, EGL10.EGL_MAX_PBUFFER_WIDTH, value)
                max = maxOf(max, value[0])
            }
            egl.eglTerminate(display)
            max
        } catch (e: Throwable) {
            0
        }
        return maxOf(largest, DEFAULT_MAX_BITMAP_DIMENSION)
    }
}
