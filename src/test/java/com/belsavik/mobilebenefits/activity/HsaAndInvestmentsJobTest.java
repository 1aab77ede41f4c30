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

/** The investments dashboard opens from home. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
public class HsaAndInvestmentsJobTest extends ScreensAfterLogin {
    @Test
    public void investmentsQuickLinkOpensDashboard() {
        HomeActivity home = skipHighlights(signIn());
        click(home, "Investments");
        assertEquals(InvestmentsDashboardActivity.class, next().getClass());
    }

    /** A startup bundle without feature flags shows the dashboard with the brokerage card hidden. */
    @Test
    public void dashboardOpensWithoutFeatureFlags() {
        HomeActivity home = skipHighlights(signIn(ScreensAfterLogin::withoutFeatureFlags));
        click(home, "Investments");
        Activity dashboard = next();
        waitForText(dashboard, "$3,400.00");
        assertEquals(View.GONE, view(dashboard, "brokerage_card").getVisibility());
    }
}
