package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.AppDriver.app;
import static com.belsavik.mobilebenefits.activity.AppDriver.click;
import static com.belsavik.mobilebenefits.activity.AppDriver.next;
import static com.belsavik.mobilebenefits.activity.AppDriver.signIn;
import static com.belsavik.mobilebenefits.activity.AppDriver.view;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.provider.MediaStore;
import android.webkit.WebView;

import backend.BackEnd;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowContentResolver;

/** Issue 9 job 4 / issue 10 job 5: an agreement is read, saved as an image and accepted. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
public class AgreementJobTest extends ScreensAfterLogin {
    /** The scanner needs the product data agreement: it opens, is saved to the gallery and accepted, and the scanner follows. */
    @Test
    public void productDataAgreementIsSavedAndAccepted() throws IOException {
        byte[] image = png();
        AppDriver.prepare();
        shadowOf((CameraManager) app().getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        HomeActivity home = skipHighlights(signIn(() -> {
            BackEnd.store().setAgreementAccepted("ProductData", false);
            BackEnd.store().setAgreementDocument("ProductData", "image/png", image);
        }));
        click(home, "Scan an eligible expense");
        Activity lookup = next();
        Activity agreement = next();
        assertEquals(AcceptDocumentActivity.class, agreement.getClass());
        WebView document = (WebView) view(agreement, "webView");
        waitUntil("the agreement's text", () -> shadowOf(document).getLastLoadDataWithBaseURL() != null);
        click(agreement, "I have read and agree");
        view(agreement, "saveAsImageCheckBox").performClick();
        view(agreement, "submitButton").performClick();
        waitUntil("the acceptance recorded", () -> BackEnd.store().agreementAccepted("ProductData"));
        ShadowContentResolver.InsertStatement saved = shadowOf(app().getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertEquals("Product data agreement", saved.getContentValues().getAsString(MediaStore.Images.Media.TITLE));
        // Accepted: the agreement closes and the scanner screen loads.
        waitUntil("the agreement closed", agreement::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        shadowOf(lookup).receiveResult(agreement.getIntent(), Activity.RESULT_OK, null);
        waitUntil("the scanner", () -> view(lookup, "content_fragment") != null);
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
