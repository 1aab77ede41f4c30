/*
 * Wraps BigDecimal parsing, text conversion and comparisons. Every comparison goes through
 * compareTo, so scale is ignored: 2.0 and 2.00 count as equal, which BigDecimal.equals would not
 * do.
 */
package app.network;

import java.math.BigDecimal;

public abstract class BigDecimalUtils
{

	public static String toText(BigDecimal value)
	{
		return value.toString();
	}

	public static BigDecimal parseDecimal(String value)
	{
		return new BigDecimal(value);
	}

	public static BigDecimal fromDouble(double value)
	{
		// valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than the long
		// binary expansion that new BigDecimal(0.1) gives.
		return BigDecimal.valueOf(value);
	}

	public static boolean isEqual(BigDecimal n1, BigDecimal n2)
	{
		return n1.compareTo(n2) == 0;
	}

	public static boolean isGreaterOrEqual(BigDecimal n1, BigDecimal n2)
	{
		return n1.compareTo(n2) >= 0;
	}

	public static boolean isGreater(BigDecimal n1, BigDecimal n2)
	{
		return n1.compareTo(n2) > 0;
	}

	public static boolean isLess(BigDecimal n1, BigDecimal n2)
	{
		return n1.compareTo(n2) < 0;
	}

	public static boolean isNotEqual(BigDecimal n1, BigDecimal n2)
	{
		return n1.compareTo(n2) != 0;
	}

	public static boolean isZero(BigDecimal n)
	{
		return isEqual(n, BigDecimal.ZERO);
	}

	public static boolean isPositive(BigDecimal n)
	{
		return isGreater(n, BigDecimal.ZERO);
	}
}
