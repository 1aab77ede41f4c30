/*
 * Shows one debit card's details and the actions available for it. onCreateView looks up and
 * colours the views, shows a loading state and reads the card id from the activity's intent
 * extras. getDebitCard then loads the post-login bundle, builds the card URL, passes a
 * login-protection check and issues a GET whose result returns to onCallback. onCallback fills in
 * the fields or a no-card state, and reports login failures in a dialog. Wallet provisioning state
 * decides whether an add-to-wallet button or a provisioned label shows, and each finished
 * provisioning attempt reloads the card.
 */
package com.belsavik.mobilebenefits.fragment;

import app.postlogin.PostLoginBundle;
import app.postlogin.StartupBundleListener;

import app.provisioning.DalviRix;
import app.provisioning.ProvisioningState;

import app.network.WelrorelProtectionHelper;

import app.webrequest.ResultCallback;
import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.auth3.ThemeColorizer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.activity.DebitCardDetailsActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;
import com.belsavik.mobilebenefits.webservice.datacontract.debitcard.DebitCardDto;

import app.core.ResourceIds;
import app.core.ViewIds;
import app.core.StringIds;
import app.core.ScreenName;

import app.navigation.AnalyticsIdentifiers;

import dalvirix.DalviRixHelper;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;

import javax.inject.Inject;

@AndroidEntryPoint
public class DebitCardDetailsFragment extends Hilt_DebitCardDetailsFragment implements ResultCallback {
	/**
	 * Taken from the debit_card_id intent extra in onCreateView. It is reused to open the
	 * lost/stolen screen and to reload the card after a wallet provisioning attempt.
	 */
	private String cardId;
	private TextView textSelectedCardLabel;
	private TextView textStatusLabel;
	private TextView textMailDateLabel;
	private TextView textEffDateLabel;
	private TextView textExpDateLabel;
	private TextView textCardNameValue;
	private TextView textCardNumberValue;
	private TextView textStatusValue;
	private TextView textMailDateValue;
	private TextView textEffDateValue;
	private TextView textExpDateValue;
	private TextView textNoActionsLabel;
	private MaterialButton lostStolenButton;
	@Inject
	protected ThemeColorizer colorManager;
	@Inject
	DalviRix dalviRixManager;
	private View viewAddToSamsungWallet;
	private ImageButton buttonAddToSamsungWallet;
	private TextView textSamsungWalletLabel;
	private TextView textSamsungWalletValue;
	private ProgressBar progressAddToSamsungWallet;

	/**
	 * Only the text and the two action views are reset here. Label and value views hidden by
	 * bindDebitCardFields keep their GONE visibility.
	 */
	private void bindClearAllCardFields() {
		textSelectedCardLabel.setText("");
		textStatusLabel.setText("");
		textMailDateLabel.setText("");
		textEffDateLabel.setText("");
		textExpDateLabel.setText("");

		textCardNameValue.setText("");
		textCardNumberValue.setText("");
		textStatusValue.setText("");
		textMailDateValue.setText("");
		textEffDateValue.setText("");
		textExpDateValue.setText("");

		lostStolenButton.setVisibility(View.GONE);
		textNoActionsLabel.setVisibility(View.GONE);
	}

	private void bindDebitCardFields(final DebitCardDto debitCardDto) {
		// get last 4 digits of card number to format
		String last4CardNumber = debitCardDto.cardNumber.substring(debitCardDto.cardNumber.length() - 4);
		// The substring above keeps the last four characters, so 1234567812345678 yields 5678,
		// shown as x5678. A number shorter than four characters makes that substring throw
		// StringIndexOutOfBoundsException.
		String formattedCardNumber = String.format("x%s", last4CardNumber);

		textSelectedCardLabel.setText(getString(StringIds.debit_card_selected_card));
		textCardNameValue.setText(debitCardDto.cardholderName);
		textCardNumberValue.setText(formattedCardNumber);

		// Each optional field follows the same rule: a non-null value shows its label and value,
		// and a null value hides both views.
		if (debitCardDto.cardStatus != null) {
			textStatusLabel.setText(getString(StringIds.debit_card_status));
			textStatusValue.setText(debitCardDto.cardStatus);
		} else {
			textStatusLabel.setVisibility(View.GONE);
			textStatusValue.setVisibility(View.GONE);
		}

		if (debitCardDto.mailDate != null) {
			textMailDateLabel.setText(getString(StringIds.debit_card_mail_date));
			textMailDateValue.setText(debitCardDto.mailDate);
		} else {
			textMailDateLabel.setVisibility(View.GONE);
			textMailDateValue.setVisibility(View.GONE);
		}

		if (debitCardDto.effectiveDate != null) {
			textEffDateLabel.setText(getString(StringIds.debit_card_effective_date));
			textEffDateValue.setText(debitCardDto.effectiveDate);
		} else {
			textEffDateLabel.setVisibility(View.GONE);
			textEffDateValue.setVisibility(View.GONE);
		}

		if (debitCardDto.expirationDate != null) {
			textExpDateLabel.setText(getString(StringIds.debit_card_expiration_date));
			textExpDateValue.setText(debitCardDto.expirationDate);
		} else {
			textExpDateLabel.setVisibility(View.GONE);
			textExpDateValue.setVisibility(View.GONE);
		}

		// show the lost/stolen action only when the card can be reported
		if (debitCardDto.canReportLostStolen) {
			// The button and the no-actions label are set as opposites here, and the provisioning
			// callback below may hide the label again.
			lostStolenButton.setVisibility(View.VISIBLE);
			textNoActionsLabel.setVisibility(View.GONE);
		} else {
			lostStolenButton.setVisibility(View.GONE);
			textNoActionsLabel.setVisibility(View.VISIBLE);
		}

		// Samsung card provisioning
		dalviRixManager.dispatchState(state -> {
			// The add view shows only when provisioning is enabled, the state is ReadyToProvision,
			// and its card id, compared as a string, equals this card's id. The
			// ProvisioningComplete branch does not check isEnabled.
			if(dalviRixManager.isEnabled() && state instanceof ProvisioningState.ReadyToProvision && ((ProvisioningState.ReadyToProvision)state).getCardToProvision().getCardId() != null && ((ProvisioningState.ReadyToProvision)state).getCardToProvision().getCardId().toString().equals(debitCardDto.cardId)) {
				viewAddToSamsungWallet.setVisibility(View.VISIBLE);
				textSamsungWalletLabel.setVisibility(View.GONE);
				textSamsungWalletValue.setVisibility(View.GONE);
				// A click runs handleAddToWalletClicked, which hands the flow to the host
				// activity.
				buttonAddToSamsungWallet.setOnClickListener(view -> handleAddToWalletClicked());
				textNoActionsLabel.setVisibility(View.GONE);
			} else if (state instanceof ProvisioningState.ProvisioningComplete && ((ProvisioningState.ProvisioningComplete)state).getProvisionedCard().getCardId() != null && ((ProvisioningState.ProvisioningComplete)state).getProvisionedCard().getCardId().toString().equals(debitCardDto.cardId)) {
				// A card that is already provisioned swaps the add view for the provisioned label
				// and value.
				viewAddToSamsungWallet.setVisibility(View.GONE);
				textSamsungWalletLabel.setVisibility(View.VISIBLE);
				textSamsungWalletValue.setVisibility(View.VISIBLE);
			}
			// Show no actions label if no actions available yet
			if(!debitCardDto.canReportLostStolen && viewAddToSamsungWallet.getVisibility() == View.GONE) {
				// This check runs after both branches. The label reappears when the card cannot be
				// reported and the add view is GONE, for example when the state matches neither
				// branch and the add view is still hidden.
				textNoActionsLabel.setVisibility(View.VISIBLE);
			}
		});
	}

	private void bindLoadingDebitCardFields() {
		// The fields are cleared first, then the loading string is shown; setText with a resource
		// id resolves it to text.
		bindClearAllCardFields();
		textSelectedCardLabel.setText(StringIds.loading);
	}

	private void bindNoDebitCardFields() {
		bindClearAllCardFields();
		textSelectedCardLabel.setText(StringIds.debit_card_none);
	}

	/**
	 * The host activity must be a BaseActivity, because the cast is unchecked.
	 */
	private void displayErrorDialog(ConsumerLoginResult loginResult) {
		InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
		infoDialogFragment.showLoginResult(loginResult);
		((BaseActivity) getActivity()).showDialogFragment(infoDialogFragment);
	}

	private void getDebitCard(final String cardId) {
		// A detached fragment has no context, so the request is skipped and the fields stay as
		// they were.
		if (getContext() == null) {
			return;
		}

		PostLoginBundle.loadBundle(getContext(), new StartupBundleListener() {
			@Override
			public void onPostLoginStartupBundleReady(final PostLoginBundle postLoginBundle) {
				// The card id is added as an encoded path segment. For example, a base of
				// .../debitcards with id 42 gives .../debitcards/42.
				String url = Uri.withAppendedPath(postLoginBundle.getConfig().getDebitCardUri(), cardId).toString();

				WelrorelProtectionHelper.checkLoginProtection(getContext(), AnalyticsIdentifiers.forFragment(DebitCardDetailsFragment.this), url,
						(requestCallback, token, isLoginBlocked) -> {
							// A blocked login shows a generic error dialog and sends no request,
							// so the fields keep their current state, such as the loading text.
							if (isLoginBlocked) {
								displayErrorDialog(ConsumerLoginResult.getConsumerLoginResultGenericError());
							} else {
								// This fragment is the ResultCallback, so the response arrives in
								// onCallback. The protection token and the request callback are
								// passed through.
								WebRequestTask.get(url, DebitCardDto.class, false, DebitCardDetailsFragment.this, token, requestCallback);
							}
						});
			}
		});
	}

	private void onActionLostStolenClick() {
		// Nothing happens until a card id has been read. The id is sent under the same
		// debit_card_id key that onCreateView reads.
		if (cardId != null) {
			final HashMap<String, String> extras = new HashMap<>();
			extras.put("debit_card_id", cardId);
			((ScreenActivity) getActivity()).openScreenWithExtras(null, getString(StringIds.report_lost_stolen), ScreenName.DebitCardLostStolen, extras);
		}
	}

	/**
	 * The host must be a DebitCardDetailsActivity. While the user is being authenticated, the
	 * progress bar replaces the add button. After provisioning, success shows a snackbar, and in
	 * every case the card is reloaded so the provisioning state is checked again.
	 */
	public void handleAddToWalletClicked() {
		((DebitCardDetailsActivity) requireActivity()).onCardAction(new DalviRixHelper.ProvisioningCallback() {
			@Override
			public void onAuthenticatingUser(boolean authenticating) {
				progressAddToSamsungWallet.setVisibility(authenticating ? View.VISIBLE : View.GONE);
				buttonAddToSamsungWallet.setVisibility(authenticating ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onProvisioningCard(boolean success) {
				if(success) {
					final Snackbar msg = Snackbar.make(textSamsungWalletLabel, StringIds.wallet_provisioning_success, Snackbar.LENGTH_INDEFINITE);
					msg.setAction(android.R.string.ok, v -> msg.dismiss()).show();
					// An indefinite snackbar would stay until OK is tapped, so it is also
					// dismissed after 10,000 ms, or ten seconds.
					textSamsungWalletLabel.postDelayed(() -> msg.dismiss(), 10_000);
				}
				if (cardId != null) {
					getDebitCard(cardId);
				}
			}
		});
	}

	@Override
	public void onCallback(ServiceResponse serviceResponse) {
		// A null payload binds the no-card state instead of the card fields.
		DebitCardDto debitCardDto = (DebitCardDto) serviceResponse.data;

		if (debitCardDto != null) {
			bindDebitCardFields(debitCardDto);
		} else {
			bindNoDebitCardFields();
		}

		// The fields are bound before the login-failure dialog opens, so the dialog sits over the
		// already updated view.
		if (serviceResponse.hasLoginFailure()) {
			displayErrorDialog(serviceResponse.loginResult);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(ViewIds.fragment_debit_card_details, container, false);

		textSelectedCardLabel = v.findViewById(ResourceIds.text_selected_card_label);
		textStatusLabel = v.findViewById(ResourceIds.text_status_label);
		textMailDateLabel = v.findViewById(ResourceIds.text_mail_date_label);
		textEffDateLabel = v.findViewById(ResourceIds.text_eff_date_label);
		textExpDateLabel = v.findViewById(ResourceIds.text_exp_date_label);
		textNoActionsLabel = v.findViewById(ResourceIds.text_no_actions_label);

		textCardNameValue = v.findViewById(ResourceIds.text_card_name_value);
		textCardNumberValue = v.findViewById(ResourceIds.text_card_number_value);
		textStatusValue = v.findViewById(ResourceIds.text_status_value);
		textMailDateValue = v.findViewById(ResourceIds.text_mail_date_value);
		textEffDateValue = v.findViewById(ResourceIds.text_eff_date_value);
		textExpDateValue = v.findViewById(ResourceIds.text_exp_date_value);

		textSamsungWalletLabel = v.findViewById(ResourceIds.text_samsung_wallet_label);
		textSamsungWalletValue = v.findViewById(ResourceIds.text_samsung_wallet_value);

		final TextView titleView = v.findViewById(ResourceIds.text_debit_card_title);
		// The title gets the title bar colours, and every label and value, including the wallet
		// texts, gets the primary text colour.
		colorManager.setTitleBarColors(titleView);
		colorManager.setPrimaryTextColor(textSelectedCardLabel);
		colorManager.setPrimaryTextColor(textStatusLabel);
		colorManager.setPrimaryTextColor(textMailDateLabel);
		colorManager.setPrimaryTextColor(textEffDateLabel);
		colorManager.setPrimaryTextColor(textExpDateLabel);
		colorManager.setPrimaryTextColor(textNoActionsLabel);

		colorManager.setPrimaryTextColor(textCardNameValue);
		colorManager.setPrimaryTextColor(textCardNumberValue);
		colorManager.setPrimaryTextColor(textStatusValue);
		colorManager.setPrimaryTextColor(textMailDateValue);
		colorManager.setPrimaryTextColor(textEffDateValue);
		colorManager.setPrimaryTextColor(textExpDateValue);

		colorManager.setPrimaryTextColor(textSamsungWalletLabel);
		colorManager.setPrimaryTextColor(textSamsungWalletValue);

		lostStolenButton = v.findViewById(ResourceIds.button_lost_stolen);
		colorManager.styleRaisedButton(lostStolenButton);
		lostStolenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onActionLostStolenClick();
			}
		});

		// Samsung Wallet views
		viewAddToSamsungWallet = v.findViewById(ResourceIds.view_add_to_samsung_wallet);
		progressAddToSamsungWallet = v.findViewById(ResourceIds.progress_add_to_samsung_wallet);
		buttonAddToSamsungWallet = v.findViewById(ResourceIds.button_add_to_samsung_wallet);

		// The loading state shows until onCallback runs. If the intent has no extras or no card
		// id, it stays on screen.
		bindLoadingDebitCardFields();

		final Activity activity = getActivity();
		if (activity != null) {
			final Bundle extras = activity.getIntent().getExtras();
			if (extras != null) {
				cardId = extras.getString("debit_card_id");
				if (cardId != null) {
					getDebitCard(cardId);
				}
			}
		}

		return v;
	}
}
