/*
 * Marks the AAcert environment as one fixed, stateless choice of Environment.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.environment

object AAcertEnvironment : Environment()
