/*
 * Models the wallets the debit card can be provisioned to, and decides from a card's status and
 * encrypted data whether it may go to one. A Ready card with non-empty encrypted data is eligible
 * and also needs activation first. An Active card with data is eligible without activation. Any
 * other status, or null or empty encrypted data, makes a card ineligible.
 */
package app.wallet

import com.belsavik.mobilebenefits.data.model.provisioning.DebitCardInAppProvisioning
import com.belsavik.mobilebenefits.data.model.provisioning.DebitCardStatus

/** A phone wallet the debit card can be added to, as the wallet SDK listed it. */
data class Wallet(
    /** What the SDK knows the wallet by (its name); passed back to provision to it. */
    val walletId: String,
    val name: String,
    val type: WalletType,
    val status: WalletStatus,
    val logoUri: String? = null,
)

/**
 * The kinds of wallet the SDK lists; each Wallet carries one.
 */
enum class WalletType { Samsung, Google, ClickToPay }

/** Where the card stands with a wallet on this device. */
enum class WalletStatus { ReadyToProvision, AlreadyProvisioned, AlreadyProvisionedAndSetAsDefault, NotAvailable }

/** Which debit cards can go to a wallet, and which must be activated first. */
object WalletEligibility {
    /** A card that is active, or issued and waiting to be activated, with encrypted card data. */
    fun isEligible(card: DebitCardInAppProvisioning): Boolean =
        !card.encryptedCardData.isNullOrEmpty() &&
            (card.cardStatus == DebitCardStatus.Active || card.cardStatus == DebitCardStatus.Ready)

    /** An issued card not yet activated: the user agrees to activation before it is added. */
    fun needsActivation(card: DebitCardInAppProvisioning): Boolean = card.cardStatus == DebitCardStatus.Ready
}
