/*
 * Moshi fills this holder from the JSON key DebitCards; it and its DebitCardDto elements are
 * Serializable, so the whole list can be passed on.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.debitcard;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

/**
 * The participant's debit cards; the list is null, not empty, when its key is absent.
 */
public class DebitCardCollectionDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Json(name = "DebitCards")
	public List<DebitCardDto> debitCards;

}
