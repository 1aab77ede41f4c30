/*
 * Each lookup asks PushProvisioner for the wallet's token list and takes the first token whose
 * last four digits and network match the card, so fetchToken and provision each make a fresh list
 * call. The start methods only forward to PushProvisioner, which opens a wallet screen on the
 * given activity. Their results arrive later through that activity. The card's brand decides which
 * network the match uses.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenize

import android.app.Activity
import android.content.Context
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.issuer.TokenInfo
import com.google.android.gms.tapandpay.issuer.UserAddress
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.cache.ProvisioningMarker
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.WalletService
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The Google Pay side of push provisioning for one card: finds the card's token in the device's
 * Google Pay wallet (matched by its last digits and card network) and starts the wallet's push,
 * resume, select and setup screens.
 */
class TokenProvisioner(
    context: Context,
    private val config: ProvisioningModel.CardDetails,
    private val service: WalletService
) : ProvisioningMarker {

    /**
     * One PushProvisioner per instance, built from the context passed in.
     */
    private val pushProvisioner = PushProvisioner(context)

    /**
     * Computed on each read. The when must cover every brand, so a new CardBrandType constant
     * needs a branch here before this compiles.
     */
    private val network: Int
        get() = when (config.cardBrand) {
            ProvisioningModel.CardBrandType.VISA -> TapAndPay.CARD_NETWORK_VISA
            ProvisioningModel.CardBrandType.MASTER_CARD -> TapAndPay.CARD_NETWORK_MASTERCARD
        }

    private suspend fun findToken(): TokenInfo? = suspendCancellableCoroutine { cont ->
        pushProvisioner.listCards(object : TokenListCallback {
            override fun onTokensReceived(tokens: List<TokenInfo>) {
                // Both fields must match. A VISA card ending 1234 skips a Mastercard token ending
                // 1234 and takes the first VISA one; with no match, the result is null.
                cont.resume(tokens.firstOrNull { it.fpanLastFour == config.last4digits && it.network == network })
            }

            override fun onComplete() {
                // Completion without a token list resumes with null, which callers treat as no
                // token.
                cont.resume(null)
            }
        })
    }

    /** The card's token in Google Pay, or a token ready to be provisioned when the wallet has none. */
    suspend fun fetchToken(): VPToken {
        val token = findToken()
        // The wallet's state is mapped only for a found token. With none, both statuses are
        // ReadyToProvision.
        val status = token?.let { TokenStatusMapper.fromGoogleStatus(it.tokenState) } ?: VPTokenStatus.ReadyToProvision
        val provisionStatus = if (token == null) VPProvisionStatus.ReadyToProvision else VPProvisionStatus.AlreadyProvisioned
        // The device is always the current device, with an empty detail.
        return VPToken(VPDeviceType.CurrentDevice, VPDeviceDetail(), status, provisionStatus)
    }

    /** The last digits of the card's token in Google Pay, or null when the wallet has no token for it. */
    suspend fun provision(): String? = findToken()?.fpanLastFour

    /** Resumes the token that [ref] names (for instance one that needs identity verification). */
    fun startWithReference(activity: Activity, requestCode: Int, cardId: String, type: ProvisioningModel.CardBrandType, ref: String) {
        // The argument order differs from this method's: ref goes third and cardId last.
        pushProvisioner.provisionCard(activity, requestCode, ref, type, cardId)
    }

    /** Opens the wallet on the token of [cardId]. */
    fun startWithCode(activity: Activity, cardId: String, type: ProvisioningModel.CardBrandType, code: Int) {
        pushProvisioner.startVerification(activity, cardId, type, code)
    }

    /** Pushes the card, as the opaque payment card [bytes], with the card holder's address from [request]. */
    fun startPayload(
        activity: Activity,
        requestCode: Int,
        bytes: ByteArray,
        request: ProvisioningModel.EncryptedPayloadRequest,
        cardId: String,
        type: ProvisioningModel.CardBrandType
    ) {
        // Every address field may be null and is handed to the builder as it is.
        val address = UserAddress.newBuilder()
            .setName(request.name)
            .setAddress1(request.address1)
            .setLocality(request.locality)
            .setAdministrativeArea(request.administrativeArea)
            .setCountryCode(request.countryCode)
            .setPostalCode(request.postalCode)
            .setPhoneNumber(request.phoneNumber)
            .build()
        pushProvisioner.tokenize(activity, requestCode, bytes, address, cardId, type)
    }

    /** Opens the wallet's setup, for a device without a Google Pay wallet. */
    fun startCancel(activity: Activity, requestCode: Int) {
        // Only the activity and request code are passed; no card data is sent.
        pushProvisioner.launchSetup(activity, requestCode)
    }
}
