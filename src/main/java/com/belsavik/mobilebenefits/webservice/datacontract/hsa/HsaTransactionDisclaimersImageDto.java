/*
 * Carries the disclaimers as an HTML string and as an image encoded in Base64, along with that
 * image's MIME type.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.hsa;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class HsaTransactionDisclaimersImageDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "DisclaimerAsBase64StringMimeType")
	public String disclaimerAsBase64StringMimeType;

	@Json(name = "DisclaimerItemsAsHtmlString")
	public String disclaimerItemsAsHtmlString;

	@Json(name = "DisclaimerItemsAsImageAsBase64String")
	public String disclaimerItemsAsImageAsBase64String;

}
