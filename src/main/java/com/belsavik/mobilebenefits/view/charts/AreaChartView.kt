/*
 * Draws an area chart of DataPoint values with an optional animated line, dashed reference line,
 * axes and a touch tooltip, sizing its parts from styled attributes. The frame holds a top and a
 * bottom LinearLayout plus a full-size TooltipView overlay, and the inner ChartView is placed in
 * the bottom layout on the first layout pass. setData caches first, last, min and max and calls
 * ChartView.refresh, which resets the animation and picks trend colours. ChartView touches write
 * selectedValue, touchPoint and tooltipVisible into the outer view, and TooltipView reads that
 * shared state when it draws.
 */
package com.belsavik.mobilebenefits.view.charts

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import app.core.ChartStyleable
import chart.DataPoint
import chart.PerformanceDataPointDetails
import kotlin.math.ceil

class AreaChartView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

  companion object {}

  /**
   * Chooses which cached value the dashed grid line is drawn at: the first, last or largest data
   * value.
   */
  enum class PickMode {
    First, Last, Max
  }

  private var animateLine = true
  private var showArea = true
  private var showGrid = true
  private var showTooltip = true
  private var showAxes = false
  private var normalizeScale = false
  private var pickMode = PickMode.First

  private var values: List<DataPoint> = listOf()
  /**
   * Placeholder selection so the tooltip always has details to read before the first touch.
   */
  private var selectedValue: DataPoint = DataPoint(0.0, PerformanceDataPointDetails("", "", "", false))
  private var tooltipVisible = false
  private var firstValue = 0f
  private var lastValue = 0f
  private var minValue = 0f
  private var maxValue = 0f
  private var trendColor = Color.WHITE
  private var trendFillColor = Color.WHITE
  private val touchPoint = Point()

  private var lineStrokeWidth = 3f
  private var gridStrokeWidth = 2f
  private var axisStrokeWidth = 3f
  private var customLineColor = Color.WHITE
  private var customFillColor = Color.WHITE
  private var axisColor: Int = Color.WHITE

  /**
   * Property initializers and the init block run in textual order, so these layouts and the
   * tooltip are added to the frame before the styled attributes are read; the tooltip is added
   * last and so sits above both layouts.
   */
  private val topLayout : LinearLayout = createTopLayout()
  private val bottomLayout : LinearLayout = createBottomLayout()

  /**
   * Created here but added to bottomLayout only in the first layout callback, so the chart is not
   * attached before the frame has a height.
   */
  private val chartView = createChartView()
  private val tooltipView = createTooltipView()

  init {
    context.theme.obtainStyledAttributes(attrs, ChartStyleable.attributes, 0, 0).apply {
      animateLine = getBoolean(ChartStyleable.animateLine, true)
      showArea = getBoolean(ChartStyleable.showArea, true)
      showGrid = getBoolean(ChartStyleable.showGrid, true)
      showTooltip = getBoolean(ChartStyleable.showTooltip, true)
      showAxes = getBoolean(ChartStyleable.showAxes, false)
      normalizeScale = getBoolean(ChartStyleable.normalizeScale, false)

      // The attribute is an ordinal into PickMode; a missing value (-1) falls back to First.
      getInt(ChartStyleable.pickMode, -1).let {
        pickMode = if (it >= 0) PickMode.values()[it] else PickMode.First
      }

      lineStrokeWidth = getDimensionPixelSize(ChartStyleable.lineStrokeWidth, dpToPxFloat(3).toInt()).toFloat()
      gridStrokeWidth = getDimensionPixelSize(ChartStyleable.gridStrokeWidth, dpToPxFloat(2).toInt()).toFloat()
      axisStrokeWidth = getDimensionPixelSize(ChartStyleable.axisStrokeWidth, dpToPxFloat(3).toInt()).toFloat()
      // Color.WHITE is 0xFFFFFFFF, which is -1 as an Int, so the drawing code's "!= -1" checks
      // treat a white custom colour, including this default, as unset and use the trend colour
      // instead.
      customLineColor = getColor(ChartStyleable.customLineColor, Color.WHITE)
      customFillColor = getColor(ChartStyleable.customFillColor, Color.WHITE)
      axisColor = getColor(ChartStyleable.axisColor, Color.WHITE)

      recycle()
    }
    setupLayoutListener()
  }

  private fun createBottomLayout() : LinearLayout {
    val bottomLayout = LinearLayout(context, null)
    bottomLayout.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM }
    bottomLayout.orientation = LinearLayout.VERTICAL
    addView(bottomLayout)
    return bottomLayout
  }

  private fun createChartView() : ChartView {
    val chartView = ChartView(context)
    chartView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.TOP }
    return  chartView
  }

  private fun createTooltipView() : TooltipView {
    val tooltipView = TooltipView(context)
    tooltipView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    addView(tooltipView)
    return tooltipView
  }

  private fun createTopLayout() : LinearLayout {
    val topLayout = LinearLayout(context, null)
    topLayout.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP }
    topLayout.orientation = LinearLayout.VERTICAL
    addView(topLayout)
    return topLayout
  }

  /**
   * Rounds to the nearest pixel, e.g. 8dp at density 2.75 gives 22.0 + 0.5 = 22.5, truncated to
   * 22.
   */
  private fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

  private fun dpToPxFloat(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

  private fun getXCoordinate(point: Point): Float = point.x.toFloat()

  private fun getYCoordinate(point: Point): Float = point.y.toFloat()

  private fun setupLayoutListener() {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
      override fun onLayoutChange(
        view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
      ) {
        // Removes itself first so the sizing below runs only once, on the first layout change.
        view.removeOnLayoutChangeListener(this)

        topLayout.layoutParams = topLayout.layoutParams.apply {
          // Each layout gets half the frame height; the chart sits in the bottom half, which is
          // why tooltip Y values are shifted by height / 2.
          height = this@AreaChartView.height / 2
          width = topLayout.width - dpToPxFloat(dpToPx(8)).toInt()
        }

        bottomLayout.layoutParams = bottomLayout.layoutParams.apply {
          height = this@AreaChartView.height / 2
          width = bottomLayout.width - dpToPxFloat(dpToPx(8)).toInt()

          // The chart is half the frame height minus ceil(2.5) = 3, converted twice through the dp
          // helpers.
          chartView.layoutParams = chartView.layoutParams.apply{ height = (this@AreaChartView.height / 2 - dpToPxFloat(dpToPx(ceil(2.5).toInt())).toInt()) }

          bottomLayout.addView(chartView)
        }
      }
    })
  }

  /**
   * At least two values are needed because getXForIndex divides the width by values.size - 1.
   */
  fun setData(data: List<DataPoint>) {
    require(data.size >= 2) { "Chart requires at least 2 values" }
    this.values = data
    this.firstValue = data.first().value.toFloat()
    this.lastValue = data.last().value.toFloat()
    this.minValue = data.minOf { it.value }.toFloat()
    this.maxValue = data.maxOf { it.value }.toFloat()
    chartView.refresh()
  }

  inner class ChartView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var animationFrame = 0
    /**
     * Holds 40 pieces of the line, each one 2.5% step of the path, drawn progressively to animate
     * it.
     */
    private val segmentPaths = mutableListOf<Path>()
    private var parentScroll: ViewParent? = null

    init {
      // Looks up the scroll container again on every layout, since the view may be reparented.
      addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> parentScroll = findScrollParent(parent)  }
    }

    /**
     * Each call draws segments 0..animationFrame and, until frame 39, schedules another redraw
     * after 5 ms and advances the frame, so the line appears over 40 frames; after that all 40
     * segments are drawn on every pass.
     */
    private fun drawAnimatedLine(canvas: Canvas, mainLinePaint: Paint) {
      if (animationFrame < 40) {
        for (i in 0..animationFrame) {
          canvas.drawPath(segmentPaths[i], mainLinePaint)
        }
        if (animationFrame < 39) {
          postInvalidateDelayed(5L)
          animationFrame++
        }
      }
    }

    private fun buildSegments(mainLinePath: Path) {
      // Segments are built only once per refresh. resetAnimation clears them for new data and
      // onSizeChanged clears them for a new size, so either rebuilds them.
      if(segmentPaths.isEmpty()) {
        val pathMeasure = PathMeasure(mainLinePath, false)
        val length = pathMeasure.length
        for (i in 1..40) {
          val p = Path()
          val percentage = ((i * 2.5).toFloat())
          pathMeasure.getSegment(
            percentage - 2.5f,
            percentage * length / 100, // end at `percentage` of `length`
            p, true)
          // rLineTo(0, 0) adds a zero-length lineTo after the extracted segment.
          p.rLineTo(0f, 0f)
          segmentPaths.add(p)
        }
      }
    }

    /**
     * Draws a left axis and a bottom axis along the canvas edges.
     */
    private fun drawAxes(canvas: Canvas) {
      val paint = Paint().apply {
        if (axisColor != -1) color = axisColor
        strokeWidth = axisStrokeWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeJoin = Paint.Join.ROUND
      }
      canvas.drawLine(0f, 0f, 0f, canvas.height.toFloat(), paint)
      canvas.drawLine(0f, canvas.height.toFloat(), canvas.width.toFloat(), canvas.height.toFloat(), paint)
    }

    private fun drawGrid(canvas: Canvas) {
      val horizontalLineValue = when (pickMode) {
        PickMode.First -> firstValue
        PickMode.Last -> lastValue
        PickMode.Max -> maxValue
      }
      val y = getYForValue(horizontalLineValue)
      val paint = Paint().apply {
        color = Color.rgb(209, 209, 214)
        strokeWidth = gridStrokeWidth
        style = Paint.Style.STROKE
        // Dashes are twice the grid stroke long with 10 px gaps.
        pathEffect = DashPathEffect(floatArrayOf(gridStrokeWidth * 2f, 10f), 0f)
      }
      canvas.drawLine(0f, y, canvas.width.toFloat(), y, paint)
    }

    private fun drawArea(canvas: Canvas) {
      // scaleFactor times maxValue gives the full view height for a nonzero maxValue, so the fill
      // closes along the bottom edge.
      val scaleFactor = height / maxValue
      val areaBottom = maxValue * scaleFactor

      val areaPath = Path().apply {
        // On a fresh Path, rMoveTo is relative to the origin and so behaves like moveTo.
        rMoveTo(getXForIndex(0), areaBottom)
        values.forEachIndexed { index, value ->
          lineTo(getXForIndex(index), getYForValue(value.value.toFloat()))
        }
        lineTo(getXForIndex(values.size - 1), areaBottom)
        lineTo(0f, areaBottom)
      }

      // The gradient fades from the fill colour at the top to white at the bottom edge.
      val fillColors = intArrayOf(if (customFillColor != -1) customFillColor else trendFillColor , Color.WHITE )
      val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        shader = LinearGradient(0f, 0f, 0f, areaBottom, fillColors, null, Shader.TileMode.CLAMP)
      }

      canvas.drawPath(areaPath, fillPaint)
    }

    /**
     * Y position of the minimum value on the unnormalized scale, e.g. max 200, min 100, height 100
     * gives 50.
     */
    private fun getMinValueYCoordinate(): Float {
      return ((maxValue - minValue) * chartView.height / maxValue)
    }

    private fun drawLine(canvas: Canvas, animateLine: Boolean) {
      val linePath = Path().apply {
        rMoveTo(getXForIndex(0), getYForValue(firstValue))
        values.forEachIndexed { index, value ->
          lineTo(getXForIndex(index), getYForValue(value.value.toFloat()))
        }
      }

      val linePaint = Paint().apply {
        color = if (customLineColor != -1) customLineColor else trendColor
        strokeWidth = lineStrokeWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeJoin = Paint.Join.ROUND
      }

      // While the tooltip is showing, the whole path is drawn at once instead of animating.
      if (animateLine && !tooltipVisible) {
        buildSegments(linePath)
        drawAnimatedLine(canvas, linePaint)
      } else {
        canvas.drawPath(linePath, linePaint)
      }
    }

    /**
     * Walks up the view parents and returns the first ScrollView or NestedScrollView, or null when
     * none is found.
     */
    private fun findScrollParent(parent: ViewParent?): ViewParent? {
      return if (parent is NestedScrollView || parent is ScrollView || parent == null) {
        parent
      } else {
        findScrollParent(parent.parent)
      }
    }

    /**
     * Spreads points evenly across the width, e.g. width 300 with 4 values puts index 2 at 2 * 100
     * = 200.
     */
    private fun getXForIndex(index: Int) = index * (width / (values.size - 1f))
    /**
     * Maps a value so maxValue is at the top, e.g. max 200, value 150, height 100 gives y = 25.
     */
    private fun getYForValue(value: Float): Float {
      var y = (maxValue - value) * chartView.height / maxValue
      // Normalizing stretches the scale so minValue lands at the bottom: y * height / minValueY,
      // e.g. 25 * 100 / 50 = 50 and the minimum maps to 100.
      if (normalizeScale && maxValue != minValue) {
        val minValueYCoordinate = getMinValueYCoordinate()
        y = y*100 / ((minValueYCoordinate*100) / chartView.height)
      }
      // Moves the highest point 3 px down and the lowest 3 px up, away from the view edges.
      if (value == maxValue) {
        y += 3f
      } else if (value == minValue) {
        y -= 3f
      }
      return y
    }

    /**
     * Clearing the segments forces buildSegments to rebuild them, and frame 0 restarts the reveal;
     * the tooltip is hidden as well.
     */
    private fun resetAnimation() {
      segmentPaths.clear()
      animationFrame = 0
      tooltipVisible = false
      this@AreaChartView.tooltipView.visibility = INVISIBLE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
      super.onSizeChanged(w, h, oldw, oldh)
      segmentPaths.clear()
    }

    /**
     * Rising or flat data (last >= first) is coloured green and falling data red, with the fill at
     * alpha 50.
     */
    private fun updateTrendColors() {
      if (lastValue >= firstValue) {
        trendColor = Color.rgb(67, 160, 71)
        trendFillColor = Color.argb(50, 67, 160, 71)
      } else {
        trendColor = Color.rgb(229, 57, 53)
        trendFillColor = Color.argb(50, 229, 57, 53)
      }
    }

    private fun setTooltipViewTouchedPoint(event: MotionEvent) {
      // Maps the touch X to a data index, e.g. width 300, 4 values, x = 150 gives index 2, then
      // clamps it to 0..size-1.
      var index = (event.x * values.size / width).toInt()
      if (index < 0) index = 0
      if (index > values.size - 1) index = values.size - 1

      selectedValue = values[index]
      val xCoordinate =  getXForIndex(index)

      // The tooltip marker X is moved right by about 4 dp; Y stays in chart coordinates.
      touchPoint.set(
        (xCoordinate + dpToPxFloat(dpToPx(4))).toInt(),
        getYForValue(selectedValue.value.toFloat()).toInt()
      )
      this@AreaChartView.tooltipView.invalidate()
    }

    /**
     * Called by setData after the cached values change; the trend colours must be set before the
     * next draw uses them.
     */
    fun refresh() {
      resetAnimation()
      updateTrendColors()
      invalidate()
    }

    override fun onDraw(canvas: Canvas) {
      if(showArea) drawArea(canvas)
      if(showGrid) drawGrid(canvas)
      drawLine(canvas, animateLine)
      if(showAxes) drawAxes(canvas)
      super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
      return event?.let {
        when (event.action) {
          // Down and move keep the parent scroll view from taking the gesture, show the tooltip
          // and move the selection to the touched point.
          MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
            parentScroll?.requestDisallowInterceptTouchEvent(true)
            this@AreaChartView.tooltipView.visibility = VISIBLE
            setTooltipViewTouchedPoint(event)
            tooltipVisible = true
            invalidate()
            true
          }
          // Cancel hands scrolling back to the parent and hides the tooltip content; any other
          // action, including up, returns false and leaves the tooltip as it is.
          MotionEvent.ACTION_CANCEL -> {
            parentScroll?.requestDisallowInterceptTouchEvent(false)
            tooltipVisible = false
            invalidate()
            true
          }
          else -> false
        }
      } ?: false
    }
  }

  /**
   * Full-size overlay that draws the guide line, dot and value box for the point selected in
   * ChartView.
   */
  inner class TooltipView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var scrollParent: ViewParent? = null
    private val bounds = RectF()

    init {
      addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> scrollParent = findScrollParent(parent)  }
    }

    private fun drawGuideLine(canvas: Canvas) {
      val startX = getXCoordinate(touchPoint)
      // The guide line runs from the bottom of the frame up to the top of the tooltip box.
      val startY = this@AreaChartView.height.toFloat()
      val stopX = getXCoordinate(touchPoint)
      val stopY = (this@AreaChartView.topLayout.height / 5).toFloat()

      val paint = Paint().apply {
        color = Color.rgb(209, 209, 214)
        strokeWidth = dpToPxFloat(2)
        style = Paint.Style.STROKE
      }

      canvas.drawLine(startX, startY, stopX, stopY, paint)
    }

    private fun drawDot(canvas: Canvas) {
      val cx = getXCoordinate(touchPoint)
      // The chart occupies the bottom half of the frame, so half the frame height is added to the
      // chart-relative Y.
      val cy = getYCoordinate(touchPoint) + (this@AreaChartView.height / 2)
      val radius = dpToPxFloat(5)

      val paint = Paint().apply {
        color = if (customLineColor != -1) customLineColor else trendColor
        style = Paint.Style.FILL
      }

      canvas.drawCircle(cx, cy, radius, paint)
    }

    /**
     * Draws title, value and subtitle on baselines 24, 48 and 72 dp below the box top, each inset
     * 8 dp; the value shrinks to 14 dp at 12 or 13 characters and to 12 dp at 14 or more.
     */
    private fun drawTooltipText(canvas: Canvas, tooltip: PerformanceDataPointDetails) {
      // Draw Title
      var paint = Paint()
      paint.textSize = dpToPxFloat(14)
      canvas.drawText(tooltip.title, bounds.left + dpToPxFloat(8), bounds.top + dpToPxFloat(24), paint)

      // Draw Value
      var scalableFontSize = dpToPxFloat(16)
      if(tooltip.value.length >= 14) {
        scalableFontSize = dpToPxFloat(12)
      } else if (tooltip.value.length >= 12) {
        scalableFontSize = dpToPxFloat(14)
      }

      paint = Paint()
      paint.textSize = scalableFontSize
      paint.typeface = Typeface.DEFAULT_BOLD
      canvas.drawText(tooltip.value, bounds.left + dpToPxFloat(8), bounds.top + dpToPxFloat(48), paint)

      // Draw Subtitle
      scalableFontSize = dpToPxFloat(14)
      if(tooltip.subtitle.length >= 14) {
        scalableFontSize = dpToPxFloat(12)
      }

      paint = Paint()
      paint.textSize = scalableFontSize
      paint.typeface = Typeface.DEFAULT_BOLD
      // The subtitle colour follows the data point's own positive flag, not the chart trend.
      paint.color = if (tooltip.isPositive) Color.rgb(67, 160, 71) else Color.rgb(229, 57, 53)
      canvas.drawText(tooltip.subtitle, bounds.left + dpToPxFloat(8), bounds.top + dpToPxFloat(72), paint)
    }

    /**
     * Centres a 120 dp by 88 dp box on the touch X, but pins it 4 dp from the left or right edge
     * when centring would run past that edge; the top is one fifth of the top layout's height.
     */
    private fun drawBox(canvas: Canvas) {
      val tooltipWidth = dpToPxFloat(120)
      val spacing = dpToPxFloat(4)
      val paddingY = dpToPxFloat(88)

      val isPastLeftBoundary = getXCoordinate(touchPoint) < tooltipWidth / 2 + spacing
      val isPastRightBoundary = width - getXCoordinate(touchPoint) < tooltipWidth / 2 + spacing
      val left: Float
      val right: Float

      when {
        isPastLeftBoundary -> {
          left = spacing
          right = left + tooltipWidth
        }
        isPastRightBoundary -> {
          right = (width - spacing)
          left = right - tooltipWidth
        }
        else -> {
          left = getXCoordinate(touchPoint) - tooltipWidth / 2
          right = touchPoint.x + tooltipWidth / 2
        }
      }

      val top = (this@AreaChartView.topLayout.height / 5).toFloat()
      val bottom = top + paddingY

      // bounds is kept between draws so drawTooltipText and onTouchEvent use the latest box
      // position.
      bounds.left = left
      bounds.top = top
      bounds.right = right
      bounds.bottom = bottom

      val paint = Paint().apply {
        color = Color.WHITE
        setShadowLayer(10f, 0f, 2f, 0x4D000000)  // Shadow: color = black with 30% opacity, blur radius = 10, offsetX = 0, offsetY = 2
      }

      canvas.drawRect(bounds, paint)
    }

    private fun findScrollParent(parent: ViewParent?): ViewParent? {
      return if (parent is NestedScrollView || parent is ScrollView || parent == null) {
        parent
      } else {
        findScrollParent(parent.parent)
      }
    }

    /**
     * Each redraw also raises the overlay above its siblings so the tooltip stays on top of the
     * chart layouts.
     */
    override fun invalidate() {
      super.invalidate()
      bringToFront()
    }

    override fun onDraw(canvas: Canvas) {
      if(showTooltip && tooltipVisible) {
        drawGuideLine(canvas)
        drawDot(canvas)
        drawBox(canvas)
        drawTooltipText(canvas, selectedValue.details)
      }
      super.onDraw(canvas)
    }

    /**
     * A touch above the vertical middle and outside the box hides the overlay; touches inside the
     * box claim the gesture from any scroll parent, and everything else goes to the default View
     * handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
      event?.let {
        // Check if the touch event is outside the tooltip's bounds and vertically above the center
        val isOutsideTooltip = event.x < bounds.left || event.x > bounds.right || event.y < bounds.top || event.y > bounds.bottom
        val isVerticallyAboveCenter = event.y < height / 2

        if (isOutsideTooltip && isVerticallyAboveCenter) {
          visibility = INVISIBLE
        }

        if (!isOutsideTooltip) {
          when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
              scrollParent?.requestDisallowInterceptTouchEvent(true)
              return true
            }
            MotionEvent.ACTION_CANCEL -> {
              scrollParent?.requestDisallowInterceptTouchEvent(false)
              return true
            }
          }
        }
      }
      return super.onTouchEvent(event)
    }

  }

}
