/*
 * One display row with name, value, image tags, style and accessibility text. Fields the JSON
 * omits keep the defaults given here.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class Line implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Json(name = "AccessibilityText")
	public String accessibilityText;

	@Json( name = "Name" )
	public String name;

	@Json( name = "NameImageTag" )
	public String nameImageTag = "Unknown";

	@Json( name = "Value" )
	public String value;

	@Json( name = "ValueImageTag" )
	public String valueImageTag = "Unknown";

	@Json( name = "Style" )
	public String style = "Body";

	@Json( name = "LineWrap" )
	private String lineWrap = "false";


	public Boolean getLineWrap()
	{
		// Matches "true" case-insensitively, so "TRUE" gives true. Null, "yes" or any other text
		// gives false, so the result is never null.
		return lineWrap != null && lineWrap.equalsIgnoreCase( "true" );
	}

	public void setLineWrap( String lineWrap )
	{
		this.lineWrap = lineWrap;
	}
}
