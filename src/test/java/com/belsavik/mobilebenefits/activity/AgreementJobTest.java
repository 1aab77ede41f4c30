/*
 * Drives the app's agreement screens under Robolectric. Each test sets back-end state, launches or
 * signs in, works the agreement screen and polls the back-end store until the acceptance is
 * recorded. Robolectric does not pass results between screens on its own, so each test keeps the
 * intent that started a screen and later hands it, with the finished screen's result code, to the
 * screen that asked. scanWithAgreement sets up a camera, the feature flags and the agreement
 * document before the scanner's entry is tapped, so the product data agreement opens ahead of the
 * scanner.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.AppDriver.app;
import static com.belsavik.mobilebenefits.activity.AppDriver.click;
import static com.belsavik.mobilebenefits.activity.AppDriver.next;
import static com.belsavik.mobilebenefits.activity.AppDriver.signIn;
import static com.belsavik.mobilebenefits.activity.AppDriver.view;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ResourceIds;
import backend.BackEnd;
import backend.Pdf;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowContentResolver;
import standins.device.PdfRendererStandIn;

/** An agreement is read, saved as an image and accepted. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp", shadows = {PdfRendererStandIn.class, PdfRendererStandIn.PageStandIn.class})
public class AgreementJobTest extends ScreensAfterLogin {
    /** A user who has not accepted the mobile agreement is shown it at login; accepted there, the login goes on to home. */
    @Test
    public void mobileAgreementAcceptedAtLogin() {
        AppDriver.prepare();
        // The mobile agreement is marked not accepted before launch, so the login routes to the
        // agreement instead of going straight to home.
        BackEnd.store().setAgreementAccepted("Mobile", false);
        Activity login = AppDriver.launch();
        ((android.widget.TextView) view(login, "mb_setup_txtUsername")).setText(BackEnd.store().username());
        ((android.widget.TextView) view(login, "mb_setup_txtPassword")).setText(BackEnd.store().password());
        view(login, "mb_setup_submit").performClick();
        // peekNextStartedActivity leaves the intent queued. It is kept as the request so the
        // agreement's result can be delivered back to the login screen at the end.
        Intent request = AppDriver.waitFor("the agreement", () -> shadowOf(app()).peekNextStartedActivity());
        Activity agreement = next();
        AppDriver.waitForText(agreement, "subject to the mobile terms of use");
        find((View) AppDriver.waitForText(agreement, "I agree *").getParent(), android.widget.CheckBox.class).performClick();
        click(agreement, "Accept");
        waitUntil("the agreement accepted", () -> BackEnd.store().agreementAccepted("Mobile"));
        // Waiting for isFinishing makes sure the agreement has set its result code before that
        // code is read on the next line.
        waitUntil("the agreement closed", agreement::isFinishing);
        // receiveResult matches the stored request to its request code and calls the login's
        // onActivityResult with the agreement's result code and no data.
        shadowOf(login).receiveResult(request, shadowOf(agreement).getResultCode(), null);
        // Each poll sets the passcode only while the field exists and is still empty, so later
        // polls do not set it again. The wait ends once the next started activity's component is
        // HomeActivity.
        waitUntil("the home screen to start", () -> {
            android.widget.EditText passcode = (android.widget.EditText) view(login, "mb_passcodeEntry");
            if (passcode != null && passcode.length() == 0) {
                passcode.setText(AppDriver.PASSCODE);
            }
            Intent started = shadowOf(app()).peekNextStartedActivity();
            return started != null && started.getComponent() != null && HomeActivity.class.getName().equals(started.getComponent().getClassName());
        });
    }

    /** The scanner needs the product data agreement: it opens, is saved to the gallery and accepted, and the scanner follows. */
    @Test
    public void productDataAgreementIsSavedAndAccepted() throws IOException {
        // false sets the PDF agreements flag off, so the PNG document goes down the image path.
        Activity lookup = scanWithAgreement("image/png", png(), false);
        Activity agreement = next();
        assertEquals(AcceptDocumentActivity.class, agreement.getClass());
        WebView document = (WebView) view(agreement, "webView");
        // The text counts as shown once the WebView has received data through loadDataWithBaseURL.
        waitUntil("the agreement's text", () -> shadowOf(document).getLastLoadDataWithBaseURL() != null);
        click(agreement, "I have read and agree");
        view(agreement, "saveAsImageCheckBox").performClick();
        view(agreement, "submitButton").performClick();
        waitUntil("the acceptance recorded", () -> BackEnd.store().agreementAccepted("ProductData"));
        // The first insert on the content resolver is taken to be the gallery save. Its uri must
        // be the external images collection, and its title must be the agreement's name.
        ShadowContentResolver.InsertStatement saved = shadowOf(app().getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertEquals("Product data agreement", saved.getContentValues().getAsString(MediaStore.Images.Media.TITLE));
        // Accepted: the agreement closes and the scanner screen loads.
        waitUntil("the agreement closed", agreement::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        // The lookup screen is handed RESULT_OK against the intent that started the agreement, and
        // the test then waits for it to load its scanner fragment.
        shadowOf(lookup).receiveResult(agreement.getIntent(), Activity.RESULT_OK, null);
        waitUntil("the scanner", () -> view(lookup, "content_fragment") != null);
    }

    /** A startup bundle without feature flags shows an agreement that has an image as its text. */
    @Test
    public void imageAgreementOpensWithoutFeatureFlags() throws IOException {
        // null means the bundle carries no feature flags at all, which is a different case from
        // the flag set to false.
        scanWithAgreement("image/png", png(), null);
        WebView document = (WebView) view(next(), "webView");
        waitUntil("the agreement's text", () -> shadowOf(document).getLastLoadDataWithBaseURL() != null);
    }

    /** With the PDF agreements flag on, a PDF agreement shows as pages, is saved where the user picks and accepted. */
    @Test
    public void pdfAgreementShowsPagesIsSavedAndAccepted() throws IOException {
        byte[] pdf = Pdf.page("Product data agreement", List.of("Scanned codes are sent to the product data service."));
        scanWithAgreement("application/pdf", pdf, true);
        Activity agreement = next();
        RecyclerView pages = (RecyclerView) view(agreement, "documentRecyclerView");
        // The adapter binds pages lazily, so the test waits until the single page's row exists
        // before reading its bitmap.
        waitUntil("the agreement's page", () -> pages.getChildCount() == 1);
        assertEquals(1, pages.getAdapter().getItemCount());
        // The page is shown at the screen's width with its /MediaBox's proportions (612 x 792).
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0).findViewById(ResourceIds.pdfPageImage)).getDrawable()).getBitmap();
        // Integer division truncates. For example, a 411-pixel-wide page must be 411 * 792 / 612 =
        // 531 pixels high.
        assertEquals(page.getWidth() * 792 / 612, page.getHeight());
        // Scrolls by one page's height so the only page has been scrolled through before the
        // agreement is ticked.
        pages.scrollBy(0, page.getHeight());
        click(agreement, "I have read and agree");
        view(agreement, "saveAsImageCheckBox").performClick();
        view(agreement, "submitButton").performClick();
        // The system's save dialog answers with the file the user picked.
        Intent save = AppDriver.waitFor("the save dialog", () -> shadowOf(agreement).getNextStartedActivityForResult()).intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        File saved = new File(agreement.getCacheDir(), "agreement.pdf");
        // The answer names a file in the agreement's cache dir. The bytes read back from it must
        // equal the generated PDF exactly, so the document is written unchanged.
        shadowOf(agreement).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        waitUntil("the acceptance recorded", () -> BackEnd.store().agreementAccepted("ProductData"));
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        waitUntil("the agreement closed", agreement::isFinishing);
    }

    /** Signs in with the product data agreement not accepted and given the document (no feature flags if pdfAgreements is null), then taps the scanner's entry: the lookup. */
    private static Activity scanWithAgreement(String type, byte[] document, Boolean pdfAgreements) {
        AppDriver.prepare();
        // Robolectric's CameraManager lists no cameras until one is added, so camera "0" is
        // registered before the scanner is reached.
        shadowOf((CameraManager) app().getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        HomeActivity home = skipHighlights(signIn(() -> {
            // The three-valued Boolean chooses the bundle: null gives no feature flags, and true
            // or false sets the PDF agreements flag explicitly.
            if (pdfAgreements == null) withoutFeatureFlags();
            else BackEnd.store().setBundleFeatureFlag("PDFAgreementsFeatureEnabled", pdfAgreements);
            BackEnd.store().setAgreementAccepted("ProductData", false);
            // The agreement is left unaccepted and given this document and MIME type, which
            // decides whether it shows as an image or as PDF pages.
            BackEnd.store().setAgreementDocument("ProductData", type, document);
        }));
        click(home, "Scan an eligible expense");
        return next();
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 40 by 60 RGB image, with all pixels zero, is encoded as PNG so the image
        // agreement has real image bytes to show.
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
