/*
 * Shows a screen as HTML. bindScreen loads the HTML of the first item of the first list into a
 * WebView, sets the heading, and turns on zoom for one content value. It also receives service
 * responses through ResultCallback and binds any non-null response data as a Screen. No list view
 * or adapter is used.
 */
package com.belsavik.mobilebenefits.fragment;

import app.core.ResourceIds;
import app.core.ViewIds;
import app.webrequest.ResultCallback;
import app.webrequest.ServiceResponse;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.activity.HomeActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;

import java.util.List;

/**
 * Shows the HTML content of a screen in a WebView.
 */
public class WebViewFragment extends ScreenBaseFragment  implements ResultCallback {
    @Override
    public ListView getListView() {
        // no ListView is used
        return null;
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> filteredListCollection) {
        // no adapter is used
        return null;
    }

    @Override
    public void bindScreen(Screen screen) {
        // Assigned before both checks, so a null screen replaces the stored one, unlike the other
        // screen fragments.
        this.screen = screen;

        if (this.view == null) {
            return;
        }
        if (screen == null) {
            return;
        }

        // just get the html from the first list item of the first list of the screen
        String htmlContent = screen.getClonedLists().get(0).listItems.get(0).htmlContent;

        WebView webView = view.findViewById(ResourceIds.webView);
        // The asset base URL makes relative links and images in the HTML resolve against the app's
        // bundled assets.
        webView.loadDataWithBaseURL("file:///android_asset", htmlContent, "text/html", "utf-8", null);

        setHeading();

        // Zoom controls and an initial scale of 120 apply only when content equals
        // ReadOnlyAgreement; calling equals on the literal tolerates null content.
        if ("ReadOnlyAgreement".equals(screen.content))
        {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setInitialScale(120);
        }

        super.bindScreen(screen);
    }

    @Override
    public void onCallback(ServiceResponse serviceResponse) {
        Object data = serviceResponse.data;
        if (data != null)
        {
            // The data is cast to Screen, so a response carrying any other type throws
            // ClassCastException.
            bindScreen((Screen) data);
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ViewIds.FRAGMENT_WEB_VIEW, container, false);
        bindScreen();

        MaterialButton buttonBack = view.findViewById(ResourceIds.buttonAlpha);
        colorManager.styleRaisedButton(buttonBack);

        Activity activity = getActivity();
        // The back button works only inside HomeActivity; in any other host it is hidden.
        if (activity instanceof HomeActivity) {
            buttonBack.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().onBackPressed();
                        }});
        } else {
            buttonBack.setVisibility(View.GONE);
        }
        return view;
    }
}
