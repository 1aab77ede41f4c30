/*
 * An abstract Room database whose three DAO getters Room implements, and whose DatabaseMigration
 * methods forward to them. One instance per process is created lazily in getInstance.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelvinex.mobileEnablement.displayCard.dao.CardAliasDao
import com.pelvinex.mobileEnablement.displayCard.dao.CardEntryDao
import com.pelvinex.mobileEnablement.displayCard.dao.CardItemDao

/**
 * The analytics event database. Room opens it through the generated [MepAnalyticsDatabase_Impl];
 * the database file is named after this class.
 */
abstract class MepAnalyticsDatabase : RoomDatabase(), DatabaseMigration {
    /**
     * The getter names pair with different DAO types: getRuleDao gives CardEntryDao, getEntityDao
     * gives CardItemDao, and getSettingsDao gives CardAliasDao.
     */
    abstract fun getRuleDao(): CardEntryDao
    abstract fun getEntityDao(): CardItemDao
    abstract fun getSettingsDao(): CardAliasDao

    override fun aliasDao(): CardAliasDao = getSettingsDao()
    override fun itemDao(): CardItemDao = getEntityDao()
    override fun entryDao(): CardEntryDao = getRuleDao()

    companion object {
        @Volatile
        private var instance: MepAnalyticsDatabase? = null

        // This is double-checked locking. The volatile field lets the fast path skip the lock, and
        // the second null check inside synchronized stops two threads from both building a
        // database.
        fun getInstance(context: Context): MepAnalyticsDatabase =
            instance ?: synchronized(this) {
                // Using the application context keeps the process-wide instance from holding on to
                // whatever context the first caller passed.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    MepAnalyticsDatabase::class.java,
                    MepAnalyticsDatabase::class.java.simpleName
                ).build().also { instance = it }
            }
    }
}
