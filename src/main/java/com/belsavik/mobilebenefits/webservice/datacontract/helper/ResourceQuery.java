/*
 * Static lookups over a server-described screen model: a Screen holds ScreenLists, each list holds
 * ListItems, and each item holds Lines. Matching is by exact string equality on content, style,
 * line name or menu behavior. Overloads that take one string wrap it in a one-element list and
 * delegate to the list-based overloads, which test membership with List.contains. Fixed lists of
 * content keys pick out receipt and document items for the receipt helpers. No state is kept
 * between calls, and each key list is rebuilt on every call.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.helper;

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Line;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.MenuItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;

import java.util.ArrayList;
import java.util.List;

public class ResourceQuery {

	/**
	 * Returns the first list, in iteration order, whose content equals the given one, or null; a
	 * null content matches only lists whose content is also null, because ArrayList.contains
	 * compares nulls by identity.
	 */
	public static ScreenList getFirstList(String content, List<ScreenList> lists) {
		List<String> contents = new ArrayList<String>();
		contents.add(content);
		return getFirstList(contents, lists);
	}

	/**
	 * When several lists hold a match, the item from the earliest list wins, even if a later list
	 * holds a matching item nearer its start.
	 */
	public static ListItem getFirstListItem(String content, Screen screen) {
		if (screen != null) {
			return getFirstListItem(content, screen.lists);
		} else {
			return null;
		}
	}

	public static ListItem getFirstListItemByContent(String content, List<ListItem> items) {
		List<String> contents = new ArrayList<String>();
		contents.add(content);
		return getFirstListItem(contents, items);
	}

	/**
	 * Null comes back both when no item matches and when the matching item has no lines, so
	 * callers cannot tell the two apart.
	 */
	public static String getFirstListItemFirstLineName(String itemContent, ScreenList list) {
		ListItem item = getFirstListItem(itemContent, list);
		return getFirstLineName(item);
	}

	public static String getFirstListItemFirstLineName(String content, Screen screen) {
		ListItem item = getFirstListItem(content, screen);
		return getFirstLineName(item);
	}

	/**
	 * Same lookup as the name variant, but reads the first line's value field instead.
	 */
	public static String getFirstListItemFirstLineValue(String itemContent, ScreenList list) {
		ListItem item = getFirstListItem(itemContent, list);
		return getFirstLineValue(item);
	}

	public static String getFirstListItemFirstLineValue(String content, Screen screen) {
		ListItem item = getFirstListItem(content, screen);
		return getFirstLineValue(item);
	}

	/**
	 * Unlike the single-item lookups, a null screen gives an empty list here, not null.
	 */
	public static List<ListItem> getListItems(String content, Screen screen) {
		List<String> contents = new ArrayList<>();
		contents.add(content);
		return getListItems(contents, screen);
	}

	/**
	 * A null screen gives null, while a screen whose lists are null gives an empty list through
	 * the list overload.
	 */
	public static List<ScreenList> getLists(String content, Screen screen) {
		if (screen != null) {
			return getLists(java.util.Collections.singletonList(content), screen.lists);
		} else {
			return null;
		}
	}

	private static ListItem getFirstListItem(String content, List<ScreenList> lists) {
		// searches for the first item with the content across the specified lists
		if (lists == null) {
			return null;
		} else {
			for (ScreenList list : lists) {
				// search this list in the group
				ListItem item = getFirstListItem(content, list);
				if (item != null) {
					return item;
				}
			}
		}
		return null;
	}

	public static ListItem getFirstListItem(String content, ScreenList list) {
		// searches for the item anywhere in the list
		if (list == null) {
			return null;
		} else {
			return getFirstListItemByContent(content, list.listItems);
		}
	}

	/**
	 * The first match by position across all groups is returned, and the order of contents has no
	 * effect: with contents ["B","A"] and items [A, B], A is returned.
	 */
	public static ListItem getFirstListItemByContent(List<String> contents, Screen screen) {
		for (ScreenList group : screen.lists) {
			for (ListItem item : group.listItems) {
				if (contents.contains(item.content)) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Matches from every group are concatenated in group order, so an item object present in two
	 * groups appears twice.
	 */
	private static List<ListItem> getListItems(List<String> contents, Screen screen) {
		List<ListItem> results = new ArrayList<>();
		if (screen != null) {
			for (ScreenList group : screen.lists) {
				List<ListItem> items = getListItems(contents, group);
				results.addAll(items);
			}
		}
		return results;
	}

	private static ListItem getFirstListItem(List<String> contents, List<ListItem> items) {
		// searches for the first item with the content across the specified list
		if (items == null) {
			return null;
		} else {
			for (ListItem item : items) {
				if (contents.contains(item.content)) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Every matching list is kept in its original order; an empty result means either no match or
	 * null lists.
	 */
	public static List<ScreenList> getLists(List<String> contents, List<ScreenList> lists) {
		List<ScreenList> filteredLists = new ArrayList<>();
		if (lists != null) {
			for (ScreenList list : lists) {
				if (contents.contains(list.content)) {
					filteredLists.add(list);
				}
			}
		}
		return filteredLists;
	}

	public static ScreenList getFirstList(List<String> contents, List<ScreenList> lists) {
		if (lists != null) {
			for (ScreenList list : lists) {
				if (contents.contains(list.content)) {
					return list;
				}
			}
		}
		return null;
	}

	public static ScreenList getFirstList(String content, Screen screen) {
		if (screen != null) {
			return getFirstList(content, screen.lists);
		} else {
			return null;
		}
	}

	private static List<ListItem> getListItems(List<String> contents, ScreenList list) {
		List<ListItem> results = new ArrayList<>();
		if (list != null) {
			results.addAll(getListItems(contents, list.listItems));
		}
		return results;
	}

	/**
	 * An empty contents list always yields an empty result, since contains never succeeds.
	 */
	public static List<ListItem> getListItems(List<String> contents, List<ListItem> items) {
		List<ListItem> results = new ArrayList<>();
		if (items != null) {
			for (ListItem item : items) {
				if (contents.contains(item.content)) {
					results.add(item);
				}
			}
		}
		return results;
	}

	/**
	 * Returns the first line whose name equals the given name; the size check only skips the loop
	 * for items with no lines.
	 */
	public static Line getFirstLineByName(ListItem item, String name) {
		if (item != null && item.lines != null && item.lines.size() > 0) {
			for (Line line : item.lines) {
				if (line.name.equals(name)) {
					return line;
				}
			}
		}
		return null;
	}

	/**
	 * Only lines.get(0) is read, after the null and empty checks rule out a missing item or an
	 * empty line list.
	 */
	public static String getFirstLineName(ListItem item) {
		if (item == null) {
			return null;
		} else if (item.lines == null) {
			return null;
		} else if (item.lines.isEmpty()) {
			return null;
		} else {
			return item.lines.get(0).name;
		}
	}

	public static String getFirstLineValue(ListItem item) {
		if (item == null) {
			return null;
		} else if (item.lines == null) {
			return null;
		} else if (item.lines.isEmpty()) {
			return null;
		} else {
			return item.lines.get(0).value;
		}
	}

	/**
	 * The inner break stops scanning items once a style matches, and the outer break then stops
	 * scanning lists. Example: with L1 holding styles x and y, L2 holding z, and itemStyle "z", L1
	 * yields nothing and L2 is returned.
	 */
	public static ScreenList getFirstListContainingListItem(String itemStyle, List<ScreenList> lists) {
		// searches for the first list containing an item with the style
		ScreenList matchingList = null;
		for (ScreenList list : lists) {
			for (ListItem item : list.listItems) {
				if (itemStyle.equals(item.style)) {
					matchingList = list;
					break;
				}
			}
			if (matchingList != null) {
				break;
			}
		}
		return matchingList;
	}

	private static ListItem getFirstListItemByStyle(String itemStyle, List<ListItem> items) {
		// searches for the first item with the style in the specified list
		if (items == null) {
			return null;
		} else {
			for (ListItem item : items) {
				if (itemStyle.equals(item.style)) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Matches any of the four upload-receipt item contents and returns whichever such item comes
	 * first in items.
	 */
	public static ListItem getFirstUploadReceiptListItem(List<ListItem> items) {
		List<String> receiptItemContents = getUploadReceiptsListItemContents();
		ListItem firstListItem = getFirstListItem(receiptItemContents, items);
		return firstListItem;
	}

	/**
	 * Returns the first list whose content is one of the upload-receipt list contents, or null.
	 */
	public static ScreenList getFirstUploadReceiptsList(List<ScreenList> lists) {
		List<String> receiptsListContents = getUploadReceiptsListContents();
		ScreenList firstList = getFirstList(receiptsListContents, lists);
		return firstList;
	}

	private static List<String> getLocalReceiptsListItemContents() {
		List<String> contents = new ArrayList<String>();
		contents.add("ClaimOptionLocalReceipt");
		contents.add("DashboardExpenseFormLocalReceipt");
		contents.add("ExpenseOptionLocalReceipt");
		contents.add("LocalIdvDocument");
		return contents;
	}

	/**
	 * Returns every item whose content is one of the local-receipt contents, in list order.
	 */
	public static List<ListItem> getLocalReceiptsListItems(List<ListItem> items) {
		return getListItems(getLocalReceiptsListItemContents(), items);
	}

	private static List<String> getLogoutOnBackPressedScreenContents() {
		List<String> contents = new ArrayList<String>();
		contents.add("Agreements");
		return contents;
	}

	/**
	 * Later menu items with the same behavior are ignored; null comes back when the screen or its
	 * menu is null or nothing matches.
	 */
	public static String getMenuItemUri(Screen screen, String behavior) {
		if (screen != null && screen.menuItems != null) {
			for (MenuItem item : screen.menuItems) {
				if (item.behavior.equals(behavior)) {
					// return the first one found
					return item.uri;
				}
			}
		}
		return null;
	}

	private static List<String> getReceiptsListItemContents() {
		List<String> contents = new ArrayList<String>();
		contents.add("DashboardExpenseReceipt");
		return contents;
	}

	public static List<ListItem> getReceiptsListItems(List<ListItem> items) {
		return getListItems(getReceiptsListItemContents(), items);
	}

	/**
	 * Only screen contents in getLogoutOnBackPressedScreenContents count, and a screen with null
	 * content returns false before any lookup.
	 */
	public static boolean getShouldScreenLogoutOnBackPressed(Screen screen) {
		if (screen == null || screen.content == null) {
			return false;
		} else {
			List<String> contents = getLogoutOnBackPressedScreenContents();
			return contents.contains(screen.content);
		}
	}

	/**
	 * An exact, case-sensitive match against a single content value; every other screen returns
	 * false.
	 */
	public static boolean getShouldScreenNavigateToHome(Screen screen) {
		if (screen == null || screen.content == null) {
			return false;
		} else if ("DashboardExpensePayEobSummary".equals(screen.content)) {
			return true;
		} else {
			return false;
		}
	}

	private static List<String> getUploadReceiptsListContents() {
		List<String> contents = new ArrayList<String>();
		contents.add("ClaimOptionsReceipts");
		contents.add("DashboardExpenseFormReceipts");
		contents.add("ExpenseOptionsReceipts");
		contents.add("IdentityDocuments");
		return contents;
	}

	private static List<String> getUploadReceiptsListItemContents() {
		List<String> contents = new ArrayList<String>();
		contents.add("ClaimOptionHasAttachedReceipt");
		contents.add("DashboardExpenseFormHasAttachedReceipt");
		contents.add("ExpenseOptionHasAttachedReceipt");
		contents.add("UploadIdvDocument");
		return contents;
	}

	/**
	 * The found item is removed with List.remove(Object), which drops the first element equal to
	 * it, so items must be a modifiable list.
	 */
	private static void removeFirstListItem(List<String> contents, List<ListItem> items) {
		ListItem firstListItem = getFirstListItem(contents, items);
		if (firstListItem != null) {
			items.remove(firstListItem);
		}
	}

	public static void removeFirstUploadReceiptListItem(List<ListItem> items) {
		List<String> contents = getUploadReceiptsListItemContents();
		removeFirstListItem(contents, items);
	}

	/**
	 * Removes at most one item, the first whose style equals itemStyle; nothing changes when there
	 * is no match.
	 */
	public static void removeListItem(String itemStyle, List<ListItem> items) {
		ListItem item = getFirstListItemByStyle(itemStyle, items);
		if (item != null) {
			items.remove(item);
		}
	}

}
