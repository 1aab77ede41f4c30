/*
 * Moshi fills both fields from the IsSuccess and Message keys; a missing IsSuccess reads as false.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.pushnotification;

import com.squareup.moshi.Json;

/**
 * Reply of the push registration: whether the token was stored, and why not.
 */
public class DeviceTokenResponse
{
	@Json( name = "IsSuccess" )
	public boolean isSuccess;

	@Json( name = "Message" )
	public String message;
}
