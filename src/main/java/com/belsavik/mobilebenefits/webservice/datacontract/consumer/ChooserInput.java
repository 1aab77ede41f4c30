/*
 * Derives everything from the value set's selected leaf values. Display joins the names with ", ",
 * the sent value joins the data with ",", and the required check fails when no leaf is chosen. A
 * missing value set acts like an empty selection, so none of these methods fails on it.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Chooser input; it shows the names of the chosen values and sends their data, comma separated.
 */
public class ChooserInput implements Serializable, IInputDisplayString, IInputSerializedValue, IInputValidator
{
	private static final long serialVersionUID = 1L;

	@Json( name = "ValueSet" )
	public ChooserInputValueSet valueSet;


	private List<ChooserInputValue> getSelectedValues()
	{
		return valueSet != null ? valueSet.getSelectedLeafValues() : new ArrayList<>();
	}

	@Override
	public String getDisplayString()
	{
		List<String> displayStrings = getDisplayStrings();
		// getDisplayStrings returns null for no selection, so the display string is then null
		// rather than an empty string.
		return displayStrings != null ? String.join( ", ", displayStrings ) : null;
	}

	@Override
	public List<String> getDisplayStrings()
	{
		List<String> names = new ArrayList<>();
		for ( ChooserInputValue value : getSelectedValues() )
		{
			names.add( value.name );
		}
		// Null instead of an empty list, so "nothing chosen" has a single form.
		return names.isEmpty() ? null : names;
	}

	@Override
	public String getInputValidationResult( boolean required )
	{
		// When not required, an empty selection still passes.
		return ( required && getSelectedValues().isEmpty() ) ? "NotSpecified" : "Success";
	}

	@Override
	public String getSerializedValue()
	{
		List<String> data = new ArrayList<>();
		for ( ChooserInputValue value : getSelectedValues() )
		{
			data.add( value.data );
		}
		// No space after the comma, e.g. data "A" and "B" give "A,B"; no selection gives null, so
		// no form pair is sent.
		return data.isEmpty() ? null : String.join( ",", data );
	}
}
