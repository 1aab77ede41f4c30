/*
 * Stand-in for Google's TapAndPay client (play-services-tapandpay is not served). The device's
 * Google Pay wallet is kept in this process: a wallet exists once created, pushing a card into it
 * stores an active token with the request's network, provider and last digits, and the wallet's
 * tokens are listed from that store. Calls that open a wallet screen start the wallet's activity
 * for a result, carrying the token id; the host (on a phone, Google Pay; under Robolectric, the
 * test) answers it.
 */
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class TapAndPayClient {
    public static final String ACTION_WALLET = "com.google.android.gms.tapandpay.WALLET";

    private static final List<TokenInfo> TOKENS = new ArrayList<>();
    private static String activeWalletId;

    private final Context context;

    TapAndPayClient(Context context) {
        this.context = context;
    }

    public Task<String> getActiveWalletId() {
        synchronized (TOKENS) {
            if (activeWalletId == null) {
                return Tasks.forException(new ApiException(new Status(TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET)));
            }
            return Tasks.forResult(activeWalletId);
        }
    }

    public Task<String> getStableHardwareId() {
        return Tasks.forResult(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public Task<List<TokenInfo>> listTokens() {
        synchronized (TOKENS) {
            return Tasks.forResult(new ArrayList<>(TOKENS));
        }
    }

    public void createWallet(Activity activity, int requestCode) {
        synchronized (TOKENS) {
            // The wallet is created here before the started activity answers, whatever result it
            // later gives, while Google Pay creates one only through its own screen.
            if (activeWalletId == null) {
                activeWalletId = UUID.randomUUID().toString();
            }
        }
        finish(activity, requestCode, null);
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        // This stub stores the token as active at once, before the wallet screen answers, while
        // Google Pay adds a pushed card only once the user finishes its flow.
        TokenInfo token = new TokenInfo(UUID.randomUUID().toString(), TapAndPay.TOKEN_STATE_ACTIVE,
                request.getNetwork(), request.getTokenServiceProvider(), request.getLastDigits());
        synchronized (TOKENS) {
            if (activeWalletId == null) {
                activeWalletId = UUID.randomUUID().toString();
            }
            TOKENS.add(token);
        }
        finish(activity, requestCode, token.getIssuerTokenId());
    }

    public void tokenize(Activity activity, String tokenReferenceId, int tokenServiceProvider, String displayName,
            int network, int requestCode) {
        synchronized (TOKENS) {
            for (int i = 0; i < TOKENS.size(); i++) {
                TokenInfo token = TOKENS.get(i);
                // An id that matches no token changes nothing here and fails no call.
                if (token.getIssuerTokenId().equals(tokenReferenceId)) {
                    TOKENS.set(i, new TokenInfo(token.getIssuerTokenId(), TapAndPay.TOKEN_STATE_ACTIVE,
                            token.getNetwork(), token.getTokenServiceProvider(), token.getFpanLastFour()));
                }
            }
        }
        finish(activity, requestCode, tokenReferenceId);
    }

    public void requestSelectToken(Activity activity, String tokenReferenceId, int tokenServiceProvider,
            int requestCode) {
        finish(activity, requestCode, tokenReferenceId);
    }

    private static void finish(Activity activity, int requestCode, String tokenId) {
        Intent wallet = new Intent(ACTION_WALLET);
        if (tokenId != null) {
            wallet.putExtra(TapAndPay.EXTRA_ISSUER_TOKEN_ID, tokenId);
        }
        activity.startActivityForResult(wallet, requestCode);
    }
}
