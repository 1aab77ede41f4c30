/*
 * Covers the detail screens reached after sign-in. These are the contact rows with their message,
 * phone and mail links, the form's date picker, payee and bank account details, web pages whose
 * HTML is loaded as data, an agreement, and the SVG chart. The last test ends the back end's
 * sessions first and expects the chart screen to close with the load error toast. Links to other
 * apps are checked only through the intents Robolectric records. Pages are checked through the
 * last data passed to loadDataWithBaseURL, not a loaded URL.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.AppDriver.app;
import static com.belsavik.mobilebenefits.activity.AppDriver.click;
import static com.belsavik.mobilebenefits.activity.AppDriver.next;
import static com.belsavik.mobilebenefits.activity.AppDriver.signIn;
import static com.belsavik.mobilebenefits.activity.AppDriver.view;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitFor;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitForText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.core.ResourceIds2;
import backend.BackEnd;
import com.belsavik.mobilebenefits.fragment.ChartFragment;
import com.belsavik.mobilebenefits.presentation.screen.agreements.ViewAgreementDtoActivity;
import com.belsavik.mobilebenefits.view.BottomNavigation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A row's message, the date picker, the contact rows' mail and
 * phone links; the resource details (payees, bank accounts), a web page, an agreement and the HTML chart.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp")
public class ScreenDetailsJobTest extends ScreensAfterLogin {
    /** Contact us lists the back end's rows; the hours row shows its message, phone and mail start their apps; a date is picked. */
    @Test
    public void messageLinksAndDatePicker() {
        HomeActivity home = skipHighlights(signIn());
        bottomNavigation(home).setSelectedItemId(BottomNavigation.TabId.PROFILE);
        Activity profile = next();
        waitFor("the contact us button", () -> {
            View button = view(profile, "buttonContactUs");
            // Returns null until the button exists and is shown, so the wait does not hand back a
            // hidden button to click.
            return button != null && button.isShown() ? button : null;
        }).performClick();
        Activity contact = next();
        assertEquals(ContactUsActivity.class, contact.getClass());
        waitForText(contact, "help@benefits.example");

        click(contact, "Opening hours");
        waitForText(contact, "Monday to Friday");
        click(contact, "1-800-555-0100");
        // The phone row uses ACTION_VIEW on a tel URI, so no call permission comes into play.
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:1-800-555-0100", dial.getDataString());
        click(contact, "help@benefits.example");
        // The started intent carries the send intent in its EXTRA_INTENT extra, as a chooser does,
        // so the mail checks read that inner intent.
        Intent mail = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"help@benefits.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Clicking on home while contact is open works because each click goes to the given
        // activity's views.
        click(home, "Reimburse myself");
        Activity form = next();
        click(form, "Date of service");
        DatePickerDialog picker = waitFor("the date picker", () -> (DatePickerDialog) ShadowDialog.getLatestDialog());
        // The month argument is zero-based, so the value 2 shows as month 03 in the form text
        // checked below.
        picker.updateDate(2025, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(form, "03/05/2025");
    }

    /** Payees and bank accounts details, a web page, an agreement, the HTML chart. */
    @Test
    public void resourceDetailsWebPageAndChart() {
        HomeActivity home = skipHighlights(signIn());
        click(home, "Pay a provider");
        Activity payees = next();
        assertEquals(ResourceDetailActivity.class, payees.getClass());
        waitForText(payees, "Springfield Dental Care");
        click(home, "Review your bank accounts");
        // The bank accounts screen is checked only for its masked account row.
        waitForText(next(), "Checking ...6789");

        click(home, "Fee schedule");
        Activity page = next();
        assertEquals(WebViewActivity.class, page.getClass());
        WebView web = (WebView) waitFor("the web view", () -> view(page, "webView"));
        // The page's HTML is passed as data, so the check reads what was loaded and polls until it
        // contains the fee text.
        waitFor("the page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Monthly account fee"));
        // The privacy policy, and this year's HSA contributions over the IRS limit from the home's tasks and the HSA's messages.
        webPage(home, "Privacy policy", "App analytics record which screens you open");
        webPage(home, "Over the IRS contribution limit", "Over the limit by $150.00");
        click(home, "Health Savings Account");
        // Here the expected text is raw markup, showing that the HSA message page's HTML is passed
        // through unchanged.
        webPage(next(), "Over the IRS contribution limit", "<p>Contributed in 2025: $4,450.00</p><p>IRS yearly limit: $4,300.00</p>");
        click(home, "Debit card wallet terms");
        Activity terms = next();
        assertEquals(ViewAgreementDtoActivity.class, terms.getClass());
        WebView termsView = (WebView) waitFor("the agreement's view", () -> view(terms, "webView"));
        waitFor("the agreement's text", () -> shadowOf(termsView).getLastLoadDataWithBaseURL() != null
                && shadowOf(termsView).getLastLoadDataWithBaseURL().data.contains("mobile wallet"));

        click(home, "Account balances");
        Activity chart = next();
        assertEquals(ChartActivity.class, chart.getClass());
        WebView chartView = (WebView) waitFor("the chart", () -> view(chart, "chart_web_view"));
        String html = waitFor("the chart's page", () -> shadowOf(chartView).getLastLoadDataWithBaseURL()).data;
        // The chart must be an SVG naming the account, with no h3 heading in the page; the HTML is
        // the assertion message, to help when it fails.
        assertTrue(html, html.contains("<svg") && html.contains("Health Savings Account") && !html.contains("<h3>"));
        // The chart is drawn by a ChartFragment, the activity's first fragment.
        assertTrue(((FragmentActivity) chart).getSupportFragmentManager().getFragments().get(0) instanceof ChartFragment);
    }

    /** A chart asked for after the session ended: the service's login result closes the page with the load error. */
    @Test
    public void chartAfterSessionEndedShowsLoadError() {
        HomeActivity home = skipHighlights(signIn());
        // Ending sessions after sign-in makes the chart's next back-end call come back as a login
        // result instead of data.
        BackEnd.store().endSessions();
        click(home, "Account balances");
        Activity chart = next();
        AppDriver.waitUntil("the chart page to close", chart::isFinishing);
        // The toast is compared with the app's own load error string, so a changed wording in the
        // resources still matches.
        assertEquals(chart.getString(ResourceIds2.loadErrorMessage), ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the row and waits for the web view's page to show the text. */
    private static void webPage(Activity from, String row, String text) {
        // Used for rows on home and on other screens; each call expects the click to start a new
        // WebViewActivity.
        click(from, row);
        Activity page = next();
        assertEquals(WebViewActivity.class, page.getClass());
        WebView web = (WebView) waitFor("the web view", () -> view(page, "webView"));
        // The text doubles as the wait's label, so a timeout names the missing content.
        waitFor(text, () -> shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL().data.contains(text));
    }
}
