package com.welrorel.protection.android;

import com.welrorel.protection.functional.Transformer;

/**
 * Transformer that passes each string to the owning collector's access$4800.
 */
final class ErrorRemovingFunction implements Transformer {
    private final EnvironmentCollector owner;

    public ErrorRemovingFunction(EnvironmentCollector owner) {
        this.owner = owner;
    }

    @Override
    public final Object transform(Object obj) {
        return EnvironmentCollector.access$4800(this.owner, (String) obj);
    }
}
