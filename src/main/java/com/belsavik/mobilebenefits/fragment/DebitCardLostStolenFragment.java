/*
 * A screen that loads a debit card's lost/stolen details and lets the user report the card.
 * onCreateView binds and colours the views, hides everything with bindLoading, then reads the card
 * id from the intent and starts getLostStolenDetails. That call loads the post-login bundle, runs
 * the Welrorel check and issues a GET whose result comes back to this fragment's onCallback, which
 * binds the details. bindDetails stores the confirmation message and the monitoring flag, which
 * the submit path reads later. The submit button asks for confirmation, then submitLostStolen
 * sends the report, and PostResponse routes the reply by its login result status.
 */
package com.belsavik.mobilebenefits.fragment;

import app.postlogin.PostLoginBundle;
import app.postlogin.StartupBundleListener;

import app.network.WelrorelProtectionHelper;

import app.webrequest.ResultCallback;
import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth3.SettingsManager;
import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;

import app.auth.AuthStateManager;

import app.auth.AppAuthConfigurationManager;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;
import com.belsavik.mobilebenefits.dialog.YesNoDialogFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Form;
import com.belsavik.mobilebenefits.webservice.datacontract.debitcard.AddressDto;
import com.belsavik.mobilebenefits.webservice.datacontract.debitcard.LostStolenDetailsDto;

import app.core.PendingAction;
import app.core.ResourceIds;
import app.core.ViewIds;
import app.core.ResourceIds2;

import app.navigation.AnalyticsIdentifiers;
import app.navigation.ScreenRouter;

public class DebitCardLostStolenFragment extends Hilt_DebitCardLostStolenFragment implements ResultCallback {

    /**
     * Set only by bindDetails and shown as the confirmation dialog's message; the submit button
     * stays hidden until bindDetails runs, so it is normally populated before the dialog can open.
     */
    private String _confirmationMessage;
    /**
     * Read from the "debit_card_id" intent extra in onCreateView and reused by the details GET,
     * the report request and the monitoring redirect in PostResponse.
     */
    private String cardId;
    /**
     * Copied from the details response and passed to the report request; it stays false until
     * details are bound.
     */
    private boolean shouldMonitorTransactionOnSubmit;
    private TextView selectedCardLabel;
    private TextView cardNameValue;
    private TextView cardNumberValue;
    private TextView statusLabel;
    private TextView newStatusLabel;
    private TextView newStatusValue;
    private TextView addessMessage;
    private TextView shippingAddressLabel;
    private TextView shippingAddressValue;
    private TextView issuanceFeeLabel;
    private TextView issuanceFeeValue;
    private TextView fraudMessage;
    private TextView statusValue;
    private RelativeLayout layoutAddyMesg;
    private RelativeLayout layoutIssFee;
    private RelativeLayout layoutFraudMesg;
    private RelativeLayout layoutShipAddy;
    private MaterialButton submitButton;
    /**
     * Submission replies go to this separate callback, while the fragment's own onCallback handles
     * only the details GET and casts its data to LostStolenDetailsDto.
     */
    private final PostResponse _postResponseCallback = new PostResponse();
    /**
     * These protected fields are assigned by DebitCardLostStolenFragment_MembersInjector before
     * the view is created, and colorManager is used in onCreateView.
     */
    protected ThemeColorizer colorManager;
    protected SettingsManager settingsManager;
    protected TokenManager credentialManager;
    protected AuthStateManager appAuthStateManager;
    protected AppAuthConfigurationManager appAuthConfigurationManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the caller attaches the returned view to the
        // container.
        View v = inflater.inflate(ViewIds.fragment_debit_card_lost_stolen, container, false);

        selectedCardLabel = v.findViewById(ResourceIds.lost_stolen_selected_card_label);
        cardNameValue = v.findViewById(ResourceIds.lost_stolen_card_name_value);
        cardNumberValue = v.findViewById(ResourceIds.lost_stolen_card_number_value);
        statusLabel = v.findViewById(ResourceIds.lost_stolen_status_label);
        statusValue = v.findViewById(ResourceIds.lost_stolen_status_value);
        newStatusLabel = v.findViewById(ResourceIds.lost_stolen_new_status_label);
        newStatusValue = v.findViewById(ResourceIds.lost_stolen_new_status_value);
        addessMessage = v.findViewById(ResourceIds.lost_stolen_address_message);
        shippingAddressLabel = v.findViewById(ResourceIds.lost_stolen_shipping_address_label);
        shippingAddressValue = v.findViewById(ResourceIds.lost_stolen_shipping_address_value);
        issuanceFeeLabel = v.findViewById(ResourceIds.lost_stolen_issuance_fee_label);
        issuanceFeeValue = v.findViewById(ResourceIds.lost_stolen_issuance_fee_value);
        fraudMessage = v.findViewById(ResourceIds.lost_stolen_fraud_message);

        TextView title = v.findViewById(ResourceIds.lost_stolen_title);
        colorManager.setTitleBarColors(title);

        layoutAddyMesg = v.findViewById(ResourceIds.lost_stolen_layout_address_message);
        layoutShipAddy = v.findViewById(ResourceIds.lost_stolen_layout_shipping_address);
        layoutIssFee = v.findViewById(ResourceIds.lost_stolen_layout_issuance_fee);
        layoutFraudMesg = v.findViewById(ResourceIds.lost_stolen_layout_fraud_message);

        colorManager.setPrimaryTextColor(selectedCardLabel);
        colorManager.setPrimaryTextColor(cardNameValue);
        colorManager.setPrimaryTextColor(cardNumberValue);
        colorManager.setPrimaryTextColor(statusLabel);
        colorManager.setPrimaryTextColor(statusValue);
        colorManager.setPrimaryTextColor(newStatusLabel);
        colorManager.setPrimaryTextColor(newStatusValue);
        colorManager.setPrimaryTextColor(addessMessage);
        colorManager.setPrimaryTextColor(shippingAddressLabel);
        colorManager.setPrimaryTextColor(shippingAddressValue);
        colorManager.setPrimaryTextColor(issuanceFeeLabel);
        colorManager.setPrimaryTextColor(issuanceFeeValue);

        // The fraud message is the only text given the error colour; the other labels and values
        // get the primary text colour.
        colorManager.setErrorTextColor(fraudMessage);

        submitButton = v.findViewById(ResourceIds.lost_stolen_submit_button);
        colorManager.styleRaisedButton(submitButton);

        // The click opens a yes/no dialog, and only its positive button dismisses the dialog and
        // calls submitLostStolen.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Display a confirmation dialog
                final YesNoDialogFragment fragment = new YesNoDialogFragment();
                // The message is _confirmationMessage, which bindDetails fills from the details
                // response.
                fragment.configure(getActivity().getString(ResourceIds2.lost_stolen_confirm_title), _confirmationMessage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.dismiss();
                        submitLostStolen();
                    }
                }, getActivity().getString(ResourceIds2.dialog_yes), getActivity().getString(ResourceIds2.dialog_no));

                ((BaseActivity) getActivity()).showDialogFragment(fragment);
            }
        });

        // initialize the content such that everything is hidden until the details are loaded
        bindLoading();

        // If there is no activity, no extras or no card id, no request is made and the screen
        // stays in the loading state set above.
        Activity a = getActivity();
        if (a != null) {
            Bundle extras = a.getIntent().getExtras();
            if (extras != null) {
                cardId = extras.getString("debit_card_id");
                if (cardId != null)
                    getLostStolenDetails(cardId);
            }
        }

        return v;
    }

    /**
     * Receives only the details GET result; the report submission uses _postResponseCallback
     * instead.
     */
    @Override
    public void onCallback(ServiceResponse response) {

        // The login failure check runs before the response data is cast and bound. bindDetails
        // dereferences details.debitCard and details.shippingAddress, so it needs a populated
        // LostStolenDetailsDto.
        if (response.hasLoginFailure()) {
            // On a login failure the dialog built from the login result is shown, and the view
            // keeps its loading state.
            displayErrorDialog(response.loginResult);
            return;
        }

        // The cast matches the LostStolenDetailsDto class passed to WebRequestTask.get in
        // getLostStolenDetails.
        bindDetails((LostStolenDetailsDto) response.data);

    }

    /**
     * Reveals the views that bindLoading hid. Each optional section (shipping address, issuance
     * fee, fraud message, address message) toggles its container layout together with its label
     * and value, based on whether its text is empty.
     */
    private void bindDetails(LostStolenDetailsDto details) {
        // card name and number
        String lastFour = details.debitCard.cardNumber.substring(details.debitCard.cardNumber.length() - 4);
        String cardNum = String.format("x%s", lastFour);

        selectedCardLabel.setText(getString(ResourceIds2.lost_stolen_selected_card));

        cardNameValue.setVisibility(View.VISIBLE);
        cardNameValue.setText(details.debitCard.cardholderName);

        cardNumberValue.setVisibility(View.VISIBLE);
        cardNumberValue.setText(cardNum);

        statusLabel.setVisibility(View.VISIBLE);
        statusLabel.setText(getString(ResourceIds2.lost_stolen_current_status));

        statusValue.setVisibility(View.VISIBLE);
        statusValue.setText(details.debitCard.cardStatus);

        newStatusLabel.setVisibility(View.VISIBLE);
        // No text is set on newStatusValue here, so it shows whatever text the layout gives it.
        newStatusValue.setVisibility(View.VISIBLE);

        // shipping address
        String address = parseAddress(details.shippingAddress);
        // The text comes from parseAddress, which always ends with the city, state and zip line.
        if (!TextUtils.isEmpty(address)) {
            layoutShipAddy.setVisibility(View.VISIBLE);
            shippingAddressLabel.setVisibility(View.VISIBLE);
            shippingAddressValue.setVisibility(View.VISIBLE);
            shippingAddressValue.setText(address);
        } else {
            layoutShipAddy.setVisibility(View.GONE);
            shippingAddressLabel.setVisibility(View.GONE);
            shippingAddressValue.setVisibility(View.GONE);
        }

        // issuance fee
        if (!TextUtils.isEmpty(details.issuanceFee)) {
            layoutIssFee.setVisibility(View.VISIBLE);
            issuanceFeeLabel.setVisibility(View.VISIBLE);
            issuanceFeeValue.setVisibility(View.VISIBLE);
            issuanceFeeValue.setText(details.issuanceFee);
        } else {
            layoutIssFee.setVisibility(View.GONE);
            issuanceFeeLabel.setVisibility(View.GONE);
            issuanceFeeValue.setVisibility(View.GONE);
        }

        // fraudMessage
        if (!TextUtils.isEmpty(details.fraudMessage)) {
            layoutFraudMesg.setVisibility(View.VISIBLE);
            fraudMessage.setVisibility(View.VISIBLE);
            fraudMessage.setText(details.fraudMessage);
        } else {
            layoutFraudMesg.setVisibility(View.GONE);
            fraudMessage.setVisibility(View.GONE);
        }
        // addressMessage
        if (!TextUtils.isEmpty(details.addressMessage)) {
            layoutAddyMesg.setVisibility(View.VISIBLE);
            addessMessage.setVisibility(View.VISIBLE);
            addessMessage.setText(details.addressMessage);
        } else {
            layoutAddyMesg.setVisibility(View.GONE);
            addessMessage.setVisibility(View.GONE);
        }

        // show submit button
        submitButton.setVisibility(View.VISIBLE);

        // remember the values needed for submission
        _confirmationMessage = details.confirmationMessage;
        // This and the confirmation message are the only details values kept after binding;
        // submitLostStolen reads this flag when it builds the report request.
        shouldMonitorTransactionOnSubmit = details.monitorTransaction;
    }

    /**
     * Only the selected-card label stays visible, showing the loading text. The four section
     * container layouts are not changed here; bindDetails sets their visibility.
     */
    private void bindLoading() {

        selectedCardLabel.setText(ResourceIds2.loading);

        statusLabel.setVisibility(View.GONE);
        newStatusLabel.setVisibility(View.GONE);
        shippingAddressLabel.setVisibility(View.GONE);
        issuanceFeeLabel.setVisibility(View.GONE);
        cardNameValue.setVisibility(View.GONE);
        cardNumberValue.setVisibility(View.GONE);
        statusValue.setVisibility(View.GONE);
        newStatusValue.setVisibility(View.GONE);
        shippingAddressValue.setVisibility(View.GONE);
        issuanceFeeValue.setVisibility(View.GONE);
        fraudMessage.setVisibility(View.GONE);
        addessMessage.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
    }

    /**
     * Uri.withAppendedPath encodes the card id and adds it as one path segment, so a base ending
     * in "/report" with id "42" yields ".../report/42".
     */
    private String buildReportLostStolenUriWithCardId(Uri lostStolenUri, String cardId) {
        Uri uri = Uri.withAppendedPath(lostStolenUri, cardId);
        return uri.toString();
    }

    /**
     * Used for both login failures from the service and Welrorel errors; Welrorel errors pass the
     * generic login error result.
     */
    private void displayErrorDialog(ConsumerLoginResult loginResult) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        fragment.showLoginResult(loginResult);
        ((BaseActivity) getActivity()).showDialogFragment(fragment);
    }

    /**
     * Returns early when the fragment is detached, because the bundle load needs a context. The
     * work runs in three async steps, in this order: load the post-login bundle, run the Welrorel
     * check on the target URI, then issue the GET.
     */
    private void getLostStolenDetails(final String cardId) {

        if (getContext() == null) {
            return;
        }

        // First get the URI to be called from the startup bundle.
        PostLoginBundle.loadBundle(getContext(),
                new StartupBundleListener() {
                    @Override
                    public void onPostLoginStartupBundleReady(PostLoginBundle postLoginBundle) {
                        // Next, perform Welrorel protection prior to calling the webservice.
                        Uri uri = Uri.withAppendedPath(postLoginBundle.getConfig().getLostStolenDetailsUri(), cardId);
                        // Kept final so that the Welrorel callback can pass the same string to the
                        // GET.
                        final String getUri = uri.toString();

                        // The Welrorel check uses the same URI as the later request. Its token and
                        // callback are passed on to WebRequestTask, so that request carries the
                        // protection token.
                        WelrorelProtectionHelper.checkLoginProtection(DebitCardLostStolenFragment.this.getContext(),
                                AnalyticsIdentifiers.forFragment(DebitCardLostStolenFragment.this),
                                getUri,
                                (callback, welrorelXToken, errorExists) -> {

                                    // On an error, only the generic dialog is shown and no GET is
                                    // sent.
                                    if (errorExists) {
                                        // We received an error from the welrorel callback
                                        displayErrorDialog(ConsumerLoginResult.getConsumerLoginResultGenericError());
                                    } else {
                                        // Start async query to obtain loss/stolen info.
                                        WebRequestTask.get(getUri, LostStolenDetailsDto.class,
                                                false, DebitCardLostStolenFragment.this,
                                                welrorelXToken, callback);
                                    }
                                }
                        );
                    }
                }
        );
    }

    /**
     * Each non-empty address line is followed by a newline, and then "city,  state zip" is
     * appended with two spaces after the comma. For example, line1 "1 Main St", an empty line2 and
     * "Springfield", "IL", "62701" give "1 Main St\nSpringfield,  IL 62701". Null city, state or
     * zip values print as "null" through String.format.
     */
    private String parseAddress(AddressDto dto) {
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(dto.addressLine1)) {
            builder.append(dto.addressLine1);
            builder.append("\n");
        }

        if (!TextUtils.isEmpty(dto.addressLine2)) {
            builder.append(dto.addressLine2);
            builder.append("\n");
        }

        if (!TextUtils.isEmpty(dto.addressLine3)) {
            builder.append(dto.addressLine3);
            builder.append("\n");
        }

        if (!TextUtils.isEmpty(dto.addressLine4)) {
            builder.append(dto.addressLine4);
            builder.append("\n");
        }

        builder.append(String.format("%s,  %s %s", dto.city,
                dto.stateCode, dto.zipCode));

        return builder.toString();
    }

    /**
     * Shows a loading view, then builds the report URI from the bundle, passes the Welrorel check,
     * and sends the report. cardId must already be set; it was taken from the intent in
     * onCreateView.
     */
    private void submitLostStolen() {

        // Returns before the loading view is shown, so a detached fragment shows no change.
        if (getContext() == null) {
            return;
        }

        // The cast assumes the host is a ScreenActivity; the loading view is shown before any
        // async work starts.
        ScreenActivity activity = (ScreenActivity) getActivity();
        activity.displayLoadingView(PendingAction.SubmittingLostStolen);

        PostLoginBundle.loadBundle(getContext(),
                new StartupBundleListener() {
                    @Override
                    public void onPostLoginStartupBundleReady(PostLoginBundle postLoginBundle) {
                        // First, build the URI to be called.
                        Uri reportLostStolenUri = postLoginBundle.getConfig().getReportLostStolenUri();
                        // Uses the cardId taken from the intent in onCreateView.
                        final String getReportLostStolenUri = buildReportLostStolenUriWithCardId(reportLostStolenUri, cardId);

                        // Next, perform Welrorel protection prior to calling the webservice.
                        // Then, we call the loss and stolen web service with the data token from WELROREL.
                        WelrorelProtectionHelper.checkLoginProtection(DebitCardLostStolenFragment.this.getContext(),
                                AnalyticsIdentifiers.forFragment(DebitCardLostStolenFragment.this),
                                getReportLostStolenUri,
                                (callback, welrorelXToken, errorExists) -> {
                                    // On a Welrorel error, only the generic error dialog is shown.
                                    // The loading view shown earlier is not dismissed here.
                                    if (errorExists) {
                                        // We received an error from the welrorel callback
                                        displayErrorDialog(ConsumerLoginResult.getConsumerLoginResultGenericError());
                                    } else {
                                        // Submit the lost/stolen report.
                                        WebRequestTask.getJsonForceIdp(getReportLostStolenUri,
                                                ConsumerLoginResult.class, false, shouldMonitorTransactionOnSubmit,
                                                _postResponseCallback, welrorelXToken, callback);
                                    }
                                }
                        );
                    }
                }
        );
    }

    /**
     * Handles the report reply. A null response or a null login result does nothing, so the
     * loading view stays. Otherwise it reloads the post-login bundle, because the challenge branch
     * needs the report URI, and then branches on the status string.
     */
    class PostResponse implements ResultCallback {
        @Override
        public void onCallback(ServiceResponse response) {
            if (response != null && response.loginResult != null) {
                PostLoginBundle.loadBundle(getContext(),
                        new StartupBundleListener() {
                            @Override
                            public void onPostLoginStartupBundleReady(PostLoginBundle postLoginBundle) {
                                // On a monitoring challenge, it opens the screen named by the
                                // result's link and passes the report URI rebuilt for the same
                                // cardId, plus the "DebitCardLostStolen" tag.
                                if ("TransactionMonitoringChallenge".equals(response.loginResult.getStatus())) {
                                    Uri reportLostStolenUri = postLoginBundle.getConfig().getReportLostStolenUri();
                                    BaseActivity activity = (BaseActivity) requireActivity();
                                    activity.openScreenWithMonitoring(
                                            Uri.parse(response.loginResult.link.uri),
                                            response.loginResult.link.screenTitle,
                                            ScreenRouter.screenForLegacyName(response.loginResult.link.content),
                                            new Form(),
                                            buildReportLostStolenUriWithCardId(reportLostStolenUri, cardId),
                                            false,
                                            false,
                                            "DebitCardLostStolen");
                                } else if ("TransactionMonitoringLogOut".equals(response.loginResult.getStatus())) {
                                    // On a monitoring logout, it restarts through
                                    // BaseActivity.startAfterLogin with the result message and the
                                    // injected managers; analyticsManager comes from the base
                                    // fragment.
                                    BaseActivity.startAfterLogin(
                                            getContext(),
                                            response.loginResult.getMessage(),
                                            analyticsManager,
                                            appAuthConfigurationManager,
                                            appAuthStateManager,
                                            settingsManager,
                                            credentialManager);
                                } else if ("TransactionMonitoringBlock".equals(response.loginResult.getStatus())) {
                                    // On a monitoring block, it shows the login result in an info
                                    // dialog with the flag set to true.
                                    InfoDialogFragment fragment = new InfoDialogFragment();
                                    fragment.showLoginResultWithFlag(response.loginResult, true);
                                    ((BaseActivity) requireActivity()).showDialogFragment(fragment);
                                } else {
                                    // Any other status, including a success, goes to
                                    // processResult.
                                    processResult(response.loginResult);
                                }
                            }
                        }
                );
            }
        }

        /**
         * Strips the literal "<b>" and "</b>" tags from the message, shows it as a toast and
         * finishes the activity as successful. For example, "Card <b>x4444</b> reported" becomes
         * "Card x4444 reported".
         */
        private void processResult(ConsumerLoginResult loginResult) {
            String message = loginResult.getMessage().replace("<b>", "").replace("</b>", "");
            ScreenActivity activity = (ScreenActivity) getActivity();
            activity.showToast2(message);
            activity.finishSuccessfully();
        }
    }

}
