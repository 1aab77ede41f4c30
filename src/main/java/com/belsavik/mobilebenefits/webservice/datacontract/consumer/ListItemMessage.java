/*
 * Holds the title, text and image tag of a row's message as nullable strings mapped from JSON.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Message a list item shows when tapped (ShowMessage behavior).
 */
public class ListItemMessage implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Json( name = "Title" )
	public String title;

	@Json( name = "Text" )
	public String text;

	@Json( name = "ImageTag" )
	public String imageTag;
}
