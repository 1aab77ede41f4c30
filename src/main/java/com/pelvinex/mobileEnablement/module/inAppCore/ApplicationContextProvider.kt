package com.pelvinex.mobileEnablement.module.inAppCore

import android.content.Context

object ApplicationContextProvider {
    lateinit var context: Context

    /**
     * Stores the given context for later use.
     */
    fun provideContext(context: Context) {
        this.context = context
    }

}
