package com.pelvinex.mobileEnablement.displayCard.profiling

/** Enumerates supported profiling SDKs. */
enum class ProfilerType {
    /** ThreatMetrix Profiling SDK. */
    THM
}
