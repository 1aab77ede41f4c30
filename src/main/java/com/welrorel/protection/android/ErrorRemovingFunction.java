package com.welrorel.protection.android;

import com.welrorel.protection.functional.Mapper;

/**
 * Mapper that passes each string to the owning collector's access$4800.
 */
final class ErrorRemovingFunction implements Mapper {
    private final EnvironmentCollector owner;

    public ErrorRemovingFunction(EnvironmentCollector owner) {
        this.owner = owner;
    }

    @Override
    public final Object map(Object obj) {
        return EnvironmentCollector.access$4800(this.owner, (String) obj);
    }
}
