/*
 * Results of a wallet add: an Error with an optional code, or Idle.
 */
package app.provisioning

sealed class ProvisioningResult {
    data class Error(
        val description: String,
        val code: String? = null
    ) : ProvisioningResult()

    object Idle : ProvisioningResult()
}
