/*
 * Offers forgot-username and forgot-password buttons, each opening a portal URL from the startup
 * bundle through a view intent. A button is hidden when its URL is null; otherwise it is styled
 * and wired. If there is no bundle, the inflated layout is returned untouched. Both list hooks
 * return null because this screen has no list.
 */
package com.belsavik.mobilebenefits.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.core.ResourceIds;
import app.core.ViewIds;
import app.navigation.IntentFactory;

import com.google.android.material.button.MaterialButton;
import com.belsavik.core.webservice.datacontract.productinstance.ForgotUsernamePasswordBundle;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;

import java.util.List;

public class LoginAssistanceFragment extends ScreenBaseFragment {

    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> listsInFirstListGroup) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ViewIds.fragmentLoginAssistance, container, false);

        ForgotUsernamePasswordBundle data = startupBundleManager.getForgotUsernamePasswordBundle();
        // With no bundle, both buttons keep their layout defaults: unstyled, visible as declared,
        // and with no click handlers.
        if (data == null) {
            return view;
        }

        MaterialButton buttonForgotUsername = view.findViewById(ResourceIds.buttonForgotUsername);
        if (data.forgotUsernamePortalUrl == null) {
            buttonForgotUsername.setVisibility(View.GONE);
        } else {
            colorManager.styleRaisedButton(buttonForgotUsername);
            buttonForgotUsername.setOnClickListener(v -> {
                // The URL is parsed from the captured bundle when the button is tapped, not when
                // the view is created.
                Intent intent = IntentFactory.createViewIntent(Uri.parse(data.forgotUsernamePortalUrl));
                startActivity(intent);
            });
        }

        MaterialButton buttonForgotPassword = view.findViewById(ResourceIds.buttonForgotPassword);
        if (data.forgotPasswordPortalUrl == null) {
            buttonForgotPassword.setVisibility(View.GONE);
        } else {
            colorManager.styleRaisedButton(buttonForgotPassword);
            buttonForgotPassword.setOnClickListener(v -> {
                Intent intent = IntentFactory.createViewIntent(Uri.parse(data.forgotPasswordPortalUrl));
                startActivity(intent);
            });
        }

        return view;
    }
}
