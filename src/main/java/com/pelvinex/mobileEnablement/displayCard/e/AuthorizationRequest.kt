/*
 * Plain value-compared record of a version, an OS name and a package name.
 */
package com.pelvinex.mobileEnablement.displayCard.e

data class AuthorizationRequest(val version: String, val os: String, val packageName: String)
