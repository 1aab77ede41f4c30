/*
 * Fetches the account screen from the accounts service as a Result, mapping the response through
 * ScreenMapper on success; any exception is logged under this class's name and returned as a
 * failure.
 */
package app.accounts

import android.content.Context
import app.api.AccountsApiService
import app.auth4.RequestHeaderProvider
import app.logging.Logger
import app.network.ServiceUris
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import app.screen.ScreenMapper

class AccountScreenLoader(
    private val context: Context,
    private val accountsApiService: AccountsApiService,
    private val headersProvider: RequestHeaderProvider
) {

    suspend fun fetchAccountScreen(): Result<Screen> = try {
        val screen = accountsApiService.fetchScreen(
            deviceId = getDeviceId(),
            headers = headersProvider.getAllHeaders()
        )
        Result.success(ScreenMapper.toScreen(screen))
    } catch (error: Exception) {
        Logger.logError(
            AccountScreenLoader::class.simpleName,
            error.message
        )
        Result.failure(error)
    }

    /**
     * The deviceId sent is the accounts URI from ServiceUris turned into a string, not a value
     * read from the device.
     */
    private fun getDeviceId(): String =
        ServiceUris.getAccountsUri(context).toString()
}
