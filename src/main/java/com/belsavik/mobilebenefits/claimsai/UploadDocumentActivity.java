/*
 * Shows the upload layout under a titled, colour-themed toolbar and closes on the up button;
 * colorManager must be injected before onCreate sets up the toolbar.
 */
package com.belsavik.mobilebenefits.claimsai;

import android.os.Bundle;
import android.view.MenuItem;

import app.auth3.ThemeColorizer;
import app.postlogin.StartupScreenHandler;
import app.ui.ext.ActivityUtils;
import com.belsavik.mobilebenefits.R;

/**
 * The claims AI document upload screen, opened by ScreenActivity for an upload item while the
 * ClaimsAiEnabledFeatureFlag is on. Its Hilt base injects it through the activity component, which
 * Hilt_TimeoutActivity's component manager gives (UploadDocumentActivityInjector sets the two
 * fields). The intent carries nothing of the item, so the screen shows its title bar, coloured by
 * colorManager, and nothing more: nothing in the tree says what it shows or sends.
 */
public class UploadDocumentActivity extends Hilt_UploadDocumentActivity {

    ThemeColorizer colorManager;

    StartupScreenHandler postLoginStartupBundleProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_document);
        // Runs after setContentView, so the toolbar setup works on the inflated layout, and after
        // super.onCreate, where the Hilt base has injected colorManager.
        ActivityUtils.setupToolbar(this, colorManager, R.string.claimsAiUploadDocumentTitle);
    }

    /** The toolbar's up button leaves the screen. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks the event as consumed.
            return true;
        }
        // Any other menu item keeps the default handling.
        return super.onOptionsItemSelected(item);
    }
}
