/*
 * Static factory for the IllegalStateException that decoder steps throw. It only builds the
 * exception; callers throw it themselves and pass in their own step name.
 */
package app.tango.internal;

/** The error every decoder step of the SDK raises: its ciphertext and key tables are not in the build. */
public final class HiddenPayload {
    private HiddenPayload() {
    }

    public static IllegalStateException absent(String step) {
        return new IllegalStateException("protection SDK: hidden string payload absent, " + step + " decodes nothing");
    }
}
