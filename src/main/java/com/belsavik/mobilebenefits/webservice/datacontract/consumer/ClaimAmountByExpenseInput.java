/*
 * Combines a start date, an end date and a chosen category into a claim amount. Picked dates live
 * in SimpleDate fields that Moshi ignores; the server's date inputs only supply the day the picker
 * opens on. The category is whatever the screen stores in currentlySelectedValue. computeTotal
 * feeds both the shown amount and the JSON sent, so both lack an amount until all three parts
 * exist and the range is not reversed.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Claim amount from a date range and an expense category: the amount is the number of days
 * (both ends included) times the chosen category's AdditionalData rate.
 */
public class ClaimAmountByExpenseInput implements Serializable, IInputSerializedValue, IInputValidator
{
	private static final long serialVersionUID = 1L;

	@Json( name = "StartDateName" )
	public String startDateName;

	@Json( name = "StartDateRequired" )
	public boolean startDateRequired;

	@Json( name = "StartDateTitle" )
	public String startDateTitle;

	@Json( name = "StartDateDefaultDisplayString" )
	public String startDateDefaultDisplayString;

	@Json( name = "StartDateInput" )
	public DatePickerInput startDateInput;

	@Json( name = "EndDateName" )
	public String endDateName;

	@Json( name = "EndDateRequired" )
	public boolean endDateRequired;

	@Json( name = "EndDateTitle" )
	public String endDateTitle;

	@Json( name = "EndDateDefaultDisplayString" )
	public String endDateDefaultDisplayString;

	@Json( name = "EndDateInput" )
	public DatePickerInput endDateInput;

	@Json( name = "CategoryAndTypeName" )
	public String categoryAndTypeName;

	@Json( name = "CategoryAndTypeRequired" )
	public boolean categoryAndTypeRequired;

	@Json( name = "CategoryAndTypeTitle" )
	public String categoryAndTypeTitle;

	@Json( name = "CategoryAndTypeDefaultDisplayString" )
	public String categoryAndTypeDefaultDisplayString;

	@Json( name = "CategoryAndTypeInput" )
	public ChooserInput categoryAndTypeInput;

	@Json( name = "AmountInput" )
	public TextFieldInput amountInput;

	/**
	 * The category the user picked; not part of the server's data.
	 */
	@Json( ignore = true )
	public ChooserInputValue currentlySelectedValue;

	/**
	 * Null until a setter runs; only the picked dates count for the total, validation and the sent
	 * value, never the server defaults.
	 */
	@Json( ignore = true )
	private SimpleDate startDate;

	@Json( ignore = true )
	private SimpleDate endDate;


	public void setStartDate( Calendar calendar )
	{
		// Only year, month and day are kept, so the time of day cannot shift the day count.
		startDate = SimpleDate.create( calendar );
	}

	public void setEndDate( Calendar calendar )
	{
		endDate = SimpleDate.create( calendar );
	}

	public boolean isStartDateSelected()
	{
		return startDate != null;
	}

	public boolean isEndDateSelected()
	{
		return endDate != null;
	}

	/**
	 * The chosen date, else the server's default, else today (the picker opens on it).
	 */
	public Calendar getStartDate()
	{
		return dateOrDefault( startDate, startDateInput );
	}

	public Calendar getEndDate()
	{
		return dateOrDefault( endDate, endDateInput );
	}

	private static Calendar dateOrDefault( SimpleDate selected, DatePickerInput input )
	{
		// A picked date wins over the input's date; either fallback may be null, ending at today.
		SimpleDate date = selected != null ? selected : ( input != null ? input.getSimpleDate() : null );
		return ( date != null ? date : SimpleDate.today() ).getCalendar();
	}

	/**
	 * The computed amount as US currency, or the amount input's default while dates or category
	 * are missing.
	 */
	public String getTotalAmount()
	{
		Double total = computeTotal();
		if ( total == null )
		{
			// No computed amount yet, so the server's default amount text is shown instead.
			return amountInput != null ? amountInput.defaultValue : null;
		}
		// US currency format, e.g. 139.5 gives "$139.50".
		return NumberFormat.getCurrencyInstance( Locale.US ).format( total );
	}

	private Double computeTotal()
	{
		// A category without AdditionalData has no rate, so no total is possible.
		if ( startDate == null || endDate == null || currentlySelectedValue == null || currentlySelectedValue.additionalData == null )
		{
			return null;
		}
		// Rounding absorbs a daylight-saving hour in the millisecond difference; the +1 counts
		// both ends, e.g. two days apart gives 3.
		long days = Math.round( (double) ( endDate.getCalendar().getTimeInMillis() - startDate.getCalendar().getTimeInMillis() ) / TimeUnit.DAYS.toMillis( 1 ) ) + 1;
		// An end before the start gives zero or fewer days and no total; the same day gives 1.
		if ( days < 1 )
		{
			return null;
		}
		// E.g. 3 days at a rate of 46.5 gives 139.5.
		return days * currentlySelectedValue.additionalData;
	}

	@Override
	public String getInputValidationResult( boolean required )
	{
		// Ignores the required argument and checks each part against its own required flag; the
		// amount itself is not checked.
		boolean missing = ( startDateRequired && startDate == null ) || ( endDateRequired && endDate == null )
				|| ( categoryAndTypeRequired && currentlySelectedValue == null );
		return missing ? "NotSpecified" : "Success";
	}

	/**
	 * Sent as a JSON object of StartDate, EndDate, CategoryAndType (the category's data) and Amount.
	 */
	@Override
	public String getSerializedValue()
	{
		Map<String, String> value = new LinkedHashMap<>();
		// LinkedHashMap keeps the keys in this order in the JSON; a missing part is put with a
		// null value.
		value.put( "StartDate", startDate != null ? startDate.getSerializedValue() : null );
		value.put( "EndDate", endDate != null ? endDate.getSerializedValue() : null );
		value.put( "CategoryAndType", currentlySelectedValue != null ? currentlySelectedValue.data : null );
		Double total = computeTotal();
		// Sent as plain text with two decimals and a dot, e.g. "139.50", with no currency sign
		// unlike the shown amount.
		value.put( "Amount", total != null ? String.format( Locale.US, "%.2f", total ) : null );
		// A new Moshi is built on each call; the map is written as a flat JSON object of string
		// values.
		return new Moshi.Builder().build().adapter( Types.newParameterizedType( Map.class, String.class, String.class ) ).toJson( value );
	}
}
