/*
 * Maps the server's Checked flag and reports it as the text "true" or "false"; the value is never
 * null.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Checkbox input; its value is sent as "true" or "false".
 */
public class CheckboxInput implements Serializable, IInputSerializedValue
{
	private static final long serialVersionUID = 1L;

	@Json( name = "Checked" )
	public boolean isChecked;

	@Override
	public String getSerializedValue()
	{
		return Boolean.toString( isChecked );
	}
}
