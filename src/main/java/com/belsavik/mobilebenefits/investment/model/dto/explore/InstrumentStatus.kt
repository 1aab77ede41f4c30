/*
 * Lists instrument states. Moshi's enum adapter matches JSON strings to these constants by name.
 */
package com.belsavik.mobilebenefits.investment.model.dto.explore

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class InstrumentStatus {
  Unknown,

  Active,

  Inactive,

  CloseOnly,

  Halted,

  NeverSupported,

  NoLongerSupported
}
