/*
 * Reads numbers, dates and text from a Screen's lists and keeps TextInputLayout errors in step
 * with validation results. Lists are fetched by name through ResourceQuery. In each list, the item
 * is found by a substring of its content. Its display string is parsed through NumberFormatUtils,
 * and empty text counts as zero. Parse failures are rethrown as IllegalArgumentException, so
 * callers handle no checked exceptions.
 */
package app.network;

import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public abstract class ScreenListUtils
{

	public static int getRemainingPercent(Screen screen, String listName, String fieldName)
	{
		// The result is clamped at zero: parts that sum to 60 leave 40, while parts that sum to
		// 130 give 0 rather than -30.
		return Math.max(100 - sumIntValues(screen, listName, fieldName), 0);
	}

	public static BigDecimal sumDecimalValues(Screen screen, String listName, String fieldName)
	{
		BigDecimal sum = BigDecimal.ZERO;
		// Lists with no matching item add nothing. Each value is parsed as US-formatted text, so
		// "1,250.50" adds 1250.50.
		for (ScreenList list : ResourceQuery.getLists(listName, screen)) {
			ListItem item = findListItem(list, fieldName);
			if (item != null) {
				sum = sum.add(parseDecimalValue(item));
			}
		}
		return sum;
	}

	public static int sumIntValues(Screen screen, String listName, String fieldName)
	{
		int sum = 0;
		for (ScreenList list : ResourceQuery.getLists(listName, screen)) {
			ListItem item = findListItem(list, fieldName);
			if (item != null) {
				// Empty inputs count as 0, so lists showing 25, nothing and 40 sum to 65.
				sum += parseIntValue(item);
			}
		}
		return sum;
	}

	public static void clearError(TextInputLayout textInputLayout)
	{
		if (textInputLayout.getError() != null) {
			textInputLayout.setError(null);
		}
	}

	public static ListItem findListItem(ScreenList list, String fieldName)
	{
		for (ListItem item : list.listItems) {
			// The match is a substring test, so the first item whose content merely contains
			// fieldName is returned, even if it belongs to a longer field name.
			if (item.content.contains(fieldName)) {
				return item;
			}
		}
		return null;
	}

	public static boolean isMatchingTransferFund(ScreenList destinationList, Screen screen)
	{
		// The destination's CUSIP line name is the key to match on. Without one there is nothing
		// to compare, so the result is false.
		String firstLineName = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("InvestmentsTransferToFundCusip",
				destinationList));
		if (firstLineName == null) {
			return false;
		}
		// Source fund with the same CUSIP as the destination fund
		ScreenList sourceList = null;
		// Only the first source list with an equal line name is used. Later lists with the same
		// name are ignored.
		for (ScreenList list : ResourceQuery.getLists("InvestmentsTransferFromFund", screen)) {
			if (firstLineName.equals(ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("InvestmentsTransferFromFundCusip",
					list)))) {
				sourceList = list;
				break;
			}
		}
		if (sourceList == null) {
			return false;
		}
		ListItem item = findListItem(sourceList, "InvestmentsTransferFromFundText");
		if (item == null) {
			return false;
		}
		// The result is true only if that source list's text item shows non-empty text.
		return !TextUtils.isEmpty(item.input.getDisplayString());
	}

	private static int parseIntOrZero(String text)
	{
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		try {
			return NumberFormatUtils.parseInt(text);
		}
		catch (ParseException e) {
			throw new IllegalArgumentException("String could not be parsed as an int", e);
		}
	}

	public static int parseIntValue(ListItem fieldValue)
	{
		return parseIntOrZero(fieldValue.input.getDisplayString());
	}

	public static int parseDefaultInt(ListItem part)
	{
		// Reads the field's default value rather than the displayed input.
		return parseIntOrZero(part.input.textField.defaultValue);
	}

	public static long parseDateMillis(String dateText)
	{
		Date date;
		try {
			// The pattern accepts one- or two-digit months and days. The result is midnight in the
			// device time zone. Parsing is lenient by default, so a month of 13 rolls into the
			// next year.
			date = new SimpleDateFormat("M/d/yyyy", Locale.US).parse(dateText);
		}
		catch (ParseException e) {
			throw new IllegalArgumentException("String could not be parsed as a Date", e);
		}
		Objects.requireNonNull(date);
		return date.getTime();
	}

	public static void setErrorIfChanged(TextInputLayout textInputLayout, String validationError)
	{
		if (validationError == null) {
			clearError(textInputLayout);
		}
		else if (textInputLayout.getError() == null || !validationError.contentEquals(textInputLayout.getError())) {
			textInputLayout.setError(validationError);
		}
	}

	public static boolean hasTransferFromFundText(Screen screen)
	{
		for (ScreenList list : ResourceQuery.getLists("InvestmentsTransferFromFund", screen)) {
			ListItem item = findListItem(list, "InvestmentsTransferFromFundText");
			// Lists that lack the item or show empty text are skipped. The first list with
			// non-empty text returns true.
			if (item == null || TextUtils.isEmpty(item.input.getDisplayString())) {
				continue;
			}
			return true;
		}
		return false;
	}

	public static BigDecimal parseDecimalValue(ListItem item)
	{
		String displayString = item.input.getDisplayString();
		if (TextUtils.isEmpty(displayString)) {
			return BigDecimal.ZERO;
		}
		try {
			return NumberFormatUtils.parseBigDecimal(displayString);
		}
		catch (ParseException e) {
			throw new IllegalArgumentException("String could not be parsed as a BigDecimal", e);
		}
	}

	public static BigDecimal parseDecimalFromInt(String defaultValue)
	{
		int value;
		try {
			// Default values are read with Locale.ROOT and integer-only parsing, so "15.9" gives a
			// BigDecimal of 15.
			value = NumberFormatUtils.parseIntRoot(defaultValue);
		}
		catch (ParseException e) {
			throw new IllegalArgumentException("String could not be parsed as an int", e);
		}
		return BigDecimal.valueOf(value);
	}
}
