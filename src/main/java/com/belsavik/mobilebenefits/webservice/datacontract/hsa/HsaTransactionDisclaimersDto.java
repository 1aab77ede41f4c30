/*
 * Moshi binds this disclaimer screen payload: a list of header and text disclaimers, an HTML form
 * of them, a nested image DTO, a submit URL and error messages for submitting and saving images.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.hsa;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

public class HsaTransactionDisclaimersDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "Disclaimers")
	public List<HsaDisclaimerDto> disclaimers;

	@Json(name = "DisclaimersHtml")
	public String disclaimersHtml;

	@Json(name = "HsaTransactionDisclaimersImageDto")
	public HsaTransactionDisclaimersImageDto hsaTransactionDisclaimersImageDto;

	@Json(name = "ImageCouldNotBeSavedErrorMessage")
	public String imageCouldNotBeSavedErrorMessage;

	/**
	 * A primitive boolean, so it stays false when MonitorTransaction is missing from the JSON.
	 */
	@Json(name = "MonitorTransaction")
	public boolean monitorTransaction;

	@Json(name = "ScreenTitle")
	public String screenTitle;

	@Json(name = "SubmitUrl")
	public String submitUrl;

	@Json(name = "SubmittingErrorMessage")
	public String submittingErrorMessage;

	@Json(name = "ToolbarTitle")
	public String toolbarTitle;

}
