/*
 * Remote call object that sends queryWalletState (code 74) with a TokenInfosListener bound to the
 * task source, so the task completes through onTokenInfosLoaded.
 */
package galvelia.service;

public final class WalletStateRunner implements api.RemoteCall {
    public final GalveLiaCallbacksListener callbacks;

    public WalletStateRunner(GalveLiaCallbacksListener callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * A new listener is made on each call, so each task source gets its own callbacks binder.
     */
    @Override
    public final void accept(Object client, Object taskSource) {
        ((GalveLiaServiceProxy)((GalveLiaClient)client).B()).queryWalletState(new TokenInfosListener(this.callbacks, (tasks.TaskSource)taskSource));
    }
}
