/*
 * Gives the three DAOs by role. MepAnalyticsDatabase implements it by forwarding to its
 * Room-generated getters, so callers need not know those getter names.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.database

import com.pelvinex.mobileEnablement.displayCard.dao.CardAliasDao
import com.pelvinex.mobileEnablement.displayCard.dao.CardEntryDao
import com.pelvinex.mobileEnablement.displayCard.dao.CardItemDao

/** An event database as the event storage sees it: its user property, client and event tables. */
interface DatabaseMigration {
    fun aliasDao(): CardAliasDao
    fun itemDao(): CardItemDao
    fun entryDao(): CardEntryDao
}
