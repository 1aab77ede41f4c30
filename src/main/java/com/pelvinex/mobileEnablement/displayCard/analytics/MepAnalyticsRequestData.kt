/*
 * Bundles mutable lists of event ids and EventEntity records with one ClientEntity and one
 * UserPropertyEntity, and the lists can still change after construction.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics

import com.pelvinex.mobileEnablement.displayCard.entity.ClientEntity
import com.pelvinex.mobileEnablement.displayCard.entity.EventEntity
import com.pelvinex.mobileEnablement.displayCard.entity.UserPropertyEntity

data class MepAnalyticsRequestData(
    val eventIDList: MutableList<Long>,
    val eventEntityList: MutableList<EventEntity>,
    val client: ClientEntity,
    val userProperty: UserPropertyEntity
)
