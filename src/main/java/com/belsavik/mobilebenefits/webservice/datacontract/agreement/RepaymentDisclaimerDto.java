/*
 * Moshi fills each public field from the JSON key in its annotation, leaving absent keys null.
 * Being Serializable, the object can be carried in a Bundle.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.agreement;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * A repayment disclaimer to accept: its HTML text, optionally as a Base64 image or PDF, and the
 * Uri the acceptance is posted to.
 */
public class RepaymentDisclaimerDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "Text")
	public String text;

	@Json(name = "DisclaimerAsImageAsBase64String")
	public String disclaimerAsImageAsBase64String;

	/**
	 * MIME type that says how to read the Base64 content.
	 */
	@Json(name = "DisclaimerAsBase64StringMimeType")
	public String disclaimerAsBase64StringMimeType;

	@Json(name = "SubmitUri")
	public String submitUri;

}
