/*
 * Holds one Moshi-mapped field, null when the JSON has no Screen key; serializing this object also
 * requires Screen to be serializable.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.authinfo;

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Authentication details a login result may carry: the security screen (such as the RSA
 * challenge options) to show before the login can complete. The app hands it to the security store.
 */
public class AuthInfoBundle implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Json(name = "Screen")
	public Screen screen;
}
