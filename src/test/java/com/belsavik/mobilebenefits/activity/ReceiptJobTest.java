/*
 * Covers two ways a receipt reaches a new claim. One is a camera photo written to the URI that the
 * app supplied. The other is a file picked in the receipt organizer, after first checking that the
 * organizer's PDF opens on one page. Each flow fills the claim form, attaches the receipt,
 * submits, and then waits until the back end holds a claim for the account with the expected
 * description and receipts. Started intents are only recorded by Robolectric, so the test plays
 * the other app's or activity's part: it builds the activity itself or feeds the result back with
 * receiveResult.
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

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import standins.device.PdfRendererStandIn;

/** A receipt photo taken with the camera is attached to a new claim and uploaded with it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp", shadows = {PdfRendererStandIn.class, PdfRendererStandIn.PageStandIn.class})
public class ReceiptJobTest extends ScreensAfterLogin {
    @Test
    public void receiptIsUploadedWithClaim() throws Exception {
        HomeActivity home = skipHighlights(signIn());
        // The permission is granted before the camera attach is chosen, so the app goes straight
        // to the capture intent.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        click(home, "Reimburse myself");
        Activity form = next();
        // Field 0 is the description and field 1 the amount; the final check on Description
        // depends on this order.
        List<EditText> fields = editTexts(form);
        fields.get(0).setText("Prescription");
        fields.get(1).setText("12.50");
        click(form, "Category");
        click(form, "Pharmacy");
        click(form, "Add a receipt");
        click(form, "Attach from camera");
        // The camera answers with the photo written where the app asked for it.
        Intent camera = AppDriver.waitFor("the camera", () -> shadowOf(AppDriver.app()).getNextStartedActivity());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app chooses where the photo goes; the test writes to that URI, as a camera app
        // would.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = AppDriver.app().getContentResolver().openOutputStream(photo)) {
            // A short fixed byte sequence becomes the photo's content, so the upload has a
            // non-empty file to send.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9});
        }
        // The result carries no data intent, because with EXTRA_OUTPUT the photo is found at the
        // URI, not in the result.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        click(form, "Submit claim");
        // The upload happens on its own, so the test polls until the back end records a receipt
        // name.
        waitUntil("the receipt uploaded", () -> !StoreReads.receiptNames().isEmpty());
        // Checks description and receipts together, so a claim saved without the receipt does not
        // pass.
        waitUntil("the claim holding it", () -> "Prescription".equals(lastClaim("FSA-2025").get("Description"))
                && !((List<?>) lastClaim("FSA-2025").get("Receipts")).isEmpty());
    }

    /** The organizer's PDF opens on its page; a receipt kept in the receipt organizer is picked for a new claim, shown on its form and uploaded with it. */
    @Test
    public void organizerReceiptIsAttachedToClaim() {
        HomeActivity home = skipHighlights(signIn());
        // From the home screen's quick link the organizer shows a receipt instead of picking it.
        click(home, "Receipt organizer");
        Activity browsing = next();
        click(browsing, "dental-invoice.pdf");
        Intent viewer = AppDriver.waitFor("the PDF viewer", () -> shadowOf(AppDriver.app()).getNextStartedActivity());
        assertEquals(PdfActivity.class.getName(), viewer.getComponent().getClassName());
        // The recorded intent is launched by hand; without the setup and visible steps the page
        // list would never be laid out.
        RecyclerView pages = (RecyclerView) view(Robolectric.buildActivity(PdfActivity.class, viewer).setup().visible().get(), "recycler_view");
        // The adapter stays null until the document is opened, and a count of one confirms that
        // the invoice's single page was rendered.
        waitUntil("the invoice's page", () -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 1);
        browsing.finish();
        click(home, "Reimburse myself");
        Activity form = next();
        List<EditText> fields = editTexts(form);
        fields.get(0).setText("Allergy medicine");
        fields.get(1).setText("18.00");
        click(form, "Category");
        click(form, "Pharmacy");
        click(form, "Add a receipt");
        click(form, "Attach from receipt organizer");
        Intent request = AppDriver.waitFor("the organizer", () -> shadowOf(AppDriver.app()).peekNextStartedActivity());
        Activity organizer = next();
        assertEquals(ReceiptOrganizerActivity.class, organizer.getClass());
        click(organizer, "pharmacy-receipt.png");
        // Picking a file sets the organizer's result and finishes it, so isFinishing marks the
        // moment the result can be read.
        waitUntil("the receipt picked", organizer::isFinishing);
        // The organizer's result code and intent are delivered to the form by hand, matched to the
        // original request.
        shadowOf(form).receiveResult(request, shadowOf(organizer).getResultCode(), shadowOf(organizer).getResultIntent());
        // The file name shows on the form once the result has been accepted, before anything is
        // submitted.
        waitForText(form, "pharmacy-receipt.png");
        click(form, "Submit claim");
        // Exactly one receipt, because only the organizer's file was attached to this claim.
        waitUntil("the claim holding the organizer's receipt", () -> "Allergy medicine".equals(lastClaim("FSA-2025").get("Description"))
                && ((List<?>) lastClaim("FSA-2025").get("Receipts")).size() == 1);
    }
}
