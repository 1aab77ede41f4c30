/*
 * Binds one ApplicationInfoCollector into a Transformer that casts each input to String and passes
 * both to ApplicationInfoCollector.access$4900, returning its result.
 */
package com.welrorel.protection.android;

final class CollectorMapper implements com.welrorel.protection.functional.Transformer {
    private final ApplicationInfoCollector collector;

    public CollectorMapper(ApplicationInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public final Object transform(Object o) {
        return ApplicationInfoCollector.access$4900(collector, (String) o);
    }
}
