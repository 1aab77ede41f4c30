/*
 * One signed-in job over a claim's statement and the profile's settings. The statement download is
 * checked through the intent the app starts for PdfActivity and the first bytes of the file it
 * names. The profile is reached through the bottom navigation, and each settings change is made on
 * its screen, then waited for in the back end's store. The password check in front of the security
 * questions is played by hand: its result is handed back to the questions screen with the request
 * that screen made.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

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

/** A claim's statement is downloaded for the PDF viewer; the profile screen from its tab, and the user's settings changed. */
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
        // Only the target class is compared.
        assertEquals(PdfActivity.class.getName(), viewer.getComponent().getClassName());
        // The file must start with the five-byte PDF signature. read returning 5 shows the whole
        // header was there, and a shorter file fails.
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(viewer.getStringExtra("FilePath"))) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, "US-ASCII"));

        // Selecting the tab starts the profile screen, which next() takes.
        bottomNavigation(home).setSelectedItemId(BottomNavigation.TabId.PROFILE);
        Activity profile = next();
        assertEquals(ProfileActivity.class, profile.getClass());
        // Waits until the debit card button exists, which shows the profile's buttons are built.
        waitUntil("the profile's buttons", () -> view(profile, "buttonDebitCard") != null);

        // The profile's notification preferences, then the security questions and the login
        // information from home, after the password is given again; the service keeps each, and
        // the app signs out after the login information changed.
        click(profile, "Notification preferences");
        click(next(), "Claim status");
        Activity preference = next();
        // The CheckBox is searched only in the parent of the "Text message" label, so it is the
        // one in that row and not another on the screen.
        find((View) waitForText(preference, "Text message").getParent(), CheckBox.class).performClick();
        click(preference, "Save");
        // The Claims entry's Text flag must be stored as true.
        waitUntil("the preference kept", () -> Boolean.TRUE.equals(StoreReads.find("notificationPreferences", "Id", "Claims").get("Text")));

        // Security questions ask for the password again first (elevated permissions), which then serves the login information too.
        click(home, "Set my security questions");
        Activity questions = next();
        // peek leaves the request in the queue, so next() still opens the password screen. The
        // intent is kept to answer the questions screen below.
        Intent request = AppDriver.waitFor("the password check", () -> shadowOf(AppDriver.app()).peekNextStartedActivity());
        Activity elevate = next();
        editTexts(elevate).get(0).setText(BackEnd.store().password());
        click(elevate, "Continue");
        // The password screen finishes after accepting the password; its result code is read once
        // it has.
        waitUntil("the password accepted", elevate::isFinishing);
        // The questions screen gets back the request it made, with the code the password screen
        // set, before any question is chosen.
        shadowOf(questions).receiveResult(request, shadowOf(elevate).getResultCode(), null);
        click(questions, "Question 1");
        click(questions, "What was your first car?");
        click(questions, "Question 2");
        click(questions, "In what city were you born?");
        List<EditText> answers = editTexts(questions);
        answers.get(0).setText("Roadster");
        answers.get(1).setText("Springfield");
        click(questions, "Save");
        // Both chosen questions must be kept.
        waitUntil("the questions kept", () -> ((List<?>) StoreReads.entry("securityQuestions").get("Chosen")).size() == 2);

        click(home, "Change my login information");
        Activity login = next();
        List<EditText> fields = editTexts(login);
        // Field 0 takes the current password, and fields 2 and 3 take the new password and its
        // confirmation; field 1 is left as the screen filled it.
        fields.get(0).setText(BackEnd.store().password());
        fields.get(2).setText("Prairie2026x");
        fields.get(3).setText("Prairie2026x");
        // ListView builds views only for rows in view, so scrolling to the last row makes the Save
        // row exist before the click.
        ListView form = find(login.getWindow().getDecorView(), ListView.class);
        form.setSelection(form.getCount() - 1);
        click(login, "Save");
        // The back end's stored password must become the new one.
        waitUntil("the new password kept", () -> "Prairie2026x".equals(BackEnd.store().password()));
        // After the login information changes, the app signs out and LoginActivity is started.
        waitUntil("the login screen", () -> AppDriver.startedNext(LoginActivity.class));
    }
}
