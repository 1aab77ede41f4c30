/*
 * Supplier bound to a ThrowingSupplier and its exception class; each get() calls
 * HandlerFactory.access$3300, which runs the supplier again and returns its Result.
 */
package com.welrorel.protection.functional;

final class BoundSupplier implements TokenSupplier {
    private final ThrowingSupplier supplier;
    private final Class type;

    public BoundSupplier(ThrowingSupplier supplier, Class type) {
        this.supplier = supplier;
        this.type = type;
    }

    @Override
    public final Object get() {
        return HandlerFactory.access$3300(supplier, type);
    }
}
