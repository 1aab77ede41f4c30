/*
 * Lets the user change a whole-dollar threshold amount on a server-supplied Screen, then submits
 * the whole screen as a form. bindScreen(Screen) fills the title, description, help, threshold
 * input, buttons and disclaimer from the screen's lists and then defers to the superclass. A text
 * watcher revalidates on every edit: an error disables Next, and a valid value clears the error
 * and enables it. Next revalidates, writes the accepted amount back into the screen's text field,
 * serializes the screen, and posts it to the first submit action's URI. The screen and view fields
 * from the superclass are shared by every method here, and onCreateView assigns view before
 * binding.
 */
package com.belsavik.mobilebenefits.fragment;

import app.core.PendingAction;
import app.core.R;
import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferBuyAutoInvestChangeActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Action;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.TextFieldInput;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.text.ParseException;
import java.util.List;
import java.util.Objects;

public class InvestmentsOneTimeTransferBuyAutoInvestChangeFragment extends AutoInvestModifyFragment
{
	@Override
	public void bindScreen(Screen screen)
	{
		// A null screen is ignored, so any previously bound screen stays in place.
		if (screen == null)
			return;
		// The screen is stored before the view check, so a screen that arrives before inflation is
		// kept while the widgets stay untouched.
		this.screen = screen;
		if (view == null)
			return;
		// ---- Screen Title ----
		TextView title = view.findViewById(R.id.Title);
		title.setText(ResourceQuery.getFirstList("InvestmentsOneTimeTransferBuyAutoInvestChangeForm", screen).title);
		// ---- Desc ----
		TextView desc = view.findViewById(R.id.Desc);
		desc.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyAutoInvestChangeFormDesc", screen));
		// ---- Help Example ----
		TextView help = view.findViewById(R.id.HelpExample);
		help.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyAutoInvestChangeFormHelpExample", screen));
		// ---- Threshold Amount ----
		ListItem thresholdAmountListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyAutoInvestChangeFormThresholdAmount", screen);
		// A missing threshold item fails here at bind time rather than at the later dereferences
		// of its input and text field.
		Objects.requireNonNull(thresholdAmountListItem);

		TextInputLayout thresholdAmountLayout = view.findViewById(R.id.ThresholdAmountLayout);
		thresholdAmountLayout.setErrorEnabled(true);
		colorManager.styleTextInputLayout(thresholdAmountLayout);
		thresholdAmountLayout.setHint(thresholdAmountListItem.input.textField.hint);
		thresholdAmountLayout.setHelperText(ResourceQuery.getFirstLineName(thresholdAmountListItem));

		TextInputEditText thresholdAmount = view.findViewById(R.id.ThresholdAmount);

		// Only a positive parsed value is prefilled; a zero result, such as from an absent value,
		// leaves the field empty so the hint shows.
		int defaultValue = ScreenListUtils.parseIntValue(thresholdAmountListItem);
		if (defaultValue > 0)
			thresholdAmount.setText(NumberFormatUtils.formatIntUngrouped(defaultValue));

		// LengthFilter limits the character count, not the numeric value. For example, a maxLength
		// of 5 admits at most five characters. setFilters replaces any filters the layout
		// declared.
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(thresholdAmountListItem.input.textField.maxLength);
		thresholdAmount.setFilters(fArray);
		// The watcher is attached after the prefill, so the initial setText does not trigger
		// validation and Next keeps its layout state until the first edit.
		thresholdAmount.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				String amountText = s.toString();
				ParseAndValidateThresholdDollarAmountResult parseResult = parseAndValidateThresholdDollarAmount(amountText);
				if (parseResult.hasError())
					updateViewToShowThresholdDollarAmountError(parseResult.Error);
				else
					updateViewToHideThresholdDollarAmountError();
			}
		});

		//--- How It Works Button ---
		MaterialButton howItWorksButton = view.findViewById(R.id.HowItWorksButton);
		colorManager.setButtonTextColor(howItWorksButton);
		ListItem howItWorks = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferAutoInvestHowItWorksLink", screen);
		Objects.requireNonNull(howItWorks);
		howItWorksButton.setText(ResourceQuery.getFirstLineValue(howItWorks));
		// getActivity() is null when the fragment is detached, so the click is then dropped.
		howItWorksButton.setOnClickListener(v -> {
			InvestmentsOneTimeTransferBuyAutoInvestChangeActivity parentActivity = (InvestmentsOneTimeTransferBuyAutoInvestChangeActivity) getActivity();
			if (parentActivity != null)
				parentActivity.openListItem(howItWorks);
		});

		// ---- Next Button ----
		MaterialButton nextButton = view.findViewById(R.id.NextButton);
		colorManager.styleRaisedButton(nextButton);
		Action action = ResourceHelper.getFirstSubmitAction(screen);
		Objects.requireNonNull(action);
		nextButton.setText(action.name);
		nextButton.setOnClickListener(this::handleNextButtonClick);
		setupCustodianDisclaimerText(screen);
		// The superclass runs only after every widget here has been configured.
		super.bindScreen(screen);
	}

	/**
	 * Null or empty disclaimer text hides the view. Otherwise HTML links are made clickable, and
	 * LinkMovementMethod is needed for taps on those spans to open them.
	 */
	private void setupCustodianDisclaimerText(Screen screen)
	{
		TextView disclaimerTextView = view.findViewById(R.id.CustodianDisclaimerText);
		String disclaimerText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);
		if (TextUtils.isEmpty(disclaimerText))
			disclaimerTextView.setVisibility(View.GONE);
		else
		{
			disclaimerTextView.setText(HtmlLinks.linkifyHtml(disclaimerText, ((ScreenActivity) requireActivity())));
			disclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
			disclaimerTextView.setVisibility(View.VISIBLE);
		}
	}

	// ---- View ----
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view must be assigned before bindScreen(), because bindScreen(Screen) returns early
		// while view is null.
		view = inflater.inflate(R.layout.screenactivity_investmentsonetimetransferbuyautoinvestchangefragment, container, false);
		bindScreen();
		return view;
	}

	// ---- Private Methods ----

	private static int convertThresholdDollarAmountEditTextNumberToInt(String thresholdAmountText) throws ParseException
	{
		// Empty input becomes 0, which the minimum check then normally rejects. Unparseable text
		// propagates as ParseException to the caller.
		if (TextUtils.isEmpty(thresholdAmountText))
			return 0;
		else
		{
			try
			{
				return NumberFormatUtils.parseInt(thresholdAmountText);
			} catch (ParseException e)
			{
				throw e;
			}
		}
	}

	/**
	 * Holds either an error message or a parsed amount. The amount constructor leaves Error null,
	 * so hasError() is false for it.
	 */
	private static class ParseAndValidateThresholdDollarAmountResult
	{
		int ThresholdDollarAmount;
		String Error;

		boolean hasError()
		{
			return !TextUtils.isEmpty(Error);
		}

		ParseAndValidateThresholdDollarAmountResult(String error)
		{
			Error = error;
		}

		ParseAndValidateThresholdDollarAmountResult(int thresholdDollarAmount)
		{
			ThresholdDollarAmount = thresholdDollarAmount;
		}
	}

	/**
	 * The checks run in a fixed order (parse, minimum, increment, unchanged), and the first
	 * failure wins. For example, with min 100 and increment 50, "120" passes the minimum but fails
	 * because 120 % 50 = 20. "150" passes unless the current value is 150.
	 */
	private ParseAndValidateThresholdDollarAmountResult parseAndValidateThresholdDollarAmount(String thresholdAmountEditText)
	{
		int thresholdAmount;
		try
		{
			thresholdAmount = InvestmentsOneTimeTransferBuyAutoInvestChangeFragment.convertThresholdDollarAmountEditTextNumberToInt(thresholdAmountEditText);
		} catch (ParseException e)
		{
			// This message comes from the app's string resources, unlike the other warnings, which
			// are read from the screen.
			return new ParseAndValidateThresholdDollarAmountResult(getString(R.string.InvestmentsOneTimeTransferBuyAutoInvestChangeFormThresholdAmountWarningInvalid));
		}

		ListItem thresholdAmountListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyAutoInvestChangeFormThresholdAmount", screen);
		Objects.requireNonNull(thresholdAmountListItem);
		TextFieldInput textField = thresholdAmountListItem.input.textField;
		// The (int) casts truncate minValue and increment toward zero before the comparisons.
		int min = (int) textField.minValue;
		int increment = (int) textField.increment;
		if (thresholdAmount < min)
		{
			return new ParseAndValidateThresholdDollarAmountResult(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyAutoInvestChangeFormThresholdAmountWarningMustBeGreater", screen));
		}
		if (thresholdAmount % increment != 0)
		{
			return new ParseAndValidateThresholdDollarAmountResult(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyAutoInvestChangeFormThresholdAmountWarningMustBeIncrement", screen));
		}
		// The unchanged check uses parseDefaultInt, a different helper from the parseIntValue used
		// for the prefill.
		int currentValue = ScreenListUtils.parseDefaultInt(thresholdAmountListItem);
		if (thresholdAmount == currentValue)
		{
			return new ParseAndValidateThresholdDollarAmountResult(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyAutoInvestChangeFormThresholdAmountWarningMustChange", screen));
		}
		return new ParseAndValidateThresholdDollarAmountResult(thresholdAmount);
	}


	private void updateViewToShowThresholdDollarAmountError(String warningMessage)
	{
		// requireView() throws if the fragment's view no longer exists.
		TextInputLayout thresholdAmountLayout = requireView().findViewById(R.id.ThresholdAmountLayout);
		ScreenListUtils.setErrorIfChanged(thresholdAmountLayout, warningMessage);
		MaterialButton nextButton = requireView().findViewById(R.id.NextButton);
		nextButton.setEnabled(false);
	}

	private void updateViewToHideThresholdDollarAmountError()
	{
		TextInputLayout thresholdAmountLayout = requireView().findViewById(R.id.ThresholdAmountLayout);
		ScreenListUtils.clearError(thresholdAmountLayout);
		MaterialButton nextButton = requireView().findViewById(R.id.NextButton);
		nextButton.setEnabled(true);
	}

	/**
	 * Validation is repeated on click because the watcher never ran for a prefilled value. An
	 * untouched prefill equal to the current value is therefore rejected here with the must-change
	 * warning.
	 */
	@SuppressWarnings("ConstantConditions")
	private void handleNextButtonClick(View view)
	{
		TextInputEditText thresholdDollarAmountEditText = requireView().findViewById(R.id.ThresholdAmount);
		String amountText = thresholdDollarAmountEditText.getText().toString();
		ParseAndValidateThresholdDollarAmountResult parseResult = parseAndValidateThresholdDollarAmount(amountText);
		if (parseResult.hasError())
			updateViewToShowThresholdDollarAmountError(parseResult.Error);
		else
		{  // threshold does not have error
			ListItem thresholdAmountListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyAutoInvestChangeFormThresholdAmount", screen);
			Objects.requireNonNull(thresholdAmountListItem);
			// This write must precede getScreenAsFormByteArray() so the serialized form carries
			// the new amount. It uses formatInt, whereas the prefill used formatIntUngrouped.
			thresholdAmountListItem.input.textField.setValue(NumberFormatUtils.formatInt(parseResult.ThresholdDollarAmount));

			//-- Submit Action
			Action submitAction = ResourceHelper.getFirstSubmitAction(screen);
			Objects.requireNonNull(submitAction);
			Uri requestUri = submitAction.getUri();
			byte[] requestBody = screen.getScreenAsFormByteArray();
			PendingAction pendingAction = PendingAction.Loading;
			// The request goes to the same first submit action whose name labels the Next button.
			submitForm(requestBody, requestUri, pendingAction);
		}
	}

	/**
	 * Returns null, and no adapter is built either: this screen's widgets are bound directly in
	 * bindScreen.
	 */
	@Override
	public ListView getListView()
	{
		return null;
	}

	@Override
	BaseAdapter getNewBaseAdapter(List<ScreenList> screenLists)
	{
		return null;
	}
}
