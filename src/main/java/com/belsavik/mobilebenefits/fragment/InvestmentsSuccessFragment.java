/*
 * Shows the investments success screen: a tinted icon and a themed dismiss button that opens the
 * home URI from the post-login bundle in the hosting InvestmentsSuccessActivity. The click handler
 * is attached only inside the bundle-ready callback, so the button does nothing until the bundle
 * has loaded.
 */
package com.belsavik.mobilebenefits.fragment;

import app.postlogin.StartupBundleListener;
import app.postlogin.PostLoginBundle;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.auth3.ThemeColorizer;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.activity.InvestmentsSuccessActivity;

import app.core.StringIds;
import app.core.ResourceIds;
import app.core.ViewIds;

public class InvestmentsSuccessFragment extends Hilt_InvestmentsSuccessFragment {
    /**
     * Must be set before onCreateView, which styles the dismiss button with it.
     * InvestmentsSuccessFragment_MembersInjector assigns it.
     */
    protected ThemeColorizer colorManager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(ViewIds.fragmentInvestmentsSuccess, viewGroup, false);
        ((AppCompatImageView) inflate.findViewById(ResourceIds.investmentsSuccessImage)).setColorFilter(getContext().getColor(StringIds.investmentsSuccessIconColor));
        final MaterialButton materialButton = inflate.findViewById(ResourceIds.investmentsSuccessDismissButton);
        this.colorManager.styleRaisedButton(materialButton);
        PostLoginBundle.loadBundle(requireContext(), new StartupBundleListener() {
            @Override
            public void onPostLoginStartupBundleReady(PostLoginBundle postLoginBundle) {
                // The home URI is read once, when the bundle is ready, and reused on every click.
                final Uri uri = postLoginBundle.getConfig().getHomeUri();
                materialButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InvestmentsSuccessActivity investmentsSuccessActivity = (InvestmentsSuccessActivity) InvestmentsSuccessFragment.this.getActivity();
                        // The fragment may be detached from its activity by the time of the click,
                        // and then the click is ignored.
                        if (investmentsSuccessActivity != null) {
                            investmentsSuccessActivity.openDeepLink(uri);
                        }
                    }
                });
            }
        });
        return inflate;
    }
}
