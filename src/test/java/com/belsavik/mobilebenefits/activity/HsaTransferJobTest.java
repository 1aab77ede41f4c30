/*
 * Drives the HSA transfer screens against the test back end. It covers contributions and
 * withdrawals, a withdrawal larger than the balance that needs an advance affirmed, and passcode
 * challenges from transaction monitoring. It also covers bank accounts being added, activated,
 * renamed and removed, a rotation while the accounts load, and the investments portal's session.
 * transferAccounts and distributionForm walk from home to the accounts screen and its amount form,
 * which the other tests share. Each test reads its result from the back end store or from the URI
 * the review screen is started with. The two empty shadows replace Robolectric's TabHost and
 * TabSpec shadows for every test in the class, so the accounts screen's tabs run on framework
 * code.
 */
package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.AppDriver.app;
import static com.belsavik.mobilebenefits.activity.AppDriver.click;
import static com.belsavik.mobilebenefits.activity.AppDriver.idle;
import static com.belsavik.mobilebenefits.activity.AppDriver.next;
import static com.belsavik.mobilebenefits.activity.AppDriver.signIn;
import static com.belsavik.mobilebenefits.activity.AppDriver.view;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitFor;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitForText;
import static com.belsavik.mobilebenefits.activity.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import backend.BackEnd;
import backend.StoreReads;
import com.belsavik.mobilebenefits.R;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWebView;
import screens.SignedInApp;

/** HSA transfers between picked accounts, the HSA investments portal. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp", shadows = {HsaTransferJobTest.FrameworkTabHost.class, HsaTransferJobTest.FrameworkTabSpec.class})
public class HsaTransferJobTest extends ScreensAfterLogin {
    /**
     * The tab host as the framework runs it: Robolectric's own TabHost shadow finds its tabs only
     * among an activity's views, which the fragment's views are not while it builds them.
     */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    // Like FrameworkTabHost, this declares nothing, so TabSpec's framework code runs in place of
    // Robolectric's own TabSpec shadow.
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    /** Contribution (the other tab): from the bank account picked in the spinner to the HSA, through the amount form. */
    @Test
    public void contributionFromPickedBankAccount() {
        // The second bank account is added after sign-in but before the accounts screen opens, so
        // it is already in the spinner's list. The true marks it verified, where
        // unverifiedBankAccountCannotBeUsed passes false.
        HomeActivity home = skipHighlights(signIn());
        BackEnd.store().addBankAccount("BANK-2", "Savings ...4321", 10.00, true);
        Activity accounts = transferAccounts(home);
        TabHost tabs = (TabHost) view(accounts, "tabHost");
        // Tab 1 is the contribution tab; the distribution tab at index 0 is the one shown first.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        // The spinner holds both BANK-1 and BANK-2 only once they have loaded and the tab is
        // visible. Until then, returning null keeps waitFor polling.
        Spinner from = waitFor("two accounts to pick", () -> {
            Spinner spinner = (Spinner) view(accounts, "fromContributionAccountSpinner");
            return spinner.isShown() && spinner.getCount() == 2 ? spinner : null;
        });
        // Entry 0 is the checking account, as the form's From line and the review's from=BANK-1
        // confirm.
        from.setSelection(0);
        // Idling lets the selection's callback run before Next is pressed.
        idle();
        // The Next button carries R.string.nextButton as its view id, so it is looked up by that
        // value.
        accounts.findViewById(R.string.nextButton).performClick();
        Activity form = next();
        waitForText(form, "From Checking ...6789");
        // The first field on the form is the amount.
        editTexts(form).get(0).setText("150.00");
        click(form, "Continue");
        // The back end took the amount and links the review of this transfer (the disclaimer to accept).
        Activity review = next();
        assertEquals(AcceptDocumentActivity.class, review.getClass());
        Uri transfer = review.getIntent().getData();
        // The typed 150.00 comes back through a double as 150.0. The three query parameters joined
        // with spaces therefore read BANK-1 HSA-0001 150.0.
        assertEquals("BANK-1 HSA-0001 150.0", transfer.getQueryParameter("from") + " " + transfer.getQueryParameter("to") + " " + transfer.getQueryParameter("amount"));
    }

    /**
     * Withdrawal beyond the HSA's balance: the balance row's page, then the advance to affirm before the review; the transfer,
     * monitored, is challenged: a wrong passcode is refused, the one sent makes it.
     */
    @Test
    public void distributionBeyondBalanceAffirmsTheAdvance() {
        // The monitoring entry names HsaTransfer, so submitting this transfer brings the passcode
        // challenge.
        Activity form = distributionForm(signIn(() -> StoreReads.entry("transactionMonitoring").put("Challenge", "HsaTransfer")));
        click(form, "HSA balance");
        Activity page = next();
        assertEquals(WebViewActivity.class, page.getClass());
        // The page is given to the web view as data rather than as a URL, so its HTML is read from
        // the last loadDataWithBaseURL call. The value stays null until the web view exists and
        // has been loaded.
        String html = waitFor("the balance page", () -> {
            WebView shown = (WebView) view(page, "webView");
            return shown == null || shadowOf(shown).getLastLoadDataWithBaseURL() == null ? null : shadowOf(shown).getLastLoadDataWithBaseURL().data;
        });
        // If either amount is missing, the failure message is the HTML itself.
        assertTrue(html, html.contains("$3,400.00") && html.contains("$3,900.00"));
        // The form screen is still held from before the balance page. 3600.00 is 200.00 over the
        // 3400.00 balance, and that 200.00 is the advance the next screen names.
        editTexts(form).get(0).setText("3600.00");
        click(form, "Continue");
        Activity advance = next();
        waitForText(advance, "$200.00 of this withdrawal is an advance on your HSA, repaid from your next contributions.");
        click(advance, "I agree");
        Activity review = next();
        assertEquals(AcceptDocumentActivity.class, review.getClass());
        // The review carries the full 3600.0, advance included.
        assertEquals("3600.0", review.getIntent().getData().getQueryParameter("amount"));
        acceptAndSubmit(review);
        Activity otp = passcodeChallenge();
        enterPasscode(otp, false);
        // After the wrong passcode nothing has moved, so the balance is still 3400.00.
        assertEquals(3400.00, BackEnd.store().balance("HSA-0001"), 0);
        enterPasscode(otp, true);
        // 3400.00 minus 3600.00 leaves -200.00, the advance. Both values are whole numbers and
        // exact as doubles, so the == comparison can match.
        waitUntil("the advance taken", () -> BackEnd.store().balance("HSA-0001") == -200.00);
    }

    /**
     * Too many wrong passcodes close the challenge of a monitored transfer; submitting it again ends the session: the login
     * page, with the back end's message.
     */
    @Test
    public void tooManyWrongPasscodesLogOut() {
        Activity form = distributionForm(signIn(() -> StoreReads.entry("transactionMonitoring").put("Challenge", "HsaTransfer")));
        // 100.00 is within the balance, so no advance screen comes between the form and the
        // review.
        editTexts(form).get(0).setText("100.00");
        click(form, "Continue");
        Activity review = next();
        acceptAndSubmit(review);
        Activity otp = passcodeChallenge();
        // The limit is read from the monitoring entry through Number, which works whether the
        // store holds an int or a long. For example, a limit of 3 enters three wrong passcodes.
        for (int i = ((Number) StoreReads.entry("transactionMonitoring").get("WrongPasscodesBeforeLogOut")).intValue(); i > 0; i--) enterPasscode(otp, false);
        // The review is still held and its submit is pressed again; this time the session ends
        // instead of a new challenge appearing.
        view(review, "submitButton").performClick();
        assertEquals(LoginActivity.class, next().getClass());
        assertEquals("The passcode was entered wrongly too many times. Please sign in again.", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts moved money.
        assertEquals(3400.00, BackEnd.store().balance("HSA-0001"), 0);
    }

    /** A bank account the service cannot use yet comes with its reason: chosen, it shows the reason and Next stays off. */
    @Test
    public void unverifiedBankAccountCannotBeUsed() {
        HomeActivity home = skipHighlights(signIn());
        // The false flag adds the account unverified, and this test depends on that.
        BackEnd.store().addBankAccount("BANK-2", "Savings ...4321", 10.00, false);
        Activity accounts = transferAccounts(home);
        waitForText(accounts, "Savings ...4321 is not verified yet.");
        assertFalse(accounts.findViewById(R.string.nextButton).isEnabled());
    }

    /**
     * "Review your bank accounts": a bank account added in three steps (the last one challenged by transaction monitoring: a
     * wrong passcode is refused, the one sent adds it), activated with its two deposits, renamed and removed.
     */
    @Test
    public void bankAccountAddedActivatedUpdatedRemoved() {
        HomeActivity home = skipHighlights(signIn());
        click(home, "Review your bank accounts");
        click(next(), "Add a bank account");
        Activity account = next();
        // The fields come back in screen order: the name first, then the account number.
        List<EditText> fields = editTexts(account);
        fields.get(0).setText("Household savings");
        fields.get(1).setText("55501234");
        // Account type opens a choice whose Savings entry is clicked by its text.
        click(account, "Account type");
        click(account, "Savings");
        click(account, "Continue");
        Activity bank = next();
        fields = editTexts(bank);
        fields.get(0).setText("Prairie Credit Union");
        // The second field here is the routing number. Continue leads to a confirmation whose Add
        // bank account button submits the account.
        fields.get(1).setText("071000013");
        click(bank, "Continue");
        click(next(), "Add bank account");
        Activity otp = passcodeChallenge();
        enterPasscode(otp, false);
        // The wrong passcode must not add the account.
        assertNull(StoreReads.find("bankAccounts", "Name", "Household savings"));
        enterPasscode(otp, true);
        Activity banks = next();
        waitForText(banks, "Not activated");
        click(banks, "Household savings");
        Activity details = next();
        click(details, "Activate bank account");
        Activity activate = next();
        // The activation amounts are the two deposits the back end recorded for this account. They
        // are read from the store, so the test needs no fixed values.
        List<?> deposits = (List<?>) StoreReads.find("bankAccounts", "Name", "Household savings").get("Deposits");
        fields = editTexts(activate);
        // Locale.US keeps the decimal separator a dot whatever the default locale. For example,
        // 0.3 becomes 0.30.
        fields.get(0).setText(String.format(Locale.US, "%.2f", ((Number) deposits.get(0)).doubleValue()));
        fields.get(1).setText(String.format(Locale.US, "%.2f", ((Number) deposits.get(1)).doubleValue()));
        click(activate, "Activate account");
        // Activation is a back-end write, so the Verified flag is polled.
        waitUntil("the account activated", () -> Boolean.TRUE.equals(StoreReads.find("bankAccounts", "Name", "Household savings").get("Verified")));

        // The details screen is still held, and it is used again for the update.
        click(details, "Update bank account");
        Activity update = next();
        editTexts(update).get(0).setText("Family savings");
        click(update, "Save");
        banks = next();
        waitForText(banks, "Family savings");
        click(banks, "Family savings");
        click(next(), "Remove bank account");
        click(next(), "Remove account");
        banks = next();
        // Waiting for the remaining checking account shows that the list has reloaded before the
        // absence is asserted. Without this wait, the null below could come from a list that has
        // not loaded yet.
        waitForText(banks, "Checking ...6789");
        assertNull(AppDriver.text(banks, "Family savings"));
        // The back end has dropped the account too, not only the list.
        assertNull(StoreReads.find("bankAccounts", "Name", "Family savings"));
    }

    /** The phone turned while the transfer accounts still load: the screen comes back and loads them. */
    @Test
    public void transferAccountsLoadAfterTurningWhileLoading() {
        HomeActivity home = skipHighlights(signIn());
        click(home, "Contribute to my HSA");
        click(next(), "Transfer to or from my HSA");
        // The intent is taken from the application's queue so that the activity can be built by
        // hand below.
        Intent started = waitFor("the transfer accounts to start", () -> shadowOf(app()).getNextStartedActivity());
        // The accounts' request is held until the screen has turned.
        List<Runnable> held = new ArrayList<>();
        // From here on, AsyncTasks are added to held instead of being run, so the accounts request
        // cannot finish before the recreate.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // recreate destroys and rebuilds the activity, as a configuration change does, while its
        // request is still held.
        Activity accounts = Robolectric.buildActivity(HsaTransactionAccountsActivity.class, started).setup().visible().recreate().get();
        // Passing null restores the normal executor for later tasks.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The held requests now run on the real thread pool, and the rebuilt screen must still
        // show the accounts when they finish.
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        waitForText(accounts, "Health Savings Account");
    }

    /** Home, "Contribute to my HSA", its transfer row: the HSA transfer accounts, loaded (distribution tab first). */
    private static Activity transferAccounts(HomeActivity home) {
        // The HSA contribution entry opens a menu, and its transfer row opens the accounts screen.
        click(home, "Contribute to my HSA");
        click(next(), "Transfer to or from my HSA");
        Activity accounts = next();
        assertEquals(HsaTransactionAccountsActivity.class, accounts.getClass());
        // Waiting for the account's name ensures the accounts have loaded before the caller uses
        // the screen.
        waitForText(accounts, "Health Savings Account");
        return accounts;
    }

    /** The transfer accounts' distribution tab, its one bank account picked: the amount form. */
    private static Activity distributionForm(HomeActivity home) {
        // Callers pass home straight from signIn, so the highlights are skipped here.
        Activity accounts = transferAccounts(skipHighlights(home));
        // waitFor polls until it gets a non-null value, so a count of one yields true and anything
        // else yields null.
        waitFor("the bank account to pick", () -> ((Spinner) view(accounts, "toDistributionAccountSpinner")).getCount() == 1 ? true : null);
        // Idling lets the single account's selection apply before Next is pressed.
        idle();
        accounts.findViewById(R.string.nextButton).performClick();
        Activity form = next();
        // The form names the picked account on its To line.
        waitForText(form, "To Checking ...6789");
        return form;
    }

    /** Without the investments dashboard the home links the HSA investments portal; leaving it logs its session out. */
    @Test
    public void hsaInvestmentsPortalOpensAndLogsOut() throws IOException {
        // SignedInApp is a Kotlin object, and its setup function must return Unit, hence
        // Unit.INSTANCE. The dashboard offer is switched off in that setup so that home shows the
        // portal link.
        Activity home = SignedInApp.INSTANCE.start(() -> {
            BackEnd.store().offerInvestmentsDashboard(false);
            return Unit.INSTANCE;
        });
        skipHighlights((HomeActivity) home);
        click(home, "HSA investments");
        Activity portal = next();
        assertEquals(HsaInvestmentsActivity.class, portal.getClass());
        // The portal is expected at this path on the test back end.
        String url = BackEnd.BASE_URL + "/Portal/HsaInvestments";
        // ShadowWebView only records the URL it was asked to load, and the wait ends once that URL
        // matches.
        WebView webView = waitFor("the portal loading", () -> {
            WebView shown = (WebView) view(portal, "hsaInvestmentsWebView");
            return shown != null && url.equals(shadowOf(shown).getLastLoadedUrl()) ? shown : null;
        });
        // The shadow never fetches the page, so load makes the request itself. The portal's
        // session opens on the back end only then.
        load(shadowOf(webView));
        assertEquals(1, BackEnd.store().openPortalSessions());
        // Going back from the portal must log its session out on the back end.
        portal.onBackPressed();
        waitUntil("the portal session logged out", () -> BackEnd.store().openPortalSessions() == 0);
    }

    /** What the web view's engine does with the page it was given: requests it with the app's headers, keeps its cookies. */
    private static void load(ShadowWebView webView) throws IOException {
        // This is a real HTTP request to the URL the web view was given.
        HttpURLConnection page = (HttpURLConnection) new URL(webView.getLastLoadedUrl()).openConnection();
        // The extra headers the app passed with loadUrl are sent as well.
        webView.getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        assertEquals(200, page.getResponseCode());
        // getHeaderFields holds a null key for the status line, and equalsIgnoreCase(null) is
        // false, so that entry is skipped. Every Set-Cookie value is stored against the page's
        // URL.
        page.getHeaderFields().forEach((name, values) -> {
            if ("Set-Cookie".equalsIgnoreCase(name)) values.forEach(cookie -> CookieManager.getInstance().setCookie(webView.getLastLoadedUrl(), cookie));
        });
        // The portal must have set at least one cookie.
        assertTrue(CookieManager.getInstance().hasCookies());
    }
}
