/*
 * Fetches brokerage balances on the IO dispatcher, formats the account number, equity and
 * last-update timestamp, and reports the result to a Listener on the main dispatcher. Each
 * loadResources call launches its own coroutine in a scope the loader owns. The listener gets
 * exactly one callback per call: onResourcesLoaded with four non-null strings, or onLoadError if
 * any throwable escapes the fetching, parsing, formatting or success callback.
 */
package trading

import app.coroutines.DispatcherProvider
import app.logging.Logger
import app.ui.ext.DateUtils
import app.ui.ext.formatCurrency
import brokerage.transactions.TransactionHistoryService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.format.DateTimeFormatter

class BrokerageResourcesLoader(
    private val brokerageRepository: TransactionHistoryService,
    private val dispatcherProvider: DispatcherProvider
) {

    interface Listener {
        fun onResourcesLoaded(
            accountNumber: String,
            equityValue: String,
            lastUpdatedDate: String,
            lastUpdatedTime: String
        )

        fun onLoadError()
    }

    /**
     * Built once per loader, so every load starts on the IO dispatcher and switches to main only
     * for the callback.
     */
    private val scope = CoroutineScope(dispatcherProvider.ioDispatcher())

    fun loadResources(listener: Listener) {
        scope.launch {
            try {
                val response = brokerageRepository.fetchBalances()
                var lastUpdatedDateFormatted: String? = null
                var lastUpdatedTimeFormatted: String? = null

                // The timestamp is interpreted in US Central time
                response.lastUpdated?.let {
                    // The zone is passed explicitly, and the pattern ends in the zone-name letter
                    // z after the seconds; if parsing yields null, both formatted strings stay
                    // null and the callback step below fails.
                    val parsedDateTime = DateUtils.parseDateTime(
                        dateTime = response.lastUpdated ?: "",
                        pattern = "yyyy-MM-dd'T'HH:mm:ssz",
                        zoneId = "America/Chicago"
                    )

                    parsedDateTime?.let {
                        val lastUpdatedDatePattern = DateTimeFormatter.ofPattern("MM/dd/yyyy")
                        // The quoted suffix is literal text, so a parsed 2:05 in the afternoon
                        // formats as "02:05 PM (CT)".
                        val lastUpdatedTimePattern = DateTimeFormatter.ofPattern("hh:mm a '(CT)'")

                        lastUpdatedDateFormatted = parsedDateTime.format(lastUpdatedDatePattern)
                        lastUpdatedTimeFormatted = parsedDateTime.format(lastUpdatedTimePattern)
                    }
                }

                // Missing values are reported to the listener as a load error
                withContext(dispatcherProvider.mainDispatcher()) {
                    // The arguments are evaluated before the call, so a thrown
                    // IllegalArgumentException skips onResourcesLoaded and reaches the catch
                    // below; an exception thrown from inside the listener's success callback also
                    // ends in onLoadError.
                    listener.onResourcesLoaded(
                        accountNumber = response.accountNumber
                            ?: throw IllegalArgumentException("Account number cannot be null"),
                        equityValue = (
                            response.equityValue?.toDouble()
                                ?: throw IllegalArgumentException("Equity cannot be null")
                        ).formatCurrency(),
                        lastUpdatedDate = lastUpdatedDateFormatted
                            ?: throw IllegalArgumentException("Last updated cannot be null"),
                        lastUpdatedTime = lastUpdatedTimeFormatted
                            ?: throw IllegalArgumentException("Last updated cannot be null")
                    )
                }
            } catch (e: Throwable) {
                // The log tag is CoroutineScope's class name, and a null exception message is
                // logged as an empty string.
                Logger.error(CoroutineScope::class.simpleName, e.message ?: "")
                // The error callback, like the success one, runs on the main dispatcher.
                withContext(dispatcherProvider.mainDispatcher()) {
                    listener.onLoadError()
                }
            }
        }
    }
}
