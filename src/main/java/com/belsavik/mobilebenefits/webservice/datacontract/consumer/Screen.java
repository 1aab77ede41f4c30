/*
 * Maps a whole server-driven screen and provides the operations that span its lists. They flatten
 * all list items, build the form of input values to send, validate every item and report the first
 * failure, and find the submit failure text. getAllListItems sets the order: lists in order, then
 * items in order. So the first message reported belongs to the topmost failing item.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A server-driven screen: lists of items, actions and menu items. Its inputs are sent back as a
 * {@link Form} of item content to input value.
 */
public class Screen implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Json( name = "Style" )
	public String style;

	@Json( name = "Content" )
	public String content;

	@Json( name = "Title" )
	public String title;

	@Json( name = "Heading" )
	public String heading;

	@Json( name = "Subheading" )
	public String subheading;

	@Json( name = "Uri" )
	public String uri;

	/**
	 * Kept as the server's text; read only through getDisplayBanner.
	 */
	@Json( name = "DisplayBanner" )
	private String displayBanner;

	@Json( name = "HeadingAccessibilityText" )
	public String headingAccessibilityText;

	@Json( name = "Lists" )
	public List<ScreenList> lists;

	@Json( name = "Actions" )
	public List<Action> actions;

	@Json( name = "MenuItems" )
	public List<MenuItem> menuItems;

	@Json( name = "AnalyticsScreenName" )
	public String analyticsScreenName;

	@Json( name = "Header" )
	public Header header;

	@Json( name = "Footer" )
	public Footer footer;


	/**
	 * "true" in any case shows the banner; anything else, including null, does not.
	 */
	public boolean getDisplayBanner()
	{
		return displayBanner != null && displayBanner.equalsIgnoreCase( "true" );
	}

	/**
	 * Copies of the lists that share the items (see {@link ScreenList}); null when there are no lists.
	 */
	public List<ScreenList> getClonedLists()
	{
		if ( lists == null )
		{
			return null;
		}
		List<ScreenList> clonedLists = new ArrayList<>();
		for ( ScreenList list : lists )
		{
			// Each copy gets a new list holding the same ListItem objects, so input entered
			// through the copies is still read by getScreenAsForm.
			clonedLists.add( list.cloneWithItems() );
		}
		return clonedLists;
	}

	private List<ListItem> getAllListItems()
	{
		List<ListItem> items = new ArrayList<>();
		if ( lists != null )
		{
			for ( ScreenList list : lists )
			{
				if ( list.listItems != null )
				{
					// Lists without items are skipped rather than failing.
					items.addAll( list.listItems );
				}
			}
		}
		return items;
	}

	/**
	 * One pair per input item with a value: the item's content and the input's serialized value.
	 */
	public Form getScreenAsForm()
	{
		Form form = new Form();
		for ( ListItem item : getAllListItems() )
		{
			// Items without a content key cannot form a pair and are skipped, even when they have
			// an input.
			if ( item.input != null && item.content != null )
			{
				String value = item.input.getSerializedValue();
				// A null value leaves the pair out rather than sending an empty value.
				if ( value != null )
				{
					form.addKeyValuePair( item.content, value );
				}
			}
		}
		return form;
	}

	public byte[] getScreenAsFormByteArray()
	{
		return getScreenAsForm().toByteArray();
	}

	/**
	 * Validates every input item and sets whether its message is shown.
	 */
	public void setAllListItemsShouldShowValidationErrorMessageAndSetValidationErrorMessage( boolean shouldShow, Map<String, String> resultToMessageFormat )
	{
		for ( ListItem item : getAllListItems() )
		{
			// The flag is set on every item, even those without input; for those, validateInput
			// returns at once.
			item.setShouldShowValidationErrorMessage( shouldShow );
			item.validateInput( resultToMessageFormat );
		}
	}

	public boolean getHasInputValidationError()
	{
		// Reports the messages left by the last validation pass; it does not check again.
		return getInputValidationErrorMessage() != null;
	}

	/**
	 * The message of the first item that has one, else null.
	 */
	public String getInputValidationErrorMessage()
	{
		for ( ListItem item : getAllListItems() )
		{
			if ( item.getHasInputValidationErrorMessage() )
			{
				return item.getInputValidationErrorMessage();
			}
		}
		return null;
	}

	/**
	 * The failure message of the first submit action.
	 */
	public String getSubmitFailureMessage()
	{
		if ( actions != null )
		{
			for ( Action action : actions )
			{
				// Behavior is compared ignoring case; if the first matching action has no message,
				// the result is null even when a later one has a message.
				if ( "Submit".equalsIgnoreCase( action.behavior ) || "SubmitAfterConfirmation".equalsIgnoreCase( action.behavior ) )
				{
					return action.submitFailureMessage;
				}
			}
		}
		return null;
	}
}
