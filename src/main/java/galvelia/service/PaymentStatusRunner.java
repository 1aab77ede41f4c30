/*
 * Remote call object that sends queryAccountInfo (code 30) with a NameResultListener bound to the
 * task source, so the task completes through onNameResult.
 */
package galvelia.service;

public final class PaymentStatusRunner implements api.RemoteCall {
    public final GalveLiaCallbacksListener callbacks;

    public PaymentStatusRunner(GalveLiaCallbacksListener callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * A taskSource that is not a tasks.TaskSource fails the cast before any transaction is made.
     */
    @Override
    public final void accept(Object client, Object taskSource) {
        ((GalveLiaServiceProxy)((GalveLiaClient)client).B()).queryAccountInfo(new NameResultListener(this.callbacks, (tasks.TaskSource)taskSource));
    }
}
