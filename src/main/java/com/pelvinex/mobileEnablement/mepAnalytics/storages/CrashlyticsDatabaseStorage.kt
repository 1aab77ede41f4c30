/*
 * Passes the context, configuration and the database returned by
 * MepCrashlyticsDatabase.getDatabase(context) to EventStorage2, so that class's storage logic runs
 * against this database.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.storages

import android.content.Context
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsConfiguration
import com.pelvinex.mobileEnablement.mepAnalytics.database.MepCrashlyticsDatabase

internal class CrashlyticsDatabaseStorage(
    context: Context,
    configuration: MepAnalyticsConfiguration
) : EventStorage2(
    context = context,
    database = MepCrashlyticsDatabase.getDatabase(context),
    configuration = configuration
)
