/*
 * Draws the characters it covers and then a fixed suffix after them. getSize measures both parts
 * and stores the width of the covered text, which draw uses to place the suffix.
 */
package app.phonefilter

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class TrailingTextSpan(val trailingText: String) : ReplacementSpan() {
    var textWidth = 0f
    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // Draw the text itself, then the trailing text right after it
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        val endX = x + textWidth
        canvas.drawText(trailingText, endX, y.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // draw reads this stored width, so a getSize call for the same range must happen before
        // each draw.
        textWidth = paint.measureText(text, start, end)
        val trailingWidth = paint.measureText(trailingText)
        return (textWidth + trailingWidth).toInt()
    }
}
