package com.pelvinex.mobileEnablement.mepAnalytics.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The entity the crash database is declared with; its tables are created by the generated helper. */
@Entity
data class CrashDetails(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val data: String = ""
)
