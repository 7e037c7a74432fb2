package com.mivono.dolphinsconnect.ui.layout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The content-coordinate version of an occluding fold bound: `left`/`right`
 * are x coordinates and `top`/`bottom` are y coordinates, all in density-independent
 * pixels.
 */
internal data class ContentFold(
    val left: Dp,
    val top: Dp,
    val right: Dp,
    val bottom: Dp,
) {
    val width: Dp get() = right - left
    val height: Dp get() = bottom - top

    /**
     * Widens a seam thinner than [gap] across its short side to [gap], keeping its
     * centre; any other bound is returned as it is.
     */
    fun withVisibleGap(gap: Dp = 24.dp): ContentFold {
        return when {
            // A tall seam thinner than gap is widened sideways about its centre. For example, left
            // 100 and right 102 with gap 24 give 89 to 113.
            height > width && width < gap && height > 0.dp -> {
                val center = (left + right) / 2f
                val half = gap / 2f
                copy(left = center - half, right = center + half)
            }
            // The same rule for a wide, short seam, widened vertically. A square or zero-size
            // bound matches neither branch and is returned as it is.
            width > height && height < gap && width > 0.dp -> {
                val center = (top + bottom) / 2f
                val half = gap / 2f
                copy(top = center - half, bottom = center + half)
            }
            else -> this
        }
    }
}
