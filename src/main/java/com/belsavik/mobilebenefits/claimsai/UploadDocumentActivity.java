package com.belsavik.mobilebenefits.claimsai;

import app.auth3.ThemeColorizer;
import app.postlogin.StartupScreenHandler;

/**
 * The claims AI document upload screen, opened by ScreenActivity for an upload item while the
 * ClaimsAiEnabledFeatureFlag is on. Only what the tree calls is here: the class that the intent
 * starts and the two fields UploadDocumentActivityInjector sets.
 */
public class UploadDocumentActivity extends Hilt_UploadDocumentActivity {

    ThemeColorizer colorManager;

    StartupScreenHandler postLoginStartupBundleProvider;
}
