/*
 * Loads a set of transfer accounts from a web service and shows them on a two-tab screen:
 * distribution from a funded account, and contribution into one. Before the user can continue,
 * each selection is checked, and then a transfer form URI is opened. onCreateView builds the tabs,
 * then either fetches the DTO or restores it from saved state; onCallback stores a fetched DTO and
 * calls bindView. bindView chooses a tab and calls bindAccounts, which dispatches on the current
 * tab to a binder that fills a spinner and a text view, attaches validation that toggles the Next
 * button, and points Next at the matching submit method. The DTO, the text views' tags and the
 * spinner selections are the shared state that validation and submission read.
 */
package com.belsavik.mobilebenefits.fragment;

import app.postlogin.PostLoginBundle;
import app.postlogin.StartupBundleListener;

import app.network.WelrorelProtectionHelper;
import app.network.ServiceUris;

import app.webrequest.ResultCallback;
import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import app.auth3.ThemeColorizer;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;
import com.belsavik.mobilebenefits.webservice.datacontract.hsa.FundedAccountDto;
import com.belsavik.mobilebenefits.webservice.datacontract.hsa.HsaContributionAccountDto;
import com.belsavik.mobilebenefits.webservice.datacontract.hsa.HsaDistributionAccountDto;
import com.belsavik.mobilebenefits.webservice.datacontract.hsa.HsaTransactionAccountsDto;

import app.core.ResourceIds;
import app.core.ScreenName;
import app.core.StringIds;
import app.core.ViewIds;

import java.util.List;

import app.navigation.AnalyticsIdentifiers;

public class HsaTransactionAccountsFragment extends Hilt_HsaTransactionAccountsFragment implements ResultCallback
{
    /**
     * Argument key for an override URI; when it is present, its string is parsed and fetched
     * instead of the startup config's URI.
     */
    public static final String HSA_TRANSACTION_ACCOUNTS_URI_KEY = "HsaTransactionAccountsUri";

    /**
     * setErrorMessage compares against this case-insensitively to choose the error colour;
     * validation also passes it for the DTO-level messages so they always show in error colour.
     */
    private static final String ERROR_MESSAGE_TYPE = "ERROR";

    /**
     * Keys for the saved-state bundle, written in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String ACCOUNTS_DTO_KEY = "accountsDto";
    private static final String CURRENT_TAB_INDEX_KEY = "tabIndex";
    private static final String FROM_SPINNER_POSITION_KEY = "fromSelectionPosition";
    private static final String TO_SPINNER_POSITION_KEY = "toSelectionPosition";

    /**
     * Set by the members injector, and must be present before onCreateView runs, because
     * onCreateView styles views with it immediately.
     */
    protected ThemeColorizer colorManager;

    /**
     * Null until a fetch completes or saved state is restored; the bind, validate and submit
     * methods dereference it, so they must only run after it is set.
     */
    private HsaTransactionAccountsDto transactionAccountsDto;

    private TabHost tabHost;
    private TextView screenTitle;
    private TextView loadingText;
    private Spinner fromContributionAccountSpinner;
    private TextView toContributionAccountTextView;
    private TextView fromDistributionAccountTextView;
    private Spinner toDistributionAccountSpinner;
    private TextView confirmationMessageText;
    private TextView errorMessageText;
    /**
     * Captured once in onCreateView so that setErrorMessage can switch non-error messages back
     * from the error colour.
     */
    private ColorStateList defaultTextViewColors;
    private MaterialButton createBankAccountButton;
    private MaterialButton nextButton;

    private void setNextButtonEnabled(boolean enabled)
    {
        setNextButtonEnabled(enabled, "");
    }

    /**
     * Disabling hides the confirmation text (GONE) whatever its content, so a confirmation message
     * is only visible while Next is enabled.
     */
    private void setNextButtonEnabled(boolean enabled, String confirmationMeessage)
    {
        confirmationMessageText.setText(confirmationMeessage);
        confirmationMessageText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        nextButton.setEnabled(enabled);
    }

    private void bindAccounts()
    {
        // The current tab's content view id decides the binder; any view other than the
        // contribution tab is treated as distribution.
        if (tabHost.getCurrentView().getId() == ResourceIds.contributionTab)
        {
            bindAccountsForContribution();
        }
        else
        {
            bindAccountsForDistribution();
        }
    }

    private void bindAccountsForContribution()
    {
        bindSpinner(fromContributionAccountSpinner, transactionAccountsDto.contributionFromAccounts);
        bindTextView(toContributionAccountTextView, transactionAccountsDto.fundedAccounts);

        // With no from-accounts, bindSpinner leaves the adapter null and no selection event can
        // arrive, so validation runs once directly; otherwise validation runs each time an item is
        // selected.
        if (fromContributionAccountSpinner.getAdapter() == null)
        {
            validateForContribution();
        }
        else
        {
            fromContributionAccountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id)
                {
                    validateForContribution();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {
                }
            });
        }

        // Clears confirmation text left from the other tab; visibility stays as validation set it.
        confirmationMessageText.setText("");

        // Each rebind replaces the click handler, so Next submits for whichever tab was bound
        // last.
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitForContribution();
            }
        });
    }

    private void bindAccountsForDistribution()
    {
        bindTextView(fromDistributionAccountTextView, transactionAccountsDto.fundedAccounts);
        bindSpinner(toDistributionAccountSpinner, transactionAccountsDto.distributionToAccounts);

        if (toDistributionAccountSpinner.getAdapter() == null)
        {
            validateForDistribution();
        }
        else
        {
            toDistributionAccountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id)
                {
                    validateForDistribution();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {
                }
            });
        }

        confirmationMessageText.setText("");

        nextButton.setOnClickListener(v -> submitForDistribution());
    }

    /**
     * Items are shown through ArrayAdapter, so each account's toString is its label. Example: a
     * list [A, B] selects B at index 1, while lists of one or of three or more keep position 0. A
     * null or empty list clears the adapter, so getSelectedItem then yields null.
     */
    private <T> void bindSpinner(Spinner spinner, List<T> accounts)
    {
        if (accounts != null && accounts.size() > 0)
        {
            // The old listener is removed before the adapter and selection change, so that
            // validation is not run against half-bound views.
            spinner.setOnItemSelectedListener(null);

            ArrayAdapter<T> adapter = new ArrayAdapter<>(getActivity(), ViewIds.spinnerItem, accounts);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            if (accounts.size() == 2)
            {
                spinner.setSelection(1);
            }
        }
        else
        {
            spinner.setAdapter(null);
        }
    }

    /**
     * Uses the same index rule as bindSpinner (size 2 takes index 1, otherwise index 0). The tag
     * holds the account object that validation and submission read back; a null or empty list
     * clears both the text and the tag.
     */
    private <T> void bindTextView(TextView view, List<T> accounts)
    {
        if (accounts != null && accounts.size() > 0)
        {
            T account = accounts.get(accounts.size() == 2 ? 1 : 0);
            view.setText(account.toString());
            view.setTag(account);
        }
        else
        {
            view.setText(null);
            view.setTag(null);
        }
    }

    /**
     * desiredTabIndex is non-null only when restoring; otherwise tab 0 (distribution, added first
     * in onCreateView) is chosen when distribution is allowed, and tab 1 otherwise.
     */
    private void bindView(Integer desiredTabIndex)
    {
        loadingText.setVisibility(View.GONE);
        tabHost.setVisibility(View.VISIBLE);

        if (desiredTabIndex != null)
        {
            tabHost.setCurrentTab(desiredTabIndex);
        }
        else
        {
            tabHost.setCurrentTab(transactionAccountsDto.isHSADistributionAllowed ? 0 : 1);
        }

        // Titles are set only while a title view exists and the fragment is attached to an
        // activity.
        if (screenTitle != null && getActivity() != null)
        {
            screenTitle.setText(transactionAccountsDto.screenTitle);

            ((BaseActivity) getActivity()).setToolbarTitle(transactionAccountsDto.toolbarTitle);
        }

        // Set on tab selected listener.
        if (transactionAccountsDto.isHSAContributionAllowed && transactionAccountsDto.isHSADistributionAllowed)
        {
            // Rebinding on tab change is wired only when both tabs are allowed; with a single tab,
            // the widget is hidden so the user cannot switch.
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
            {
                @Override
                public void onTabChanged(String tabId)
                {
                    setupTabTextColors();
                    bindAccounts();
                }
            });
        }
        else
        {
            // Only one tab. Hide the tab widget.
            tabHost.getTabWidget().setVisibility(View.GONE);
        }

        // Needed even with a listener, because setCurrentTab above may not fire it for the first
        // bind.
        setupTabTextColors();

        bindAccounts();

        // The bank-account button appears only when both its text and its URL are present.
        if (transactionAccountsDto.addBankAccountLinkText != null && transactionAccountsDto.addBankAccountLinkUrl != null)
        {
            createBankAccountButton.setVisibility(View.VISIBLE);
            createBankAccountButton.setText(transactionAccountsDto.addBankAccountLinkText);
            createBankAccountButton.setOnClickListener(
                view -> ((BaseActivity) requireActivity()).openUri(Uri.parse(transactionAccountsDto.addBankAccountLinkUrl), null));
            colorManager.setButtonTextColor(createBankAccountButton);
        }
        else
        {
            createBankAccountButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both dialog helpers cast the host to BaseActivity and so require the fragment to be
     * attached.
     */
    private void displayConsumerLoginResultErrorDialog(ConsumerLoginResult loginResult)
    {
        InfoDialogFragment loginResultDialog = new InfoDialogFragment();
        loginResultDialog.showLoginResultWithFlag(loginResult, true);
        ((BaseActivity)getActivity()).showDialogFragment(loginResultDialog);
    }

    private void displayDefaultErrorDialog()
    {
        InfoDialogFragment errorDialog = new InfoDialogFragment();
        errorDialog.showDefault();
        ((BaseActivity)getActivity()).showDialogFragment(errorDialog);
    }

    /**
     * Runs asynchronously: the startup bundle is loaded, the URL is resolved, login protection is
     * checked, and then WebRequestTask delivers the result to onCallback. When the fragment is
     * detached it returns without fetching.
     */
    private void getHsaTransactionAccounts()
    {
        if (getContext() == null)
        {
            return;
        }

        PostLoginBundle.loadBundle(getContext(), new StartupBundleListener()
        {
            @Override
            public void onPostLoginStartupBundleReady(PostLoginBundle startupBundle)
            {
                String hsaTransactionAccountsUrl;
                // A fragment argument takes priority; if there is none and the config URI is null,
                // it returns quietly and the loading text stays visible.
                if (getArguments() == null || !getArguments().containsKey(HSA_TRANSACTION_ACCOUNTS_URI_KEY))
                {
                    Uri uri = startupBundle.getConfig().getHsaTransactionAccountsUri();
                    if (uri == null)
                    {
                        return;
                    }

                    hsaTransactionAccountsUrl = uri.toString();
                }
                else
                {
                    hsaTransactionAccountsUrl = Uri.parse(getArguments().getString(HSA_TRANSACTION_ACCOUNTS_URI_KEY)).toString();
                }

                final String finalHsaTransactionAccountsUrl = hsaTransactionAccountsUrl;
                // A denied check shows the default error dialog; otherwise the token and result
                // are passed on with this fragment as the ResultCallback.
                WelrorelProtectionHelper.checkLoginProtection(getContext(), AnalyticsIdentifiers.forFragment(HsaTransactionAccountsFragment.this), hsaTransactionAccountsUrl, (result, token, denied) ->
                {
                    if (denied)
                    {
                        displayDefaultErrorDialog();
                    }
                    else
                    {
                        WebRequestTask.get(finalHsaTransactionAccountsUrl, HsaTransactionAccountsDto.class, false, HsaTransactionAccountsFragment.this, token, result);
                    }
                });
            }
        });
    }

    private TextView getTabTitleTextView(int tabIndex)
    {
        // Uses the platform's title view inside each tab indicator.
        return (TextView) tabHost.getTabWidget().getChildTabViewAt(tabIndex).findViewById(android.R.id.title);
    }

    /**
     * Clears the text first, then hides the view for null or empty input. A message typed ERROR
     * (in any case) gets the error colour; any other type gets the saved default colours.
     */
    private void setErrorMessage(String errorMessage, String errorMessageType)
    {
        errorMessageText.setText(null);
        if (errorMessage == null || errorMessage.isEmpty())
        {
            errorMessageText.setVisibility(View.GONE);
        }
        else
        {
            errorMessageText.setText(errorMessage);

            if (errorMessageType != null && errorMessageType.equalsIgnoreCase(ERROR_MESSAGE_TYPE))
            {
                this.colorManager.setErrorTextColor(errorMessageText);
            }
            else
            {
                this.errorMessageText.setTextColor(this.defaultTextViewColors);
            }

            errorMessageText.setVisibility(View.VISIBLE);
        }
    }

    private void setupTabTextColors()
    {
        colorManager.setTextColorBySelection(getTabTitleTextView(tabHost.getCurrentTab()), true);
        // XOR with 1 maps 0 to 1 and 1 to 0, so this colours the other of the two tabs as
        // unselected; it relies on there being exactly two tabs.
        colorManager.setTextColorBySelection(getTabTitleTextView(tabHost.getCurrentTab() ^ 1), false);
    }

    /**
     * Pairs the selected source account with the tagged funded account and uses the funded
     * account's contributionFormUrl as the form base.
     */
    private void submitForContribution()
    {
        HsaContributionAccountDto fromHsaAccount = (HsaContributionAccountDto) fromContributionAccountSpinner.getSelectedItem();
        FundedAccountDto toFundedAccount = (FundedAccountDto) toContributionAccountTextView.getTag();

        Uri uri = ServiceUris.buildTransferUri(
                toFundedAccount.contributionFormUrl,
                fromHsaAccount.accountType,
                fromHsaAccount.accountId,
                toFundedAccount.accountType,
                toFundedAccount.accountId);

        ((BaseActivity) getActivity()).openScreen(uri, transactionAccountsDto.screenTitle,ScreenName.Generic);
    }

    private void submitForDistribution()
    {
        FundedAccountDto fromFundedAccount = (FundedAccountDto)fromDistributionAccountTextView.getTag();
        HsaDistributionAccountDto toHsaAccount = (HsaDistributionAccountDto)toDistributionAccountSpinner.getSelectedItem();

        // The destination's own non-empty formUrl overrides the funded account's
        // distributionFormUrl; for example, a formUrl of "" falls back to distributionFormUrl.
        String distributionFormUrl = fromFundedAccount.distributionFormUrl;
        if (toHsaAccount.formUrl != null && !toHsaAccount.formUrl.isEmpty())
        {
            distributionFormUrl = toHsaAccount.formUrl;
        }

        Uri uri = ServiceUris.buildTransferUri(
                distributionFormUrl,
                fromFundedAccount.accountType,
                fromFundedAccount.accountId,
                toHsaAccount.accountType,
                toHsaAccount.accountId);

        ((BaseActivity) getActivity()).openScreen(uri, transactionAccountsDto.screenTitle, ScreenName.Generic);
    }

    /**
     * The order of checks is: clear, check the funded account's permission, then apply the source
     * account's message and usable flag. The DTO-level error applies last, and only if nothing is
     * shown yet, so account-specific messages take precedence. If the tag is null, the button is
     * touched only by that last step.
     */
    private void validateForContribution()
    {
        setErrorMessage(null, null);

        FundedAccountDto toFundedAccount = (FundedAccountDto)toContributionAccountTextView.getTag();
        if (toFundedAccount != null)
        {
            if (!toFundedAccount.isHSAContributionAllowed)
            {
                setErrorMessage(toFundedAccount.contributionErrorMessage, toFundedAccount.contributionErrorMessageType);
                setNextButtonEnabled(false);

            }
            else
            {
                HsaContributionAccountDto fromHsaAccount = (HsaContributionAccountDto) fromContributionAccountSpinner.getSelectedItem();
                if (fromHsaAccount != null)
                {
                    setErrorMessage(fromHsaAccount.errorMessage, fromHsaAccount.errorMessageType);
                    setNextButtonEnabled(fromHsaAccount.isUsable, fromHsaAccount.successMessage);
                }
                else
                {
                    setNextButtonEnabled(false);
                }
            }
        }

        // For example, if the chosen account already shows its own errorMessage, the DTO message
        // is skipped and the button keeps the state set from isUsable.
        if (transactionAccountsDto.hsaContributionErrorMessage != null && errorMessageText.getVisibility() != View.VISIBLE)
        {
            setErrorMessage(transactionAccountsDto.hsaContributionErrorMessage, ERROR_MESSAGE_TYPE);
            setNextButtonEnabled(false);
        }
    }

    /**
     * Mirrors validateForContribution, with the funded account as the source and the spinner's
     * account as the destination.
     */
    private void validateForDistribution()
    {
        setErrorMessage(null, null);

        FundedAccountDto fromFundedAccount = (FundedAccountDto)fromDistributionAccountTextView.getTag();
        if (fromFundedAccount != null)
        {
            if (!fromFundedAccount.isHSADistributionAllowed)
            {
                setErrorMessage(fromFundedAccount.distributionErrorMessage, fromFundedAccount.distributionErrorMessageType);
                setNextButtonEnabled(false);

            }
            else
            {
                HsaDistributionAccountDto toHsaAccount = (HsaDistributionAccountDto) toDistributionAccountSpinner.getSelectedItem();
                if (toHsaAccount != null)
                {
                    setErrorMessage(toHsaAccount.errorMessage, toHsaAccount.errorMessageType);
                    setNextButtonEnabled(toHsaAccount.isUsable, toHsaAccount.successMessage);
                }
                else
                {
                    setNextButtonEnabled(false);
                }
            }
        }

        if (transactionAccountsDto.hsaDistributionErrorMessage != null && errorMessageText.getVisibility() != View.VISIBLE)
        {
            setErrorMessage(transactionAccountsDto.hsaDistributionErrorMessage, ERROR_MESSAGE_TYPE);
            setNextButtonEnabled(false);
        }
    }

    /**
     * Loading text is hidden in every case. Data binds with the default tab choice; a login
     * failure shows the login-result dialog; anything else shows the default error dialog.
     */
    @Override
    public void onCallback(ServiceResponse serviceResponse)
    {
        loadingText.setVisibility(View.GONE);

        if (serviceResponse.data != null)
        {
            transactionAccountsDto = (HsaTransactionAccountsDto) serviceResponse.data;
            bindView(null);
        }
        else if (serviceResponse.hasLoginFailure())
        {
            displayConsumerLoginResultErrorDialog(serviceResponse.loginResult);
        }
        else
        {
            displayDefaultErrorDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(ViewIds.fragmentHsaTransactionAccounts, container, false);

        screenTitle = (TextView) view.findViewById(ResourceIds.screenTitleText);
        loadingText = (TextView) view.findViewById(ResourceIds.loadingText);
        tabHost = (TabHost) view.findViewById(ResourceIds.tabHost);
        tabHost.setup();
        // Tab order matters: distribution is index 0 and contribution is index 1, which bindView
        // and setupTabTextColors depend on.
        tabHost.addTab(
                tabHost.newTabSpec(getString(StringIds.distributionTabTitle))
                        .setIndicator(getString(StringIds.distributionTabTitle))
                        .setContent(ResourceIds.distributionTab));
        tabHost.addTab(
                tabHost.newTabSpec(getString(StringIds.contributionTabTitle))
                        .setIndicator(getString(StringIds.contributionTabTitle))
                        .setContent(ResourceIds.contributionTab));
        fromContributionAccountSpinner = (Spinner) view.findViewById(ResourceIds.fromContributionAccountSpinner);
        toContributionAccountTextView = (TextView) view.findViewById(ResourceIds.toContributionAccountText);
        fromDistributionAccountTextView = (TextView) view.findViewById(ResourceIds.fromDistributionAccountText);
        toDistributionAccountSpinner = (Spinner) view.findViewById(ResourceIds.toDistributionAccountSpinner);
        errorMessageText = (TextView) view.findViewById(ResourceIds.errorMessageText);
        confirmationMessageText = (TextView) view.findViewById(ResourceIds.confirmationMessageText);
        createBankAccountButton = (MaterialButton) view.findViewById(ResourceIds.createBankAccountButton);
        nextButton = (MaterialButton) view.findViewById(ResourceIds.nextButton);

        // Colours the initial tab before data arrives; bindView recolours it later.
        setupTabTextColors();

        colorManager.tintDrawable(tabHost.getTabWidget().getChildTabViewAt(0).getBackground());
        colorManager.tintDrawable(tabHost.getTabWidget().getChildTabViewAt(1).getBackground());

        colorManager.setTitleBarColors(screenTitle);

        colorManager.setPrimaryTextColor((TextView)view.findViewById(ResourceIds.distributionFromLabel));
        colorManager.setPrimaryTextColor(fromDistributionAccountTextView);
        colorManager.setPrimaryTextColor((TextView)view.findViewById(ResourceIds.distributionToLabel));
        colorManager.setPrimaryTextColor((TextView)view.findViewById(ResourceIds.contributionFromLabel));
        colorManager.setPrimaryTextColor((TextView)view.findViewById(ResourceIds.contributionToLabel));
        colorManager.setPrimaryTextColor(toContributionAccountTextView);

        colorManager.setPrimaryTextColor(confirmationMessageText);
        colorManager.setPrimaryTextColor(errorMessageText);

        colorManager.styleRaisedButton(nextButton);

        // The tabs stay hidden behind the loading text until bindView runs.
        loadingText.setVisibility(View.VISIBLE);
        colorManager.setPrimaryTextColor(loadingText);
        tabHost.setVisibility(View.GONE);

        // Automatic spinner state saving is off, because the adapters are rebuilt on restore and
        // the positions are restored explicitly from the bundle instead.
        fromContributionAccountSpinner.setSaveEnabled(false);
        toDistributionAccountSpinner.setSaveEnabled(false);

        errorMessageText.setVisibility(View.GONE);
        confirmationMessageText.setVisibility(View.GONE);

        // Read after setPrimaryTextColor has been applied to errorMessageText, so the "default"
        // colours are the primary text colours.
        defaultTextViewColors = errorMessageText.getTextColors();

        // A missing DTO in saved state (for example, saved before the fetch finished) triggers a
        // fresh fetch.
        if (savedInstanceState == null || savedInstanceState.getSerializable(ACCOUNTS_DTO_KEY) == null)
        {
            // Request new trx accounts from service.
            getHsaTransactionAccounts();
        }
        else
        {
            // Restore accounts, tab position and spinner selections
            transactionAccountsDto = (HsaTransactionAccountsDto) savedInstanceState.getSerializable(ACCOUNTS_DTO_KEY);
            // bindView rebuilds the adapters first, so the saved spinner positions can then be
            // applied to them.
            bindView(savedInstanceState.getInt(CURRENT_TAB_INDEX_KEY));
            fromContributionAccountSpinner.setSelection(savedInstanceState.getInt(FROM_SPINNER_POSITION_KEY));
            toDistributionAccountSpinner.setSelection(savedInstanceState.getInt(TO_SPINNER_POSITION_KEY));
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Save the selected tab position, the spinner positions and the accounts dto
        outState.putInt(CURRENT_TAB_INDEX_KEY, tabHost.getCurrentTab());
        // Spinner positions are saved separately because their own state saving is disabled in
        // onCreateView.
        outState.putInt(FROM_SPINNER_POSITION_KEY, fromContributionAccountSpinner.getSelectedItemPosition());
        outState.putInt(TO_SPINNER_POSITION_KEY, toDistributionAccountSpinner.getSelectedItemPosition());
        // The DTO may be null if the fetch had not finished, in which case restoring requests the
        // accounts again.
        outState.putSerializable(ACCOUNTS_DTO_KEY, transactionAccountsDto);
    }
}
