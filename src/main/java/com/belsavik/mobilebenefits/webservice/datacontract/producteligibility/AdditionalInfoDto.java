/*
 * Moshi fills the label and the target address from the Label and RedirectUrl keys; being
 * Serializable, the object can travel inside ProductEligibilityInfoDto.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.producteligibility;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Optional link shown under a product eligibility result: its label, and the page it opens in an
 * external viewer.
 */
public class AdditionalInfoDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "Label")
	public String label;

	@Json(name = "RedirectUrl")
	public String redirectUrl;

}
