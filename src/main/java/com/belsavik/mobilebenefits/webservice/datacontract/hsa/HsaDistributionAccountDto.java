/*
 * Moshi binds these fields to describe one account offered as a distribution target, with its form
 * link, usability flag and messages.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.hsa;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class HsaDistributionAccountDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "AccountId")
	public String accountId;

	@Json(name = "AccountType")
	public String accountType;

	@Json(name = "ErrorMessage")
	public String errorMessage;

	@Json(name = "ErrorMessageType")
	public String errorMessageType;

	@Json(name = "FormUrl")
	public String formUrl;

	@Json(name = "IsUsable")
	public boolean isUsable;

	@Json(name = "Name")
	private String name;

	@Json(name = "SuccessMessage")
	public String successMessage;

	/**
	 * Exposes the private name through toString, which gives null when the JSON had no Name.
	 */
	@Override
	public String toString() {
		return this.name;
	}

}
