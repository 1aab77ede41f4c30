/*
 * Completes a task with the string from onStringResult; CardListRunner pairs it with
 * queryPaymentStatus (code 21).
 */
package galvelia.service;

import com.google.android.gms.common.api.Status;

final class TokenStatusListener extends CallbackBase {
    final tasks.TaskSource listener;

    TokenStatusListener(GalveLiaCallbacksListener callbacks, tasks.TaskSource listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onStringResult(Status status, String value) {
        // The value, which may be null, is passed to api.ResultUtil.complete with the Status and
        // task source.
        api.ResultUtil.complete(status, value, this.listener);
    }
}
