/*
 * Lifecycle contract with start, stop, resume and release callbacks, none of which returns a
 * value.
 */
package com.pelvinex.mobileEnablement.displayCard.scheduler;

public interface CardStateHandler {

    void release();

    void start();

    void stop();

    void resume();
}
