/*
 * Marks the QA environment as one fixed, stateless choice of Environment.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.environment

object QAEnvironment : Environment()
