/*
 * Maps an environment name to the EnvironmentConfiguration that services are built with, through
 * the shared decoder instance. The name passes through two resolvers in turn, and the card display
 * services can ask for the result to be completed by EnvironmentConfigFactory. Profiler settings
 * cannot be produced here, because profilerConfigFor always throws IllegalStateException.
 */
package com.pelvinex.mobileEnablement.displayCard.environment

import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.mepAnalytics.environment.EnvironmentResolver as ConfigurationResolver

/**
 * Turns the configured environment name into the settings the SDK's services use: the name is
 * resolved to an environment, the environment to its configuration; the card display services
 * (VDCA) get that configuration completed with their own fields.
 */
object EnvironmentProvider {
    val decoder: Decoder = Decoder()

    class Decoder {
        fun createConfiguration(environment: String, needVdcaEnvConfig: Boolean = false): EnvironmentConfiguration {
            // The local EnvironmentResolver turns the name into an environment first. The imported
            // resolver, aliased ConfigurationResolver, then turns that environment into the
            // configuration.
            val configuration = ConfigurationResolver.resolveEnvironment(EnvironmentResolver.resolveEnvironment(environment))
            // The factory gets both the resolved configuration and the raw name. With the default
            // false, the resolved configuration is returned unchanged.
            return if (needVdcaEnvConfig) EnvironmentConfigFactory.buildConfiguration(configuration, environment) else configuration
        }

        /** The device profiling settings of the environment; they belong to the hidden environments table. */
        fun profilerConfigFor(environment: String): SDKProfilerConfig =
            throw IllegalStateException(
                "Device profiling settings of environment '$environment' are in the SDK's hidden environments table, which is absent"
            )
    }
}
