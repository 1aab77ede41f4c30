/*
 * Maps a text field's server settings: format, default, hint, limits and capitalization. The
 * entered text is kept in a field that Moshi ignores. Display, the sent value and the required
 * check all use one rule: entered text, else DefaultValue. So a default counts as filled in until
 * the user sets a value.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import android.text.InputType;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Text input; the value is what the user entered, or the server's DefaultValue until then.
 */
public class TextFieldInput implements Serializable, IInputDisplayString, IInputSerializedValue, IInputValidator
{
	private static final long serialVersionUID = 1L;

	@Json( name = "Format" )
	public String format;

	@Json( name = "AutocapitalizationType" )
	public String autocapitalizationType;

	@Json( name = "DefaultValue" )
	public String defaultValue;

	@Json( name = "Hint" )
	public String hint;

	@Json( name = "MinValue" )
	public double minValue;

	@Json( name = "MaxValue" )
	public double maxValue;

	@Json( name = "MaxLength" )
	public int maxLength;

	@Json( name = "HelperText" )
	public String helperText;

	@Json( name = "Increment" )
	public double increment;

	/**
	 * Moshi never fills this; it holds only what setValue receives.
	 */
	@Json( ignore = true )
	private String value;


	/**
	 * The entered value; null until the user (or the screen) sets one.
	 */
	public String getValue()
	{
		return value;
	}

	public void setValue( String value )
	{
		this.value = value;
	}

	/**
	 * Input type flags for the AutocapitalizationType the server asks for; 0 for none.
	 */
	public int getAutocapitalizationInputType()
	{
		if ( "Words".equals( autocapitalizationType ) )
		{
			return InputType.TYPE_TEXT_FLAG_CAP_WORDS;
		}
		else if ( "Sentences".equals( autocapitalizationType ) )
		{
			return InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
		}
		else if ( "AllCharacters".equals( autocapitalizationType ) || "Characters".equals( autocapitalizationType ) )
		{
			// Both spellings mean all capitals; matching is exact, so any other spelling gives no
			// flag.
			return InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
		}
		return 0;
	}

	@Override
	public String getDisplayString()
	{
		// An empty entered string still wins over the default, since only null falls back.
		return value != null ? value : defaultValue;
	}

	@Override
	public List<String> getDisplayStrings()
	{
		String displayString = getDisplayString();
		if ( displayString == null )
		{
			return null;
		}
		List<String> displayStrings = new ArrayList<>();
		displayStrings.add( displayString );
		return displayStrings;
	}

	@Override
	public String getInputValidationResult( boolean required )
	{
		String displayString = getDisplayString();
		// Whitespace-only text fails when required, e.g. "   " gives NotSpecified.
		return ( required && ( displayString == null || displayString.trim().isEmpty() ) ) ? "NotSpecified" : "Success";
	}

	@Override
	public String getSerializedValue()
	{
		// Sends the text untrimmed; validation trims only for its check.
		return getDisplayString();
	}
}
