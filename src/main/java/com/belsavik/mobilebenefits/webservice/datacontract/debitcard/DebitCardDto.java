/*
 * Moshi maps each PascalCase JSON key onto one public field. The dates stay as the server's text
 * and are never parsed here, and an absent key leaves its string null.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.debitcard;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * One debit card as the debit card service returns it, in the list and on its own (card Uri plus
 * the card id).
 */
public class DebitCardDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "CardId")
	public String cardId;

	@Json(name = "CardholderName")
	public String cardholderName;

	@Json(name = "CardNumber")
	public String cardNumber;

	@Json(name = "CardStatus")
	public String cardStatus;

	@Json(name = "MailDate")
	public String mailDate;

	@Json(name = "EffectiveDate")
	public String effectiveDate;

	@Json(name = "ExpirationDate")
	public String expirationDate;

	/**
	 * A primitive, so a missing key reads as false, the same as an explicit false.
	 */
	@Json(name = "CanReportLostStolen")
	public boolean canReportLostStolen;

}
