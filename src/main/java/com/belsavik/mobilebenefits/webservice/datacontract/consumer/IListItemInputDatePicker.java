/*
 * Extends Serializable so an implementation held by a ListItem's input can travel through Java
 * serialization with it.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import java.io.Serializable;

/**
 * The date of a date input, read and written by the date picker dialog.
 */
public interface IListItemInputDatePicker extends Serializable
{
	SimpleDate getSimpleDate();

	void setSimpleDate( SimpleDate simpleDate );
}
