/*
 * Turns HTML into display text. Bullet lists are first rewritten as paragraphs, and the result is
 * parsed with Html.fromHtml. Every link span is then replaced by a clickable span that opens a
 * yes/no dialog. The dialog's OK button starts a view intent for the link's URL. The
 * ScreenActivity passed in shows the dialog when the link is tapped.
 */
package app.network;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.dialog.YesNoDialogFragment;

import app.core.ResourceIds2;
import app.navigation.IntentFactory;

public abstract class HtmlLinks
{

	// Turns "<ul><li></li><li></li></ul>" lists into "<p></p><p></p>" paragraphs,
	// each item starting with a tab and a bullet.
	public static String convertListToHtml(String s)
	{
		String olTagOpen = "<ul>";
		String liTagOpen = "<li>";
		String liTagClose = "</li>";
		String ulTagClose = "</ul>";
		String pTagXmlOpen = "<p>";
		String pTagClose = "</p>";
		String tab = "\t";

		// tab, bullet character and a space before each item
		String bullet = tab + "\u2022" + " ";

		// The replacements run in order and match only tags that sit directly next to each other.
		// So "<ul><li>A</li><li>B</li></ul>" becomes "<p>\t• A</p><p>\t• B</p>". If whitespace
		// separates the tags, they are left untouched.
		return s.replace(olTagOpen + liTagOpen, pTagXmlOpen + bullet)
				.replace(liTagClose + liTagOpen, pTagClose + pTagXmlOpen + bullet)
				.replace(liTagClose + ulTagClose, pTagClose);
	}

	public static CharSequence linkifyHtml(String html, ScreenActivity screenActivity)
	{
		// In compact mode, block elements are separated by single line breaks instead of blank
		// lines. This includes the <p> paragraphs made from list items.
		CharSequence text = android.text.Html.fromHtml(HtmlLinks.convertListToHtml(html),
				android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM |
						android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST |
						android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING |
						android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV |
						android.text.Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE |
						android.text.Html.FROM_HTML_MODE_COMPACT);

		// A mutable copy is needed to swap spans. The URL spans are collected once, before the
		// loop, so removing them does not change what is iterated.
		SpannableStringBuilder ss = new SpannableStringBuilder(text);
		URLSpan[] urls = ss.getSpans(0, text.length(), URLSpan.class);
		for (final URLSpan span : urls)
		{
			// Range and flags are read before removeSpan so the replacement covers the same text
			// with the same behaviour. The click handler reuses this range later.
			final int start = ss.getSpanStart(span);
			final int end = ss.getSpanEnd(span);
			final int flags = ss.getSpanFlags(span);

			final SpannableStringBuilder ss2 = ss;

			// Asks for confirmation before opening the link
			ClickableSpan clickable = new ClickableSpan()
			{
				public void onClick(View view)
				{
					final YesNoDialogFragment fragment = new YesNoDialogFragment();
					final Uri uri = Uri.parse(span.getURL());
					// The dialog message is the visible link text, not the URL.
					String message = ss2.subSequence(start, end).toString();
					final Context context = view.getContext();
					final Intent intent = IntentFactory.createViewIntent(uri);
					// The dialog's title comes from a string resource. The button labels are the
					// platform's OK and Cancel strings.
					String title = context.getString(ResourceIds2.linkDialogTitle);
					fragment.configure(
							message,
							title,
							(dialog, which) -> dismissAndStart(context, intent, dialog, which),
							context.getString(android.R.string.ok),
							context.getString(android.R.string.cancel)
					);
					screenActivity.showDialogFragment(fragment);
				}

				private void dismissAndStart(Context context, Intent intent, DialogInterface dialog, int which)
				{
					// The dialog is dismissed before the activity starts, and only on the positive
					// choice.
					dialog.dismiss();
					context.startActivity(intent);
				}
			};
			// Once the URLSpan is removed, a tap can no longer open the link directly and reaches
			// only the confirmation dialog.
			ss.removeSpan(span);
			ss.setSpan(clickable, start, end, flags);
		}
		text = ss;
		return text;
	}

}
