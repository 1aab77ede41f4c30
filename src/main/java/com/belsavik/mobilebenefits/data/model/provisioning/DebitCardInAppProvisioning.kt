/*
 * Card data whose four fields may each be missing or null; encryptedCardData maps to the JSON key
 * EncryptedCardDataForVisa through Moshi.
 */
package com.belsavik.mobilebenefits.data.model.provisioning

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DebitCardInAppProvisioning(
    @Json(name = "CardId") val cardId: Int?,
    @Json(name = "CardStatus") val cardStatus: DebitCardStatus?,
    @Json(name = "CardNumberLastFour") val cardNumberLastFour: String?,
    @Json(name = "EncryptedCardDataForVisa") val encryptedCardData: String?
)
