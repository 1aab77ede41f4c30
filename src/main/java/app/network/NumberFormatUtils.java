/*
 * Formats and parses numbers with fixed locales: US for display and user input, ROOT in
 * parseIntRoot. Results therefore do not depend on the device locale. Each call builds a fresh
 * NumberFormat, so no formatter state is shared between calls.
 */
package app.network;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Objects;

public abstract class NumberFormatUtils
{

	public static String formatCurrency(BigDecimal value)
	{
		return NumberFormat.getCurrencyInstance(Locale.US).format(value);
	}

	public static String formatTwoDecimals(BigDecimal value)
	{
		NumberFormat format = NumberFormat.getInstance(Locale.US);
		format.setGroupingUsed(false);
		// With grouping off and at least two fraction digits, 1234.5 becomes "1234.50". The
		// default maximum of three fraction digits still applies, so 1.2345 rounds to "1.234".
		format.setMinimumFractionDigits(2);
		return format.format(value);
	}

	public static String formatGrouped(BigDecimal remainingPercentage)
	{
		return NumberFormat.getInstance(Locale.US).format(remainingPercentage);
	}

	public static BigDecimal parseBigDecimal(String editable) throws ParseException
	{
		NumberFormat format = NumberFormat.getInstance(Locale.US);
		((DecimalFormat) format).setParseBigDecimal(true);
		BigDecimal value = (BigDecimal) format.parse(editable);
		Objects.requireNonNull(value);
		return value;
	}

	public static String formatPercent(int value)
	{
		// The int is a whole percent: 25 becomes 0.25 and prints as "25%".
		return NumberFormat.getPercentInstance(Locale.US).format(value / 100.0);
	}

	public static String formatIntUngrouped(int value)
	{
		NumberFormat format = NumberFormat.getIntegerInstance(Locale.US);
		format.setGroupingUsed(false);
		return format.format(value);
	}

	public static String formatInt(int value)
	{
		return NumberFormat.getIntegerInstance(Locale.US).format(value);
	}

	public static int parseIntRoot(String defaultValue) throws ParseException
	{
		// Integer-only parsing stops at the decimal point, so "12.7" gives 12.
		Number number = NumberFormat.getIntegerInstance(Locale.ROOT).parse(defaultValue);
		Objects.requireNonNull(number);
		return number.intValue();
	}

	public static int parseInt(String input) throws ParseException
	{
		// Commas are read as grouping, so "1,500" gives 1500. Leading text that cannot be parsed
		// throws ParseException.
		Number number = NumberFormat.getIntegerInstance(Locale.US).parse(input);
		Objects.requireNonNull(number);
		return number.intValue();
	}
}
