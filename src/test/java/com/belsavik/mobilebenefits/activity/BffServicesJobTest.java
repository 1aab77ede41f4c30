/*
 * Checks that the BFF services page opens from the login screen's pre-login info and reports the
 * BFF as healthy. The test starts the back end itself rather than through signIn() and turns a
 * feature flag on before launch. It then opens the info page repeatedly until the advanced options
 * show a usable button.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.AppDriver.click;
import static com.belsavik.mobilebenefits.activity.AppDriver.next;
import static com.belsavik.mobilebenefits.activity.AppDriver.signIn;
import static com.belsavik.mobilebenefits.activity.AppDriver.text;
import static com.belsavik.mobilebenefits.activity.AppDriver.view;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitForText;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.core.ResourceIds2;
import backend.BackEnd;
import backend.StoreReads;
import com.belsavik.mobilebenefits.R;
import com.belsavik.mobilebenefits.fragment.barcode.BarcodeScannerListener;
import com.belsavik.mobilebenefits.presentation.screen.bff.BFFServicesActivity;
import com.belsavik.mobilebenefits.presentation.screen.highlights.HighlightsActivity;
import com.belsavik.mobilebenefits.view.BottomNavigation;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** The BFF services page, from the pre-login info, shows the BFF healthy. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
public class BffServicesJobTest extends ScreensAfterLogin {
    @Test
    public void bffServicesPageShowsHealth() {
        AppDriver.prepare();
        // Set after prepare() has started the back end and before launch(), so the app's first
        // read of its flags sees it.
        BackEnd.store().setFeatureFlag("TestingFeatureFlag", true);
        Activity login = AppDriver.launch();
        // Ten taps on the version unlock the advanced options (kept in the preferences); the button
        // shows once the BFF's flags have arrived; until then the page is opened again.
        Activity info = AppDriver.waitFor("the BFF services button", () -> {
            view(login, "mb_setup_preLoginInfo").performClick();
            Activity page = next();
            // All ten taps land on the same page within one poll, with no idling between them.
            for (int i = 0; i < 10; i++) view(page, "versionNameText").performClick();
            View button = view(page, "bffServicesButton");
            // Being visible is not enough: the button must also have a click listener before the
            // page is kept.
            if (button != null && button.getVisibility() == View.VISIBLE && button.hasOnClickListeners()) return page;
            page.finish();
            return null;
        });
        view(info, "bffServicesButton").performClick();
        Activity bff = next();
        assertEquals(BFFServicesActivity.class, bff.getClass());
        // The expected text comes from the app's own string resource rather than a literal.
        waitForText(bff, bff.getString(R.string.bff_status_healthy));
    }
}
