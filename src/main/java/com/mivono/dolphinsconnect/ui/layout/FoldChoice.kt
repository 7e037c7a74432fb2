package com.mivono.dolphinsconnect.ui.layout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The arrangement [FoldWindow] chose.
 */
internal sealed class FoldChoice {

    /** No usable seam in this window: leave the layout exactly as it was. */
    data object Unchanged : FoldChoice()

    /**
     * Vertical seam, sidebar down one side of it.
     *
     * [sidebar] is where the seam starts and [gap] how wide it is, measured
     * from the window's start edge.
     */
    data class Book(val sidebar: Dp, val gap: Dp) : FoldChoice() {
        /**
         * This is the distance from the start edge to the far side of the seam. For example,
         * sidebar 300 and gap 24 give 324.
         */
        val pane: Dp get() = sidebar + gap
    }

    /**
     * A horizontal seam across the window: no sidebar.
     */
    data object Stack : FoldChoice()

    /**
     * Whether the sidebar shows; [normallyWide] decides when nothing changed.
     */
    fun showsSidebar(normallyWide: Boolean): Boolean = when (this) {
        is Book -> true
        /**
         * A horizontal seam hides the sidebar even when the window is normally wide.
         */
        Stack -> false
        /**
         * With no usable seam, the caller's own width rule decides.
         */
        Unchanged -> normallyWide
    }

    /**
     * Width of whatever the sidebar should occupy, seam included for a [Book].
     */
    fun columnWidth(fallback: Dp): Dp = when (this) {
        is Book -> pane
        else -> fallback
    }

    /**
     * The opening carved out of the row to make the seam; only a [Book] has one.
     */
    fun columnGap(): Dp = when (this) {
        is Book -> gap
        else -> 0.dp
    }
}
