/*
 * Wraps a push-provisioning listener so that supported-wallet callbacks always reach it as a
 * NoWallets failure. Whether the callback arrives as a success or a failure, the handler first
 * logs what it is replacing and then calls reportNoWallets. On success it scans the response for
 * the wallet matching its walletCode, and logs a "null" replacement if no available wallet
 * matched. The companion's decode builds the message text for the VCEH branches. It uses a
 * pair-substitution grid whose helper methods are resolved by reflection and kept in
 * ReflectionCache.cache.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ScanState
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.log.DeviceTokenResolver
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.lang.reflect.Method

/**
 * The default wallet code is Google Pay. The code chosen here fixes the log prefix and decides
 * which wallet entry in a response counts as replaced.
 */
class SupportedWalletsHandler(
    listener: VisaPushProvisioningListener,
    walletCode: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision
) : DelegatingProvisioningListener(listener, walletCode) {

    /**
     * This when is an expression over the enum, so adding a wallet code stops it compiling until a
     * branch is added. The prefix is joined straight to "getSupportedWallets" with no separator.
     */
    private val logPrefix = when (walletCode) {
        VPSupportedWalletCode.GooglePayPushProvision ->
            "TestScenario: ${VPTestScenario.GooglePayDalviRixFailed.name}"
        VPSupportedWalletCode.SamsungPayPushProvision ->
            "TestScenario: ${VPTestScenario.SamsungPayDalviRixFailed.name}"
        VPSupportedWalletCode.VCEHPushProvision ->
            "TestScenario: ${VPTestScenario.ClickToPayProvisioningFailed.name}"
    }

    override fun supportedWalletSuccess(
        instance: VisaPushProvisioningInterface,
        response: VPSupportedWalletResponse
    ) {
        // Stays false unless a Google Pay or Samsung Pay entry matching walletCode was logged.
        // While false, the block after the loop logs a replacement of a null status.
        var replaced = false
        for (wallet in response.wallets) {
            val resolvedToken = DeviceTokenResolver.resolveToken(wallet)
            // This check runs before the code match. A matching wallet whose status is
            // NotAvailable is therefore treated as absent and ends in the null-status log.
            if (resolvedToken.provisionStatus == VPProvisionStatus.NotAvailable) {
                continue
            }
            // For example, with walletCode SamsungPay and available wallets [GooglePay,
            // SamsungPay], the Google entry takes the else continue. The Samsung entry logs its
            // status and sets replaced, so no null log follows.
            if (wallet.code == this.walletCode) {
                when (wallet.code) {
                    VPSupportedWalletCode.GooglePayPushProvision -> {
                        val currentStatus = resolvedToken.provisionStatus.name
                        val error = VPErrorType.NoWallets
                        WalletCodeStrings.print(
                            "${logPrefix}getSupportedWallets: replaced success GOOGLE PAY $currentStatus with error GOOGLE PAY ${error.code} ${error.description}"
                        )
                    }
                    VPSupportedWalletCode.SamsungPayPushProvision -> {
                        val currentStatus = resolvedToken.provisionStatus.name
                        val error = VPErrorType.NoWallets
                        WalletCodeStrings.print(
                            "${logPrefix}getSupportedWallets: replaced success SAMSUNG PAY $currentStatus with error SAMSUNG PAY ${error.code} ${error.description}"
                        )
                    }
                    // This continue skips replaced = true, so a VCEH match leaves replaced false
                    // and the block after the loop logs a second time.
                    VPSupportedWalletCode.VCEHPushProvision -> {
                        val result = arrayOfNulls<Any>(1)
                        decode("", 8.toByte(), 51, result)
                        Logger.log((result[0] as String).intern())
                        continue
                    }
                }
                // A response with several matching entries logs once per entry.
                replaced = true
            } else {
                continue
            }
        }
        if (!replaced) {
            when (walletCode) {
                VPSupportedWalletCode.GooglePayPushProvision -> {
                    val error = VPErrorType.NoWallets
                    WalletCodeStrings.print(
                        "${logPrefix}getSupportedWallets: replaced success GOOGLE PAY null with error GOOGLE PAY ${error.code} ${error.description}"
                    )
                }
                VPSupportedWalletCode.SamsungPayPushProvision -> {
                    val error = VPErrorType.NoWallets
                    WalletCodeStrings.print(
                        "${logPrefix}getSupportedWallets: replaced success SAMSUNG PAY null with error SAMSUNG PAY ${error.code} ${error.description}"
                    )
                }
                VPSupportedWalletCode.VCEHPushProvision -> {
                    val result = arrayOfNulls<Any>(1)
                    decode("", 8.toByte(), 51, result)
                    Logger.log((result[0] as String).intern())
                }
            }
        }
        // This runs after every path that completes normally, so this method never passes the
        // success on; the wrapped listener gets a failure instead.
        reportNoWallets(instance)
    }

    override fun supportedWalletFailure(
        instance: VisaPushProvisioningInterface,
        error: VPError
    ) {
        // An incoming error that already has the NoWallets code is not logged, but it is still
        // replaced by the freshly mapped NoWallets error below.
        if (error.code != VPErrorType.NoWallets.code) {
            when (walletCode) {
                VPSupportedWalletCode.GooglePayPushProvision -> {
                    val noWalletsError = VPErrorType.NoWallets
                    WalletCodeStrings.print(
                        "${logPrefix}getSupportedWallets: replaced error GOOGLE PAY ${error.code} ${error.description} with error GOOGLE PAY ${noWalletsError.code} ${noWalletsError.description}"
                    )
                }
                VPSupportedWalletCode.SamsungPayPushProvision -> {
                    val noWalletsError = VPErrorType.NoWallets
                    WalletCodeStrings.print(
                        "${logPrefix}getSupportedWallets: replaced error SAMSUNG PAY ${error.code} ${error.description} with error SAMSUNG PAY ${noWalletsError.code} ${noWalletsError.description}"
                    )
                }
                VPSupportedWalletCode.VCEHPushProvision -> {
                    val result = arrayOfNulls<Any>(1)
                    decode("", 8.toByte(), 51, result)
                    Logger.log((result[0] as String).intern())
                }
            }
        }
        reportNoWallets(instance)
    }

    /**
     * Both overrides end here. The wrapped listener receives the mapped NoWallets error, not the
     * original response or error.
     */
    private fun reportNoWallets(instance: VisaPushProvisioningInterface) {
        listener.supportedWalletFailure(
            instance,
            VPErrorMapper.mapNetworkError(VPErrorType.NoWallets)
        )
    }

    companion object {
        /**
         * Starts empty. decode sizes its translation table from this array, so with no entries the
         * table is empty.
         */
        private var alphabet = charArrayOf()
        private var gridSize = '\u0500'

        // Maps a stored character through the reflectively loaded translation method.
        private fun decodeChar(value: Char): Char {
            try {
                val cache = ReflectionCache.cache
                var method = cache[1076004478]
                if (method == null) {
                    method = (ReflectionCache.decodeClass(50, '\uDDEB', 0) as Class<*>)
                        .getMethod("", Int::class.javaPrimitiveType)
                    cache[1076004478] = method
                }
                return (method as Method).invoke(null, value.code) as Char
            } catch (e: Throwable) {
                // Unwraps the cause of a failed reflective invoke, so callers see the underlying
                // exception rather than the reflection wrapper.
                throw e.cause ?: e
            }
        }

        // Pair-substitution decoding over a square character grid, followed by an xor mask.
        @JvmStatic
        private fun decode(text: String, skew: Byte, length: Int, result: Array<Any?>) {
            // text is read by position up to length. Whatever is shared through state's fields is
            // also seen by the reflective helpers, which take state as an argument.
            val input = text.toCharArray()
            val state = ScanState()
            val table = CharArray(alphabet.size)
            for (index in alphabet.indices) {
                table[index] = decodeChar(alphabet[index])
            }
            // The grid width comes from gridSize after it passes through the same translation as
            // the alphabet. A flat table index is row * width + column.
            val width = decodeChar(gridSize).code
            val output = CharArray(length)
            val pairEnd: Int
            // With an odd length, the last character has no partner and is only shifted by skew.
            // For length 5, pairEnd is 4, output[4] is input[4] minus skew, and the pairs (0,1)
            // and (2,3) are handled in the loop.
            if (length % 2 != 0) {
                pairEnd = length - 1
                output[pairEnd] = (input[pairEnd].code - skew).toChar()
            } else {
                pairEnd = length
            }
            if (pairEnd > 1) {
                state.index = 0
                while (state.index < pairEnd) {
                    val position = state.index
                    val first = input[position]
                    state.firstChar = first
                    val second = input[position + 1]
                    state.secondChar = second
                    // A pair of equal characters bypasses the grid, and each character is shifted
                    // by skew.
                    if (first == second) {
                        output[position] = (first.code - skew).toChar()
                        output[position + 1] = (second.code - skew).toChar()
                    } else {
                        val cache = ReflectionCache.cache
                        val objectType = Any::class.java
                        val intType = Int::class.javaPrimitiveType
                        // The helper receives state and width, and its returned value is compared
                        // with state.secondColumn. The row and column fields read below are read
                        // from state after this call.
                        val firstColumn = try {
                            var method = cache[1009077619]
                            if (method == null) {
                                method = (ReflectionCache.decodeClass(50, '\uDDEB', 0) as Class<*>).getMethod(
                                    "",
                                    objectType, objectType, intType, objectType, objectType, intType, objectType,
                                    objectType, intType, objectType, objectType, intType, objectType
                                )
                                cache[1009077619] = method
                            }
                            (method as Method).invoke(
                                null,
                                state, state, width, state, state, width, state,
                                state, width, state, state, width, state
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Same-column case: the first index comes from a second reflective helper,
                        // and the second index is computed directly.
                        if (firstColumn == state.secondColumn) {
                            val firstIndex = try {
                                var method = cache[-1161068389]
                                if (method == null) {
                                    method = (ReflectionCache.decodeClass(50, '\uDDEB', 0) as Class<*>).getMethod(
                                        "",
                                        objectType, objectType, intType, intType, objectType, objectType,
                                        intType, intType, objectType, intType, objectType
                                    )
                                    cache[-1161068389] = method
                                }
                                (method as Method).invoke(
                                    null,
                                    state, state, width, width, state, state,
                                    width, width, state, width, state
                                ) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // For example, with width 5, secondRow 2 and secondColumn 3, the index
                            // is 2 * 5 + 3 = 13.
                            val secondIndex = state.secondRow * width + state.secondColumn
                            output[state.index] = table[firstIndex]
                            output[state.index + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            output[state.index] = table[state.firstRow * width + state.firstColumn]
                            output[state.index + 1] = table[state.secondRow * width + state.secondColumn]
                        } else {
                            output[state.index] = table[state.firstRow * width + state.secondColumn]
                            output[state.index + 1] = table[state.secondRow * width + state.firstColumn]
                        }
                    }
                    state.index += 2
                }
            }
            // The mask is applied to every position, including the characters shifted only by
            // skew.
            for (i in 0 until length) {
                output[i] = (output[i].code xor 0x359a).toChar()
            }
            // Callers read result[0], cast it to String and intern it before logging.
            result[0] = String(output)
        }
    }
}
