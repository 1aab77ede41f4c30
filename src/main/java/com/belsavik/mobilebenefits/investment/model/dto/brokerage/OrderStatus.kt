/*
 * Lists order states, each pairing a drawable id (held in color) with a display string id;
 * Unknown, Canceled and Rejected share one drawable, and Completed and Filled share another.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonClass
import app.core.DrawableIds
import app.core.StringIds

@JsonClass(generateAdapter = false)
enum class OrderStatus(
  val color: Int,
  val display: Int
) {
  Unknown(DrawableIds.cancelled, StringIds.orderStatusUnknown),

  Canceled(DrawableIds.cancelled, StringIds.orderStatusCanceled),

  Rejected(DrawableIds.cancelled, StringIds.orderStatusRejected),

  Pending(DrawableIds.pending, StringIds.orderStatusPending),

  Completed(DrawableIds.completed, StringIds.orderStatusCompleted),

  Filled(DrawableIds.completed, StringIds.orderStatusFilled);
}
