/*
 * Maps each ProfilerType to its ProfilerApi. THM, the default and only type, yields a new
 * DeviceProfiler on each call.
 */
package com.pelvinex.mobileEnablement.displayCard.profiling

/**
 * Creates profiler implementations based on [ProfilerType].
 */
class ProfilerFactory {
    companion object {
        fun create(type: ProfilerType = ProfilerType.THM): ProfilerApi {
            return when (type) {
                ProfilerType.THM -> DeviceProfiler()
            }
        }
    }
}
