package com.belsavik.mobilebenefits.activity;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TabHost;

import backend.BackEnd;
import com.belsavik.mobilebenefits.R;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWebView;
import screens.SignedInApp;

/** Job 9 (HSA half) and the fragments' job 4: HSA transfers between picked accounts, the HSA investments portal. */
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

    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    /** Contribution (the other tab): from the bank account picked in the spinner to the HSA, through the amount form. */
    @Test
    public void contributionFromPickedBankAccount() {
        HomeActivity home = skipHighlights(signIn());
        BackEnd.store().addBankAccount("BANK-2", "Savings ...4321", 10.00, true);
        Activity accounts = transferAccounts(home);
        TabHost tabs = (TabHost) view(accounts, "tabHost");
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        Spinner from = waitFor("two accounts to pick", () -> {
            Spinner spinner = (Spinner) view(accounts, "fromContributionAccountSpinner");
            return spinner.isShown() && spinner.getCount() == 2 ? spinner : null;
        });
        from.setSelection(0);
        idle();
        accounts.findViewById(R.string.nextButton).performClick();
        Activity form = next();
        waitForText(form, "From Checking ...6789");
        editTexts(form).get(0).setText("150.00");
        click(form, "Continue");
        // The back end took the amount and links the review of this transfer (the disclaimer to accept).
        Activity review = next();
        assertEquals(AcceptDocumentActivity.class, review.getClass());
        Uri transfer = review.getIntent().getData();
        assertEquals("BANK-1 HSA-0001 150.0", transfer.getQueryParameter("from") + " " + transfer.getQueryParameter("to") + " " + transfer.getQueryParameter("amount"));
    }

    /** A bank account the service cannot use yet comes with its reason: chosen, it shows the reason and Next stays off. */
    @Test
    public void unverifiedBankAccountCannotBeUsed() {
        HomeActivity home = skipHighlights(signIn());
        BackEnd.store().addBankAccount("BANK-2", "Savings ...4321", 10.00, false);
        Activity accounts = transferAccounts(home);
        waitForText(accounts, "Savings ...4321 is not verified yet.");
        assertFalse(accounts.findViewById(R.string.nextButton).isEnabled());
    }

    /** Home, "Contribute to my HSA", its transfer row: the HSA transfer accounts, loaded (distribution tab first). */
    private static Activity transferAccounts(HomeActivity home) {
        click(home, "Contribute to my HSA");
        click(next(), "Transfer to or from my HSA");
        Activity accounts = next();
        assertEquals(HsaTransactionAccountsActivity.class, accounts.getClass());
        waitForText(accounts, "Health Savings Account");
        return accounts;
    }

    /** Without the investments dashboard the home links the HSA investments portal; leaving it logs its session out. */
    @Test
    public void hsaInvestmentsPortalOpensAndLogsOut() throws IOException {
        Activity home = SignedInApp.INSTANCE.start(() -> {
            BackEnd.store().offerInvestmentsDashboard(false);
            return Unit.INSTANCE;
        });
        skipHighlights((HomeActivity) home);
        click(home, "HSA investments");
        Activity portal = next();
        assertEquals(HsaInvestmentsActivity.class, portal.getClass());
        String url = BackEnd.BASE_URL + "/Portal/HsaInvestments";
        WebView webView = waitFor("the portal loading", () -> {
            WebView shown = (WebView) view(portal, "hsaInvestmentsWebView");
            return shown != null && url.equals(shadowOf(shown).getLastLoadedUrl()) ? shown : null;
        });
        load(shadowOf(webView));
        assertEquals(1, BackEnd.store().openPortalSessions());
        portal.onBackPressed();
        waitUntil("the portal session logged out", () -> BackEnd.store().openPortalSessions() == 0);
    }

    /** What the web view's engine does with the page it was given: requests it with the app's headers, keeps its cookies. */
    private static void load(ShadowWebView webView) throws IOException {
        HttpURLConnection page = (HttpURLConnection) new URL(webView.getLastLoadedUrl()).openConnection();
        webView.getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        assertEquals(200, page.getResponseCode());
        page.getHeaderFields().forEach((name, values) -> {
            if ("Set-Cookie".equalsIgnoreCase(name)) values.forEach(cookie -> CookieManager.getInstance().setCookie(webView.getLastLoadedUrl(), cookie));
        });
        assertTrue(CookieManager.getInstance().hasCookies());
    }
}
