/*
 * Ordered list of key-value pairs, filled by callers or merged from other forms, then turned into
 * JSON bytes with Moshi.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.belsavik.core.webservice.datacontract.StrictJsonAdapter;
import com.squareup.moshi.Json;
import com.squareup.moshi.Moshi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Form implements Serializable
{
	@Json(name = "KeyValuePairs")
	private List<KeyValuePair> keyValuePairs;


	public Form()
	{
		keyValuePairs = new ArrayList<>();
	}


	public void addKeyValuePairs( Form moreForm )
	{
		// Appends the other form's entries without changing that form. Both forms then share the
		// same KeyValuePair objects.
		addKeyValuePairs( moreForm.keyValuePairs );
	}

	private void addKeyValuePairs( List<KeyValuePair> moreKeyValuePairs )
	{
		keyValuePairs.addAll( moreKeyValuePairs );
	}

	public static Form concat( Form form1, Form form2 )
	{
		Form form = new Form();

		// form1's pairs come first, then form2's, and neither input form is changed. A null form
		// throws NullPointerException.
		form.addKeyValuePairs( form1.keyValuePairs );
		form.addKeyValuePairs( form2.keyValuePairs );

		return form;
	}

	public void addKeyValuePair( String key, String value )
	{
		keyValuePairs.add( KeyValuePair.create( key, value ) );
	}

	public List<KeyValuePair> getKeyValuePairs()
	{
		// Returns the live list, so a caller's edits change this form.
		return keyValuePairs;
	}

	public byte[] toByteArray()
	{
		// Builds a fresh Moshi with the strict adapter factory on every call. getBytes encodes
		// with the platform default charset.
		return new Moshi.Builder().add( StrictJsonAdapter.FACTORY ).build().adapter( Form.class ).toJson( this ).getBytes();
	}
}
