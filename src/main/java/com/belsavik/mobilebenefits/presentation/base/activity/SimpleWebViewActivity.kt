/*
 * Shows a caller-supplied HTML string in a WebView under a toolbar title. createIntent packs both
 * values into the launching Intent, and onCreate reads the title through
 * IntentFactory.getScreenTitle and the HTML by its extra key.
 */
package com.belsavik.mobilebenefits.presentation.base.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.belsavik.mobilebenefits.activity.NonLoginActivity
import app.navigation.IntentFactory
import app.core.ResourceIds
import app.core.ViewIds

class SimpleWebViewActivity : NonLoginActivity() {

    companion object {
        fun createIntent(context: Context, title: String, html: String): Intent {
            val intent = Intent(context, SimpleWebViewActivity::class.java)
            intent.putExtra("ScreenTitle", title)
            intent.putExtra("EXTRA_HTML", html)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ViewIds.activity_simple_web_view)
        val title = IntentFactory.getScreenTitle(this)
        if (title != null) {
            setToolbarTitle(title)
        }
        // With no HTML extra the WebView is never loaded and stays blank.
        val html = intent.getStringExtra("EXTRA_HTML")
        if (html != null) {
            val webView = findViewById<WebView>(ResourceIds.web_view)!!
            // The asset base URL lets relative links and images in the HTML resolve to files in
            // the app's assets folder.
            webView.loadDataWithBaseURL("file:///android_asset", html, "text/html", "utf-8", null)
        }
    }
}
