/*
 * Obtains a profiler from the factory, configures it with the given config, then suspends while it
 * executes.
 */
package com.pelvinex.mobileEnablement.displayCard.profilingapi

import com.pelvinex.mobileEnablement.displayCard.profiling.ProfilerFactory

class ProfilingRunner {
    suspend fun profile(config: ProfilingConfig): ProfilingResult {
        val profiler = ProfilerFactory.create()
        profiler.configure(config)
        return profiler.execute()
    }
}
