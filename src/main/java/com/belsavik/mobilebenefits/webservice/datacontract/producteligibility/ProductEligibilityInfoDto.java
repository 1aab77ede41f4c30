/*
 * Moshi builds this reply from PascalCase JSON keys, with the optional link nested as an
 * AdditionalInfoDto. That class is Serializable too, which the whole object needs in order to
 * travel as an argument. The dates, limits and texts stay as the server's strings.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.producteligibility;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Answer of ProductEligibilityService/ProductEligibility/Info for one scanned or typed code:
 * whether the product is eligible, questionable or ineligible, the text to show, and the limits
 * that decide whether another lookup is offered. It travels to ProductEligibilityInfoFragment as a
 * Serializable argument.
 */
public class ProductEligibilityInfoDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A missing key reads as false. The two flags are separate fields, and nothing here keeps them
	 * consistent with each other.
	 */
	@Json(name = "IsEligible")
	public boolean isEligible;

	@Json(name = "IsQuestionable")
	public boolean isQuestionable;

	@Json(name = "StatusMessage")
	public String statusMessage;

	@Json(name = "AdditionalInfo")
	public AdditionalInfoDto additionalInfo;

	@Json(name = "CopyrightTitle")
	public String copyrightTitle;

	@Json(name = "CopyrightUrl")
	public String copyrightUrl;

	/**
	 * False when the key is absent.
	 */
	@Json(name = "ShouldShowManualEnterButton")
	public boolean shouldShowManualEnterButton;

	/**
	 * Null when the key is absent, like every other text field here.
	 */
	@Json(name = "MaxLimitReachedMessage")
	public String maxLimitReachedMessage;

	@Json(name = "FisInformationNote")
	public String fisInformationNote;

}
