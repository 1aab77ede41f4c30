/*
 * Stores a day as immutable year, month and day. It is built from a Calendar, from numbers, or
 * from the start of an XML date string. It converts back to a Calendar at midnight, to
 * "MM/dd/yyyy" for display, or to "yyyy-MM-dd" for sending.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar day without time. The server sends and receives it as an XML date ("yyyy-MM-dd",
 * any time part is ignored); months are 0-based as in {@link Calendar}.
 */
public class SimpleDate implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final int year;
	private final int month;
	private final int day;

	private SimpleDate( int year, int month, int day )
	{
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public static SimpleDate create( int year, int month, int day )
	{
		return new SimpleDate( year, month, day );
	}

	public static SimpleDate create( Calendar calendar )
	{
		return new SimpleDate( calendar.get( Calendar.YEAR ), calendar.get( Calendar.MONTH ), calendar.get( Calendar.DAY_OF_MONTH ) );
	}

	/**
	 * Null when the text does not start with a "yyyy-MM-dd" date.
	 */
	public static SimpleDate create( String xmlDate )
	{
		// Only the first ten characters are read, so a trailing time part is dropped; the
		// separators are not checked, only the digit positions.
		if ( xmlDate == null || xmlDate.length() < 10 )
		{
			return null;
		}
		try
		{
			int year = Integer.parseInt( xmlDate.substring( 0, 4 ) );
			// The text's 1 to 12 month becomes Calendar's 0-based month.
			int month = Integer.parseInt( xmlDate.substring( 5, 7 ) ) - 1;
			int day = Integer.parseInt( xmlDate.substring( 8, 10 ) );
			return new SimpleDate( year, month, day );
		}
		catch ( NumberFormatException e )
		{
			return null;
		}
	}

	public static SimpleDate today()
	{
		return create( Calendar.getInstance() );
	}

	public Calendar getCalendar()
	{
		Calendar calendar = Calendar.getInstance();
		// clear() drops the current time of day, so the result is midnight and differences between
		// dates come out in whole days.
		calendar.clear();
		calendar.set( year, month, day );
		return calendar;
	}

	public String getDisplayString()
	{
		// The month is shifted back to 1-based for display and for sending.
		return String.format( Locale.US, "%02d/%02d/%04d", month + 1, day, year );
	}

	public String getSerializedValue()
	{
		return String.format( Locale.US, "%04d-%02d-%02d", year, month + 1, day );
	}
}
