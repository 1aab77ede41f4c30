package com.pelvinex.mobileEnablement.displayCard.config

import android.content.Context
import security.SecurityChecker

// Returns false when the checker's classes are missing at runtime.
fun isAvailable(context: Context): Boolean {
    return try {
        SecurityChecker.of(context).isSupported()
    } catch (error: NoClassDefFoundError) {
        false
    }
}
