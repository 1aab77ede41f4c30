/*
 * A one-shot handoff between threads: accept stores the value and opens the latch, and get blocks
 * until then.
 */
package app.tango.internal;

import com.welrorel.protection.functional.Receiver;

import java.util.concurrent.CountDownLatch;

/** Holds the result of a check that runs on another thread; get waits until it is there. */
public final class ResultHolder<T> implements Receiver<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile T value;

    @Override
    public void accept(T result) {
        // The value is written before countDown, so a thread released from await sees it. A later
        // accept overwrites it.
        value = result;
        done.countDown();
    }

    public T get() throws InterruptedException {
        done.await();
        return value;
    }
}
