/*
 * Closed root type whose subclasses are the fixed and custom environments.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.environment

sealed class Environment
