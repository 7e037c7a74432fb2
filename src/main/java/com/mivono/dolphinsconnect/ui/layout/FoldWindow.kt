package com.mivono.dolphinsconnect.ui.layout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Decides whether what the window reports can be trusted, and if so what to do with
 * it.
 */
internal object FoldWindow {

    /**
     * A Book offset is always measured from the start edge. In RTL it is width minus the seam's
     * right edge: width 800 with a seam from 300 to 324 gives 476.
     */
    fun choose(width: Dp, height: Dp, fold: ContentFold?, ltr: Boolean = true): FoldChoice =
        when (val split = split(width, height, fold)) {
            is Split.Book -> {
                // Start-relative: in RTL the hinge is measured from the far edge.
                val offset = if (ltr) split.fold.left else width - split.fold.right
                FoldChoice.Book(offset, split.fold.width)
            }
            // Horizontal seam.
            is Split.Laptop -> FoldChoice.Stack
            // No usable seam.
            null -> FoldChoice.Unchanged
        }

    private sealed class Split {
        /** Down a vertical seam. */
        data class Book(val fold: ContentFold) : Split()

        /** Across a horizontal seam. */
        data class Laptop(val fold: ContentFold) : Split()
    }

    /**
     * Smallest size either side of the seam must keep for the seam to be used.
     */
    private val minimumSide = 200.dp

    /** Null: the device offered no usable seam. */
    private fun split(width: Dp, height: Dp, fold: ContentFold?): Split? {
        if (fold == null || width <= 0.dp || height <= 0.dp) return null

        // Widen a thin seam, then clamp it to the window.
        val expanded = fold.withVisibleGap()
        // Clamping comes after widening, so a widened seam near an edge is cut back to the window.
        val left = expanded.left.coerceIn(0.dp, width)
        val right = expanded.right.coerceIn(0.dp, width)
        val top = expanded.top.coerceIn(0.dp, height)
        val bottom = expanded.bottom.coerceIn(0.dp, height)
        val occluding = ContentFold(left, top, right, bottom)
        // A seam lying wholly outside the window clamps to zero size and is rejected.
        if (occluding.width <= 0.dp || occluding.height <= 0.dp) return null

        val leftWidth = left
        val rightWidth = width - right
        // A seam must be at least twice as long as it is thick. Anything squarer is neither Book
        // nor Laptop, so it returns null.
        if (occluding.height >= occluding.width * 2f) {
            // Vertical seam: both sides must be wide enough.
            return if (leftWidth >= minimumSide && rightWidth >= minimumSide) Split.Book(occluding) else null
        }
        if (occluding.width >= occluding.height * 2f) {
            // A Laptop split needs at least minimumSide both above and below the seam, or it is
            // rejected.
            if (occluding.top >= minimumSide && height - occluding.bottom >= minimumSide) {
                return Split.Laptop(occluding)
            }
        }
        return null
    }

}
