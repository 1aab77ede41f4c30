/*
 * Completes a task with the string delivered through onNameResult; PaymentStatusRunner pairs it
 * with queryAccountInfo.
 */
package galvelia.service;

import com.google.android.gms.common.api.Status;

final class NameResultListener extends CallbackBase {
    final tasks.TaskSource listener;

    NameResultListener(GalveLiaCallbacksListener callbacks, tasks.TaskSource listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onNameResult(Status status, String value) {
        // The Status and the value go to api.ResultUtil.complete together with the task source
        // from the runner.
        api.ResultUtil.complete(status, value, this.listener);
    }
}
