/*
 * Maps one reason of a failed reply: a key, a level and a message, all strings with no parsing or
 * checks.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * One reason of a failed request; for a failed form, Key names the form field (the list item content)
 * the message belongs to.
 */
public class Reason implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Json( name = "Key" )
	public String key;

	@Json( name = "Level" )
	public String level;

	@Json( name = "Message" )
	public String message;
}
