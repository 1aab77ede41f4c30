/*
 * One key-value entry, serialized under "Key" and "Value". Code builds it with create, and only
 * the key has a getter, so the value leaves the object only through JSON serialization.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class KeyValuePair implements Serializable
{
	@Json( name = "Key" )
	private String key;

	@Json( name = "Value" )
	private String value;


	public static KeyValuePair create( String key, String value )
	{
		KeyValuePair keyValuePair = new KeyValuePair();

		keyValuePair.key = key;
		keyValuePair.value = value;

		return keyValuePair;
	}

	public String getKey()
	{
		return key;
	}
}
