/*
 * Maps a menu entry's behavior, its Uri text and a screen title, all nullable strings with no
 * parsing here.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Screen menu entry such as Help or Logout, found by its behavior.
 */
public class MenuItem implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Json( name = "Behavior" )
	public String behavior;

	@Json( name = "Uri" )
	public String uri;

	@Json( name = "ScreenTitle" )
	public String screenTitle;
}
