/*
 * Wraps one form field that can be of several kinds, each kept in its own nullable field, and
 * picks the active kind by the style string. Display, serialized value and validation each look up
 * style in a map rebuilt on every call from the current fields, then delegate to the matched
 * sub-input. When style matches no entry, or the matched field is null, display and serialized
 * value come back null and validation passes as "Success".
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Input implements Serializable, IInputDisplayString, IInputSerializedValue
{
	private static final long serialVersionUID = 1L;

	@Json( name = "Checkbox" )
	public CheckboxInput checkbox;

	@Json( name = "Chooser" )
	public ChooserInput chooser;

	@Json( name = "ClaimAmountByExpense" )
	public ClaimAmountByExpenseInput claimAmountByExpenseInput;

	@Json( name = "DatePicker" )
	public DatePickerInput datePicker;

	@Json( name = "Disabled" )
	public boolean disabled;

	@Json( name = "DisplayStyle")
	public String displayStyle;

	@Json( name = "LinkedResource" )
	public LinkedResourceInput linkedResource;

	@Json( name = "Required" )
	public boolean required;

	/**
	 * The default "Unspecified" is a key in no map. Such an input shows nothing, serializes to
	 * null and validates as "Success".
	 */
	@Json( name = "Style" )
	public String style = "Unspecified";

	@Json( name = "TextField" )
	public TextFieldInput textField;

	@Json( name = "Title" )
	public String title;


	/**
	 * Fallback text, used only when the active sub-input exists but gives no string of its own.
	 */
	@Json( name = "DefaultDisplayString" )
	private String defaultDisplayString = null;


	private List<String> getDefaultDisplayStrings()
	{
		List<String> displayStrings = null;

		if ( defaultDisplayString != null )
		{
			displayStrings = new ArrayList<>();
			displayStrings.add( defaultDisplayString );
		}

		return displayStrings;
	}

	private IInputDisplayString getInputDisplayString()
	{
		return getInputStyleToInputDisplayStringMap().get( style );
	}

	private IInputSerializedValue getInputSerializedValue()
	{
		return getInputStyleToInputSerializedValueMap().get( style );
	}

	/**
	 * Only three styles can show text. "Checkbox", "LinkedResource" and "ClaimAmountByExpense"
	 * make getDisplayString return null.
	 */
	private Map<String, IInputDisplayString> getInputStyleToInputDisplayStringMap()
	{
		Map<String, IInputDisplayString> inputStyleToInputDisplayStringMap = new HashMap<>();
		inputStyleToInputDisplayStringMap.put( "DatePicker", datePicker );
		inputStyleToInputDisplayStringMap.put( "Chooser", chooser );
		inputStyleToInputDisplayStringMap.put( "TextField", textField );
		return inputStyleToInputDisplayStringMap;
	}

	/**
	 * All six styles serialize, each to its own sub-input's value.
	 */
	private Map<String, IInputSerializedValue> getInputStyleToInputSerializedValueMap()
	{
		Map<String, IInputSerializedValue> inputStyleToInputSerializedValueMap = new HashMap<>();
		inputStyleToInputSerializedValueMap.put( "DatePicker", datePicker );
		inputStyleToInputSerializedValueMap.put( "Chooser", chooser );
		inputStyleToInputSerializedValueMap.put( "TextField", textField );
		inputStyleToInputSerializedValueMap.put( "LinkedResource", linkedResource );
		inputStyleToInputSerializedValueMap.put( "ClaimAmountByExpense", claimAmountByExpenseInput );
		inputStyleToInputSerializedValueMap.put( "Checkbox", checkbox );
		return inputStyleToInputSerializedValueMap;
	}

	/**
	 * Checkbox is left out, so a checkbox input passes validation whatever its state or the
	 * required flag.
	 */
	private Map<String, IInputValidator> getInputStyleToInputValidatorMap()
	{
		Map<String, IInputValidator> inputStyleToInputValidatorMap = new HashMap<>();
		inputStyleToInputValidatorMap.put( "DatePicker", datePicker );
		inputStyleToInputValidatorMap.put( "Chooser", chooser );
		inputStyleToInputValidatorMap.put( "TextField", textField );
		inputStyleToInputValidatorMap.put( "LinkedResource", linkedResource );
		inputStyleToInputValidatorMap.put( "ClaimAmountByExpense", claimAmountByExpenseInput );
		return inputStyleToInputValidatorMap;
	}

	private IInputValidator getInputValidator()
	{
		return getInputStyleToInputValidatorMap().get( style );
	}

	@Override
	public String getDisplayString()
	{
		IInputDisplayString inputDisplayString = getInputDisplayString();
		String displayString = null;
		// A missing sub-input skips the default as well. For example, style "Chooser" with chooser
		// null returns null even when defaultDisplayString is set.
		if ( inputDisplayString != null )
		{
			displayString = inputDisplayString.getDisplayString();
			if ( displayString == null )
			{
				displayString = defaultDisplayString;
			}
		}

		return displayString;
	}

	@Override
	public List<String> getDisplayStrings()
	{
		IInputDisplayString inputDisplayString = getInputDisplayString();
		List<String> displayStrings = null;
		if ( inputDisplayString != null )
		{
			displayStrings = inputDisplayString.getDisplayStrings();
			if ( displayStrings == null )
			{
				displayStrings = getDefaultDisplayStrings();
			}
		}
		return displayStrings;
	}

	String getInputValidationResult()
	{
		IInputValidator inputValidator = getInputValidator();
		// The required flag is handed to the sub-input, which decides what an empty value means.
		String inputValidationResult = inputValidator != null ? inputValidator.getInputValidationResult( required ) : "Success";
		return inputValidationResult;
	}

	@Override
	public String getSerializedValue()
	{
		IInputSerializedValue inputSerializedValue = getInputSerializedValue();
		String serializedValue = inputSerializedValue != null ? inputSerializedValue.getSerializedValue() : null;
		return serializedValue;
	}

	public void setDefaultDisplayString( String displayString )
	{
		this.defaultDisplayString = displayString;
	}
}
