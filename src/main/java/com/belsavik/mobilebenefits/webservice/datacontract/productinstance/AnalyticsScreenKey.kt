package com.belsavik.mobilebenefits.webservice.datacontract.productinstance

/**
 * The value is the screen name sent to analytics when the rate the app popup is shown.
 */
object AnalyticsScreenKey {

    // User was presented the rate the app popup
    const val RateTheAppPopup = "RateTheAppPopup"
}
