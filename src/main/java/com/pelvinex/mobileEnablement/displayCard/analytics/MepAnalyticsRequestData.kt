package com.pelvinex.mobileEnablement.displayCard.analytics

import com.pelvinex.mobileEnablement.displayCard.entity.ClientEntity
import com.pelvinex.mobileEnablement.displayCard.entity.EventEntity
import com.pelvinex.mobileEnablement.displayCard.entity.UserPropertyEntity

data class MepAnalyticsRequestData(
    val eventIDList: List<Long>,
    val eventEntityList: List<EventEntity>,
    val client: ClientEntity,
    val userProperty: UserPropertyEntity
)
