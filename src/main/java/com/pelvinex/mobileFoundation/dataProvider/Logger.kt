package com.pelvinex.mobileFoundation.dataProvider

import okhttp3.logging.HttpLoggingInterceptor

object Logger {
    /**
     * Starts false, so log drops every message until code in this module turns logging on.
     */
    internal var loggingEnabled = false
    private val logger: HttpLoggingInterceptor.Logger = HttpLoggingInterceptor.Logger.DEFAULT

    /** Logs a message through the default logger when logging is enabled. No-op otherwise. */
    fun log(message: String) {
        if (loggingEnabled) {
            logWithDefaultLogger(message)
        }
    }

    /**
     * All output goes through the logging library's DEFAULT message logger, so changing the
     * destination only means changing that one field.
     */
    private fun logWithDefaultLogger(message: String) {
        logger.log(message)
    }
}
