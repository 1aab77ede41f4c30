/*
 * Moshi binds these fields to describe one account offered as a contribution source, with its
 * usability flag and messages.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.hsa;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class HsaContributionAccountDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "AccountId")
	public String accountId;

	@Json(name = "AccountType")
	public String accountType;

	@Json(name = "ErrorMessage")
	public String errorMessage;

	@Json(name = "ErrorMessageType")
	public String errorMessageType;

	@Json(name = "IsUsable")
	public boolean isUsable;

	@Json(name = "Name")
	private String name;

	@Json(name = "SuccessMessage")
	public String successMessage;

	/**
	 * Exposes the private name through toString, which gives null if Name was absent.
	 */
	@Override
	public String toString() {
		return this.name;
	}

}
