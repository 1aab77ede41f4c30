/*
 * Holds one disclaimer's header and text; being package-private, it can be used only within the
 * hsa package.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.hsa;

import com.squareup.moshi.Json;

import java.io.Serializable;

class HsaDisclaimerDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "Header")
	public String header;

	@Json(name = "Text")
	public String text;

}
