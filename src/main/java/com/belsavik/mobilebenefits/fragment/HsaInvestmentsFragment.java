/*
 * Shows the HSA investments web page in a WebView signed in with a bearer token, and also provides
 * a static logout routine. Once the post-login bundle supplies the investment URI, bindScreen
 * requests an access token and loads the page with an Authorization header; every failure replaces
 * the page with styled error text. Links stay in the WebView only for redirects or the same host;
 * any other link opens through a view intent. InvestmentLogout follows the same chain (config URI,
 * token, stored cookie) before a background GET, and flushCookies empties the shared cookie store.
 */
package com.belsavik.mobilebenefits.fragment;

import app.postlogin.PostLoginBundle;
import app.postlogin.StartupBundleListener;

import app.auth.AuthHeaders;

import app.network.ConnectionFactory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.auth3.TokenManager;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.activity.HomeActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;

import app.core.ViewIds;
import app.core.LayoutIds;
import app.core.StringIds;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.navigation.IntentFactory;

import app.network.HtmlStyle;

public class HsaInvestmentsFragment extends ScreenBaseFragment implements BaseActivity.BackNavigable
{
    /**
     * Null until bindScreen finds it in the inflated view, so canGoBack returns false until then.
     */
    private WebView webView;

    /**
     * Any missing link in the chain ends it silently: no logout URI in the config, a failed token
     * request, or no cookie stored for that URI. Nothing is reported back to the caller.
     */
    public static void InvestmentLogout(Context context, TokenManager credentialManager)
    {
        PostLoginBundle.loadBundle(context, new StartupBundleListener() {
            @Override
            public void onPostLoginStartupBundleReady(PostLoginBundle bundle) {
                final Uri uri = bundle.getConfig().getHsaInvestmentLogoutUri();
                if (uri == null)
                    return;
                credentialManager.requestAccessToken((token, error) -> {
                    if(!error)
                    {
                        // The cookie is read for the logout URI itself, so only cookies the
                        // WebView stored for that URI's domain and path are forwarded.
                        final String cookie = CookieManager.getInstance().getCookie(uri.toString());
                        if(cookie != null)
                        {
                            final HsaInvestmentLogoutTask task = new HsaInvestmentLogoutTask(uri, token, cookie);
                            task.execute();
                        }
                    }
                });
            }
        });
    }

    // Calls the logout endpoint with the current access token and session cookie.
    private static class HsaInvestmentLogoutTask extends AsyncTask<Void, Void, Void>
    {
        private final Uri uri;
        private final String accessToken;
        private final String cookie;

        private HsaInvestmentLogoutTask(Uri uri, String accessToken, String cookie)
        {
            this.uri = uri;
            this.accessToken = accessToken;
            this.cookie = cookie;
        }

        @Override
        protected Void doInBackground(Void... arg0)
        {
            HttpsURLConnection connection;
            try
            {
                connection = ConnectionFactory.createForUri(this.uri);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Authorization", AuthHeaders.bearer(accessToken));
                connection.setRequestProperty("Cookie", cookie);
                connection.connect();
                // Reading the response message forces the request to complete; the body and status
                // are ignored, and an IOException is only printed.
                connection.getResponseMessage();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            return null;
        }
    }

    private void LoadErrorText()
    {
        // Replaces whatever the WebView currently shows with the localized error string wrapped in
        // styled HTML.
        String loadErrorText = HtmlStyle.wrapInStyledDiv(getString(StringIds.hsaInvestmentsLoadError));
        webView.loadData(loadErrorText, "text/html", null);
    }

    public static void flushCookies()
    {
        CookieManager cookieManager = CookieManager.getInstance();
        // A null callback means completion is not reported; flush then writes the emptied cookie
        // store to persistent storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    @Override
    public void bindScreen(Screen screen)
    {
        // With no context, the screen is not even stored; with no inflated view yet, the screen is
        // stored but the WebView is not set up.
        if (getContext() == null)
            return;
        this.screen = screen;

        View view = this.view;
        if (view == null)
            return;

        webView = (WebView) view.findViewById(ViewIds.hsaInvestmentsWebView);
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError)
            {
                // Only a main-frame failure replaces the page, so a failed subresource such as an
                // image leaves the page as it is.
                if (webResourceRequest.isForMainFrame())
                    LoadErrorText();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest)
            {
                Uri link = webResourceRequest.getUrl();
                String current = view.getUrl();
                // Example: with the page on host A, a link to host A returns false and loads in
                // place, while a link to host B starts an external activity. A null current URL or
                // a host-less link always goes external.
                if (webResourceRequest.isRedirect() || (current != null && link.getHost() != null && link.getHost().equals(Uri.parse(current).getHost())))
                    return false;
                Intent intent = IntentFactory.createViewIntent(link);
                view.getContext().startActivity(intent);
                return true;
            }
        });

        PostLoginBundle.loadBundle(HsaInvestmentsFragment.this.requireContext(), new StartupBundleListener() {
            @Override
            public void onPostLoginStartupBundleReady(PostLoginBundle bundle) {
                Uri uri = bundle.getConfig().getHsaInvestmentUri();
                String urlString = uri != null ? uri.toString() : null;
                // isValidUrl is false for null, so a missing URI also shows the error text.
                if (!URLUtil.isValidUrl(urlString)) {
                    LoadErrorText();
                    return;
                }
                credentialManager.requestAccessToken((token, error) -> {
                    if (error)
                        LoadErrorText();
                    else {
                        Map<String, String> map = new HashMap<>();
                        map.put("Authorization", AuthHeaders.bearer(token));
                        // The bearer header is passed with this initial load call only.
                        webView.loadUrl(urlString, map);
                    }
                });
                // Runs as soon as the token request is issued, not when it completes, and is
                // skipped entirely when the URL is invalid.
                HsaInvestmentsFragment.super.bindScreen(screen);
            }
        });
    }

    @Override
    public boolean canGoBack()
    {
        return webView != null && webView.canGoBack();
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> coverageList)
    {
        // The screen has no list, so both list hooks return null.
        return null;
    }

    @Override
    public ListView getListView()
    {
        return null;
    }

    @Override
    public void goBack()
    {
        webView.goBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Stored in the inherited view field, which bindScreen(Screen) reads to find the WebView.
        view = inflater.inflate(LayoutIds.fragmentHsaInvestments, container, false);
        bindScreen();

        MaterialButton backButton = view.findViewById(ViewIds.backButton);
        colorManager.styleRaisedButton(backButton);
        // Only inside HomeActivity does the button appear, and it delegates to the activity's back
        // handling; elsewhere it is removed from layout.
        if (getActivity() instanceof HomeActivity) {
            backButton.setOnClickListener(v -> getActivity().onBackPressed());
        } else {
            backButton.setVisibility(View.GONE);
        }

        return view;
    }
}
