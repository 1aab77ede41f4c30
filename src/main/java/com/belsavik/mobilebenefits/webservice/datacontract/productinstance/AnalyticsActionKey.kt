package com.belsavik.mobilebenefits.webservice.datacontract.productinstance

/**
 * Each value is the action name reported to analytics, so renaming a constant's string changes
 * what gets recorded.
 */
object AnalyticsActionKey {

    // "Add card to wallet" was tapped
    const val AddCardToWalletTapped = "AddCardToWalletTapped"

    // A card was added to user wallet
    const val CardAddedToWallet = "CardAddedToWallet"

    // RateTheAppPopUp -> "Maybe Later" chosen
    const val RateTheAppMaybeLater = "RateTheAppMaybeLater"

    // RateTheAppPopUp -> "Rate Now" chosen
    const val RateTheAppRateNow = "RateTheAppRateNow"

}
