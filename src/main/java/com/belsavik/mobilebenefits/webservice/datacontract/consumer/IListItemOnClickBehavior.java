/*
 * ListItem.executeOnClickBehavior passes the tapped row itself, so one behavior object can serve
 * many rows.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

/**
 * What a tap on a list item does; the screen registers one per {@link ListItemOnClickBehaviorType}.
 */
public interface IListItemOnClickBehavior
{
	void execute( ListItem listItem );
}
