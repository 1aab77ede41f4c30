/*
 * Three public mutable fields and no methods; all logic lives in callers.
 */
package app.tango.runtime;

/** Working state of BuildConfig's decoder of the SDK's hidden version string. */
public final class DecodeState {
    public int index;
    public int shift;
    public char current;
}
