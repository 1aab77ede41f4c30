@file:JvmName("VisaInAppConfigInterfaceKt")

package com.pelvinex.mobileEnablement.inAppCore

// Single callback shared by all configuration instances
private var innerReportUserInteraction: (() -> (Unit))? = null

var VisaInAppConfigInterface.reportUserInteraction: (() -> (Unit))?
    get() = innerReportUserInteraction
    set(value) {
        innerReportUserInteraction = value
    }
