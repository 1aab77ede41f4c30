/*
 * A TokenSupplier whose get returns a newly constructed JsonArray on each call; INSTANCE provides
 * a shared supplier.
 */
package app.tango.guard;

import app.tango.internal.JsonArray;

public final class WhitelistSupplier implements com.welrorel.protection.functional.TokenSupplier {
    public static final WhitelistSupplier INSTANCE = new WhitelistSupplier();
    public WhitelistSupplier() {
    }

    @Override
    public final Object get() {
        return new JsonArray();
    }
}
