/*
 * Groups the push provisioning service's request and reply shapes in one object, so they are
 * referenced as ProvisioningModel.X. Enum names travel as text: ProvisioningEvent names become the
 * confirmation's event type, and WalletCategory.getCategory returns the constant's name. Renaming
 * a constant therefore changes what is sent. CardDetails is the only Parcelable shape, so it is
 * the one that can travel in a Bundle or Intent.
 */
package com.pelvinex.mobileEnablement.pushProvisioningService.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The push provisioning service's data: the card being pushed, the wallet list request and reply,
 * the encrypt-payload, provision, status and confirmation requests and replies of each wallet
 * channel, and the provisioning events and categories.
 */
object ProvisioningModel {

    /**
     * TokenProvisioner maps each brand to a Google Pay network in a when that must cover every
     * brand, so a new brand needs a branch there.
     */
    enum class CardBrandType { VISA, MASTER_CARD }

    enum class CardType { CREDIT, DEBIT, PREPAID }

    /** The wallet channel the androidWallets reply names for each wallet. */
    enum class ChannelType { GOOGLE, SAMSUNG, VCEH }

    /**
     * ProvisioningStatusUpdater sends the name as eventType, so these names are the values the
     * service receives.
     */
    enum class ProvisioningEvent { SDK_PUSH_SAMSUNG_COMPLETE, SDK_PUSH_SAMSUNG_FAIL }

    /** The kind of provisioning a confirmation reports. */
    enum class ProvisioningRequestType { FULL, ASYNC }

    enum class WalletCategory {
        WALLET_CATEGORY_PAYS,
        WALLET_CATEGORY_SYNC_FLOW,
        WALLET_CATEGORY_ASYNC_FLOW,
        DEFAULT_CATEGORY;

        /**
         * Returns the constant's name unchanged; for example, DEFAULT_CATEGORY gives
         * "DEFAULT_CATEGORY".
         */
        fun getCategory(): String = name
    }

    /** The card to push: the issuer's encrypted payload and what the payload's validation told about the card. */
    @Parcelize
    data class CardDetails(
        val encPayload: String,
        val last4digits: String,
        val cardBrand: CardBrandType,
        val cardType: String? = null
    ) : Parcelable

    /** The Samsung Pay partner data of the current card. */
    data class ProvisionStore(
        val samsungPayServiceId: String?,
        val samsungPayTspIssuerName: String?
    )

    /** One entry of the app's wallet metadata sent with the wallet list request. */
    data class Wallet(val key: String, val value: String)

    /**
     * The card's encPayload plus the app's key-value metadata. ConfirmProvisioningRequest can also
     * carry one.
     */
    data class WalletRequest(val encPayload: String, val walletRequestParams: List<Wallet>)

    /** One wallet of the androidWallets reply. */
    data class WalletEntry(
        val tokenRequestor: String,
        val category: String,
        val tokenRequestorLogo: String? = null,
        val status: String,
        val channel: String
    )

    data class WalletListResponse(val wallets: List<WalletEntry>)

    /** Samsung Pay encrypt-payload request: the card payload for this wallet and device. */
    data class StatusRequest(
        val encPayload: String,
        val walletId: String,
        val deviceId: String,
        val payload: String
    )

    /** Samsung Pay encrypt-payload reply: the payload Samsung Pay adds, with its card type and brand. */
    data class StatusResult(
        val token: String,
        val cardType: String? = null,
        val cardBrand: String? = null
    )

    /** Google Pay encrypt-payload request. */
    data class ProvisionRequest(
        val encPayload: String,
        val walletId: String? = null,
        val deviceId: String? = null,
        val payload: String? = null
    )

    /** Google Pay encrypt-payload reply: the opaque payment card and the card's display data. */
    data class ProvisionResult(
        val opaquePaymentCard: String,
        val last4: String? = null,
        val displayName: String? = null
    )

    /** Click to Pay provision request and reply, and the provisioning status reply. */
    data class ProvisionResponse(
        val provisioningId: String? = null,
        val status: String? = null,
        val statusPath: String? = null
    )

    /** Click to Pay encrypt-payload request and reply. */
    data class EncryptPayloadRequest(val encPayload: String, val walletName: String? = null)

    data class EncryptPayloadResponse(val encryptedPayload: String)

    /** What the Google Pay push needs besides the payload: the card holder's address. */
    data class EncryptedPayloadRequest(
        val name: String? = null,
        val address1: String? = null,
        val locality: String? = null,
        val administrativeArea: String? = null,
        val countryCode: String? = null,
        val postalCode: String? = null,
        val phoneNumber: String? = null
    )

    /**
     * Wraps one token string for ConfirmProvisioningRequest.accountToken.
     */
    data class ProvisioningAccountToken(val token: String)

    /**
     * ProvisioningStatusUpdater fills only jsonIntent (the added card's id), eventType and reason;
     * accountToken and request stay null there.
     */
    data class ConfirmProvisioningRequest(
        val jsonIntent: String? = null,
        val eventType: String,
        val accountToken: ProvisioningAccountToken? = null,
        val request: WalletRequest? = null,
        val reason: String? = null
    )

    /**
     * ProvisioningStatusUpdater only checks for a failed result and never reads this status.
     */
    data class ConfirmProvisioningResponse(val status: String? = null)

    /** A token's details as the wallet reports them: its last digits and the wallet's status code. */
    data class ProvisioningResult(
        val tokenLast4: String? = null,
        val status: Int? = null,
        val clientWalletAccountId: String? = null
    )
}
