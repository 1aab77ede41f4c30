/*
 * Declares the methods the remote service calls back into. GalveLiaCallbackStub decodes each
 * incoming transaction and invokes one of them. NameResultListener, TokenInfosListener and
 * TokenStatusListener each override the one result they expect. Every method except onDismissed
 * takes the Status of the operation first, followed by at most one result value.
 */
package galvelia.service;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.firstparty.RetrieveInAppPaymentCredentialResponse;
import com.google.android.gms.tapandpay.firstparty.zzab;
import com.google.android.gms.tapandpay.firstparty.zzad;
import com.google.android.gms.tapandpay.firstparty.zzap;
import com.google.android.gms.tapandpay.firstparty.zzg;
import com.google.android.gms.tapandpay.firstparty.zzj;
import com.google.android.gms.tapandpay.firstparty.zzl;
import com.google.android.gms.tapandpay.firstparty.zzn;
import com.google.android.gms.tapandpay.firstparty.zzp;
import com.google.android.gms.tapandpay.firstparty.zzr;
import com.google.android.gms.tapandpay.firstparty.zzt;
import com.google.android.gms.tapandpay.firstparty.zzv;
import com.google.android.gms.tapandpay.firstparty.zzx;
import com.google.android.gms.tapandpay.firstparty.zzz;
import com.google.android.gms.tapandpay.globalactions.GetGlobalActionCardsResponse;
import com.google.android.gms.tapandpay.issuer.PushProvisionSessionContext;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tapandpay.quickaccesswallet.QuickAccessWalletConfig;

public interface GalveLiaCallbacks extends IInterface {
    /**
     * Callback code 2.
     */
    void onAck(Status status);

    /**
     * Callback code 21.
     */
    void onBooleanResult(Status status, boolean value);

    /**
     * Callback code 31.
     */
    void onPaymentCardLoaded(Status status, zzn result);

    /**
     * Callback code 45.
     */
    void onCompleted(Status status);

    /**
     * Callback code 49.
     */
    void onStatusChanged(Status status, boolean value);

    /**
     * Callback code 14.
     */
    void onFailed(Status status);

    /**
     * Callback code 35.
     */
    void onPaymentDetails(Status status, zzab result);

    /**
     * Callback code 48.
     */
    void onTokenInfoResult(Status status, zzt result);

    /**
     * Callback code 25.
     */
    void onCancelled(Status status);

    /**
     * Callback code 38.
     */
    void onRemoved(Status status);

    /**
     * Callback code 11.
     */
    void onEligibilityResult(Status status, boolean value);

    /**
     * Callback code 4.
     */
    void onDeviceInfo(Status status, zzp result);

    /**
     * Callback code 46.
     */
    void onAccountResult(Status status, zzx result);

    /**
     * Callback code 47.
     */
    void onWalletConfig(Status status, QuickAccessWalletConfig config);

    /**
     * Callback code 50; the array may be null.
     */
    void onTokenInfosLoaded(Status status, TokenInfo[] tokenInfos);

    /**
     * Callback code 9.
     */
    void onSuccess(Status status);

    /**
     * Callback code 51.
     */
    void onPaymentCard(Status status, zzg result);

    /**
     * Callback code 17.
     */
    void onCredentialRetrieved(Status status, RetrieveInAppPaymentCredentialResponse response);

    /**
     * Callback code 12.
     */
    void onRefreshed(Status status);

    /**
     * Callback code 19; the value may be null.
     */
    void onStringResult(Status status, String value);

    /**
     * Callback code 8.
     */
    void onProvisionInfo(Status status, zzj result);

    /**
     * Callback code 6.
     */
    void onSucceeded(Status status);

    /**
     * Callback code 3.
     */
    void onBundleResult(Status status, Bundle bundle);

    /**
     * Callback code 42.
     */
    void onGlobalActionCards(Status status, GetGlobalActionCardsResponse response);

    /**
     * Callback code 52; the array may be null.
     */
    void onBytesResult(Status status, byte[] bytes);

    /**
     * Callback code 39.
     */
    void onDeviceCardInfo(Status status, zzv result);

    /**
     * Callback code 27.
     */
    void onPaymentInfo(Status status, zzad result);

    /**
     * Callback code 18; the value may be null.
     */
    void onTokenIdResult(Status status, String value);

    /**
     * Callback code 23; the value may be null.
     */
    void onNameResult(Status status, String value);

    /**
     * Callback code 53.
     */
    void onSessionContext(Status status, PushProvisionSessionContext context);

    /**
     * Callback code 24; the value may be null.
     */
    void onReferenceResult(Status status, String value);

    /**
     * Callback code 5.
     */
    void onReset(Status status);

    /**
     * Callback code 15.
     */
    void onWalletResult(Status status, zzl result);

    /**
     * Callback code 40.
     */
    void onFinished(Status status);

    /**
     * Callback code 28.
     */
    void onCardDetails(Status status, zzz result);

    /**
     * Callback code 20.
     */
    void onTokenStatusResult(Status status, TokenStatus tokenStatus);

    /**
     * Callback code 29.
     */
    void onDisconnected(Status status);

    /**
     * Callback code 43; the value may be null.
     */
    void onTokenResult(Status status, String value);

    /**
     * Callback code 13.
     */
    void onEnabledResult(Status status, boolean value);

    /**
     * Callback code 44.
     */
    void onCanceled(Status status);

    /**
     * Callback code 41.
     */
    void onPayResult(Status status, zzap result);

    /**
     * Callback code 22.
     */
    void onResolved(Status status);

    /**
     * Callback code 30.
     */
    void onCardInfo(Status status, zzr result);

    /**
     * Callback code 10, the only one without a Status.
     */
    void onDismissed();
}
