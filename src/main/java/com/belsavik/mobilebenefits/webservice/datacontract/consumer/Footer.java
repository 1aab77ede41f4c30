/*
 * Serializable holder for a footer's text, read from the "Text" JSON key.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class Footer implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Json(name = "Text")
	public String text;
}
