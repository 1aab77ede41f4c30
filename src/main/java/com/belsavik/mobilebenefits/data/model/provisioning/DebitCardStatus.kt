/*
 * Card states matched by Moshi's standard enum handling against the exact constant names.
 */
package com.belsavik.mobilebenefits.data.model.provisioning

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DebitCardStatus {
    Unknown, Active, Replaced, Suspended, LostStolen, Ready, Closed, PFraud
}
