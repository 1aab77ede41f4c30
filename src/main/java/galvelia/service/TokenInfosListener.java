/*
 * Completes a task with the TokenInfo array from onTokenInfosLoaded, after TokenInfoUtil.toList
 * converts it; WalletStateRunner pairs it with queryWalletState.
 */
package galvelia.service;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.TokenInfo;

final class TokenInfosListener extends CallbackBase {
    final tasks.TaskSource listener;

    TokenInfosListener(GalveLiaCallbacksListener callbacks, tasks.TaskSource listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onTokenInfosLoaded(Status status, TokenInfo[] tokenInfos) {
        // Conversion happens before completion, so the task receives the converted list rather
        // than the raw array.
        api.ResultUtil.complete(status, TokenInfoUtil.toList(tokenInfos), this.listener);
    }
}
