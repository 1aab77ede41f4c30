package com.pelvinex.mobileEnablement.inAppCore

import com.pelvinex.mobileEnablement.displayCard.root.DisplayCardInitializer

/**
 * VisaInAppCoreInterfaceFactory
 * This class is used create the core interface
 */
object VisaInAppCoreInterfaceFactory {

    // VisaInAppConfigInterface lateinit property set through registerVisaInAppSdkConfigInterface
    private lateinit var visaInAppSdkConfigInterface: VisaInAppConfigInterface

    // This method will create the visa in app core interface
    fun createCoreInterface(listener: VisaInAppCoreListener): VisaInAppCoreInterface {
        return DisplayCardInitializer(listener)
    }

    fun getVisaInAppSdkConfigInterface(): VisaInAppConfigInterface {
        return visaInAppSdkConfigInterface
    }

    fun registerVisaInAppSdkConfigInterface(visaInAppSdkConfigInterface: VisaInAppConfigInterface) {
        this.visaInAppSdkConfigInterface = visaInAppSdkConfigInterface
    }

    fun isVisaInAppSdkConfigInterfaceInitialized(): Boolean {
        var isInitailized = false
        if (::visaInAppSdkConfigInterface.isInitialized) {
            isInitailized = true
        }
        return isInitailized
    }

}
