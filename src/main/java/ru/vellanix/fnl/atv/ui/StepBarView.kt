/*
 * Draws a three-step progress bar. Below step 2 it draws a rounded track split into an active and
 * an inactive part, with a dot at the right end; at step 2 it draws one full active bar instead.
 * onSizeChanged turns padding and the density-based sizes from init into coordinates that onDraw
 * only reads, so they stay zero until the first size change.
 */
package ru.vellanix.fnl.atv.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import kotlin.math.max
import kotlin.math.min

import ru.vellanix.fnl.atv.R

class StepBarView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0, 0) {
    var step = 0
        set(value) {
            // Values are clamped to 0..2, so 5 becomes 2 and -1 becomes 0. An unchanged value
            // skips the redraw.
            val next = max(0, min(value, 2))
            if (field == next) {
                return
            }
            field = next
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        if (step == 2) {
            canvas.drawRoundRect(
                startX,
                top,
                trackEnd,
                bottom,
                cornerRadius,
                cornerRadius,
                activePaint
            )
        } else {
            canvas.drawCircle(centerX, centerY, dotRadius, activePaint)

            // The active part covers step + 1 thirds. With startX 10 and trackLength 300, step 1
            // gives activeEnd 210, and the inactive part runs from 210 + spacing to endX.
            val stepWidth = trackLength / 3

            val activeEnd = startX + stepWidth * (step + 1)

            canvas.drawRoundRect(
                startX,
                top,
                activeEnd,
                bottom,
                cornerRadius,
                cornerRadius,
                activePaint
            )
            canvas.drawRoundRect(
                activeEnd + spacing,
                top,
                endX,
                bottom,
                cornerRadius,
                cornerRadius,
                inactivePaint
            )

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The wanted size is one dot plus spacing on each side. getDefaultSize uses it only for an
        // unspecified spec; otherwise it takes the spec's size.
        val height = paddingTop + paddingBottom + (dotDiameter + 2 * spacing)
        val width = paddingLeft + paddingRight + (dotDiameter + 2 * spacing)

        val w = View.getDefaultSize(max(suggestedMinimumWidth, width), widthMeasureSpec)
        val h = View.getDefaultSize(max(suggestedMinimumHeight, height), heightMeasureSpec)

        setMeasuredDimension(w, h)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The dot's right edge sits on the right padding.
        centerX = (w - paddingRight).toFloat() - dotRadius
        centerY = h / 2f

        top = centerY - dotRadius
        bottom = top + dotDiameter
        startX = (paddingLeft + spacing).toFloat()
        endX = centerX - dotRadius - inset
        trackEnd = (width - paddingRight - spacing).toFloat()
        trackLength = endX - spacing - startX
    }

    private val activePaint = Paint()
    private val inactivePaint = Paint()

    private val dotDiameter: Int
    private val dotRadius: Float

    private val spacing: Int

    private val inset: Int

    private val cornerRadius: Float

    private var centerX = 0f
    private var centerY = 0f

    private var top = 0f
    private var bottom = 0f

    private var startX = 0f
    private var endX = 0f
    private var trackEnd = 0f
    private var trackLength = 0f

    init {
        val scale = resources.displayMetrics.density
        // Sizes are dp rounded to whole pixels. At density 2, 4 dp is 8 px, which gives dotRadius
        // 4 and spacing 8, and inset becomes 4.
        dotDiameter = (4 * scale + .5f).toInt()
        dotRadius = dotDiameter / 2f
        spacing = dotDiameter
        inset = (2 * scale + .5f).toInt()

        cornerRadius = (6 * 4 * scale + .5f).toInt().toFloat()

        activePaint.color = context.getColor(R.color.stepbar_active)
        inactivePaint.color = context.getColor(R.color.stepbar_inactive)
    }
}
