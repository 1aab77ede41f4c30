/*
 * Draws a ring chart with one slice per entry, sized by the entry's value, and lets the user
 * select a slice by touch. Slices can grow in from zero. setData sorts the entries, turns each
 * value into a start angle and sweep, and stores Slice objects that onDraw renders as stroked
 * arcs. Animation only scales each slice's shared fraction. Touches are converted to a clockwise
 * angle from the top and matched against slice ranges, recolouring slices from ChartPalette and
 * calling the listeners; the view's width sets both its square size and the stroke thickness.
 */
package com.belsavik.mobilebenefits.view.charts

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.core.ChartStyleable
import app.ui.ext.parseColor
import chart.ChartEntry
import chartdata.ChartPalette
import java.util.Comparator
import kotlin.math.atan2
import kotlin.math.sqrt

class PieChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Half of the clamped ringWidth attribute, so the default 25 becomes 12.5; it is then used as
     * a percentage of view width for the stroke.
     */
    private val ringWidth: Float
    private val animate: Boolean
    private val animationDuration: Long

    private val bounds = RectF()

    private var slices = emptyList<Slice>()

    var sliceSelectionListener: ((Int) -> Unit)? = null

    var outsideTouchListener: (() -> Unit)? = null

    init {
        // STYLE_RES of 0 for both the default style attribute and resource means only attrs and
        // the theme supply values; the TypedArray is recycled once all three values are read.
        val a = context.theme.obtainStyledAttributes(attrs, ChartStyleable.PieChartView, Defaults.STYLE_RES, Defaults.STYLE_RES)
        ringWidth = readRingWidth(a)
        animate = a.getBoolean(ChartStyleable.PieChartView_animate, Defaults.ANIMATE)
        animationDuration = a.getInt(ChartStyleable.PieChartView_animationDuration, Defaults.ANIMATION_DURATION).toLong()
        a.recycle()
    }

    private fun startAnimation() {
        with(ValueAnimator()) {
            setValues(PropertyValuesHolder.ofFloat("percentage", 0f, 100f))
            duration = animationDuration
            addUpdateListener { valueAnimator -> applyAnimationFrame(valueAnimator) }
            start()
        }
    }

    /**
     * Every slice gets the same fraction, so all arcs grow together from 0 to their full sweep
     * over animationDuration.
     */
    private fun applyAnimationFrame(valueAnimator: ValueAnimator) {
        val percentage = valueAnimator.getAnimatedValue("percentage") as Float
        slices.forEach { it.fraction = percentage / 100 }
        invalidate()
    }

    private fun createPaint(sliceColor: Int): Paint {
        return Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true

            color = sliceColor

            strokeWidth = computeStrokeWidth()
            strokeCap = Paint.Cap.BUTT
        }
    }

    private fun computeStrokeWidth(): Float {
        // Equals width * ringWidth / 100; for width 400 and ringWidth 12.5 the stroke is 400 / 8 =
        // 50 px, and a ringWidth of 0 divides to infinity, giving a stroke of 0.
        return width / (100 / ringWidth)
    }

    private fun touchAngle(xPos: Float, yPos: Float): Double {
        val x = (xPos - 0.5f * width)
        val y = (yPos - 0.5f * height)

        // With screen y pointing down, atan2 grows clockwise from 3 o'clock; adding a quarter turn
        // puts 0 at the top, so a touch right of centre gives 90 and left of centre gives 270.
        val angle = Math.toDegrees(atan2(y.toDouble(), x.toDouble()) + Math.PI / 2)
        // atan2 plus 90 lies in (-90, 270], so only the upper-left quadrant is wrapped; a touch at
        // (-1, -1) from centre gives -45, which becomes 315.
        return if (angle < 0) {
            angle + 360
        } else {
            angle
        }
    }

    private fun readRingWidth(typedArray: TypedArray): Float {
        return try {
            var value = typedArray.getFloat(ChartStyleable.PieChartView_ringWidth, Defaults.RING_WIDTH)
            value = if (value > 100) {
                100f
            } else if (value < 0) {
                0f
            } else {
                value
            }
            value / 2f
        } catch (e: Exception) {
            0f
        }
    }

    private fun selectSliceAt(event: MotionEvent) {
        val angle = touchAngle(event.x, event.y)
        slices.indices.forEach {
            slices[it].apply {
                // Slice angles are canvas angles starting at 270 (the top); adding 90 and wrapping
                // once maps them onto the same clockwise-from-top scale as touchAngle, so the
                // first slice starts at 0.
                var start = startAngle + 90
                if (start >= 360f) start -= 360f
                val end = start + sweep
                // Both edges are rounded up, so a slice spanning 0 to 90.4 accepts touch angles in
                // [0, 91).
                val upperBound = kotlin.math.ceil(start)
                val lowerBound = kotlin.math.ceil(end)
                if (angle >= upperBound && angle < lowerBound) {
                    color = ChartPalette.selectedColors()[it].parseColor()
                    sliceSelectionListener?.invoke(it)
                } else {
                    color = ChartPalette.defaultColors()[it].parseColor()
                }
            }
        }
        invalidate()
    }

    fun setData(data: List<ChartEntry>) {
        val values = data.map { it.value }

        val total = values.sum()
        var startAngle = 270f
        val slices = mutableListOf<Slice>()

        val convertToAngle = { x: Float, y: Float -> ((x / y) * 360f) }

        // Sorting before assigning angles puts the largest entry at the top, with the rest
        // following clockwise in decreasing size; colours are picked by sorted index.
        data.sortedWith(PieChartSliceComparator()).forEachIndexed { index, item ->
            val sweep = convertToAngle(item.value, total)
            // With animation off the fraction is 1 and the full arc draws at once; with it on the
            // fraction starts at 0 until animation frames raise it.
            slices.add(Slice(ChartPalette.selectedColors()[index].parseColor(), startAngle, sweep, if (animate) 0f else 1f))
            startAngle += sweep
        }

        this.slices = slices

        if (animate) {
            startAnimation()
        } else {
            invalidate()
        }
    }

    fun clearSelection() {
        // Gives every slice back the colour setData assigned to it.
        slices.indices.forEach { slices[it].color = ChartPalette.selectedColors()[it].parseColor() }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Insetting the arc rectangle by half the stroke keeps the stroked ring inside the view's
        // edges.
        val halfStroke = computeStrokeWidth() / 2
        val right = width - halfStroke
        val bottom = height - halfStroke

        bounds.left = halfStroke
        bounds.top = halfStroke
        bounds.right = right
        bounds.bottom = bottom

        if (slices.isNotEmpty()) {
            slices.forEach { canvas.drawArc(bounds, it.startAngle, it.fraction * it.sweep, false, createPaint(it.color)) }
        } else {
            // With no data, a full grey ring is drawn in place of slices.
            canvas.drawArc(bounds, 270f, 360f, false, createPaint(Color.GRAY))
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Forces a square from the measured width, so half the height equals the outer radius used
        // in onTouchEvent.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // The ring covers radii from inner to centerY; touches in the hole or beyond the ring
            // clear the selection and call outsideTouchListener.
            val inner = width / 2 - computeStrokeWidth()
            val centerX = width / 2
            val centerY = height / 2

            val dX = event.x - centerX
            val dY = event.y - centerY

            val distance = sqrt(dX * dX + dY * dY)

            if (distance < inner || distance > centerY) {
                clearSelection()
                outsideTouchListener?.invoke()
            } else {
                selectSliceAt(event)
            }
        }

        // Returns true for every event, including moves, so the selection is re-evaluated as the
        // finger moves.
        return true
    }

    fun setSelectedSlice(position: Int) {
        try {
            // This lookup only validates position; an out-of-range index is rethrown as
            // IllegalArgumentException.
            slices[position]
        } catch (e: IndexOutOfBoundsException) {
            throw IllegalArgumentException("Slice position does not exist")
        }

        slices.indices.forEach {
            if (position == it) {
                slices[it].color = ChartPalette.selectedColors()[it].parseColor()
            } else {
                slices[it].color = ChartPalette.defaultColors()[it].parseColor()
            }
        }
        invalidate()
    }

    /**
     * Selection changes color and animation changes fraction, while startAngle and sweep stay as
     * setData set them.
     */
    inner class Slice(var color: Int, val startAngle: Float, val sweep: Float, var fraction: Float)

    // Orders entries by value, largest first
    private class PieChartSliceComparator : Comparator<ChartEntry> {
        override fun compare(o1: ChartEntry, o2: ChartEntry): Int {
            return compareValues(o2.value, o1.value)
        }
    }

    companion object Defaults {
        private const val RING_WIDTH = 25f
        private const val ANIMATE = false
        private const val ANIMATION_DURATION = 1500
        private const val STYLE_RES = 0
    }
}
