/*
 * Moshi reads the lost-or-stolen preview into nested objects: the card as a DebitCardDto and the
 * shipping address as an AddressDto, with the fee and the server-written messages kept as text.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.debitcard;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * What reporting one card lost or stolen means for the participant, shown before the report is
 * confirmed.
 */
public class LostStolenDetailsDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "DebitCard")
	public DebitCardDto debitCard;

	@Json(name = "ShippingAddress")
	public AddressDto shippingAddress;

	/**
	 * Kept as the server's text, not as a number.
	 */
	@Json(name = "IssuanceFee")
	public String issuanceFee;

	@Json(name = "FraudMessage")
	public String fraudMessage;

	@Json(name = "AddressMessage")
	public String addressMessage;

	@Json(name = "ConfirmationMessage")
	public String confirmationMessage;

	/**
	 * A missing key reads as false.
	 */
	@Json(name = "MonitorTransaction")
	public boolean monitorTransaction;

}
