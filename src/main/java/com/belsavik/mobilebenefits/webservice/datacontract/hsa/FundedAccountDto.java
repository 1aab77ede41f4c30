/*
 * Moshi maps the PascalCase JSON keys onto these fields to describe one funded account, with its
 * contribution and distribution form links, error messages and allowed flags. The Serializable
 * marker lets instances go through Java serialization. Primitive booleans stay false when their
 * key is absent.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.hsa;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class FundedAccountDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "AccountId")
	public String accountId;

	@Json(name = "AccountType")
	public String accountType;

	@Json(name = "ContributionErrorMessage")
	public String contributionErrorMessage;

	@Json(name = "ContributionErrorMessageType")
	public String contributionErrorMessageType;

	@Json(name = "ContributionFormUrl")
	public String contributionFormUrl;

	@Json(name = "DistributionErrorMessage")
	public String distributionErrorMessage;

	@Json(name = "DistributionErrorMessageType")
	public String distributionErrorMessageType;

	@Json(name = "DistributionFormUrl")
	public String distributionFormUrl;

	@Json(name = "IsHSAContributionAllowed")
	public boolean isHSAContributionAllowed;

	@Json(name = "IsHSADistributionAllowed")
	public boolean isHSADistributionAllowed;

	@Json(name = "Name")
	private String name;

	/**
	 * Returns the private name, the only way to read it from outside; the result is null when the
	 * JSON had no Name.
	 */
	@Override
	public String toString() {
		return this.name;
	}

}
