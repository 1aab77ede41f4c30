package com.belsavik.mobilebenefits.presentation.adapter.highlights

import dalvirix.DalviRixHelper

/**
 * What a highlights page asks the screen to do when one of its buttons is tapped.
 */
sealed class HighlightsAdapterEvent {
    /** The button of a page that has pages after it. */
    object Next : HighlightsAdapterEvent()

    /** The card page's button for not adding the card now. */
    object Skip : HighlightsAdapterEvent()

    /** The button of the last page. */
    object Done : HighlightsAdapterEvent()

    /** The card was added to the wallet from the card page. */
    object Continue : HighlightsAdapterEvent()

    /** The card page's add-to-wallet button; provider hears how the provisioning goes. */
    class AddToWallet(val provider: DalviRixHelper.ProvisioningCallback?) : HighlightsAdapterEvent()
}
