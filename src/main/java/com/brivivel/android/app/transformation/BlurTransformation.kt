package com.brivivel.android.app.transformation

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * Blurs a loaded picture (a box blur of [radius] pixels, run across and then down); with
 * [darken] the result is also dimmed, for text laid over it.
 */
class BlurTransformation(private val darken: Boolean, private val radius: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val w = source.width
        val h = source.height
        val pixels = IntArray(w * h)
        source.getPixels(pixels, 0, w, 0, 0, w, h)
        val across = IntArray(w * h)
        for (y in 0 until h) blurLine(pixels, across, y * w, 1, w)
        for (x in 0 until w) blurLine(across, pixels, x, w, h)
        if (darken) {
            for (i in pixels.indices) {
                val p = pixels[i]
                pixels[i] = (p and 0xFF000000.toInt()) or (((p shr 16 and 0xFF) / 2) shl 16) or
                        (((p shr 8 and 0xFF) / 2) shl 8) or ((p and 0xFF) / 2)
            }
        }
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, w, 0, 0, w, h)
        if (result != source) source.recycle()
        return result
    }

    /** Averages each pixel of one line with its neighbours within [radius]. */
    private fun blurLine(from: IntArray, to: IntArray, start: Int, step: Int, length: Int) {
        for (i in 0 until length) {
            var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
            for (j in maxOf(0, i - radius)..minOf(length - 1, i + radius)) {
                val p = from[start + j * step]
                a += p ushr 24; r += p shr 16 and 0xFF; g += p shr 8 and 0xFF; b += p and 0xFF; n++
            }
            to[start + i * step] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
        }
    }

    override fun key() = "blur(darken=$darken,radius=$radius)"
}
