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

/** Job 3: a claim's statement is downloaded for the PDF viewer; the profile screen from its tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
public class StatementAndProfileJobTest extends ScreensAfterLogin {
    @Test
    public void statementOpensAsPdfAndProfileShows() throws Exception {
        HomeActivity home = skipHighlights(signIn());
        click(home, "Health Care FSA 2025");
        Activity account = next();
        click(account, "Lab work");
        Activity claim = next();
        click(claim, "Download statement");
        // The downloaded statement is handed to the PDF viewer (whose PdfRenderer needs the
        // device's native library, which Robolectric lacks).
        Intent viewer = AppDriver.waitFor("the PDF viewer", () -> shadowOf(AppDriver.app()).getNextStartedActivity());
        assertEquals(PdfActivity.class.getName(), viewer.getComponent().getClassName());
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(viewer.getStringExtra("FilePath"))) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, "US-ASCII"));

        bottomNavigation(home).setSelectedItemId(BottomNavigation.TabId.PROFILE);
        Activity profile = next();
        assertEquals(ProfileActivity.class, profile.getClass());
        waitUntil("the profile's buttons", () -> view(profile, "buttonDebitCard") != null);
    }
}
