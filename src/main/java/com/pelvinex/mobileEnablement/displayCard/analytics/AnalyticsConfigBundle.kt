/*
 * Groups the environment, HTTP and MEP analytics configurations into one holder so that they can
 * be passed around as a single value.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics

import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsConfiguration
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

class AnalyticsConfigBundle(
    val environmentConfig: EnvironmentConfiguration,
    val httpConfig: HttpConfiguration,
    val mepAnalyticsConfig: MepAnalyticsConfiguration
    )
