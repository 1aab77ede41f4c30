/*
 * Stores user-property data with its hash code and size; id defaults to 0.
 */
package com.pelvinex.mobileEnablement.displayCard.entity

data class UserPropertyEntity(
    val id: Long = 0,
    val data: String,
    val dataHashCode:Int,
    val size : Int
)
