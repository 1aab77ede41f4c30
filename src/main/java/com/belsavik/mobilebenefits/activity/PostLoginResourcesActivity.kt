package com.belsavik.mobilebenefits.activity

import android.net.Uri
import android.os.Bundle

/**
 * Screen activity opened through app://postloginresourcesactivity;
 * the screen URL to show comes from an intent extra.
 */
class PostLoginResourcesActivity : ScreenActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Only this exact URL is rewritten; any other data URI is kept as given.
        if (intent.dataString == "app://postloginresourcesactivity") {
            // The screen URL must be set before super.onCreate, which reads the intent data to
            // load the screen.
            intent.data = Uri.parse(intent.getStringExtra("postLoginResourcesScreenUrl"))
        }
        super.onCreate(savedInstanceState)
    }

    override fun setupToolbar(title: String?, useCloseIcon: Boolean) = configureToolbar(title, useCloseIcon, true)

}
