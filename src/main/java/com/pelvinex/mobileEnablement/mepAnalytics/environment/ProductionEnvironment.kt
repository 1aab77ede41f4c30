/*
 * Marks the production environment as one fixed, stateless choice of Environment.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.environment

object ProductionEnvironment : Environment()
