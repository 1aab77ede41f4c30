/*
 * Receives incoming callback transactions from the remote service and turns each into a call on a
 * GalveLiaCallbacks method, which concrete subclasses implement. dispatchTransaction switches on
 * the transaction code and reads the payload in the exact order the sender wrote it: a Status
 * first in every case except code 10, then at most one result value. It calls
 * ParcelUtils.enforceNoDataAvail and only then invokes the matching method. Codes with no case
 * fall through to the default and return false. Adding a callback means adding a case here and a
 * method on GalveLiaCallbacks together.
 */
package galvelia.service;

import android.os.Bundle;
import android.os.Parcel;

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

public abstract class GalveLiaCallbackStub extends BinderStub implements GalveLiaCallbacks {
    /**
     * The descriptor passed to BinderStub names the callback interface and has to agree with the
     * token the service side uses for these callbacks.
     */
    public GalveLiaCallbackStub() {
        super("com.google.android.gms.tapandpay.internal.IGalveLiaServiceCallbacks");
    }

    /**
     * Returns true only for the listed codes. Each handled case reads its whole payload before
     * calling out, so subclass code never runs on a partly read parcel.
     */
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Codes are not contiguous: 1, 7, 16, 26, 32 to 34, 36 and 37 have no case, and like any
        // code above 53 they reach the default.
        switch(code) {
            // Status-only payload, delivered to onAck.
            case 2: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                // Runs after the last field is read and before the callback, so whatever it does
                // about leftover bytes happens before any subclass code runs.
                ParcelUtils.enforceNoDataAvail(data);
                this.onAck(status);
                return true;
            }
            // Status followed by a Bundle. Both are read before onBundleResult, in the order the
            // sender wrote them.
            case 3: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                Bundle bundle = (Bundle)ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onBundleResult(status, bundle);
                return true;
            }
            // Status then a zzp value, passed together to onDeviceInfo.
            case 4: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                zzp result = (zzp)ParcelUtils.readParcelable(data, zzp.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onDeviceInfo(status, result);
                return true;
            }
            // Status only, passed to onReset.
            case 5: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onReset(status);
                return true;
            }
            // Status only, passed to onSucceeded; code 9 has the same layout but goes to
            // onSuccess.
            case 6: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onSucceeded(status);
                return true;
            }
            // Status then a zzj value for onProvisionInfo.
            case 8: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                zzj result = (zzj)ParcelUtils.readParcelable(data, zzj.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onProvisionInfo(status, result);
                return true;
            }
            // Status only, passed to onSuccess.
            case 9: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onSuccess(status);
                return true;
            }
            // The one code with no payload: nothing is read and enforceNoDataAvail is not called,
            // so any bytes sent with code 10 are not checked here.
            case 10:
                this.onDismissed();
                return true;
            // Status then a boolean read through ParcelUtils.readBoolean, for onEligibilityResult.
            case 11: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                boolean value = ParcelUtils.readBoolean(data);
                ParcelUtils.enforceNoDataAvail(data);
                this.onEligibilityResult(status, value);
                return true;
            }
            // Status only, for onRefreshed.
            case 12: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onRefreshed(status);
                return true;
            }
            // Status then a boolean for onEnabledResult. Codes 11, 21 and 49 share this layout, so
            // only the code tells them apart.
            case 13: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                boolean value = ParcelUtils.readBoolean(data);
                ParcelUtils.enforceNoDataAvail(data);
                this.onEnabledResult(status, value);
                return true;
            }
            // Status only, for onFailed; no other field follows, so the Status alone carries the
            // outcome.
            case 14: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onFailed(status);
                return true;
            }
            // Status then a zzl value for onWalletResult.
            case 15: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                zzl result = (zzl)ParcelUtils.readParcelable(data, zzl.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onWalletResult(status, result);
                return true;
            }
            // Status then a RetrieveInAppPaymentCredentialResponse for onCredentialRetrieved.
            case 17: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                RetrieveInAppPaymentCredentialResponse response = (RetrieveInAppPaymentCredentialResponse)ParcelUtils.readParcelable(data, RetrieveInAppPaymentCredentialResponse.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onCredentialRetrieved(status, response);
                return true;
            }
            // Status then a string. Parcel.readString yields null when the sender wrote a null
            // string, so onTokenIdResult must accept null.
            case 18: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                String value = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                this.onTokenIdResult(status, value);
                return true;
            }
            // Status then a string for onStringResult, which TokenStatusListener overrides to
            // complete its task.
            case 19: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                String value = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                this.onStringResult(status, value);
                return true;
            }
            // Status then a TokenStatus for onTokenStatusResult.
            case 20: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                TokenStatus tokenStatus = (TokenStatus)ParcelUtils.readParcelable(data, TokenStatus.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onTokenStatusResult(status, tokenStatus);
                return true;
            }
            // Status then a boolean for onBooleanResult.
            case 21: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                boolean value = ParcelUtils.readBoolean(data);
                ParcelUtils.enforceNoDataAvail(data);
                this.onBooleanResult(status, value);
                return true;
            }
            // Status only, for onResolved.
            case 22: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onResolved(status);
                return true;
            }
            // Status then a string for onNameResult, which NameResultListener overrides to
            // complete its task.
            case 23: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                String value = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                this.onNameResult(status, value);
                return true;
            }
            // Status then a string for onReferenceResult; codes 18, 19, 23, 24 and 43 all share
            // this layout.
            case 24: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                String value = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                this.onReferenceResult(status, value);
                return true;
            }
            // Status only, for onCancelled; code 44 goes to the separately declared onCanceled.
            case 25: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onCancelled(status);
                return true;
            }
            // Status then a zzad value for onPaymentInfo.
            case 27: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                zzad result = (zzad)ParcelUtils.readParcelable(data, zzad.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onPaymentInfo(status, result);
                return true;
            }
            // Status then a zzz value for onCardDetails.
            case 28: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                zzz result = (zzz)ParcelUtils.readParcelable(data, zzz.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onCardDetails(status, result);
                return true;
            }
            // Status only, for onDisconnected.
            case 29: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onDisconnected(status);
                return true;
            }
            // Status then a zzr value for onCardInfo.
            case 30: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                zzr result = (zzr)ParcelUtils.readParcelable(data, zzr.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onCardInfo(status, result);
                return true;
            }
            // Status then a zzn value for onPaymentCardLoaded.
            case 31: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                zzn result = (zzn)ParcelUtils.readParcelable(data, zzn.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onPaymentCardLoaded(status, result);
                return true;
            }
            // Status then a zzab value for onPaymentDetails.
            case 35: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                zzab result = (zzab)ParcelUtils.readParcelable(data, zzab.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onPaymentDetails(status, result);
                return true;
            }
            // Status only, for onRemoved.
            case 38: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onRemoved(status);
                return true;
            }
            // Status then a zzv value for onDeviceCardInfo.
            case 39: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                zzv result = (zzv)ParcelUtils.readParcelable(data, zzv.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onDeviceCardInfo(status, result);
                return true;
            }
            // Status only, for onFinished.
            case 40: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onFinished(status);
                return true;
            }
            // Status then a zzap value for onPayResult.
            case 41: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                zzap result = (zzap)ParcelUtils.readParcelable(data, zzap.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onPayResult(status, result);
                return true;
            }
            // Status then a GetGlobalActionCardsResponse for onGlobalActionCards.
            case 42: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                GetGlobalActionCardsResponse response = (GetGlobalActionCardsResponse)ParcelUtils.readParcelable(data, GetGlobalActionCardsResponse.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onGlobalActionCards(status, response);
                return true;
            }
            // Status then a string for onTokenResult; it may be null, as with the other string
            // codes.
            case 43: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                String value = data.readString();
                ParcelUtils.enforceNoDataAvail(data);
                this.onTokenResult(status, value);
                return true;
            }
            // Status only, for onCanceled.
            case 44: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onCanceled(status);
                return true;
            }
            // Status only, for onCompleted.
            case 45: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onCompleted(status);
                return true;
            }
            // Status then a zzx value for onAccountResult.
            case 46: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                zzx result = (zzx)ParcelUtils.readParcelable(data, zzx.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onAccountResult(status, result);
                return true;
            }
            // Status then a QuickAccessWalletConfig for onWalletConfig.
            case 47: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                QuickAccessWalletConfig config = (QuickAccessWalletConfig)ParcelUtils.readParcelable(data, QuickAccessWalletConfig.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onWalletConfig(status, config);
                return true;
            }
            // Status then a zzt value for onTokenInfoResult.
            case 48: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                zzt result = (zzt)ParcelUtils.readParcelable(data, zzt.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onTokenInfoResult(status, result);
                return true;
            }
            // Status then a boolean for onStatusChanged.
            case 49: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                boolean value = ParcelUtils.readBoolean(data);
                ParcelUtils.enforceNoDataAvail(data);
                this.onStatusChanged(status, value);
                return true;
            }
            // Status then a TokenInfo array built with createTypedArray, which returns null when
            // the sender wrote a null array. TokenInfosListener overrides this callback and passes
            // the array to TokenInfoUtil.toList.
            case 50: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                TokenInfo[] tokenInfos = data.createTypedArray(TokenInfo.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onTokenInfosLoaded(status, tokenInfos);
                return true;
            }
            // Status then a zzg value for onPaymentCard.
            case 51: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                zzg result = (zzg)ParcelUtils.readParcelable(data, zzg.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onPaymentCard(status, result);
                return true;
            }
            // Status then a byte array; createByteArray returns null when the sender wrote a null
            // array, so onBytesResult must handle null.
            case 52: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                byte[] bytes = data.createByteArray();
                ParcelUtils.enforceNoDataAvail(data);
                this.onBytesResult(status, bytes);
                return true;
            }
            // Status then a PushProvisionSessionContext for onSessionContext.
            case 53: {
                Status status = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                PushProvisionSessionContext context = (PushProvisionSessionContext)ParcelUtils.readParcelable(data, PushProvisionSessionContext.CREATOR);
                ParcelUtils.enforceNoDataAvail(data);
                this.onSessionContext(status, context);
                return true;
            }
            // Unknown codes are refused without reading anything from the parcel.
            default:
                return false;
        }
    }
}
