/*
 * Edits a server-described Screen in place. It moves the screen's actions into one actions row at
 * the end of the last list, wires every row to the caller's click and focus maps, adds and removes
 * rows for files attached on the device, and spreads server validation messages over the input
 * rows. Which list and which row hold uploads is decided by ResourceQuery, so both sides rely on
 * the content names kept in the constant lists here. Nothing is copied, so callers see every
 * change in the Screen they passed.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.helper;

import android.net.Uri;

import com.belsavik.core.webservice.datacontract.consumer.ContentType;
import com.belsavik.mobilebenefits.onclicklistener.ActionClickListener;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Action;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.IListItemOnClickBehavior;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Line;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItemOnClickBehaviorType;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.OnFocusChangeListenerType;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Reason;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import app.network.FileAccessHelper;
import app.navigation.FileSlotManager;

/**
 * Changes the screen model makes on the client: the action buttons row, the behaviors of the
 * rows, locally attached files (receipts and documents) and the validation messages of a failed form.
 */
public class ResourceHelper
{
	/**
	 * Receipt item contents, in the same order as the "has attached receipt" item contents of
	 * {@link ResourceQuery}: a local file added next to the n-th kind gets the n-th content.
	 */
	private static final List<String> HAS_ATTACHED_RECEIPT_CONTENTS = Arrays.asList(
			"ClaimOptionHasAttachedReceipt", "DashboardExpenseFormHasAttachedReceipt", "ExpenseOptionHasAttachedReceipt", "UploadIdvDocument" );

	/**
	 * Local row content for each kind, index for index with HAS_ATTACHED_RECEIPT_CONTENTS. For
	 * example, a file added under DashboardExpenseFormHasAttachedReceipt (index 1) gets a
	 * DashboardExpenseFormLocalReceipt row.
	 */
	private static final List<String> LOCAL_RECEIPT_CONTENTS = Arrays.asList(
			"ClaimOptionLocalReceipt", "DashboardExpenseFormLocalReceipt", "ExpenseOptionLocalReceipt", "LocalIdvDocument" );

	/**
	 * Screens whose successful submission counts towards the rate-the-app prompt.
	 */
	private static final List<String> RATE_THE_APP_TRANSACTION_CONTENTS = Arrays.asList(
			"ClaimOptions", "DashboardExpenseForm", "ExpenseOptions", "HsaContributionOptions", "HsaDistributionOptions",
			"DashboardExpensePayEobSummary" );


	/**
	 * Null for null or empty text.
	 */
	public static Uri parseUri( String uriAsText )
	{
		// Whitespace-only text is not empty, so it still goes to Uri.parse.
		return ( uriAsText == null || uriAsText.isEmpty() ) ? null : Uri.parse( uriAsText );
	}

	/**
	 * Returns the first action, in screen order, whose behavior is Submit or
	 * SubmitAfterConfirmation in any case. It is null for a null screen, a screen with no actions,
	 * or a screen with neither behavior.
	 */
	public static Action getFirstSubmitAction( Screen screen )
	{
		if ( screen != null && screen.actions != null )
		{
			for ( Action action : screen.actions )
			{
				// The literal comes first, so an action with a null behavior is simply skipped.
				if ( "Submit".equalsIgnoreCase( action.behavior ) || "SubmitAfterConfirmation".equalsIgnoreCase( action.behavior ) )
				{
					return action;
				}
			}
		}
		return null;
	}

	/**
	 * A screen with a submit action is a form: it is posted (and saved) with its inputs.
	 */
	public static boolean getIsScreenSubmittableAsForm( Screen screen )
	{
		return getFirstSubmitAction( screen ) != null;
	}

	public static boolean getShouldIndicateSuccessfulTransactionForRateTheApp( String screenContent )
	{
		// An exact, case-sensitive match on the screen content; null gives false.
		return RATE_THE_APP_TRANSACTION_CONTENTS.contains( screenContent );
	}

	/**
	 * Puts the screen's actions as one row at the end of its last list (replacing the row an
	 * earlier call added), each action with a new listener of its kind: Submit and
	 * SubmitAfterConfirmation get a submit listener, Ok a close listener, Navigate a navigate listener.
	 */
	public static void addActionsAsListItems( Screen screen, Supplier<? extends ActionClickListener> submitListeners,
			Supplier<? extends ActionClickListener> closeListeners, Supplier<? extends ActionClickListener> navigateListeners )
	{
		// A screen without lists has nowhere to show the row, so its actions are also left without
		// listeners.
		if ( screen.lists == null || screen.lists.isEmpty() )
		{
			return;
		}
		// Drops every row that holds Actions from every list, not just the last one. A repeat call
		// therefore still leaves exactly one actions row.
		for ( ScreenList list : screen.lists )
		{
			if ( list.listItems != null )
			{
				list.listItems.removeIf( item -> item.Actions != null );
			}
		}
		// This check runs after the removal, so a screen whose actions disappeared also loses its
		// old row.
		if ( screen.actions == null || screen.actions.isEmpty() )
		{
			return;
		}
		for ( Action action : screen.actions )
		{
			ActionClickListener listener;
			// Any behavior other than Ok or Navigate, including null or unknown values, falls
			// through to a submit listener.
			if ( "Ok".equalsIgnoreCase( action.behavior ) )
			{
				listener = closeListeners.get();
			}
			else if ( "Navigate".equalsIgnoreCase( action.behavior ) )
			{
				listener = navigateListeners.get();
			}
			else
			{
				listener = submitListeners.get();
			}
			// Each action gets its own listener from the supplier, and the same object answers
			// both view clicks and dialog buttons.
			listener.setAction( action );
			action.onClickListener = listener;
			action.onDialogInterfaceClickListener = listener;
		}
		ListItem actionsItem = new ListItem();
		// The row holds a copy of the actions list, so later changes to screen.actions do not
		// reach it.
		actionsItem.Actions = new ArrayList<>( screen.actions );
		// The list is known to be non-empty here because of the check at the top.
		ScreenList lastList = screen.lists.get( screen.lists.size() - 1 );
		if ( lastList.listItems == null )
		{
			lastList.listItems = new ArrayList<>();
		}
		lastList.listItems.add( actionsItem );
	}

	/**
	 * Gives every row the screen's behaviors and focus listeners; local receipt rows without a
	 * name are named after the file type with their number.
	 */
	public static void setListsBehaviors( List<ScreenList> lists, Map<ListItemOnClickBehaviorType, IListItemOnClickBehavior> behaviorMap,
			Map<OnFocusChangeListenerType, View.OnFocusChangeListener> focusListenerMap, String fileTypeName )
	{
		if ( lists == null )
		{
			return;
		}
		for ( ScreenList list : lists )
		{
			if ( list.listItems == null )
			{
				continue;
			}
			// Numbering restarts in each list and counts every local row, named or not. With
			// fileTypeName Receipt, three rows that are unnamed, named and unnamed end up as
			// Receipt 1, their own name, and Receipt 3.
			int localReceiptNumber = 0;
			for ( ListItem item : list.listItems )
			{
				item.setListItemOnClickBehaviorTypeToBehaviorMap( behaviorMap );
				item.setOnFocusChangeListenerTypeToListenerMap( focusListenerMap );
				if ( LOCAL_RECEIPT_CONTENTS.contains( item.content ) )
				{
					localReceiptNumber++;
					// Only the first line's name is filled, and only when it is null, so an
					// existing name is kept and repeat calls change nothing.
					if ( item.lines != null && !item.lines.isEmpty() && item.lines.get( 0 ).name == null )
					{
						item.lines.get( 0 ).name = fileTypeName + " " + localReceiptNumber;
					}
				}
			}
		}
	}

	/**
	 * Attaches the messages of a failed form to the rows they name (by content); every input row
	 * also keeps all of them by field name for its sub-fields.
	 */
	public static void setValidationFailureReasons( Screen screen, List<Reason> reasons )
	{
		// A null reasons list leaves earlier messages in place, while an empty list clears them
		// from every input row.
		if ( screen == null || screen.lists == null || reasons == null )
		{
			return;
		}
		for ( ScreenList list : screen.lists )
		{
			if ( list.listItems == null )
			{
				continue;
			}
			for ( ListItem item : list.listItems )
			{
				// Rows without an input are never touched.
				if ( item.input == null )
				{
					continue;
				}
				// Cleared first so that messages from an earlier failure do not carry over.
				item.serverValidationErrors.clear();
				for ( Reason reason : reasons )
				{
					if ( reason.key != null && reason.message != null )
					{
						// A later reason with the same key replaces the earlier one; reasons
						// missing a key or a message are skipped.
						item.serverValidationErrors.put( reason.key, reason.message );
					}
				}
				String message = item.serverValidationErrors.get( item.content );
				item.setInputValidationErrorMessage( message );
				// The flag is on whenever any reason was stored, even if none names this row, so
				// sub-fields can show their own messages. For example, the reasons {Amount: text}
				// flag a Date row with a null message.
				item.setShouldShowValidationErrorMessage( message != null || !item.serverValidationErrors.isEmpty() );
			}
		}
	}

	/**
	 * Turns the tapped next-page row into a single loading row.
	 */
	public static void convertToNextPageLoadingListItem( ListItem listItem, String loadingText )
	{
		Line line = new Line();
		convertToNextPageLoadingLine( line, loadingText );
		// Replaces the whole lines list, so the row's earlier lines are lost.
		listItem.lines = new ArrayList<>();
		listItem.lines.add( line );
	}

	public static void convertToNextPageLoadingLine( Line line, String loadingText )
	{
		line.name = loadingText;
		// The value is cleared so that only the loading text and the Loading image tag remain.
		line.value = null;
		line.valueImageTag = "Loading";
	}

	// ---- locally attached files ----------------------------------------------------------------

	private static ScreenList getUploadReceiptsList( List<ScreenList> lists )
	{
		return ResourceQuery.getFirstUploadReceiptsList( lists );
	}

	private static List<ListItem> getLocalReceiptItems( ScreenList list )
	{
		// A missing list gives a new empty list, so callers can count and loop over it without
		// null checks.
		return list != null ? ResourceQuery.getLocalReceiptsListItems( list.listItems ) : new ArrayList<>();
	}

	private static void addLocalFileListItem( Screen screen, FileSlotManager.FileSlot fileSlot, String uri, String name, String mimeType )
	{
		// With no screen or no upload list, the file gets no row.
		ScreenList list = screen != null ? getUploadReceiptsList( screen.lists ) : null;
		if ( list == null )
		{
			return;
		}
		if ( list.listItems == null )
		{
			list.listItems = new ArrayList<>();
		}
		ListItem hasAttachedItem = ResourceQuery.getFirstUploadReceiptListItem( list.listItems );
		// The kind is the position of the upload row's content in HAS_ATTACHED_RECEIPT_CONTENTS,
		// or 0 when there is no upload row. An unknown content gives -1, which is clamped to 0
		// below, so such a row becomes ClaimOptionLocalReceipt.
		int kind = hasAttachedItem != null ? HAS_ATTACHED_RECEIPT_CONTENTS.indexOf( hasAttachedItem.content ) : 0;

		Line line = new Line();
		line.name = name;
		// Only image types get the preview tag; a null type gets none.
		if ( mimeType != null && mimeType.startsWith( "image/" ) )
		{
			line.valueImageTag = "PreviewImage";
		}
		ContentType contentType = new ContentType();
		// The media type is recorded even when it is null.
		contentType.mediaType = mimeType;

		ListItem item = new ListItem();
		item.content = LOCAL_RECEIPT_CONTENTS.get( Math.max( kind, 0 ) );
		// Every local row uses the ShowLocalImageFile behavior, whatever its media type.
		item.onClick = ListItemOnClickBehaviorType.ShowLocalImageFile.name();
		item.uri = uri;
		item.lines = new ArrayList<>();
		item.lines.add( line );
		item.uriContentTypes = new ArrayList<>();
		item.uriContentTypes.add( contentType );
		item.setFileSlot( fileSlot );
		// Appended after any rows already in the upload list.
		list.listItems.add( item );
	}

	/**
	 * A photo taken into the slot; its name and type come from the uploaded file map when known.
	 */
	public static void addLinkedResourceListItem( Screen screen, FileSlotManager.FileSlot fileSlot,
			Map<FileSlotManager.FileSlot, FileAccessHelper.FileInfo> fileInfoMap )
	{
		// Without a map entry the row has no name and is typed image/jpeg. The uri is always null;
		// the slot is what identifies the file.
		FileAccessHelper.FileInfo fileInfo = fileInfoMap != null ? fileInfoMap.get( fileSlot ) : null;
		addLocalFileListItem( screen, fileSlot, null, fileInfo != null ? fileInfo.getFilename() : null,
				fileInfo != null ? fileInfo.getMimeType() : "image/jpeg" );
	}

	/**
	 * Adds a row with the given display name and type and no uri.
	 */
	public static void addStorageAccessFrameworkListItem( Screen screen, FileSlotManager.FileSlot fileSlot, String displayName, String mimeType )
	{
		addLocalFileListItem( screen, fileSlot, null, displayName, mimeType );
	}

	/**
	 * A receipt picked from the receipt organizer; the row keeps the organizer item's uri.
	 */
	public static void addReceiptOrganizerLinkedResourceListItem( Screen screen, FileSlotManager.FileSlot fileSlot, Uri listItemUri,
			String description, String mimeType )
	{
		// Only this path puts a uri on the row; a null uri stays null.
		addLocalFileListItem( screen, fileSlot, listItemUri != null ? listItemUri.toString() : null, description, mimeType );
	}

	public static void removeLinkedResourceListItem( Screen screen, ListItem listItem )
	{
		if ( screen == null || screen.lists == null )
		{
			return;
		}
		for ( ScreenList list : screen.lists )
		{
			if ( list.listItems != null )
			{
				// Removes by equals, taking at most the first match in each list but checking
				// every list.
				list.listItems.remove( listItem );
			}
		}
	}

	public static List<FileSlotManager.FileSlot> getUploadReceiptsListLocalReceiptFileSlots( Screen screen )
	{
		// Always returns a new list, empty for a null screen or when there is no upload list.
		List<FileSlotManager.FileSlot> slots = new ArrayList<>();
		if ( screen != null )
		{
			// Slots come back in row order; rows without a slot are skipped.
			for ( ListItem item : getLocalReceiptItems( getUploadReceiptsList( screen.lists ) ) )
			{
				if ( item.getFileSlot() != null )
				{
					slots.add( item.getFileSlot() );
				}
			}
		}
		return slots;
	}

	/**
	 * The "has attached receipt" input reports whether any local file is attached.
	 */
	public static void setHasAttachedReceiptListItemHasAtLeastOneAttachedReceipt( List<ScreenList> lists )
	{
		ScreenList list = getUploadReceiptsList( lists );
		ListItem hasAttachedItem = list != null ? ResourceQuery.getFirstUploadReceiptListItem( list.listItems ) : null;
		// Nothing is set unless the upload row carries linkedResource input settings.
		if ( hasAttachedItem != null && hasAttachedItem.input != null && hasAttachedItem.input.linkedResource != null )
		{
			// Becomes true as soon as one local row exists, whether or not that row has a slot.
			hasAttachedItem.input.linkedResource.hasAtLeastOneLinkedResource = !getLocalReceiptItems( list ).isEmpty();
		}
	}

	/**
	 * Hides the add-a-file row once as many files as allowed are attached or reserved.
	 */
	public static void removeClaimOptionHasAttachedReceiptListItemIfNecessary( List<ScreenList> lists, Collection<FileSlotManager.FileSlot> reservedSlots )
	{
		ScreenList list = getUploadReceiptsList( lists );
		ListItem hasAttachedItem = list != null ? ResourceQuery.getFirstUploadReceiptListItem( list.listItems ) : null;
		if ( hasAttachedItem == null || hasAttachedItem.input == null || hasAttachedItem.input.linkedResource == null )
		{
			return;
		}
		// Uses the larger of the local row count and the reserved slot count. For example, 2 rows
		// and 3 reserved slots count as 3, and with a max of 3 the add row is removed.
		int attached = Math.max( getLocalReceiptItems( list ).size(), reservedSlots != null ? reservedSlots.size() : 0 );
		int max = hasAttachedItem.input.linkedResource.maxNumberLinkedResources;
		// A max of 0 or less never removes the row.
		if ( max > 0 && attached >= max )
		{
			ResourceQuery.removeFirstUploadReceiptListItem( list.listItems );
		}
	}
}
