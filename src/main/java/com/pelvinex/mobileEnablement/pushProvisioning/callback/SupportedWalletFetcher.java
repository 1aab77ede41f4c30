/*
 * Declares a single Kotlin suspend-style call that, given a TSP name, candidate wallets, the
 * Google Pay and Samsung Pay provisioners and card details, yields the supported wallets paired
 * with a network error.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.callback;

import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet;
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SamsungPayProvisioner;
import com.pelvinex.mobileEnablement.pushProvisioning.tokenize.TokenProvisioner;
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel;
import com.pelvinex.mobileFoundation.dataProvider.NetworkError;

import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

/**
 * Fetches the supported wallets, or a network error.
 */
public interface SupportedWalletFetcher {
    /**
     * The result is delivered as a Pair of the VPSupportedWallet list and a NetworkError; the
     * returned Object is either that result or the Kotlin coroutine-suspended marker, with
     * $completion resumed later.
     */
    Object fetchSupportedWallets( String tspName, List<ProvisioningModel.Wallet> walletList, TokenProvisioner googlePay, SamsungPayProvisioner samsungPay, ProvisioningModel.CardDetails cardDetails, Continuation<? super Pair<? extends List<VPSupportedWallet>, ? extends NetworkError>> $completion);
}
