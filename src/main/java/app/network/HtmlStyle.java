/*
 * Wraps an HTML fragment in a centred, padded div with a fixed font stack. The fragment fills the
 * %s slot unchanged.
 */
package app.network;

public abstract class HtmlStyle
{

	public static String wrapInStyledDiv(String html)
	{
		return String.format("<div style=\"" +
				"padding-top: 20px; " +
				"padding-left: 20px; " +
				"text-align: center; " +
				"padding-right: 20px; " +
				"font-size: 14px; " +
				"font-family: -apple-system, BlinkMacSystemFont, 'Roboto', Arial, " +
				"Verdana, Sans-Serif; " +
				"line-height: 1em;" +
				"\">%s</div>", html);
	}

}
