/*
 * Caches one value that is fetched from a source and handed to receivers once it arrives. A single
 * AtomicReference holds either the current value or the list of receivers still waiting for one.
 * Every change to it goes through compareAndSet or getAndSet, so no lock is taken. Subscribing
 * either delivers a value that passes the clock check at once, or queues the receiver and possibly
 * starts a refresh. A RefreshTask fetches a replacement, swaps it in and notifies each receiver it
 * swapped out. All public and bridge methods route through the static dispatch switch.
 */
package app.tango.protection;

import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.TokenSupplier;
import com.welrorel.protection.model.setContentView;
import com.welrorel.protection.model.setSubclassErrorHandlingOn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class RefreshingCache<T> implements Receiver, TokenSupplier {
    /**
     * Static counters shared by every instance and rewritten along the dispatch paths; neither the
     * cached value nor any receiver list is computed from them.
     */
    private static int flowCounter = 1;
    private static int flowState;
    /**
     * Built in the constructor from this cache, the executor and the source; the subscribe and
     * refresh paths only call its run().
     */
    private final Runnable refresher;
    // Either the cached value or the receivers waiting for one.
    private final AtomicReference<setContentView<setSubclassErrorHandlingOn<T>, List<Receiver<setSubclassErrorHandlingOn<T>>>>> state = new AtomicReference<>((setContentView) setContentView.Protection(new Object[] { Collections.emptyList() }, 2120865290, -2120865287, (int) System.currentTimeMillis()));
    /**
     * Supplies the current time as a Long; it is read on each check, so a value that passed
     * earlier can fail later.
     */
    private final TokenSupplier<Long> clock;

    /**
     * source is not kept in a field; it reaches this cache only through the refresher.
     */
    public RefreshingCache(final TokenSupplier<setSubclassErrorHandlingOn<T>> source, final Executor executor,
                           final TokenSupplier<Long> clock) {
        this.clock = clock;
        this.refresher = new DispatchTask(this, executor, source);
    }

    public final setSubclassErrorHandlingOn<T> awaitValue() {
        return (setSubclassErrorHandlingOn)dispatch(new Object[]{this}, 908887243, -908887242, System.identityHashCode(this));
    }

    public final RefreshingCache<T> refresh() {
        return (RefreshingCache)dispatch(new Object[]{this}, 1084076172, -1084076169, System.identityHashCode(this));
    }

    @Override
    public final Object get() {
        return dispatch(new Object[]{this}, 937891914, -937891907, System.identityHashCode(this));
    }

    public final void subscribe(final Receiver<setSubclassErrorHandlingOn<T>> observer) {
        dispatch(new Object[]{this, observer}, -2051780493, 2051780493, System.identityHashCode(this));
    }

    private void executeRefresh(final Executor executor, final TokenSupplier source) {
        dispatch(new Object[]{this, executor, source}, 1971837077, -1971837075, System.identityHashCode(this));
    }

    @Override
    public final void accept(final Object value) {
        dispatch(new Object[]{this, value}, 1624202545, -1624202540, System.identityHashCode(this));
    }

    /**
     * Static entry points that take the cache as an argument instead of this; the inner task uses
     * the same selectors as 3400 and 3500 to reach the outer clock and state.
     */
    static void access$3300(RefreshingCache cache, Executor executor, TokenSupplier source) {
        dispatch(new Object[]{cache, executor, source}, 1971837077, -1971837075, System.identityHashCode(cache));
    }

    static TokenSupplier access$3400(RefreshingCache cache) {
        return (TokenSupplier)dispatch(new Object[]{cache}, 676442090, -676442086, (int)System.currentTimeMillis());
    }

    static AtomicReference access$3500(RefreshingCache cache) {
        return (AtomicReference)dispatch(new Object[]{cache}, -968315347, 968315353, (int)System.currentTimeMillis());
    }

    /**
     * One fetch attempt. On run it skips the fetch while the cached value still passes the check.
     * Otherwise it pulls a new value from source, installs it and delivers it to every receiver
     * taken out of the old state.
     */
    final class RefreshTask implements Runnable {
        /**
         * Static and shared by all tasks; no fetched value depends on them.
         */
        private static int taskState;
        private static int taskCounter = 1;
        /**
         * RefreshTask is an inner class, so each task is bound to the one cache that created it.
         */
        private RefreshingCache outer = RefreshingCache.this;
        /**
         * Called at most once per run, and only when the current value is missing or fails the
         * check.
         */
        private final TokenSupplier<setSubclassErrorHandlingOn<T>> source;

        /**
         * The byte argument only gives this constructor a distinct signature; its value is unused.
         */
        RefreshTask(final TokenSupplier source, byte ignored) {
            this(source);
        }

        private RefreshTask(final TokenSupplier<setSubclassErrorHandlingOn<T>> source) {
            this.source = source;
        }

        /**
         * Passes the value beside the task, the two-element argument shape that buildResult reads.
         */
        private Boolean evaluate(final setSubclassErrorHandlingOn currentValue) {
            return (Boolean)dispatch(new Object[]{this, currentValue}, -446480067, 446480067, System.identityHashCode(this));
        }

        @Override
        public final void run() {
            dispatch(new Object[]{this}, 282422890, -282422889, System.identityHashCode(this));
        }

        /**
         * Holds no state of its own. args[0] must be the RefreshTask, and buildResult also reads
         * the value to check from args[1].
         */
        public static Object dispatch(Object[] args, int left, int right, int noise) {
            int notRight = ~right;
            int mixed = notRight | left;
            // Obfuscated form of left + right; 1 runs the refresh, anything else checks a value.
            return left * -129 + right * 131 + ~(~noise | notRight | left) * 130 + ~mixed * -260
                    + (~(~left | right) | ~(mixed | noise)) * 130 != 1
                    ? buildResult(args) : runTask(args);
        }

        /**
         * Reads the time from the outer cache's clock, then asks
         * setSubclassErrorHandlingOn.BuildConfig whether v is still usable at that time.
         */
        private static Object buildResult(Object[] args) {
            Object[] checkArgs = new Object[2];
            Object[] ownerArgs = new Object[1];
            RefreshingCache.RefreshTask thiz = (RefreshingCache.RefreshTask)args[0];
            setSubclassErrorHandlingOn v = (setSubclassErrorHandlingOn)args[1];
            int seed = taskState;
            int low = seed & 0x21;
            taskCounter = (low + (seed ^ 0x21 | low)) % 128;
            ownerArgs[0] = thiz.outer;
            checkArgs[0] = v;
            checkArgs[1] = ((Long)((TokenSupplier)RefreshingCache.dispatch(ownerArgs, 676442090, -676442086, (int)System.currentTimeMillis())).get()).longValue();
            boolean result = (Boolean)setSubclassErrorHandlingOn.BuildConfig(checkArgs, -1620628244, 1620628249, System.identityHashCode(v));
            int counter = taskCounter;
            int next = (counter & 0x75) + (counter | 0x75);
            taskState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return result;
        }

        private static Object runTask(Object[] args) {
            Object[] ownerArgs = new Object[1];
            RefreshingCache.RefreshTask thiz = (RefreshingCache.RefreshTask)args[0];
            ownerArgs[0] = thiz.outer;
            // Only refreshes when the current value does not pass the check.
            if (!(Boolean)((setContentView)((AtomicReference)RefreshingCache.dispatch(ownerArgs, -968315347, 968315353, (int)System.currentTimeMillis())).get()).ErrorHandler
                    .map(new FreshnessCheck(thiz)).orElse(Boolean.FALSE)) {
                taskState = (taskCounter + 47) % 128;
                Object[] replacementArgs = new Object[1];
                // Fetched outside any atomic step, so source.get() may take as long as it needs
                // while other subscribers keep appending to the pending list.
                setSubclassErrorHandlingOn notification = (setSubclassErrorHandlingOn)thiz.source.get();
                replacementArgs[0] = notification;
                // getAndSet swaps in the new value and returns the old state in one step. Each
                // receiver queued before the swap is therefore in the returned list, and each one
                // arriving after it sees the new value. An old state that held a value has no
                // receivers to notify.
                List receivers = (List)((setContentView)((AtomicReference)RefreshingCache.dispatch(new Object[]{thiz.outer}, -968315347, 968315353, (int)System.currentTimeMillis()))
                        .getAndSet((setContentView)setContentView.Protection(replacementArgs, -2073993541, 2073993545, (int)System.currentTimeMillis()))).Protection
                        .orElse(Collections.emptyList());
                int seed = taskState;
                int low = seed & 0x6d;
                int high = (seed | 0x6d) & ~low;
                int carry = -(-(low << 1));
                int sumAnd = high & carry;
                int sumOr = high | carry;
                taskCounter = (sumAnd + sumOr) % 128;
                // Receivers are called on this thread in the order they subscribed; an exception
                // from one stops delivery to the rest.
                for (Object receiver : receivers) {
                    int current = taskState;
                    int bits = current & 0x17;
                    int rest = (current | 0x17) & ~bits;
                    int shifted = -(-(bits << 1));
                    taskCounter = (((rest | shifted) << 1) - (rest ^ shifted)) % 128;
                    ((Receiver)receiver).accept(notification);
                    int after = taskState;
                    int mask = after & 0x55;
                    int combined = -(-(after ^ 0x55 | mask));
                    sumAnd = mask & combined;
                    sumOr = combined | mask;
                    taskCounter = (sumAnd + sumOr) % 128;
                }
            }
            int next = taskState + 89;
            taskCounter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return null;
        }
    }

    /**
     * Turns the callback API into a blocking one. It subscribes a fresh BlockingReceiver with the
     * selectors subscribe() uses, then parks in its get(). It resumes when the value is delivered,
     * either at once by addReceiver or later by a refresh.
     */
    private static Object createConfig(Object[] args) {
        RefreshingCache thiz = (RefreshingCache)args[0];
        BlockingReceiver h = new BlockingReceiver<>();
        dispatch(new Object[]{thiz, h}, -2051780493, 2051780493, System.identityHashCode(thiz));
        setSubclassErrorHandlingOn value = (setSubclassErrorHandlingOn)h.get();
        int next = flowCounter + 93;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    /**
     * Wraps the source in a new RefreshTask of this cache and hands it to the executor, so the
     * fetch runs wherever the executor chooses, possibly on the calling thread.
     */
    private static Object executeTask(Object[] args) {
        RefreshingCache thiz = (RefreshingCache)args[0];
        Executor executor = (Executor)args[1];
        TokenSupplier creator = (TokenSupplier)args[2];
        executor.execute(thiz.new RefreshTask(creator, (byte) 0));
        int seed = flowState;
        int low = seed & 0x61;
        int next = ((seed | 0x61) & ~low) + (low << 1);
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Delegates to the handler selected by awaitValue()'s selectors and returns its value
     * unchanged.
     */
    private static Object getSubclassOn(Object[] args) {
        RefreshingCache thiz = (RefreshingCache)args[0];
        int seed = flowCounter;
        int next = ((seed | 0x72) << 1) - (seed ^ 0x72) - 1;
        flowState = next % 128;
        if (next % 2 != 0) {
            dispatch(new Object[]{thiz}, 908887243, -908887242, System.identityHashCode(thiz));
            throw null;
        }
        setSubclassErrorHandlingOn value = (setSubclassErrorHandlingOn) dispatch(new Object[]{thiz}, 908887243, -908887242, System.identityHashCode(thiz));
        int after = flowCounter;
        int low = after & 0x65;
        int doubled = (after ^ 0x65 | low) << 1;
        int negated = -((after | 0x65) & ~low);
        flowState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        return value;
    }

    /**
     * Returns the cache's clock supplier itself, not a time reading.
     */
    private static Object getHandlerToken(Object[] args) {
        RefreshingCache thiz = (RefreshingCache)args[0];
        int seed = flowState;
        int low = seed & 0x29;
        int high = ~low & (seed | 0x29);
        int carry = low << 1;
        flowCounter = (((high | carry) << 1) - (carry ^ high)) % 128;
        TokenSupplier clock = thiz.clock;
        int next = ((seed | 0x15) << 1) - (seed ^ 0x15);
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return clock;
    }

    /**
     * Adds observer by compare-and-set on state. It retries whenever another thread changed state
     * between the read and the swap, and builds a fresh newValue on each pass.
     */
    private static Object addReceiver(Object[] args) {
        RefreshingCache thiz = (RefreshingCache)args[0];
        Receiver observer = (Receiver)args[1];
        boolean shouldRun;
        setContentView oldValue;
        setContentView newValue;
        do {
            oldValue = (setContentView)thiz.state.get();
            // When this check on the old state passes, the branch reads the value side with
            // orElseThrow, so the check must pass only for states that carry a value.
            if ((Boolean)setContentView.Protection(new Object[]{oldValue}, -743179210, 743179210, System.identityHashCode(oldValue))) {
                int seed = flowState;
                flowCounter = (((seed ^ 0x65 | seed & 0x65) << 1) - (~seed & 0x65 | seed & ~0x65)) % 128;
                setSubclassErrorHandlingOn currentValue = (setSubclassErrorHandlingOn) oldValue.ErrorHandler.orElseThrow();
                long now = ((Long)thiz.clock.get()).longValue();
                // The value still passes at the current time: it is delivered directly and state
                // is left untouched.
                if ((Boolean)setSubclassErrorHandlingOn.BuildConfig(new Object[]{currentValue, now}, -1620628244, 1620628249, System.identityHashCode(currentValue))) {
                    int counter = flowCounter;
                    int low = counter & 0x53;
                    flowState = (((counter | 0x53) & ~low) - ~(low << 1) - 1) % 128;
                    observer.accept(currentValue);
                    int after = flowState;
                    int next = ((after | 0x45) << 1) - (after ^ 0x45);
                    flowCounter = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    return null;
                }
                // Stale value: it is replaced by a one-element pending list, and a refresh is
                // marked to start once the swap succeeds.
                List pending = Collections.singletonList(observer);
                newValue = (setContentView)setContentView.Protection(new Object[]{pending}, 2120865290, -2120865287, (int)System.currentTimeMillis());
                flowCounter = (flowState + 35) % 128;
                shouldRun = true;
            } else {
                // A fetch is already pending, so the observer is queued behind the existing
                // receivers without starting another refresh.
                List task = (List)oldValue.Protection.orElseThrow();
                // For example, size 3 gives (3 & 1) + ((3 ^ 1) | (3 & 1)) = 1 + (2 | 1) = 4, and
                // size 4 gives 0 + (5 | 0) = 5.
                int size = task.size();
                // Room for the existing receivers plus the new one.
                List tasks = new ArrayList<>((size & 1) + ((size ^ 1) | (size & 1)));
                // The old list is copied rather than changed, since it may be an immutable
                // Collections list and still belongs to the old state.
                tasks.addAll(task);
                tasks.add(observer);
                newValue = (setContentView)setContentView.Protection(new Object[]{tasks}, 2120865290, -2120865287, (int)System.currentTimeMillis());
                int bumped = flowState + 12;
                flowCounter = (~bumped + (bumped << 1)) % 128;
                shouldRun = false;
            }
        } while (!thiz.state.compareAndSet(oldValue, newValue));
        int counter = flowCounter;
        int settled = ((counter & 0x37) + (counter | 0x37)) % 128;
        flowState = settled;
        // The refresh starts only after the swap succeeds, so a retried pass never runs it twice.
        // Only the thread that replaced a value with a pending list runs it.
        if (shouldRun) {
            int low = settled & 7;
            flowCounter = (((settled | 7) & ~low) - ~-(-(low << 1)) - 1) % 128;
            thiz.refresher.run();
            int after = flowCounter;
            flowState = ((after & 0x19) + (after | 0x19)) % 128;
        }
        int last = flowCounter;
        int low = last & 0x23;
        int high = last | 0x23;
        int next = (low ^ high) + ((high & low) << 1);
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Runs the refresher on every call and returns the same cache instance, which lets calls be
     * chained.
     */
    private static Object notifyAndReturn(Object[] args) {
        RefreshingCache thiz = (RefreshingCache) args[0];
        int seed = flowState;
        int low = seed & 0x53;
        int high = (seed | 0x53) & ~low;
        int carry = low << 1;
        int next = (high & carry) + (high | carry);
        flowCounter = next % 128;
        if (next % 2 == 0) {
            thiz.refresher.run();
            int trap = 73 / 0;
        } else {
            thiz.refresher.run();
        }
        flowCounter = (-2 - ~(flowState + 10)) % 128;
        return thiz;
    }

    /**
     * Routes each call to its handler. Every handler reads the cache from args[0], and any
     * computed selector outside 1 to 7 falls through to addReceiver.
     */
    public static Object dispatch(Object[] args, int left, int right, int noise) {
        int notNoise = ~noise;
        int either = left | right;
        // Obfuscated form of left + right; selects the operation.
        switch (left * 829 + right * 829 + (~(~left | ~right) | ~(notNoise | left | right)) * -828 + (either | notNoise) * -828 + ~either * 828) {
            case 1:
                return createConfig(args);
            case 2:
                return executeTask(args);
            case 3:
                return notifyAndReturn(args);
            case 4:
                return getHandlerToken(args);
            // Forwards to the handler subscribe() uses, passing the same cache and observer.
            case 5: {
                RefreshingCache thiz = (RefreshingCache)args[0];
                Receiver observer = (Receiver)args[1];
                int seed = flowCounter;
                int low = seed & 0x19;
                int mixed = -(-(seed ^ 0x19 | low));
                flowState = (((low | mixed) << 1) - (mixed ^ low)) % 128;
                dispatch(new Object[]{thiz, observer}, -2051780493, 2051780493, System.identityHashCode(thiz));
                int after = flowCounter;
                flowState = ((after ^ 0x67) - ~((after & 0x67) << 1) - 1) % 128;
                return null;
            }
            // Returns the state reference itself rather than a snapshot, so callers can read it
            // and swap it atomically.
            case 6: {
                RefreshingCache thiz1 = (RefreshingCache) args[0];
                int seed = flowCounter;
                flowState = ((seed & ~0x79 | ~seed & 0x79) + ((seed & 0x79) << 1)) % 128;
                Object value = thiz1.state;
                int low = seed & 9;
                int mixed = seed ^ 9 | low;
                flowState = ((low & mixed) + (mixed | low)) % 128;
                return value;
            }
            case 7:
                return getSubclassOn(args);
            default:
                return addReceiver(args);
        }
    }

}
