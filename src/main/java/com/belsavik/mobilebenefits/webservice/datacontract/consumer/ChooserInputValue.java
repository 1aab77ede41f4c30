/*
 * One choice: its display name, the data sent when it is chosen, and a Selected flag. An optional
 * nested ValueSet makes it a branch. AdditionalData is an optional number that serves as a rate.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * One choice of a chooser; a choice may open a nested value set.
 */
public class ChooserInputValue implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Json( name = "Selected" )
	public boolean selected;

	@Json( name = "Name" )
	public String name;

	@Json( name = "Data" )
	public String data;

	@Json( name = "ValueSet" )
	public ChooserInputValueSet valueSet;

	@Json( name = "AdditionalData" )
	public Double additionalData;
}
