/*
 * Maps one list of a screen and can make a shallow copy of itself with its own item list. Rows can
 * be removed or reordered in the copy without changing the screen, while the rows themselves stay
 * shared.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One list of a screen (also the reply of a next-page request).
 */
public class ScreenList implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Json( name = "Style" )
	public String style;

	@Json( name = "Content" )
	public String content;

	@Json( name = "Title" )
	public String title;

	@Json( name = "Uri" )
	public String uri;

	@Json( name = "ListItems" )
	public List<ListItem> listItems;


	/**
	 * A copy with its own item list holding the same items, so items can be left out of the copy
	 * while what the user enters still reaches the screen's items.
	 */
	ScreenList cloneWithItems()
	{
		ScreenList copy = new ScreenList();
		copy.style = style;
		copy.content = content;
		copy.title = title;
		copy.uri = uri;
		// A missing item list becomes an empty one in the copy, so callers of the copy need no
		// null check.
		copy.listItems = listItems != null ? new ArrayList<>( listItems ) : new ArrayList<>();
		return copy;
	}
}
