/*
 * States of card push provisioning, from reset and idle through wallets ready to provision to an
 * error or a completed card.
 */
package app.provisioning

import com.belsavik.mobilebenefits.data.model.provisioning.DebitCardInAppProvisioning

sealed class ProvisioningState {
    object Reset : ProvisioningState()
    object Idle : ProvisioningState()
    /**
     * wallets is typed as List<Any>, so any wallet model can be held here.
     */
    data class ReadyToProvision(val cardToProvision: DebitCardInAppProvisioning, val wallets: List<Any>) : ProvisioningState()
    data class Error(val description: String, val code: String? = null) : ProvisioningState()
    data class ProvisioningComplete(val provisionedCard: DebitCardInAppProvisioning) : ProvisioningState()
}
