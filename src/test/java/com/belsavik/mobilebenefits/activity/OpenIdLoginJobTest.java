package com.belsavik.mobilebenefits.activity;

import static com.belsavik.mobilebenefits.activity.LoginJobs.launch;
import static com.belsavik.mobilebenefits.activity.LoginJobs.startDeviceAndBackEnd;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitForStartedActivity;
import static com.belsavik.mobilebenefits.activity.LoginJobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.belsavik.mobilebenefits.appauth.login.AppAuthLoginActivity;
import com.belsavik.mobilebenefits.appauth.token.AppAuthTokenActivity;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import app.core.R;
import backend.BackEnd;
import standins.openid.OpenIdProviderStandIn;

/**
 * With AppAuthIsEnabled, LoginActivity signs in through the OpenID provider: the browser
 * step (done here as the browser would: the provider's login answered, its redirect delivered back),
 * the code exchanged in AppAuthTokenActivity, then the SSO session and the home screen with the user's accounts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OpenIdLoginJobTest {
    private static final String REDIRECT = "com.belsavik.mobilebenefits:/oauth2redirect";

    @Test
    public void openIdSignInOpensHome() throws Exception {
        startDeviceAndBackEnd();
        // The provider knows the back end's user, and every access token it issues is handed to
        // the store, which lets that token open an SSO session.
        OpenIdProviderStandIn provider = new OpenIdProviderStandIn(BackEnd.BASE_URL, "/oidc", "mobile-benefits", REDIRECT)
                .addUser(BackEnd.store().username(), BackEnd.store().password())
                .onAccessToken((token, user) -> BackEnd.store().acceptSsoToken(token, user));
        provider.mount(BackEnd.server());
        // The parameters are set before launch so that LoginActivity takes the AppAuth path with
        // this provider's configuration.
        BackEnd.store().setParameter("AppAuthIsEnabled", "true");
        BackEnd.store().setParameter("AppAuthConfiguration", provider.clientConfiguration());
        // The browser must be installed before the sign-in start, as AppAuth opens the provider's
        // page in one.
        installBrowser();

        LoginActivity login = launch();
        Intent started = waitForStartedActivity(login, AppAuthLoginActivity.class);
        // Robolectric doesn't start activities by itself, so each one is built from the intent
        // that started it.
        AppAuthLoginActivity appAuth = Robolectric.buildActivity(AppAuthLoginActivity.class, started).setup().visible().get();
        waitUntil("the sign-in start", () -> appAuth.findViewById(R.id.appauth_start).isShown());
        appAuth.findViewById(R.id.appauth_start).performClick();

        // The browser step: the provider's login page answered, its redirect handed back.
        Intent authIntent = waitForStartedActivity(appAuth, AuthorizationManagementActivity.class);
        // The request carries the state and code verifier that the response is later built
        // against.
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(authIntent.getStringExtra("authRequest"));
        // withLogin adds the user's credentials to the authorization URL, standing in for the
        // login form in the browser.
        URI page = OpenIdProviderStandIn.withLogin(URI.create(request.toUri().toString()), BackEnd.store().username(), BackEnd.store().password());
        HttpURLConnection connection = (HttpURLConnection) new URL(page.toString()).openConnection();
        // The redirect target is the app's own scheme, so it is not followed; the Location header
        // is read instead.
        connection.setInstanceFollowRedirects(false);
        Uri redirect = Uri.parse(connection.getHeaderField("Location"));
        // The browser's result is delivered as AuthorizationManagementActivity would deliver it,
        // with the response built from the redirect's query.
        shadowOf(appAuth).receiveResult(authIntent, Activity.RESULT_OK,
                new AuthorizationResponse.Builder(request).fromUri(redirect).build().toIntent());

        Intent tokenIntent = waitForStartedActivity(appAuth, AppAuthTokenActivity.class);
        AppAuthTokenActivity token = Robolectric.buildActivity(AppAuthTokenActivity.class, tokenIntent).setup().get();
        // The token activity finishes once the code exchange with the provider is done; its result
        // is then passed up the chain.
        waitUntil("the token exchange", token::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(token).getResultCode());
        shadowOf(appAuth).receiveResult(tokenIntent, Activity.RESULT_OK, shadowOf(token).getResultIntent());
        waitUntil("the sign-in result", appAuth::isFinishing);
        // LoginActivity gets the AppAuth activity's own result code and intent, as if that
        // activity had returned.
        shadowOf(login).receiveResult(started, shadowOf(appAuth).getResultCode(), shadowOf(appAuth).getResultIntent());
        // Home loads the user's accounts with the OpenID access token, which the SSO session was opened with.
        Intent homeIntent = waitForStartedActivity(login, HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().visible().get();
        // The accounts only appear if the SSO session opened with the access token was accepted by
        // the back end.
        waitUntil("the home screen's accounts", () -> AppDriver.text(home, "Health Care FSA 2025") != null);
    }

    /** A browser, as a phone has one, for AppAuth to open the provider's page in. */
    private static void installBrowser() {
        // A package of its own, with one activity registered in the package manager.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = browser.getPackageName();
        // The package is given a signature, as installed packages have.
        info.signatures = new Signature[] {new Signature("0102")};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = browser.getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        // A VIEW intent for an http or https page resolves to this activity as a default,
        // browsable handler.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }
}
