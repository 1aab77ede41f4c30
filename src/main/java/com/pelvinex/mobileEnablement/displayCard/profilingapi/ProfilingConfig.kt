/*
 * Inputs handed to a profiler's configure call before it executes.
 */
package com.pelvinex.mobileEnablement.displayCard.profilingapi

import android.content.Context

data class ProfilingConfig(
    val context: Context,
    val id: String,
    val serverUrl: String,
    val networkTimeout: Int?
)
