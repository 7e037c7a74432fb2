/*
 * Sealed error model for the UI in which each variant supplies a string resource id for its
 * message.
 */
package com.mivono.dolphinsconnect.model

import com.mivono.dolphinsconnect.R

/** User-facing error types, each carrying the string resource of its message. */
sealed interface AppError {
    val messageId: Int

    data class SaveFailed(val cause: Throwable? = null) : AppError {
        override val messageId = R.string.error_save_failed
    }

    data class DeleteFailed(val cause: Throwable? = null) : AppError {
        override val messageId = R.string.error_delete_failed
    }

    data object NotFound : AppError {
        override val messageId = R.string.error_not_found
    }

    companion object {
        /**
         * Any throwable, whatever its kind, becomes SaveFailed with the throwable kept as its
         * cause.
         */
        fun from(throwable: Throwable): AppError = SaveFailed(throwable)
    }
}
