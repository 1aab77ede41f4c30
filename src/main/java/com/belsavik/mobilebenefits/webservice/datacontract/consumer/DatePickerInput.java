/*
 * Date input that prefers a date the user picked over the server's default. The default arrives as
 * text and is parsed on demand. Display, serialization and validation all read the same chosen
 * date through getSimpleDate.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DatePickerInput implements Serializable, IListItemInputDatePicker, IInputDisplayString, IInputSerializedValue, IInputValidator
{
	private static final long serialVersionUID = 1L;

	@Json( name = "DefaultValue" )
	public String defaultXmlDate;

	private SimpleDate selectedSimpleDate;


	private SimpleDate getDefaultSimpleDate()
	{
		// Parsed anew on each call, so a change to defaultXmlDate shows up at once. With no
		// default text this gives null.
		return defaultXmlDate != null ? SimpleDate.create( defaultXmlDate ) : null;
	}

	@Override
	public String getDisplayString()
	{
		SimpleDate simpleDate = getSimpleDate();
		return simpleDate != null ? simpleDate.getDisplayString() : null;
	}

	@Override
	public List<String> getDisplayStrings()
	{
		// Returns null, not an empty list, when there is no date, which lets Input fall back to
		// its own default strings.
		List<String> displayStrings = null;
		String displayString = getDisplayString();

		if ( displayString != null )
		{
			displayStrings = new ArrayList<>();
			displayStrings.add( displayString );
		}

		return displayStrings;
	}

	@Override
	public String getInputValidationResult( boolean required )
	{
		// Only a required field with no date fails. An optional field with no date passes as
		// "Success".
		return  ( required && ( getSimpleDate() == null ) ) ? "NotSpecified" : "Success";
	}

	@Override
	public String getSerializedValue()
	{
		SimpleDate simpleDate = getSimpleDate();
		return simpleDate != null ? simpleDate.getSerializedValue() : null;
	}

	@Override
	public SimpleDate getSimpleDate()
	{
		SimpleDate result = getDefaultSimpleDate();

		if ( selectedSimpleDate != null )
		{
			result = selectedSimpleDate;
		}

		return result;
	}

	@Override
	public void setSimpleDate( SimpleDate simpleDate )
	{
		this.selectedSimpleDate = simpleDate;
	}
}
