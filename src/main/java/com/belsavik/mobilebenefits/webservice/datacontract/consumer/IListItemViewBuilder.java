/*
 * ListItem.buildView picks the builder by its type and passes itself, the position and the
 * recycled view; it returns the builder's FrameLayout unchanged.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds the row view of a list item; the adapter registers one per {@link ListItemViewBuilderType}.
 */
public interface IListItemViewBuilder
{
	FrameLayout buildView( ListItem listItem, int position, View convertView, ViewGroup parent );
}
