/*
 * Holds two required string keys and two nullable string values.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics

class ClientIdentifiers(
    val primaryKey: String,
    val secondaryKey: String,
    val optionalToken: String?,
    val optionalLabel: String?
    )
