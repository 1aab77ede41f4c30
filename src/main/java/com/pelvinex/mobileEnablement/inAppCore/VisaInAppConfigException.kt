/*
 * An UnsupportedOperationException whose message property is non-nullable and returns the
 * constructor text unchanged.
 */
package com.pelvinex.mobileEnablement.inAppCore

class VisaInAppConfigException(private val errorMessage: String = "") :
    UnsupportedOperationException(errorMessage){
    override val message: String
        get() = errorMessage
}
