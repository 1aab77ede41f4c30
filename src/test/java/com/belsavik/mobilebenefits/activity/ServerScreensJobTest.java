/*
 * Two signed-in jobs against the local back end, each started from signIn with the highlights
 * skipped. One pages an account's transaction list and files a reimbursement claim; the other adds
 * a payee. Each form is filled through editTexts and submitted by clicking its label. Each result
 * is then checked twice: first in the back end's store, which the test waits for because the post
 * finishes after the click, then back on screen in the activity that follows.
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

/** A server list with its next page, and a server form filled, submitted and shown back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
public class ServerScreensJobTest extends ScreensAfterLogin {
    @Test
    public void serverListPagesAndFormSubmits() {
        HomeActivity home = skipHighlights(signIn());
        click(home, "Health Care FSA 2025");
        Activity account = next();
        // The first page must be on screen before its loading row is tapped.
        waitForText(account, "Lab work");
        // The list's last row ("Older Transactions", shown as a loading row) fetches the next page.
        click(account, account.getString(ResourceIds2.Q));
        // A row that only the second page carries, so seeing it shows the next page was fetched
        // and displayed.
        waitForText(account, "Dental cleaning");

        // The shortcut is tapped on the home screen, which stays alive beneath the account screen.
        click(home, "Reimburse myself");
        Activity form = next();
        List<EditText> fields = editTexts(form);
        // Field 0 is the one stored as the claim's Description, which the wait below checks; field
        // 1 takes the amount.
        fields.get(0).setText("Eyeglasses");
        fields.get(1).setText("20.00");
        // The category is picked from the choices the Category control opens.
        click(form, "Category");
        click(form, "Vision");
        click(form, "Submit claim");
        // The wait ends once the account's newest stored claim carries the typed description.
        waitUntil("the claim stored", () -> "Eyeglasses".equals(lastClaim("FSA-2025").get("Description")));
        // The screen opened after submission must show the claim back.
        waitForText(next(), "Eyeglasses");
    }

    /** "Pay a provider" → "Add a payee": the payee form's provider is kept and listed with the payees. */
    @Test
    public void payeeAdded() {
        HomeActivity home = skipHighlights(signIn());
        click(home, "Pay a provider");
        // Add a payee is on the screen that Pay a provider opened.
        click(next(), "Add a payee");
        Activity form = next();
        List<EditText> fields = editTexts(form);
        // Three visible fields in layout order; field 0 is the one stored as the payee's Name,
        // which the wait below looks up.
        fields.get(0).setText("Maple Street Pediatrics");
        fields.get(1).setText("88 Maple Street");
        fields.get(2).setText("Springfield, IL 62702");
        click(form, "Add payee");
        // The wait ends once the back end's store holds a payees row with this Name.
        waitUntil("the payee kept", () -> StoreReads.find("payees", "Name", "Maple Street Pediatrics") != null);
        // The list is opened again from home, so it is a new screen built after the payee was
        // kept.
        click(home, "Pay a provider");
        waitForText(next(), "Maple Street Pediatrics");
    }
}
