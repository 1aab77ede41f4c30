/*
 * Serializable holder for a header's title text and an integer logo value, both read from JSON.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class Header implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Json( name = "Logo" )
	public int logo;

	@Json(name = "Title")
	public String title;
}
