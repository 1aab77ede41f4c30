/*
 * Defines how a CardService reports its lifecycle to a listener. Implementers must handle success,
 * failure, retry failure and cancellation, while the start and start-failure hooks default to
 * doing nothing.
 */
package com.pelvinex.mobileEnablement.displayCard.repository

interface Callback {
    fun onSuccess(cardService: CardService)

    fun onFailure(cardService: CardService, errorState: NetworkErrorState)

    // No-op by default.
    fun onStart(cardService: CardService) {
    }

    // No-op by default.
    fun onStartFailure(cardService: CardService, errorState: NetworkErrorState) {
    }

    fun onRetryFailure(cardService: CardService, errorState: NetworkErrorState)

    fun onCancel(cardService: CardService)
}
