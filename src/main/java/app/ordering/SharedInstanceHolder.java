/*
 * Holds one Provider.Handle, created at class load, and returns that same instance on every call.
 */
package app.ordering;

import inlineclass.Provider;

public abstract class SharedInstanceHolder {
    public static final Provider.Handle getInstance() {
        return instance;
    }

    private static final Provider.Handle instance = new Provider.Handle() {
    };
}
