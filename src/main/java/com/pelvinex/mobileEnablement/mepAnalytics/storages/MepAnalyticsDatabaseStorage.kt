/*
 * Passes the context, configuration and the database returned by
 * MepAnalyticsDatabase.getInstance(context) to EventStorage2, so that class's storage logic runs
 * against this database.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.storages

import android.content.Context
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsConfiguration
import com.pelvinex.mobileEnablement.mepAnalytics.database.MepAnalyticsDatabase

internal class MepAnalyticsDatabaseStorage(
    context: Context,
    configuration: MepAnalyticsConfiguration
) : EventStorage2(
    context = context,
    database = MepAnalyticsDatabase.getInstance(context),
    configuration = configuration
)
