package com.mivono.dolphinsconnect.ui.notification

/**
 * One titled block of debug text.
 */
data class DebugSection(
    val title: String,
    val content: String,
)
