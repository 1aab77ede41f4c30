/*
 * Moshi reads the JSON keys named in the annotations into public fields, and a missing key leaves
 * its field null. Serializable lets the object be passed in a Bundle or Intent.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.agreement;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * An agreement the participant reads and accepts: its HTML text, optionally the same document as
 * a Base64 image or PDF, and the Uri the acceptance is posted to.
 */
public class AgreementDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "Header")
	public String header;

	@Json(name = "Text")
	public String text;

	@Json(name = "AgreementAsImageAsBase64String")
	public String agreementAsImageAsBase64String;

	/**
	 * MIME type of the Base64 content, telling an image from a PDF.
	 */
	@Json(name = "AgreementAsBase64StringMimeType")
	public String agreementAsBase64StringMimeType;

	@Json(name = "SubmitUri")
	public String submitUri;

}
