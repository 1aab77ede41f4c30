/*
 * Builds the screen shown before sign-in: contact buttons driven by settings, a version label and
 * a hidden panel of advanced options. onCreateView inflates the layout and binds the screen, then
 * wires the contact buttons, the version label and the advanced panel in that order. Ten taps on
 * the version label save the advanced-settings flag and rerun the panel setup, so the options
 * appear at once. The panel toggles color preview (which logs the user out) and the branding and
 * highlights previews, and, behind a feature flag, opens BFFServicesActivity. Dependencies arrive
 * through Hilt via the Hilt_PreLoginInfoFragment base class.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.ServiceUris;

import app.flags.FeatureFlagManager;
import featureflags.FeatureFlag;

import android.content.Intent;
import android.net.MailTo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.auth3.SettingsManager;
import app.auth3.SharedPreferencesManager;
import app.branding.HeaderBrandingLogo;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ViewIds;
import app.navigation.IntentFactory;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.MobileBenefits;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.presentation.screen.bff.BFFServicesActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class PreLoginInfoFragment extends Hilt_PreLoginInfoFragment
{
    /**
     * Counts taps for this fragment instance only; the count is not saved, so a recreated fragment
     * starts again at zero.
     */
    private int versionNameClickCount = 0;
    @Inject
    protected SharedPreferencesManager sharedPreferencesManager;
    @Inject
    protected SettingsManager settingsManager;
    @Inject
    protected FeatureFlagManager featureFlagManager;

    @Override
    public void bindScreen(Screen screen)
    {
        // A null screen is ignored and the earlier one is kept; a real screen is stored even
        // before the view exists but is bound only after it does.
        if (screen == null) return;
        this.screen = screen;
        if (this.view == null) return;
        super.bindScreen(screen);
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
        this.view = inflater.inflate(ViewIds.fragmentPreLoginInfo, container, false);
        bindScreen();

        setupContactUsButtons();
        setupVersionButton();
        setupAdvancedOptions();

        return this.view;
    }

    private void setupAdvancedOptions()
    {
        boolean isAdvancedSettingsEnabled = sharedPreferencesManager.isAdvancedSettingsEnabled();
        // When the flag is off the panel is hidden and none of its controls are wired.
        if (isAdvancedSettingsEnabled == false)
        {
            view.findViewById(ResourceIds.advancedOptionsContainer).setVisibility(View.GONE);
            return;
        }

        view.findViewById(ResourceIds.advancedOptionsContainer).setVisibility(View.VISIBLE);

        boolean isColorPreviewEnabled = sharedPreferencesManager.isColorPreviewModeEnabled();
        // The label names the action a tap performs: when preview is on, the button offers to
        // disable it.
        String buttonText = isColorPreviewEnabled == true ? getString(ResourceIds2.disableColorPreview) : getString(ResourceIds2.enableColorPreview);
        MaterialButton colorPreviewButton = view.findViewById(ResourceIds.colorPreviewButton);
        colorManager.styleRaisedButton(colorPreviewButton);
        colorPreviewButton.setText(buttonText);
        colorPreviewButton.setContentDescription(buttonText);
        colorPreviewButton.setOnClickListener(v ->
        {
            if (getActivity() != null)
            {
                // Uses the state captured when the panel was set up: with preview on, a tap saves
                // false and logs out with the disabled message. The host must be a ScreenActivity.
                this.sharedPreferencesManager.setColorPreviewModeEnabled(!isColorPreviewEnabled);
                String message = isColorPreviewEnabled ? getString(ResourceIds2.colorPreviewDisabledMessage) : getString(ResourceIds2.colorPreviewEnabledMessage);
                ScreenActivity activity = (ScreenActivity)getActivity();
                activity.logoutWithMessage(message);
            }

        });

        // Without the flag the button keeps whatever visibility the layout gives it.
        if (featureFlagManager.isEnabled(FeatureFlag.TestingFeatureFlag)) {
                MaterialButton bffServiceButton = view.findViewById(ResourceIds.bffServicesButton);
                bffServiceButton.setVisibility(View.VISIBLE);
                colorManager.styleRaisedButton(bffServiceButton);
                bffServiceButton.setOnClickListener(v -> {
                    Intent intent = new Intent(requireContext(), BFFServicesActivity.class);
                    startActivity(intent);
                });
        }
        SwitchCompat brandingPreviewSwitch = view.findViewById(ResourceIds.brandingPreviewSwitch);
        // The stored value is applied before the listener is attached, so setting it here does not
        // fire a change.
        brandingPreviewSwitch.setChecked(HeaderBrandingLogo.INSTANCE.isHeaderBrandingEnabled(MobileBenefits.getAppContext()));
        brandingPreviewSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if (getActivity() != null)
            {
                HeaderBrandingLogo.INSTANCE.setBrandingPreview(MobileBenefits.getAppContext(), isChecked);
            }
        });

        SwitchCompat highlightsPreviewSwitch = view.findViewById(ResourceIds.highlightsPreviewSwitch);
        highlightsPreviewSwitch.setChecked(this.sharedPreferencesManager.isHighlightsPreviewModeEnabled());
        highlightsPreviewSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            // Changes made while the fragment is detached are not saved.
            if (getActivity() != null) this.sharedPreferencesManager.setHighlightsPreviewModeEnabled(isChecked);
        });
    }

    private void setupContactUsButtons()
    {
        MaterialButton phoneNumberButton = view.findViewById(ResourceIds.contactPhoneButton);
        String phoneNumberSetting = this.settingsManager.getSetting("ContactInformationPhoneNumber");
        this.colorManager.styleRaisedButton(phoneNumberButton);
        // TextUtils.isEmpty is true for both null and empty, so an unset setting hides the button
        // and clears its text; otherwise the text reads label, colon, value.
        phoneNumberButton.setVisibility(TextUtils.isEmpty(phoneNumberSetting) ? View.GONE : View.VISIBLE);
        phoneNumberButton.setText(TextUtils.isEmpty(phoneNumberSetting) ? null : String.format("%s: %s", getString(ResourceIds2.phoneNumberLabel), phoneNumberSetting));
        // The click uses the setting captured above and can only happen while the button is
        // visible.
        phoneNumberButton.setOnClickListener(v -> startActivity(IntentFactory.createViewIntent(ServiceUris.getTelUri(phoneNumberSetting))));

        MaterialButton ttyPhoneNumberButton = view.findViewById(ResourceIds.contactTtyPhoneButton);
        String ttyPhoneNumberSetting = this.settingsManager.getSetting("ContactInformationTtyPhoneNumber");
        this.colorManager.styleRaisedButton(ttyPhoneNumberButton);
        ttyPhoneNumberButton.setText(TextUtils.isEmpty(ttyPhoneNumberSetting) ? null : String.format("%s: %s", getString(ResourceIds2.ttyPhoneNumberLabel), ttyPhoneNumberSetting));
        ttyPhoneNumberButton.setVisibility(TextUtils.isEmpty(ttyPhoneNumberSetting) ? View.GONE : View.VISIBLE);
        ttyPhoneNumberButton.setOnClickListener(v -> startActivity(IntentFactory.createViewIntent(ServiceUris.getTelUri(ttyPhoneNumberSetting))));

        MaterialButton emailAddressButton = view.findViewById(ResourceIds.contactEmailButton);
        String emailAddressSetting = this.settingsManager.getSetting("ContactInformationEmailAddress");
        this.colorManager.styleRaisedButton(emailAddressButton);
        emailAddressButton.setText(TextUtils.isEmpty(emailAddressSetting) ? null : String.format("%s: %s", getString(ResourceIds2.emailAddressLabel), emailAddressSetting));
        emailAddressButton.setVisibility(TextUtils.isEmpty(emailAddressSetting) ? View.GONE : View.VISIBLE);
        emailAddressButton.setOnClickListener(v ->
        {
            // The address is turned into a mailto URI and parsed, so the email intent gets its
            // recipient from a MailTo object.
            String mailto = ServiceUris.toMailtoUri(emailAddressSetting);
            MailTo parsedMail = MailTo.parse(mailto);

            startActivity(IntentFactory.createEmailIntent(getActivity(), parsedMail));
        });
    }

    private void setupVersionButton()
    {
        TextView versionNameTextView = view.findViewById(ResourceIds.versionNameText);
        // The versionNameFormat resource receives the app's version name as its argument.
        versionNameTextView.setText(getString(ResourceIds2.versionNameFormat, MobileBenefits.getAppVersionName()));
        versionNameTextView.setOnClickListener(v ->
        {
            // Ten taps on the version name unlock the advanced options
            versionNameClickCount++;
            // The unlock fires on the tenth tap. Once the flag is saved this check fails, so later
            // taps only raise the count, and if the flag was already on before, no tap has any
            // visible effect.
            if (versionNameClickCount >= 10 && sharedPreferencesManager.isAdvancedSettingsEnabled() == false)
            {
                Toast.makeText(getActivity(), getString(ResourceIds2.advancedSettingsEnabledMessage), Toast.LENGTH_LONG).show();
                sharedPreferencesManager.setAdvancedSettingsEnabled(true);
                // Runs again after the save, so the panel, which reads the flag, appears without
                // reopening the screen.
                setupAdvancedOptions();
            }
        });
    }
}
