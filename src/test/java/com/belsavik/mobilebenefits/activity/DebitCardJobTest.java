/*
 * Signs in with transaction monitoring set to challenge the lost-or-stolen report, then goes
 * through Profile to the debit cards, opens card 4321's details and reports the card lost from the
 * address screen. Confirming the report in the yes dialog brings the passcode challenge. The
 * card's status in the back end store is checked once after a wrong passcode and again after the
 * right one. Each screen is taken from next() right after the click that opens it, so the steps
 * must run in this order.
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

/** The debit cards from the profile, a card's details, and the card reported lost. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
public class DebitCardJobTest extends ScreensAfterLogin {
    /** Reported lost with transaction monitoring named on the report: challenged, a wrong passcode is refused, the one sent reports the card. */
    @Test
    public void debitCardIsReportedLost() {
        // The monitoring entry pairs Challenge with DebitCardLostStolen, so only this report is
        // challenged. Sign-in opens the highlights over home, and they are skipped before the tabs
        // are used.
        HomeActivity home = skipHighlights(signIn(() -> StoreReads.entry("transactionMonitoring").put("Challenge", "DebitCardLostStolen")));
        bottomNavigation(home).setSelectedItemId(BottomNavigation.TabId.PROFILE);
        Activity profile = next();
        // The profile fills in its buttons after it starts, and a click made before the debit card
        // button exists would find no view.
        waitUntil("the debit card button", () -> view(profile, "buttonDebitCard") != null);
        click(profile, "Debit cards");
        Activity cards = next();
        assertEquals(DebitCardsActivity.class, cards.getClass());
        // The card's row is found by the text 4321 that it shows.
        click(cards, "4321");
        Activity details = next();
        assertEquals(DebitCardDetailsActivity.class, details.getClass());
        waitUntil("the lost/stolen button", () -> view(details, "button_lost_stolen") != null);
        click(details, "Report lost or stolen");
        Activity lost = next();
        // Waiting for the address makes sure the lost-card screen has loaded before Submit is
        // pressed.
        waitForText(lost, "100 Main Street");
        click(lost, "Submit");
        // The confirmation's yes label comes from ResourceIds2, so the click matches the app's own
        // string.
        click(lost, lost.getString(ResourceIds2.dialog_yes));
        Activity otp = passcodeChallenge();
        enterPasscode(otp, false);
        // A wrong passcode must leave DC-1 Active.
        assertEquals("Active", BackEnd.store().cardStatus("DC-1"));
        enterPasscode(otp, true);
        // The report is sent after the right passcode, so the status change is polled rather than
        // read once.
        waitUntil("the card reported", () -> "LostStolen".equals(BackEnd.store().cardStatus("DC-1")));
    }
}
