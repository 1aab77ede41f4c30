/*
 * Date window, either end optional, used as the activity paging key.
 */
package app.brokerage.activity

import java.util.Calendar

data class ActivitiesServiceQuery(
    val from: Calendar?,
    val to: Calendar?,
)
