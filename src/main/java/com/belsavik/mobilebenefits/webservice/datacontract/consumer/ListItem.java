/*
 * Describes one row of a server-driven list together with the client state the screen attaches to
 * it. The server fields decide which view builder draws the row and which tap behavior runs. The
 * screen must first hand over its maps of behaviors, focus listeners and view builders. These are
 * transient, so after Java deserialization they are null until set again. The local validation
 * message and the server errors keyed by field name also live here, and validateInput clears the
 * server errors once the input passes.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belsavik.core.webservice.datacontract.consumer.ContentType;
import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.navigation.FileSlotManager;

/**
 * One row of a screen list. Besides the server's data it carries the client state of the row:
 * the local file it shows, its validation message, and the behaviors, focus listener and view
 * builders the screen attaches before showing it.
 */
public class ListItem implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Json( name = "Style" )
	public String style;

	@Json( name = "Content" )
	public String content;

	@Json( name = "OnClick" )
	public String onClick;

	@Json( name = "InputValueField" )
	public String inputValueField;

	@Json( name = "Uri" )
	public String uri;

	@Json( name = "Message" )
	public ListItemMessage listItemMessage;

	@Json( name = "Phone" )
	public String phone;

	@Json( name = "Email" )
	public String email;

	@Json( name = "UriContentTypes" )
	public List<ContentType> uriContentTypes;

	@Json( name = "ScreenTitle" )
	public String screenTitle;

	@Json( name = "Lines" )
	public List<Line> lines;

	@Json( name = "HtmlContent" )
	public String htmlContent;

	@Json( name = "InputValueLine" )
	public Integer inputValueLine;

	@Json( name = "Input" )
	public Input input;

	@Json( name = "DisplayStyle" )
	public String displayStyle;

	/**
	 * The screen's actions, when this row shows the action buttons.
	 */
	@Json( ignore = true )
	public List<Action> Actions;

	/**
	 * Messages the server returned for this row's fields, by field name.
	 */
	@Json( ignore = true )
	public Map<String, String> serverValidationErrors = new HashMap<>();

	@Json( ignore = true )
	private FileSlotManager.FileSlot fileSlot;

	/**
	 * The message is stored separately, so it can exist while this flag hides it.
	 */
	@Json( ignore = true )
	private boolean shouldShowValidationErrorMessage;

	@Json( ignore = true )
	private String inputValidationErrorMessage;

	/**
	 * Null until set; executeOnClickBehavior and getOnFocusChangeListener allow that, buildView
	 * does not.
	 */
	private transient Map<ListItemOnClickBehaviorType, IListItemOnClickBehavior> onClickBehaviorMap;

	private transient Map<OnFocusChangeListenerType, View.OnFocusChangeListener> onFocusChangeListenerMap;

	private transient Map<ListItemViewBuilderType, IListItemViewBuilder> viewBuilderMap;


	/**
	 * The row shown on the claims-requiring-receipts screen when there are none.
	 */
	public static ListItem createNoClaimsRequireReceiptsListItem( String message )
	{
		Line line = new Line();
		line.name = message;
		ListItem listItem = new ListItem();
		// The content value marks this row for whoever draws it; with no input it adds nothing to
		// a form.
		listItem.content = "NoClaimsRequiringReceipts";
		listItem.lines = new ArrayList<>();
		listItem.lines.add( line );
		return listItem;
	}

	public Uri getUri()
	{
		// Empty text counts as no Uri.
		return ( uri == null || uri.isEmpty() ) ? null : Uri.parse( uri );
	}

	public FileSlotManager.FileSlot getFileSlot()
	{
		return fileSlot;
	}

	public void setFileSlot( FileSlotManager.FileSlot fileSlot )
	{
		this.fileSlot = fileSlot;
	}

	/**
	 * The OnClick value as a behavior type; unknown or missing values give Unspecified.
	 */
	public ListItemOnClickBehaviorType getOnClickBehaviorType()
	{
		if ( onClick != null )
		{
			for ( ListItemOnClickBehaviorType type : ListItemOnClickBehaviorType.values() )
			{
				// Exact, case-sensitive match against the constant names, so a value differing
				// only in case gives Unspecified.
				if ( type.name().equals( onClick ) )
				{
					return type;
				}
			}
		}
		return ListItemOnClickBehaviorType.Unspecified;
	}

	public boolean getIsClickable()
	{
		// Clickable whenever OnClick names a known type, even if no behavior is registered for
		// that type.
		return getOnClickBehaviorType() != ListItemOnClickBehaviorType.Unspecified;
	}

	public void setListItemOnClickBehaviorTypeToBehaviorMap( Map<ListItemOnClickBehaviorType, IListItemOnClickBehavior> map )
	{
		this.onClickBehaviorMap = map;
	}

	public void setOnFocusChangeListenerTypeToListenerMap( Map<OnFocusChangeListenerType, View.OnFocusChangeListener> map )
	{
		this.onFocusChangeListenerMap = map;
	}

	public void setListItemViewBuilderTypeToViewBuilderMap( Map<ListItemViewBuilderType, IListItemViewBuilder> map )
	{
		this.viewBuilderMap = map;
	}

	/**
	 * Runs the behavior registered for this row's OnClick; rows without one do nothing.
	 */
	public void executeOnClickBehavior()
	{
		// If the map is not set yet or has no entry for the type, the tap does nothing.
		IListItemOnClickBehavior behavior = onClickBehaviorMap != null ? onClickBehaviorMap.get( getOnClickBehaviorType() ) : null;
		if ( behavior != null )
		{
			behavior.execute( this );
		}
	}

	/**
	 * The focus listener for the claim description field; null for other rows.
	 */
	public View.OnFocusChangeListener getOnFocusChangeListener()
	{
		// Only content that starts with "ClaimOption" and ends with "Description" gets the
		// listener, e.g. "ClaimOption2Description".
		if ( onFocusChangeListenerMap == null || content == null || !content.startsWith( "ClaimOption" ) || !content.endsWith( "Description" ) )
		{
			return null;
		}
		return onFocusChangeListenerMap.get( OnFocusChangeListenerType.ClaimOptionsDescriptionTextField );
	}

	public ListItemViewBuilderType getListItemViewBuilderType()
	{
		// Checks run in priority order: action rows, HTML, known input styles, the row style, then
		// Lines; an earlier match always wins.
		if ( Actions != null )
		{
			return ListItemViewBuilderType.Actions;
		}
		if ( htmlContent != null )
		{
			return ListItemViewBuilderType.HtmlContent;
		}
		if ( input != null )
		{
			// String.valueOf turns a null style into "null", which goes to default instead of
			// throwing in the switch.
			switch ( String.valueOf( input.style ) )
			{
				case "TextField":
					return ListItemViewBuilderType.TextFieldInput;
				case "DatePicker":
					return ListItemViewBuilderType.DatePickerInput;
				case "Chooser":
					return ListItemViewBuilderType.ChooserInput;
				case "ClaimAmountByExpense":
					return ListItemViewBuilderType.ClaimAmountByExpenseInput;
				case "Checkbox":
					return ListItemViewBuilderType.CheckboxInput;
				default:
					// An unknown input style falls through to the line-based builders.
					break;
			}
		}
		if ( "AttributedLine".equals( style ) )
		{
			return ListItemViewBuilderType.AttributedLine;
		}
		return ListItemViewBuilderType.Lines;
	}

	public FrameLayout buildView( int position, View convertView, ViewGroup parent )
	{
		// Throws NullPointerException if the builder map is not set or lacks the chosen type, so
		// the map must be set before any row is built.
		return viewBuilderMap.get( getListItemViewBuilderType() ).buildView( this, position, convertView, parent );
	}

	public IListItemInputDatePicker getListItemInputDatePicker()
	{
		// Null when the row has no input, or when its input has no date picker.
		return input != null ? input.datePicker : null;
	}

	public boolean getShouldShowValidationErrorMessage()
	{
		return shouldShowValidationErrorMessage;
	}

	public void setShouldShowValidationErrorMessage( boolean shouldShowValidationErrorMessage )
	{
		this.shouldShowValidationErrorMessage = shouldShowValidationErrorMessage;
	}

	public boolean getHasInputValidationErrorMessage()
	{
		// An empty message counts as none.
		return inputValidationErrorMessage != null && !inputValidationErrorMessage.isEmpty();
	}

	public String getInputValidationErrorMessage()
	{
		return inputValidationErrorMessage;
	}

	public void setInputValidationErrorMessage( String inputValidationErrorMessage )
	{
		this.inputValidationErrorMessage = inputValidationErrorMessage;
	}

	/**
	 * Checks the input and keeps the message for a failure, formatted from the message format of
	 * the failure (with the field's title for any %s); a valid input drops the server's messages,
	 * so its value is posted again and the server judges it anew.
	 */
	void validateInput( Map<String, String> resultToMessageFormat )
	{
		if ( input == null )
		{
			return;
		}
		String result = input.getInputValidationResult();
		// Only the exact "Success" clears the messages; null or any other text is treated as a
		// failure.
		if ( "Success".equals( result ) )
		{
			inputValidationErrorMessage = null;
			serverValidationErrors.clear();
			return;
		}
		// With no format for the result, the raw result code, e.g. "NotSpecified", becomes the
		// message.
		String format = resultToMessageFormat != null ? resultToMessageFormat.get( result ) : null;
		// The title falls back to the first line's name, then to the content key.
		String title = input.title != null ? input.title : ( lines != null && !lines.isEmpty() ? lines.get( 0 ).name : content );
		// E.g. format "%s is required" with title "Amount" gives "Amount is required".
		inputValidationErrorMessage = format != null ? String.format( format, title ) : result;
	}
}
