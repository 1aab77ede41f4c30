/*
 * Links a supplier, a mapper and a consumer into one object that is both a Receiver and a
 * TokenSupplier. accept passes each value through mapper into consumer. get takes the Maybe from
 * factory and flatMaps it with finisher, turning a D into a Maybe of T. Both public methods reach
 * this work through the static dispatch method, which picks a branch from three integer arguments
 * and updates the shared counter and seed statics.
 */
package app.tango.o;

public final class Relay<T, S, D> implements com.welrorel.protection.functional.Receiver<T>, com.welrorel.protection.functional.TokenSupplier {

    private static int counter = 1;

    private static int seed;

    private final com.welrorel.protection.functional.TokenSupplier<com.welrorel.protection.functional.Maybe<D>> factory;

    private final com.welrorel.protection.functional.Receiver<S> consumer;

    private final com.welrorel.protection.functional.Transformer<T, S> mapper;

    /**
     * Passed to flatMap on the factory's Maybe, so it maps a D to a Maybe of T.
     */
    private final com.welrorel.protection.functional.Transformer<D, com.welrorel.protection.functional.Maybe<T>> finisher;

    /**
     * objArr[0] is the Relay and objArr[1] the incoming value. The value is transformed by mapper
     * and the result is handed to consumer. The method returns null because accept has no result,
     * and an exception from mapper means consumer is never called.
     */
    private static Object acceptImpl(Object[] objArr) {
        Relay relay = (Relay) objArr[0];
        Object obj = objArr[1];
        int i = seed + 115;
        counter = i % 128;
        if (i % 2 == 0) {
            relay.consumer.accept(relay.mapper.transform(obj));
            throw null;
        }
        relay.consumer.accept(relay.mapper.transform(obj));
        int i2 = counter;
        int i3 = i2 & 0x4b;
        int i4 = (i2 | 0x4b) & ~i3;
        int i5 = i3 << 1;
        seed = ((i4 ^ i5) + ((i4 & i5) << 1)) % 128;
        return null;
    }

    /**
     * Goes through dispatch like the public methods and casts whatever it returns to a Maybe.
     */
    private com.welrorel.protection.functional.Maybe<T> resolve() {
        return (com.welrorel.protection.functional.Maybe) dispatch(new Object[]{this}, 301270484, -301270484, System.identityHashCode(this));
    }

    public Relay(com.welrorel.protection.functional.TokenSupplier<com.welrorel.protection.functional.Maybe<D>> factory,
                 com.welrorel.protection.functional.Receiver<S> consumer,
                 com.welrorel.protection.functional.Transformer<T, S> mapper,
                 com.welrorel.protection.functional.Transformer<D, com.welrorel.protection.functional.Maybe<T>> finisher) {
        this.factory = factory;
        this.consumer = consumer;
        this.mapper = mapper;
        this.finisher = finisher;
    }

    /**
     * Calls factory.get() on every invocation, so nothing is cached between get calls, then
     * flatMaps the result with finisher. A supplier that yields something other than a Maybe
     * causes a ClassCastException here.
     */
    private static Object getImpl(Object[] objArr) {
        Relay relay = (Relay) objArr[0];
        int i = seed;
        int i2 = i & 0x13;
        int i3 = -(-(i ^ 0x13 | i2));
        counter = ((i2 & i3) + (i3 | i2)) % 128;
        com.welrorel.protection.functional.Maybe protection = ((com.welrorel.protection.functional.Maybe) relay.factory.get()).flatMap(relay.finisher);
        int i4 = seed;
        int i5 = ((i4 | 0x7b) << 1) - (i4 ^ 0x7b);
        counter = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return protection;
    }

    // Selects the operation from the mixed key arguments.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // The weighted sum i5 selects the branch. A value of 2 runs acceptImpl, 1 re-enters
        // dispatch with the key triple resolve uses, and any other value runs getImpl. objArr must
        // suit the branch: one element for get, two for accept.
        int i4 = ~i2;
        int i5 = i * -167 + i2 * -167 + (~(~i | i4) | ~(i4 | i3)) * 336 + (~(i2 | i) | ~(i | i3)) * -168
                + (~(i | ~i3) | i4) * 168;
        Object obj;
        if (i5 != 1) {
            obj = i5 != 2 ? getImpl(objArr) : acceptImpl(objArr);
        } else {
            Relay relay = (Relay) objArr[0];
            Object[] objArr2 = {relay};
            int i6 = seed;
            counter = (((i6 | 0x70) << 1) - (i6 ^ 0x70) - 1) % 128;
            obj = (com.welrorel.protection.functional.Maybe) dispatch(objArr2, 301270484, -301270484, System.identityHashCode(relay));
            // The result of the nested call is returned unchanged; only seed advances here.
            seed = (counter + 5) % 128;
        }
        return obj;
    }

    @Override // com.welrorel.protection.functional.TokenSupplier
    public final Object get() {
        // Returns whatever dispatch produces for this key triple, which is meant to be the Maybe
        // built by getImpl.
        return dispatch(new Object[]{this}, -862016949, 862016950, System.identityHashCode(this));
    }

    @Override // com.welrorel.protection.functional.Receiver
    public final void accept(T t) {
        // The value and this Relay go to dispatch together, and its return value is discarded.
        dispatch(new Object[]{this, t}, -563702032, 563702034, System.identityHashCode(this));
    }
}
