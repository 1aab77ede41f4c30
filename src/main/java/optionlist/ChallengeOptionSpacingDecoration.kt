/*
 * Offsets and drawing follow the same rule: there is no gap above the first row, and there is a
 * padding-sized gap above each later one, with the line drawn across the middle of the gap.
 */
package optionlist

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Separates the challenge options: [padding] pixels of space between rows, with a one-pixel line
 * of [color] in the middle of each gap.
 */
class ChallengeOptionSpacingDecoration(color: Int, private val padding: Float) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            // Fractional padding is truncated, so 12.7 gives 12 pixels.
            outRect.top = padding.toInt()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 1 until parent.childCount) {
            val child = parent.getChildAt(index)
            // With padding 16 and a child top of 200, the line spans y 192 to 193, halfway through
            // the gap, inset by the parent's horizontal padding.
            val y = child.top - padding / 2
            canvas.drawRect(parent.paddingLeft.toFloat(), y, (parent.width - parent.paddingRight).toFloat(), y + 1, paint)
        }
    }
}
