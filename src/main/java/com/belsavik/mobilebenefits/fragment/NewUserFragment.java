/*
 * Shows a web portal for new users inside a WebView, falling back to a styled error message.
 * onCreateView inflates the layout into the shared view field and calls bindScreen. bindScreen
 * turns on JavaScript, registers a bridge object for page scripts and installs an error handler,
 * then loadNewUserBundle reads the portal address from the startup bundle and loads it. The close
 * button steps back only when the host is HomeActivity; page scripts can instead finish the
 * activity through the bridge.
 */
package com.belsavik.mobilebenefits.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ViewIds;
import app.network.HtmlStyle;

import com.google.android.material.button.MaterialButton;
import com.belsavik.core.webservice.datacontract.productinstance.NewUserBundle;
import com.belsavik.mobilebenefits.activity.HomeActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;

import java.util.List;

public class NewUserFragment extends ScreenBaseFragment
{
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void bindScreen()
    {
        // A call made before onCreateView has inflated the layout does nothing.
        if (getContext() == null) return;
        if (this.view == null) return;
        WebView webView = view.findViewById(ResourceIds.newUserWebView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Page scripts reach the bridge as the global object AndroidJavascriptInterface, and can
        // call only its methods marked @JavascriptInterface.
        webView.addJavascriptInterface(new WebAppInterface(), "AndroidJavascriptInterface");
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                // Only a main-frame error replaces the whole page with the error message; failed
                // subresources leave the page as it is.
                if (request.isForMainFrame())
                {
                    LoadErrorPage(webView);
                }
            }
        });
        // The client and bridge are set before loading so that a failure on the first page load is
        // caught.
        loadNewUserBundle(webView);
    }

    @Override
    public ListView getListView()
    {
        return null;
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> lists)
    {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Assigned before bindScreen because bindScreen returns early while the view is null.
        this.view = inflater.inflate(ViewIds.fragmentNewUser, container, false);
        bindScreen();
        MaterialButton closeView = view.findViewById(ResourceIds.newUserCloseButton);
        colorManager.styleRaisedButton(closeView);

        Activity activity = getActivity();
        // With any other host the button is hidden, so the page's own script call is the way to
        // close.
        if (activity instanceof HomeActivity)
        {
            closeView.setOnClickListener(v ->
            {
                getActivity().onBackPressed();
            });
        }
        else
        {
            closeView.setVisibility(View.GONE);
        }

        return view;
    }

    class WebAppInterface
    {
        @JavascriptInterface
        public void closeUsingAndroidJavascriptInterface()
        {
            // Returns quietly if the fragment is detached when the page calls in.
            if (getActivity() != null)
            {
                getActivity().finish();
            }
        }
    }

    private void loadNewUserBundle(WebView webView)
    {
        if (webView == null) return;
        NewUserBundle newUserBundle = startupBundleManager.getNewUserBundle();
        // A missing bundle yields a null address, which URLUtil.isValidUrl rejects, so the error
        // page is shown.
        String url = newUserBundle == null ? null : newUserBundle.newUserPortalUrl;
        boolean isValidUrl = URLUtil.isValidUrl(url);
        if (isValidUrl)
        {
            webView.loadUrl(url);
        }
        else
        {
            LoadErrorPage(webView);
        }
    }

    private void LoadErrorPage(WebView webView)
    {
        // getString needs an attached context, so a detached fragment leaves the WebView as it is.
        if (getContext() == null) return;
        String data = HtmlStyle.wrapInStyledDiv(getString(ResourceIds2.newUserPortalError));
        // The message is wrapped in a styled div and loaded as inline HTML rather than from a URL.
        webView.loadData(data, "text/html", null);
    }
}
