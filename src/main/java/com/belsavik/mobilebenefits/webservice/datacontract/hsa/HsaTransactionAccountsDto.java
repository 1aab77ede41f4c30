/*
 * Moshi binds this root payload for HSA transactions: it nests lists of contribution-source,
 * distribution-target and funded account DTOs beside screen titles, add-bank-account link text and
 * top-level permission flags and errors. Each nested list is null when its key is missing from the
 * JSON.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.hsa;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

public class HsaTransactionAccountsDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "AddBankAccountLinkText")
	public String addBankAccountLinkText;

	@Json(name = "AddBankAccountLinkUrl")
	public String addBankAccountLinkUrl;
	
	@Json(name = "ContributionFromAccounts")
	public List<HsaContributionAccountDto> contributionFromAccounts;

	@Json(name = "DistributionToAccounts")
	public List<HsaDistributionAccountDto> distributionToAccounts;

	@Json(name = "FundedAccounts")
	public List<FundedAccountDto> fundedAccounts;

	@Json(name = "HsaContributionErrorMessage")
	public String hsaContributionErrorMessage;

	@Json(name = "HsaDistributionErrorMessage")
	public String hsaDistributionErrorMessage;

	/**
	 * These top-level flags are separate fields from the per-account flags of the same JSON name
	 * in FundedAccountDto, so the two levels are read independently.
	 */
	@Json(name = "IsHSAContributionAllowed")
	public boolean isHSAContributionAllowed;

	@Json(name = "IsHSADistributionAllowed")
	public boolean isHSADistributionAllowed;

	@Json(name= "ScreenTitle")
	public String screenTitle;

	@Json(name= "ToolbarTitle")
	public String toolbarTitle;

}
