/*
 * Remote call object that sends queryPaymentStatus (code 21) with a TokenStatusListener bound to
 * the given task source. The task then completes through that listener's onStringResult.
 */
package galvelia.service;

public final class CardListRunner implements api.RemoteCall {
    public final GalveLiaCallbacksListener callbacks;

    public CardListRunner(GalveLiaCallbacksListener callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * The taskSource argument must be a tasks.TaskSource, or the cast fails before any
     * transaction.
     */
    @Override
    public final void accept(Object client, Object taskSource) {
        GalveLiaCallbacksListener callbacks = this.callbacks;
        ((GalveLiaServiceProxy)((GalveLiaClient)client).B()).queryPaymentStatus(new TokenStatusListener(callbacks, (tasks.TaskSource)taskSource));
    }
}
